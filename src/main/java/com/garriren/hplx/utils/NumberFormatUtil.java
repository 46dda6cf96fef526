package com.garriren.hplx.utils;

/**
 * Writes an integer in Chinese numerals, as used in labels such as "关卡十二": 1 → 一, 10 → 十,
 * 12 → 十二, 20 → 二十, 105 → 一百零五, 10001 → 一万零一, 0 → 零, -3 → 负三.
 */
public class NumberFormatUtil {
    private static final char[] DIGITS = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    private static final String[] SMALL_UNITS = {"", "十", "百", "千"};
    private static final String[] SECTION_UNITS = {"", "万", "亿"};

    public static String formatInteger(int number) {
        if (number == 0) {
            return String.valueOf(DIGITS[0]);
        }
        // long, so that -Integer.MIN_VALUE does not overflow.
        long value = Math.abs((long) number);
        // Sections of four digits, highest first: 亿, 万, then the units.
        int[] sections = {(int) (value / 100000000L), (int) (value / 10000 % 10000), (int) (value % 10000)};
        StringBuilder result = new StringBuilder();
        boolean zeroPending = false;
        for (int i = 0; i < sections.length; i++) {
            int section = sections[i];
            if (section == 0) {
                zeroPending = result.length() > 0;
                continue;
            }
            // A gap before this section: 10001 is 一万零一, 100000001 is 一亿零一.
            if (result.length() > 0 && (zeroPending || section < 1000)) {
                result.append(DIGITS[0]);
            }
            result.append(formatSection(section)).append(SECTION_UNITS[sections.length - 1 - i]);
            zeroPending = false;
        }
        String text = result.toString();
        // 一十二 is said 十二.
        if (text.startsWith("一十")) {
            text = text.substring(1);
        }
        return number < 0 ? "负" + text : text;
    }

    /**
     * 1..9999 with 千/百/十 and inner zeros: 1005 → 一千零五, 1050 → 一千零五十.
     */
    private static String formatSection(int section) {
        StringBuilder builder = new StringBuilder();
        boolean pendingZero = false;
        for (int unit = 3; unit >= 0; unit--) {
            int divisor = (int) Math.pow(10, unit);
            int digit = section / divisor % 10;
            if (digit == 0) {
                pendingZero = builder.length() > 0;
            } else {
                if (pendingZero) {
                    builder.append(DIGITS[0]);
                    pendingZero = false;
                }
                builder.append(DIGITS[digit]).append(SMALL_UNITS[unit]);
            }
        }
        return builder.toString();
    }
}
