/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.data;

/** A slice: its value (kept as y), its label and the caller's data. */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label, Object data) {
        super(0, value, data);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return getY();
    }
}
