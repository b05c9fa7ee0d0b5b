package net.zennelia.admin.widget.refreshLayout;

import android.content.Context;

/**
 * The refresh layouts' load-more footer: the shared one of com.solriro.common.
 */
public class LoadingMoreView extends com.solriro.common.refreshLayout.LoadingMoreView {

    public LoadingMoreView(Context context) {
        super(context);
    }
}
