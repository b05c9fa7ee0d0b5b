/*
 * Relative layout that RefreshContainer centers over its content for the loading, empty and error
 * states. It keeps the StatusConfig handed over on each status change, while its setup and
 * setStatus add no child views.
 */
package net.zennelia.admin.widget.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class StatusView extends RelativeLayout {
    private StatusConfig statusConfig;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public void setStatusConfig(StatusConfig statusConfig) {
        this.statusConfig = statusConfig;
    }

    private void setup() {

    }

    public void setStatus(@RefreshContainer.STATUS int status) {
    }
}
