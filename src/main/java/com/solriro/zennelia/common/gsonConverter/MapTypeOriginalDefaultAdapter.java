package com.solriro.zennelia.common.gsonConverter;

import java.math.BigDecimal;

/**
 * Map&lt;String, Any&gt; adapter that gives numbers back in the type they most likely had in the
 * bean they were written from: whole numbers within int range as Integer, larger ones as Long,
 * the others as Double.
 */
public class MapTypeOriginalDefaultAdapter extends MapDefaultAdapter {

    @Override
    protected Object number(BigDecimal number) {
        Object value = super.number(number);
        if (value instanceof Long && (Long) value >= Integer.MIN_VALUE && (Long) value <= Integer.MAX_VALUE) {
            return ((Long) value).intValue();
        }
        return value;
    }
}
