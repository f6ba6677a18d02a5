/*
 * Static helpers: formatDate renders a date in a pattern, getCookieExpireDate adds one calendar
 * year, and unwrap turns an exception into a kotlin Result failure value.
 */
package common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the SDK, and kotlin's Result failure wrapper used by ad.support.AdUtilsKt.
 */
public final class CommonUtils {

    /**
     * The day, as yyyyMMdd: the form of failed-action dates and claim URLs.
     */
    public static String formatDate(Date date) {
        return formatDate(date, "yyyyMMdd");
    }

    public static String formatDate(Date date, String pattern) {
        // Locale.ENGLISH keeps digits and names in English on any device; the date is rendered in
        // the device's time zone.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * The SDK's cookies last a year.
     */
    public static Date getCookieExpireDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTime();
    }

    public static Object unwrap(Throwable exception) {
        // Returns the failure object that a kotlin Result holds, not the exception itself.
        return kotlin.ResultKt.createFailure(exception);
    }
}
