package de.garsalio.clashbrackets.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The locale's date formats with the year left out, for example "Mar 3" (short) and "March 3"
 * (long) in English.
 */
public class DateUtils {

    public static DateFormat getShortDateInstanceWithoutYears(Locale locale) {
        return withoutYears(DateFormat.MEDIUM, locale);
    }

    public static DateFormat getLongDateInstanceWithoutYears(Locale locale) {
        return withoutYears(DateFormat.LONG, locale);
    }

    /**
     * Removes the year field with the separators and quoted words that belong to it: "MMM d, y"
     * gives "MMM d", "y/MM/dd" gives "MM/dd" and "d 'de' MMMM 'de' y" gives "d 'de' MMMM".
     */
    private static DateFormat withoutYears(int style, Locale locale) {
        SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance(style, locale);
        format.applyPattern(format.toPattern()
                .replaceAll("[^a-zA-Z']*('[^']*'[^a-zA-Z']*)?y+[^a-zA-Z']*('[^']*'[^a-zA-Z']*)?", " ").trim());
        return format;
    }
}
