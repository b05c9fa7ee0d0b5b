/*
 * Collects request parameters as string key/value pairs through chained put calls. The numeric
 * overloads convert with String.valueOf, so put("page", 2) stores "2". A repeated key keeps the
 * last value put.
 */
package com.zennelia.domainImpl.http;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    Map<String, String> params;

    public ParamsBuilder() {
        params = new HashMap<>();
    }

    public ParamsBuilder put(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamsBuilder put(String key, double value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public ParamsBuilder put(String key, long value) {
        params.put(key, String.valueOf(value));
        return this;
    }


    public ParamsBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ParamsBuilder put(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /**
     * Returns the live backing map rather than a copy, so later puts on this builder still change
     * it.
     */
    public Map<String, String> build() {
        return params;
    }
}
