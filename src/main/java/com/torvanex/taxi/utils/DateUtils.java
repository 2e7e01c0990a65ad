/*
 * Static helpers. formatDateTime renders a Date in the default locale to millisecond precision and
 * returns "" for null. isNotBlank rejects null and strings that are only whitespace.
 */
package com.torvanex.taxi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static String formatDateTime(Date d) {
        String date = "";

        try {
            if (d != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                date = sdf.format(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    public static boolean isNotBlank(String str) {
        // For example, "  " trims to "" and gives false.
        return ((str != null) && (str.trim().length() > 0));
    }

}
