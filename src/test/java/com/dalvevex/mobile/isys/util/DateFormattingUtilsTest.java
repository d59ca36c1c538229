/*
 * Checks formatDateRange: two different dates print as month/day/year without leading zeros,
 * joined by " - "; equal dates, or only one known date, print as that one date; and two nulls give
 * null rather than an empty string.
 */
package com.dalvevex.mobile.isys.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.joda.time.LocalDate;
import org.junit.Test;

/** The date ranges shown on plans, claims and line items. */
public class DateFormattingUtilsTest {

    private static final LocalDate START = new LocalDate(2024, 3, 5);
    private static final LocalDate END = new LocalDate(2024, 12, 31);

    @Test
    public void rangesShowWhatIsKnown() {
        assertEquals("3/5/2024 - 12/31/2024", DateFormattingUtils.formatDateRange(START, END));
        // A separate LocalDate that equals START still collapses to one date, so the formatter
        // compares the dates by value, not by identity.
        assertEquals("3/5/2024", DateFormattingUtils.formatDateRange(START, new LocalDate(2024, 3, 5)));
        assertEquals("3/5/2024", DateFormattingUtils.formatDateRange(START, null));
        assertEquals("12/31/2024", DateFormattingUtils.formatDateRange(null, END));
        assertNull(DateFormattingUtils.formatDateRange(null, null));
    }
}
