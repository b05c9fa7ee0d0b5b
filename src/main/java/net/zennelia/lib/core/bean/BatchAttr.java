package net.zennelia.lib.core.bean;

import java.util.Map;

/**
 * One attribute value to create in a batch: its name, its type (m_category, color, size, year,
 * season, brand...) and extra data such as the 1688 category id under "1688".
 */
public class BatchAttr {
    private String name;
    private String type;
    private Map<String, String> desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getDesc() {
        return desc;
    }

    public void setDesc(Map<String, String> desc) {
        this.desc = desc;
    }

    public BatchAttr() {
    }

    public BatchAttr(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
