package com.solriro.zennelia.common.utils;

/**
 * String checks.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Whether the text begins with a letter (as a VAT number with its country prefix does). */
    public static boolean startWithChar(String text) {
        return text != null && !text.isEmpty() && Character.isLetter(text.charAt(0));
    }
}
