package com.solriro.zennelia.pay.utils;

public class StringUtil {

    /**
     * The text with the characters from start (inclusive) to end (exclusive) replaced, as a phone
     * number is masked: ("13812345678", 3, 7, "****") gives "138****5678". A range past the end
     * stops at the end; null gives "".
     */
    public static String replaceRange(String text, int start, int end, String replacement) {
        if (text == null) {
            return "";
        }
        int to = Math.min(end, text.length());
        if (start >= to) {
            return text;
        }
        return text.substring(0, start) + replacement + text.substring(to);
    }
}
