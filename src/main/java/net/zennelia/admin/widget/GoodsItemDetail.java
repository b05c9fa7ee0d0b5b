/*
 * A vertical row that shows one product's profit breakdown. The constructor inflates the row
 * layout, keeps its nine text views and adds a 1dp divider line under it. After that, setData
 * fills the row from a ProductProfitDetail. Money values go through setTextStyle, which picks the
 * sign and colour. Quantity and package count are formatted on their own: any value above zero is
 * black, and zero or below is orange.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;

import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.lib.core.bean.ProductProfitDetail;

/**
 * 商品详单item
 */
public class GoodsItemDetail extends LinearLayout {
    private TextView tvItemRef;
    private TextView tvSalePrice;
    private TextView tvCost;
    private TextView tvProfit;
    private TextView tvNum;
    private TextView tvPackage;
    private TextView tvTotalSale;
    private TextView tvTotalCost;
    private TextView tvTotalProfit;

    public GoodsItemDetail(Context context) {
        this(context, null);
    }

    public GoodsItemDetail(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsItemDetail(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated with no parent, so its root's XML layout_ attributes are not
        // applied. addView below gives it this LinearLayout's default params instead.
        View view = View.inflate(context, R.layout.item_goods_detail, null);
        tvItemRef = (TextView) view.findViewById(R.id.tv_item_ref);
        tvSalePrice = (TextView) view.findViewById(R.id.tv_sale_price);
        tvCost = (TextView) view.findViewById(R.id.tv_cost);
        tvProfit = (TextView) view.findViewById(R.id.tv_profit);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        tvPackage = (TextView) view.findViewById(R.id.tv_package);
        tvTotalSale = (TextView) view.findViewById(R.id.tv_total_sale);
        tvTotalCost = (TextView) view.findViewById(R.id.tv_total_cost);
        tvTotalProfit = (TextView) view.findViewById(R.id.tv_total_profit);
        addView(view);
        // The divider is added after the content, so in this vertical layout it sits at the bottom
        // of the row. Its height is 1dp converted to pixels.
        View line = new View(context);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1));
        line.setLayoutParams(params);
        line.setPadding(DensityUtil.dip2px(context, 15), 0, 0, 0);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.line));
        addView(line);
    }

    /**
     * This must run after the constructor, because it writes to the cached text views. Only the
     * two profit fields pass true, so only they can get a leading "+".
     */
    public void setData(ProductProfitDetail productProfitDetail) {
        tvItemRef.setText(productProfitDetail.getItemRef());
        setTextStyle(tvSalePrice, BigDecimal.valueOf(productProfitDetail.getGoodsPrice()), false);
        setTextStyle(tvCost, BigDecimal.valueOf(productProfitDetail.getCost()), false);
        setTextStyle(tvProfit, BigDecimal.valueOf(productProfitDetail.getGoodsProfit()), true);
        setTextStyle(tvTotalSale, BigDecimal.valueOf(productProfitDetail.getTotalSalePrice()), false);
        setTextStyle(tvTotalCost, BigDecimal.valueOf(productProfitDetail.getGoodsTotalCost()), false);
        setTextStyle(tvTotalProfit, BigDecimal.valueOf(productProfitDetail.getGoodsTotalProfit()), true);
        // The quantity colour rule matches setTextStyle: 5 shows black, while 0 or -2 shows
        // orange.
        tvNum.setTextColor(ContextCompat.getColor(getContext(), productProfitDetail.getGoodsQuantity() > 0 ? R.color.black : R.color.orange));
        // The quantity uses the QUANTITY precision rather than PRICE, so it can be formatted
        // differently from the money columns.
        tvNum.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(productProfitDetail.getGoodsQuantity()), PrecisionAndStrategy.getQUANTITY(), true));
        // The package count gets an "x" prefix, so a unit number of 12 displays as "x12".
        tvPackage.setText("x" + productProfitDetail.getUnitNumber());
    }

    /**
     * The sign and colour are chosen by comparing with zero through compareTo, which ignores
     * scale, so 0.00 counts as zero. With b true, 3.5 shows as "+" plus the formatted value in
     * black. Both 0 and -1 show in orange with no prefix added.
     */
    private void setTextStyle(TextView textView, BigDecimal bigDecimal, boolean b) {
        int color = 0;
        int dif = bigDecimal.compareTo(BigDecimal.ZERO);
        // This black is the fallback. The else branch replaces it with orange for zero and
        // negative values.
        color = ContextCompat.getColor(getContext(), R.color.black);
        String symbol = "";
        if (dif > 0) {
            if (b) symbol = "+";
            color = ContextCompat.getColor(getContext(), R.color.black);
        } else {
            color = ContextCompat.getColor(getContext(), R.color.orange);
        }
        textView.setText(symbol + PrecisionStrategyHelper.bigDecimalToString(bigDecimal, PrecisionAndStrategy.getPRICE()));
        textView.setTextColor(color);
    }
}
