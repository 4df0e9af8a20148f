/*
 * Thin SimpleDateFormat wrappers that create a new formatter on each call, using the default
 * locale and time zone, so no formatter is shared between threads.
 */
package galbeza.framework.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomDateUtils {

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static Date parseDateString(String date, String format) throws ParseException {
        return new SimpleDateFormat(format).parse(date);
    }
}
