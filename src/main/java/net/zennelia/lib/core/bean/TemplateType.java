package net.zennelia.lib.core.bean;

/**
 * A print template type a printer offers: the type key and its display name.
 */
public class TemplateType {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
