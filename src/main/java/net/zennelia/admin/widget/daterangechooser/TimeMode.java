/*
 * A source-only int annotation of five chooser modes, each with a three-entry TimeType array for
 * the left, middle and right buttons; DateRangeChooser maps XML mode values 1–5 to these in order.
 */
package net.zennelia.admin.widget.daterangechooser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TimeMode {
    int MODE_ONE = 101;

    int MODE_TWO = 102;

    int MODE_THREE = 103;

    int MODE_FOUR = 104;

    int MODE_FIVE = 105;

    /**
     * Each array needs exactly three entries, one per button slot; its first entry becomes the
     * initial type.
     */
    int[] modeOne = new int[]{TimeType.TODAY, TimeType.THIS_WEEk, TimeType.THIS_MONTH};
    int[] modeTwo = new int[]{TimeType.THIS_WEEk, TimeType.THIS_MONTH, TimeType.THREE_MONTH};
    int[] modeThree = new int[]{TimeType.ALL, TimeType.TODAY, TimeType.THIS_WEEk};
    int[] modeFour = new int[]{TimeType.DAY_1, TimeType.DAY_7, TimeType.DAY_30};
    int[] modeFive = new int[]{TimeType.ALL,TimeType.THIS_WEEk,TimeType.THIS_MONTH};

}
