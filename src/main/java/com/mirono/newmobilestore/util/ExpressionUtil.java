/*
 * Builds styled text for display. dealExpression replaces each character of a string with a
 * drawable found through ThemeManager, and the other helpers put size or color spans on a range.
 * Each method swallows exceptions, so the text comes back unstyled or only partly styled if
 * setting a span throws.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

public class ExpressionUtil {

    /**
     * Character c maps to the drawable "count_" + c, with '.' mapped to count_d and '-' to
     * count_f. A character with no drawable (id -1) falls back to the same image as '.'. For "1.5"
     * the spans use count_1, count_d and count_5, one span per position m.
     */
    public static SpannableString dealExpression(Context context,
                                                 String str) {
        SpannableString spannableString = new SpannableString(str);
        try {
            char[] nameids = str.toCharArray();
            int m = 0;
            for (char i : nameids) {
                char temp = i;
                if (i == '.') {
                    temp = 'd';
                }
                if (i == '-') {
                    temp = 'f';
                }
                int id = ThemeManager.getInstance().getDrawableIdByName("count_" + temp);
                if (id == -1) {
                    id = ThemeManager.getInstance().getDrawableIdByName("count_d");
                }
                ImageSpan imageSpan = new ImageSpan(context, id);
                spannableString.setSpan(imageSpan, m, m + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                m++;
            }
        } catch (Exception e) {
        }

        return spannableString;
    }

    public static SpannableString getExpressionString(Context context,
                                                      String str) {
        return dealExpression(context, str);
    }

    /**
     * Colors start to end but shrinks only start+1 to end to 9 dip, so the first character keeps
     * its size. For "$199" with start 0 and end 4, all four characters are colored and "199" is
     * shrunk. Indices out of range make setSpan throw, which is swallowed.
     */
    public static SpannableString changeTextSize(String str, int start,
                                                 int end, int color) {
        SpannableString builder = new SpannableString(str);
        try {
            AbsoluteSizeSpan spzl = new AbsoluteSizeSpan(9, true);
            ForegroundColorSpan spc = new ForegroundColorSpan(color);
            builder.setSpan(spzl, start + 1, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(spc, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return builder;
    }

    /**
     * A range outside the string throws inside setSpan, and the plain text is returned.
     */
    public static SpannableString changeTextColor(String str, int start,
                                                  int end, int color) {
        SpannableString builder = new SpannableString(str);
        try {
            ForegroundColorSpan spc = new ForegroundColorSpan(color);
            builder.setSpan(spc, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return builder;
    }

}
