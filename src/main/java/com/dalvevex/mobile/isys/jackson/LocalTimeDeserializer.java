/*
 * Jackson deserializer that reads a JSON string in year-month-day form, with hyphens, into a Joda
 * LocalDate and returns null instead of throwing when the value can't be read.
 */
package com.dalvevex.mobile.isys.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LocalTimeDeserializer extends JsonDeserializer<LocalDate> {
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");

    @Override
    public LocalDate deserialize(JsonParser jsonParser, DeserializationContext context) {
        LocalDate date = null;

        try {
            // Any exception from reading or parsing lands in the catch, so date stays null.
            date = DATE_FORMAT.parseLocalDate(jsonParser.getValueAsString());

        } catch (Exception e) {
            // Missing or unparseable dates yield null
        }

        return date;
    }
}
