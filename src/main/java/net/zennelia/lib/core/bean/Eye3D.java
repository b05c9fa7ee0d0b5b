package net.zennelia.lib.core.bean;

/**
 * A 3D model picture to start a goods from; checked marks the one chosen.
 */
public class Eye3D {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    private transient boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
