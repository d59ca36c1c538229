package com.dalvevex.mobile.isys.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * A helper class to format dates as strings.
 *
 */
public class DateFormattingUtils {
    /**
     * Joda formatters are immutable and thread-safe, so one shared instance serves all callers. No
     * zero-padding: 3/5, not 03/05.
     */
    private static DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("M/d/yyyy");
    
    /**
     * Format a date object to String in the default format (M/d/yyyy).
     * 
     * @param date the date to format
     * @return the formatted date
     */
    public static String formatDate(LocalDate date) {
        return dateFormatter.print(date);
    }
    
    /**
     * Format a date range based upon being provided a single startDate, a single endDate,
     * or both.
     * 
     * @param startDate the start of the range, may be null
     * @param endDate the end of the range, may be null
     * @return the formatted range, or null if neither date is given
     */
    public static String formatDateRange(LocalDate startDate, LocalDate endDate) {
        List<String> dates = null;
        String dateRangeVal = null;
        
        // When both are null, the result is null, not an empty string.
        if (startDate != null || endDate != null) {
            //at least one of start and end dates provided.
            dates = new ArrayList<String>();

			if (startDate != null) {
				dates.add(formatDate(startDate));
			}

			// Equal start and end collapse to a single date rather than "d - d". With a null
			// start, any end is added, since equals(null) is false.
			if (endDate != null && !endDate.equals(startDate)) {
				dates.add(formatDate(endDate));
			}

            if (dates.size() == 2) {
                dateRangeVal = MessageFormat.format("{0} - {1}", 
                                       dates.get(0),
                                       dates.get(1));
            } else {
                // The outer check guarantees at least one date was added, so this list is never
                // empty.
                dateRangeVal = dates.get(0);
            }
        }
        
        return dateRangeVal;
    }
}
