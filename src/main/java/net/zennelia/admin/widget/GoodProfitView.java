package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

import net.zennelia.lib.core.bean.ProductProfitDetail;

/**
 * The per-good breakdown of one document's profit: a GoodsItemDetail row for each good, in order.
 */
public class GoodProfitView extends LinearLayout {

    public GoodProfitView(Context context) {
        this(context, null);
    }

    public GoodProfitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows, so a recycled view shows only the new document's goods.
     */
    public void setData(List<ProductProfitDetail> details) {
        removeAllViews();
        if (details == null) return;
        for (ProductProfitDetail detail : details) {
            GoodsItemDetail row = new GoodsItemDetail(getContext());
            row.setData(detail);
            addView(row);
        }
    }
}
