/*
 * One category option whose id and flags are kept as strings; the constructor and int setters
 * convert with String.valueOf, so setSelected(1) stores "1" and an id of 42 becomes "42".
 */
package net.zennelia.lib.core.bean;

public class WebCategory {

    public static final int AUTH_REPLENISHMENT   = 1;

    private String id;
    private String name;
    /**
     * New instances start enabled, unselected and authorized unless the constructor's auth or a
     * setter changes them.
     */
    private String enable = "1";             // 是否可选
    private String selected = "0";           // 是否选中
    private String auth = "1";               // 是否有权限

    public WebCategory(long id,String name,int auth){
        this.id = String.valueOf(id);
        this.name = name;
        this.auth = String.valueOf(auth);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = String.valueOf(auth);
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = String.valueOf(enable);
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = String.valueOf(selected);
    }
}
