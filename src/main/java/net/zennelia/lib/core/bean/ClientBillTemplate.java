package net.zennelia.lib.core.bean;

/**
 * A statement template: its display name and the code the download asks for.
 */
public class ClientBillTemplate {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
