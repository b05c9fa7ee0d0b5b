/*
 * Static helpers that parse a decimal string into a BigDecimal rounded to two places and turn any
 * object into a map through a Gson round trip.
 */
package com.solriro.zennelia.pay.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

public class Utils {
    /**
     * 字符串转换为BigDecimal
     */
    public static BigDecimal stringToBigDecimal(String str, BigDecimal defValue) {
        // Null, empty or unparsable input returns defValue as given, without rounding.
        if (TextUtils.isEmpty(str)) return defValue;
        Double def = defValue.doubleValue();
        Double a;
        try {
            a = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return defValue;
        }
        // valueOf goes through the double's shortest decimal string, so "3.145" stays 3.145 and
        // HALF_UP makes it 3.15, while "7" becomes 7.00.
        BigDecimal b = BigDecimal.valueOf(a);
        return b.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * java对象转为map对象
     * <p>
     * * @param obj 传入的对象
     */
    public static HashMap<String, Object> objectToMap(Object obj) {

        Gson gson = new Gson();

        HashMap<String, Object> map = null;

        try {

            // Fields become keys; numbers come back as Double, nested objects as maps, null fields
            // are dropped, and any failure yields an empty map.
            map = gson.fromJson(gson.toJson(obj), new TypeToken<HashMap<String, Object>>() {

            }.getType());

        } catch (Exception e) {

            e.printStackTrace();

            map = new HashMap<>();
        }

        return map;

    }
}
