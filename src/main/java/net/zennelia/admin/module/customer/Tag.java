/*
 * Holds a numeric tag id with its text and maps that id to a background drawable for display.
 */
package net.zennelia.admin.module.customer;

import androidx.annotation.DrawableRes;

import net.zennelia.admin.R;

public class Tag {
    int id;
    String desc;

    public int getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public Tag(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    @DrawableRes
    public int getColor(){
        switch (id){
            case 1:
               return R.drawable.bg_tag_1;
            case 2:
               return R.drawable.bg_tag_2;
            case 3:
               return R.drawable.bg_tag_3;
            case 4:
               return R.drawable.bg_tag_4;
            case 5:
               return R.drawable.bg_tag_5;
            case 6:
               return R.drawable.bg_tag_6;
            case 7:
               return R.drawable.bg_tag_7;
            case 8:
               return R.drawable.bg_tag_8;
            case 9:
               return R.drawable.bg_tag_9;
            case 10:
               return R.drawable.bg_tag_10;
            case 11:
               return R.drawable.bg_tag_11;
            case 12:
                return R.drawable.bg_tag_12;
            case 13:
                return R.drawable.bg_tag_13;
            case 14:
                return R.drawable.bg_tag_14;
            case 15:
                return R.drawable.bg_tag_15;
            default:
               return R.drawable.bg_tag_no;
        }
    }
}
