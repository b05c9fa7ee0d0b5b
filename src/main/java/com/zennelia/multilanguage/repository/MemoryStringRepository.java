/*
 * In-memory string table keyed first by a vendor path name, then by string name. Lookups fall back
 * to the requested name itself when either key is absent. Bulk reads return a copy of one inner
 * map.
 */
package com.zennelia.multilanguage.repository;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryStringRepository implements StringRepository {
    /**
     * Outer key is the vendor path name; each inner map holds name-to-value pairs. Both levels
     * keep insertion order.
     */
    private Map<String, Map<String, String>> strings;

    public MemoryStringRepository() {
        this.strings = new LinkedHashMap();
    }


    @Override
    public void setStrings(@NonNull String vendPathName, @NonNull Map<String, String> strings) {
        // The caller's map is stored as is, so later setString calls for this path write into that
        // same map.
        this.strings.put(vendPathName, strings);
    }

    @Override
    public void setString(@NonNull String vendPathName, @NonNull String name, @NonNull String value) {
        // Creates the inner map on first use of a path so the put below always has a target.
        if (!this.strings.containsKey(vendPathName)) {
            this.strings.put(vendPathName, new LinkedHashMap());
        }

        this.strings.get(vendPathName).put(name, value);
    }

    @Override
    public String getString(@NonNull String vendPaythName, @NonNull String name) {
        // A missing path or missing name returns the name unchanged; for example getString("x",
        // "hello") with no "x" entry gives "hello".
        return !this.strings.containsKey(vendPaythName) ?
                name : (!this.strings.get(vendPaythName).containsKey(name) ?
                name : this.strings.get(vendPaythName).get(name));
    }

    @Override
    public Map<String, String> getStrings(@NonNull String vendPathName) {
        if (!this.strings.containsKey(vendPathName)) {
            return new LinkedHashMap();
        } else {
            try {
                // Returns a copy so callers cannot change the stored map. If copying fails while
                // the map is being modified, an empty map is returned.
                return new LinkedHashMap<>(this.strings.get(vendPathName));
            } catch (Exception e) {
                //ignore 如果 这里出现 集合正在遍历。  map 的修改时  也会导致出错
                return new LinkedHashMap<>();
            }

        }
    }

}
