/*
 * Category response holding lists keyed by string, plus an attribute alias list and a nested
 * attribute map. Getters return the stored collections directly.
 */
package net.zennelia.lib.core.bean;

import java.util.List;
import java.util.Map;

public class CategoriesResponse extends Response {
    public List<Map<String, String>> attr_alias;
    public Map<String, List<Category>> list;
    public Map<String, Map<String, String>> attr_map;

    public Map<String, Map<String, String>> getAttrMap() {
        return attr_map;
    }

    public Map<String, List<Category>> getList() {
        return list;
    }

    public List<Map<String, String>> getAttrAlias() {
        return attr_alias;
    }
}
