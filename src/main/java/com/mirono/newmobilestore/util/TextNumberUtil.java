/*
 * Shortens counts of 10000 or more to whole units of 万, for example "25300" becomes "2万".
 */
package com.mirono.newmobilestore.util;

public class TextNumberUtil {
    /**
     * 格式化字符串，大于等于10000时以万为单位显示
     */
    public static String getFormatString(String string) {
        // Input that is not an integer throws NumberFormatException.
        int temp = Integer.valueOf(string).intValue();
        String result;
        if (temp >= 10000) {
            result = (temp / 10000) + "万";
        } else {
            result = string;
        }

        return result;
    }
}
