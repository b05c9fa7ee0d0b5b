/*
 * Mutable holder for one selectable price-setting entry: a name, a second string called
 * itemProprietary and a checked flag. All three are set in the constructor and can be changed
 * later through the setters.
 */
package net.zennelia.lib.core.bean;

public class CustomerPriceSettingItem {

    private String itemName;

    private String itemProprietary;

    private boolean isChecked;

    public CustomerPriceSettingItem(String itemName,String itemProprietary,boolean isChecked){
        this.itemName=itemName;
        this.itemProprietary=itemProprietary;
        this.isChecked=isChecked;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemProprietary() {
        return itemProprietary;
    }

    public void setItemProprietary(String itemProprietary) {
        this.itemProprietary = itemProprietary;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Changing the selection only flips this flag; the two strings keep the values they were
     * given.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
