package com.garriren.hplx.utils;

/**
 * Short display of a count such as the user's achievement points: below 10000 the number itself,
 * then in 万 and 亿 with at most one decimal, cut down rather than rounded up (12999 → 1.2万,
 * 20000 → 2万, 350000000 → 3.5亿).
 */
public class NumberUtils {

    public static CharSequence friendlyShow(int number) {
        long abs = Math.abs((long) number);
        if (abs < 10000) {
            return String.valueOf(number);
        }
        long unit = abs < 100000000L ? 10000 : 100000000L;
        String unitName = unit == 10000 ? "万" : "亿";
        // Tenths of the unit, truncated.
        long tenths = abs * 10 / unit;
        String text = tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10);
        return (number < 0 ? "-" : "") + text + unitName;
    }
}
