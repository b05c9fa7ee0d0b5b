package net.zennelia.lib.core.bean;

/**
 * One change of a customer's points: when, how many, why and the document behind it. type 1 is a
 * change that has a detail page.
 */
public class PointHistory {
    private long id;
    private long ctime;
    private String value;
    private String remark;
    private String doc_id;
    private int type;

    public long getId() {
        return id;
    }

    public long getCtime() {
        return ctime;
    }

    public String getValue() {
        return value;
    }

    public String getRemark() {
        return remark;
    }

    public String getDocId() {
        return doc_id;
    }

    public int getType() {
        return type;
    }
}
