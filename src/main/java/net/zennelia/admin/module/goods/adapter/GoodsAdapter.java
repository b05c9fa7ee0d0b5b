/*
 * Shows a mixed list in one RecyclerView: TotalBean entries become total rows (view type 2), and
 * every other entry becomes a goods row (view type 1). A goods row shows the picture, the item ref
 * with colour and size, the price, the stock, one sales or return figure and status marks, and it
 * sends clicks to an OnGoodsClickListener. Multi-select uses allSelect together with checkList,
 * which holds the ids that differ from allSelect. The shelf plugin flag is read once in the
 * constructor, while the multi-unit flag is read again on each bind.
 */
package net.zennelia.admin.module.goods.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.goods.GoodsItemHolder;
import net.zennelia.admin.module.goods.GoodsItemTotalHolder;
import net.zennelia.admin.module.goods.IBaseGoodsCusAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.TotalBean;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 *     desc   : 商品列表适配器
 * </pre>
 */

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IBaseGoodsCusAdapter {

    /**
     * Turning this off through setMultiSelectMode also empties checkList.
     */
    private boolean isMultiSelectMode = false;
    /**
     * When true, the stock views are hidden, the stock figures are not computed and the sales text
     * is right-aligned.
     */
    private boolean hideStockNum = false;
    /**
     * 选中的item id集合
     */
    private List<String> checkList = new ArrayList<>();
    //全选标记
    private boolean allSelect = false;
    /**
     * 是否展示组织
     */
    private boolean showShopId;
    private LayoutInflater inflater;
    /**
     * Must hold only GoodsBean or TotalBean objects, because any entry that is not a TotalBean is
     * cast to GoodsBean.
     */
    private List<Object> array;
    private OnGoodsClickListener listener;
    /**
     * 是否开启商品上下架功能
     */
    private final boolean goodsShelfEnable;

    public GoodsAdapter(Context context, List<Object> array, OnGoodsClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.array = array;
        this.listener = listener;
        // Plugin 128 is read only once here, so setHotIcon uses the value it had when the adapter
        // was built.
        this.goodsShelfEnable = DataManager.getInstance().isPluginEnable(128);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The type number comes from getItemViewType: 1 inflates a goods row, and anything else
        // inflates a total row.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_goods, parent, false);
            return new GoodsItemHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_goods_total, parent, false);
            return new GoodsItemTotalHolder(view);
        }

    }

    public void resetShowGroupId() {
        // showShopId starts as false, so shop tags stay hidden until this method is called.
        this.showShopId = DataManager.getInstance().getEnvironment().isMoreShopGoods();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            final GoodsBean goodsBean = (GoodsBean) array.get(position);
            renderGoodsItem((GoodsItemHolder) holder, position, goodsBean);
        } else {
            final TotalBean bean = (TotalBean) array.get(position);
            renderGoodsItemTotal((GoodsItemTotalHolder) holder, position, bean);
        }
    }

    private void renderGoodsItemTotal(final GoodsItemTotalHolder holder, final int position, final TotalBean bean) {
        // For type-3 totals, plugin 207 chooses the columns: the one-number totals when it is on,
        // and the sales and pack totals when it is off. Type 4 shows only the price total, and any
        // other type shows the return and pack totals.
        final boolean f207 = DataManager.getInstance().isPluginEnable(207);
        if (bean.totalMarkTypeIs3()) {
            holder.textView2.setText(PrecisionStrategyHelper.stringToString(f207 ? bean.getSalesOneNumTotal() : bean.getSalesNumTotal(), BigDecimal.ZERO,
                    new PrecisionAndStrategy(1, 12), true));
            holder.textView3.setText(PrecisionStrategyHelper.stringToString(f207 ? bean.getOneNumTotal() :bean.getPackNumTotal(), BigDecimal.ZERO,
                    new PrecisionAndStrategy(1, 12), true));
        } else if (bean.totalMarkTypeIs4()) {
            holder.textView2.setText("");
            holder.textView3.setText(bean.getSalasPriceTotal());
        } else {
            holder.textView2.setText(PrecisionStrategyHelper.stringToString(bean.getReturnNumTotal(), BigDecimal.ZERO,
                    new PrecisionAndStrategy(1, 12), true));
            holder.textView3.setText(PrecisionStrategyHelper.stringToString(bean.getPackNumTotal(), BigDecimal.ZERO,
                    new PrecisionAndStrategy(1, 12), true));
        }
    }

    private void renderGoodsItem(final GoodsItemHolder holder, final int position, final GoodsBean goodsBean) {
        // The radio button is only visible in multi-select mode.
        holder.radio.setVisibility(isMultiSelectMode ? View.VISIBLE : View.GONE);
        final String id = goodsBean.getId();
        if (isMultiSelectMode) {
            // A row is checked when the presence of its id in checkList differs from allSelect:
            // with allSelect false a listed id is checked, and with allSelect true a listed id is
            // unchecked.
            holder.radio.setChecked(allSelect && !checkList.contains(id) || (!allSelect && checkList.contains(id)));
        }
        holder.image.setImageURI(ZenneliaUtil.getFixedImageUri(goodsBean.getPicUrl(), true));
        StringBuilder stringBuilder = new StringBuilder();
        // The size is appended under the colour test as well, so colour "Red" and size "M" on ref
        // "A1" give "A1 (Red M)", and no colour gives just "A1".
        if (goodsBean.colorNameNotNull()) stringBuilder.append(goodsBean.getColorName());
        if (goodsBean.colorNameNotNull())
            stringBuilder.append(" ").append(goodsBean.getSizeName());
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            holder.itemRef.setText(goodsBean.getItemRef());
        } else {
            holder.itemRef.setText(String.format("%s (%s)", goodsBean.getItemRef(), stringBuilder.toString()));
        }
        holder.tv1.setText(PrecisionStrategyHelper.stringToString(goodsBean.getPrice(), BigDecimal.ZERO,
                PrecisionAndStrategy.getPRICE_ORIGINAL(), true));
        holder.mLLRight.setVisibility(hideStockNum ? View.GONE : View.VISIBLE);
        holder.tvRight.setVisibility(hideStockNum ? View.GONE : View.VISIBLE);
        //启用了多单位
        final boolean isOpenMultiUnit = DataManager.getInstance().isPluginEnable(207)
                && !TextUtils.isEmpty(goodsBean.getUnitNumber())
                && Integer.valueOf(goodsBean.getUnitNumber()) > 1;
        String pickUnit = "";
        if (isOpenMultiUnit) {
            pickUnit = "x" + goodsBean.getUnitNumber();
        }
        if (!hideStockNum) {
            final BigDecimal bNum = PrecisionStrategyHelper.stringToBigDecimal(goodsBean.getPackNum(), BigDecimal.ZERO);
            final BigDecimal bOneNum = PrecisionStrategyHelper.stringToBigDecimal(goodsBean.getOneNum(), BigDecimal.ZERO);
            final BigDecimal bUnit = PrecisionStrategyHelper.stringToBigDecimal(goodsBean.getUnitNumber(), BigDecimal.ZERO);
            // The fraction form is used when the single count is above 0 and below the unit size;
            // for example, 3 singles with a unit of 6 show 3 over 6 in bold. A missing unit counts
            // as 0, so no fraction appears and the pack count is shown with its suffix.
            final Boolean showFraction = BigDecimalUtils.moreThanZero(bOneNum) && BigDecimalUtils.lessThan(bOneNum, bUnit);

            holder.mIvScoreLine.setVisibility(showFraction ? View.VISIBLE : View.GONE);
            holder.mTvDenominator.setVisibility(showFraction ? View.VISIBLE : View.GONE);
            if (showFraction) {
                holder.mTvDenominator.setText(PrecisionStrategyHelper.bigDecimalToString(bUnit, PrecisionAndStrategy.getQUANTITY(), true));
                holder.tvRight.setText(PrecisionStrategyHelper.bigDecimalToString(bOneNum, PrecisionAndStrategy.getQUANTITY(), true));
                holder.tvRight.getPaint().setFakeBoldText(true);
            } else {
                holder.tvRight.setText(PrecisionStrategyHelper.bigDecimalToString(bNum, PrecisionAndStrategy.getQUANTITY(), true) + pickUnit);
                holder.tvRight.getPaint().setFakeBoldText(false);
            }
        }

        // getAsJsonArray throws if the shop id element is not an array, and get(0) needs at least
        // one entry; only the first shop id is shown as a tag.
        final JsonArray array = goodsBean.getGoodsShopId().getAsJsonArray();
        if (null != array && showShopId) {
            holder.shopId.setVisibility(View.VISIBLE);
            holder.shopId.setTagRadius(4);
            holder.shopId.setTag(array.get(0).getAsString());
        } else {
            holder.shopId.setVisibility(View.GONE);
        }

        // tv2 is hidden only when the sales quantity, the sales price and the return quantity are
        // all absent.
        if (!goodsBean.salesNumNotNull() && !goodsBean.salesPriceNotNull() && !goodsBean.returnUnmNotNulll()) {
            holder.tv2.setVisibility(View.GONE);
        } else {
            holder.tv2.setVisibility(View.VISIBLE);
        }
        holder.tv2.setGravity(hideStockNum ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        // The three checks below each overwrite tv2, so when several figures are present the
        // return quantity wins over the sales price, which wins over the sales quantity. Negative
        // values show red, positive values green and zero grey.
        if (goodsBean.salesNumNotNull()) {
            final double d = BigDecimalUtils.stringToDoubleNoLimit(goodsBean.getSalesNum());
            holder.tv2.setText(PrecisionStrategyHelper.stringToString(goodsBean.getSalesNum(), BigDecimal.ZERO,
                    PrecisionAndStrategy.getQUANTITY(), true) + pickUnit);
            holder.tv2.setTextColor(d < 0 ? Color.rgb(255, 23, 68) : d > 0 ? Color.rgb(100, 221, 23) : Color.rgb(155, 155, 155));
        }
        if (goodsBean.salesPriceNotNull()) {
            final double d = BigDecimalUtils.stringToDoubleNoLimit(goodsBean.getSalesPrice());
            holder.tv2.setText(PrecisionStrategyHelper.stringToString(goodsBean.getSalesPrice(), BigDecimal.ZERO,
                    PrecisionAndStrategy.getPRICE(), true));
            holder.tv2.setTextColor(d < 0 ? Color.rgb(255, 23, 68) : d > 0 ? Color.rgb(100, 221, 23) : Color.rgb(155, 155, 155));
        }
        if (goodsBean.returnUnmNotNulll()) {
            final double d = BigDecimalUtils.stringToDoubleNoLimit(goodsBean.getReturnNum());
            holder.tv2.setText(PrecisionStrategyHelper.stringToString(goodsBean.getReturnNum(), BigDecimal.ZERO,
                    PrecisionAndStrategy.getQUANTITY(), true) + pickUnit);
            holder.tv2.setTextColor(d < 0 ? Color.rgb(255, 23, 68) : d > 0 ? Color.rgb(100, 221, 23) : Color.rgb(155, 155, 155));
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Image taps reach the listener only if one was given; the long press is consumed
                // even when there is no listener.
                if (listener != null)
                    listener.onImageClick(goodsBean.getPicUrl(), holder.image, goodsBean.getItemRef());
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                if (listener != null)
                    listener.onImageLongClick(goodsBean.getPicUrl(), holder.image);
                return true;
            }
        });

        setHotIcon(holder, goodsBean);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The radio is set from the state before the toggle. For example, with allSelect
                // false an id that is not listed gets added and shows as checked. The click is
                // still passed to the listener in multi-select mode.
                if (isMultiSelectMode) {
                    final boolean contains = checkList.contains(id);
                    if (contains) {
                        checkList.remove(id);
                    } else {
                        checkList.add(id);
                    }
                    holder.radio.setChecked(allSelect && contains || !allSelect && !contains);
                }
                if (listener != null) {
                    listener.onGoodsClick(goodsBean);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // In multi-select mode a long press returns false, so it is not consumed;
                // otherwise it goes to the listener with the position from bind time.
                if (isMultiSelectMode) {
                    return false;
                }
                if (listener != null)
                    listener.onGoodsLongClick(v, goodsBean, position);
                return true;
            }
        });
    }

    /**
     * 设置热售 不可以搜索标记
     */
    private void setHotIcon(final GoodsItemHolder holder, final GoodsBean goodsBean) {
        // When a row is both hot and hidden, the hot icon wins because it is set last. The
        // disabled mark uses its own view. With no mark at all, the container is INVISIBLE, so it
        // still takes up layout space.
        final boolean isShowHot = goodsBean.showHot();
        final boolean isShowForbid = goodsBean.showUnshelf() && goodsShelfEnable;
        final boolean isShowLock = goodsBean.showDisable();
        if (isShowLock || isShowHot || isShowForbid) {
            holder.marks.setVisibility(View.VISIBLE);
            if (isShowForbid) {
                holder.hotMark.setImageResource(R.mipmap.ic_rec_unvisible_tag);
            }
            if (isShowHot) {
                holder.hotMark.setImageResource(R.mipmap.ic_rec_hot);
            }
            holder.hotMark.setVisibility(!isShowForbid && !isShowHot ? View.GONE : View.VISIBLE);
            holder.unshelfMark.setImageResource(R.mipmap.ic_rec_disable);
            holder.unshelfMark.setVisibility(isShowLock ? View.VISIBLE : View.GONE);
        } else {
            holder.marks.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        if (array.get(position) instanceof TotalBean) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    @Override
    @NotNull
    public List<String> getCheckList() {
        // Returns the adapter's own list, so changes made by the caller change the selection
        // directly.
        return checkList;
    }

    @Override
    public void setMultiSelectMode(final boolean isMultiSelectMode) {
        // Does not redraw anything; the caller must refresh the rows. allSelect is left as it is.
        this.isMultiSelectMode = isMultiSelectMode;
        if (!this.isMultiSelectMode)
            checkList.clear();
    }

    @Override
    public boolean isAllSelect() {
        return allSelect;
    }

    @Override
    public void setAllSelect(boolean allSelect) {
        // Setting the same value does nothing. Otherwise the exceptions are cleared and every row
        // is redrawn, so all rows become checked or all become unchecked.
        if (allSelect == this.allSelect)
            return;
        this.allSelect = allSelect;
        checkList.clear();
        notifyDataSetChanged();
    }

    public void setHideStock(boolean hideStockNum) {
        // Takes effect only on the next bind, since no notify is sent.
        this.hideStockNum = hideStockNum;
    }

    public void setData(List<Object> array) {
        // Replaces the list reference without a notify, so the caller must refresh the view.
        this.array = array;
    }

    /**
     * Implementers must also provide onCreateContextMenu, because this interface extends
     * View.OnCreateContextMenuListener.
     */
    public interface OnGoodsClickListener extends View.OnCreateContextMenuListener {
        void onImageLongClick(String imageUrl, FrescoImageView view);

        void onImageClick(String imageUrl, FrescoImageView view, String itemRef);

        void onGoodsClick(GoodsBean goodsBean);

        void onGoodsLongClick(View v, GoodsBean goodsBean, int position);
    }
}
