/*
 * Text helpers for display: one turns null or empty into "", the other masks all but the first
 * character.
 */
package com.mirono.newmobilestore.util;

import android.text.TextUtils;

/**
 * TextUtil
 * <p>
 * Description:文字处理Util
 */
public class TextUtil {

    // 判断字符串是否为空，如果为空返回空字符串，如不为空返回本身
    public static String setText(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            return string;
        }
    }

    public static String getSpecialText(String str) {
        String s = "";
        if (str != null && !TextUtils.isEmpty(str)
                && str.length() > 1) {
            // Example: "abc" becomes "a** " with a trailing space. Null, empty and one-character
            // strings return "".
            s = str.substring(0, 1);
            for (int i = 1; i < str.length(); i++) {
                s = s + "*";
            }
            return s + " ";
        }
        return s;
    }
}
