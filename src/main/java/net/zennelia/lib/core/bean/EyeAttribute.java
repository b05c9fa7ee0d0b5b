package net.zennelia.lib.core.bean;

/**
 * One attribute the picture recognition found: the attribute's id and name and the value found.
 */
public class EyeAttribute {
    private long attributeID;
    private String attributeName;
    private String value;

    public long getAttributeID() {
        return attributeID;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getValue() {
        return value;
    }

    public EyeAttribute(String attributeName, String value) {
        this.attributeName = attributeName;
        this.value = value;
    }
}
