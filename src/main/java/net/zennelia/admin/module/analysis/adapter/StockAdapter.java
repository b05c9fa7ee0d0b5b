/*
 * Lists one row per colour name for the stock view. Each row shows the first SKU's image, the
 * colour name, a nested list of that colour's SKUs and, when a colour has more than one SKU, a
 * subtotal line. SKUs come from the map keyed by colour name. The shop id is parsed once, used to
 * read per-shop subtotals, and passed to every nested adapter.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.List;

import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.SixStockSku;

public class StockAdapter extends MBaseAdapter<String, StockAdapter.ViewHolder> {

    /**
     * Maps each colour name in the row list to its SKUs. Every colour shown needs an entry with at
     * least one SKU, because the first SKU is read unconditionally.
     */
    private final HashMap<String, List<SixStockSku>> items;
    private long shopId;
    private Context mContext;
    private GoodsAnalysisActivity mGoodsAnalysisActivity;

    /**
     * The context must be a GoodsAnalysisActivity, which supplies screenWidth for sizing the
     * colour name.
     */
    public StockAdapter(Context context, GoodsBean goods, HashMap<String, List<SixStockSku>> items, String shopId, List<String> arrayColors) {
        super(arrayColors, context, R.layout.item_listview_stock);
        mContext = context;
        mGoodsAnalysisActivity = (GoodsAnalysisActivity) mContext;
        this.items = items;
        this.shopId = NumberFormatUtils.strToLong(shopId);
    }

    @Override
    public ViewHolder getHolder(View convertView, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void getItemView(ViewHolder holder, String colorName) {

        String image = "";
        boolean isShape = false;

        List<SixStockSku> skus = items.get(colorName);

        SixStockSku bean = skus.get(0);
        // A null first SKU leaves image empty and isShape false, so the row uses the side-by-side
        // layout.
        if (bean != null) {
            image = bean.getImg();
            // A size name on the first SKU decides the layout of the whole row.
            isShape = !TextUtils.isEmpty(bean.getSizeName());
        }

        holder.image.loadView(ZenneliaUtil.getFixedImageUri(image, true), R.mipmap.ic_default);
        holder.colorName.setText(colorName);
        // The colour name is capped at 23.6% of the activity's screen width, so 1080 pixels gives
        // 254 after truncation.
        holder.colorName.setMaxWidth((int) (0.236 * mGoodsAnalysisActivity.screenWidth));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With sizes, image and name stack vertically with the name centred horizontally. Without,
        // they sit side by side with the name centred vertically.
        if (isShape) {
            param.gravity = Gravity.CENTER_HORIZONTAL;
            holder.imageLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            param.gravity = Gravity.CENTER_VERTICAL;
            holder.imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        holder.colorName.setLayoutParams(param);

        // A new layout manager and adapter are set on every bind, so a recycled row always shows
        // the current colour's SKUs.
        holder.totalContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        StockItemContentAdapter adapter = new StockItemContentAdapter(mContext, skus, isShape, shopId);
        holder.totalContent.setAdapter(adapter);
        if (skus.size() > 1) {
            holder.itemSubtotal.setVisibility(View.VISIBLE);
            // Subtotals come from the first SKU's per-shop string maps, looked up with this
            // adapter's shop id.
            holder.subtotalSales.setText(skus.get(0).getCurrentColorSkuSalesStr().get(shopId));
            holder.subtotalStock.setText(skus.get(0).getCurrentColorSkuSealableStockStr().get(shopId));
        } else {
            holder.itemSubtotal.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends BaseViewHolder {


        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.colorName)
        TextView colorName;
        @BindView(R.id.totalContent)
        RecyclerView totalContent;

        @BindView(R.id.sizeLayout)
        LinearLayout sizeLayout;
        @BindView(R.id.imageLayout)
        LinearLayout imageLayout;


        @BindView(R.id.itemSubtotal)
        LinearLayout itemSubtotal;
        @BindView(R.id.subtotalSales)
        TextView subtotalSales;
        @BindView(R.id.subtotalStock)
        TextView subtotalStock;


        public ViewHolder(View view) {
            super(view);
        }
    }
}
