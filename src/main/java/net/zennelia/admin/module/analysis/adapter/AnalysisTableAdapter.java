/*
 * Supplies the cells of a table with a fixed header row and a fixed first column: row -1 is the
 * header row, column -1 is the first column, and one extra footer row after the data shows a
 * notice. getItemViewType sorts each cell into one of five kinds, getView routes it to a matching
 * builder, and each builder reuses convertView with a view holder stored as its tag. Cell text
 * comes from getItem, which maps a column index to a field of a Turnover or StockInfo row
 * depending on the action string. Header clicks cycle a per-column sort status that picks the
 * header icons before the click is passed to the listener.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.module.analysis.AnalysisActivity;
import net.zennelia.admin.module.analysis.BundleData;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.widget.tablefixhead.adapters.BaseTableAdapter;
import net.zennelia.lib.core.bean.StockInfo;
import net.zennelia.lib.core.bean.Turnover;

public class AnalysisTableAdapter extends BaseTableAdapter {
    private LayoutInflater inflater;
    /**
     * Index 0 labels the top-left corner and index column + 1 titles data column column, so n
     * headers give n - 1 data columns.
     */
    private final String[] headers;
    private List<Object> objects;
    private final float density;
    private AnalysisActivity.OnTableHeadClickListener listener;
    /**
     * Three-state sort flag per column: null means not sorted, false means ascending (up icon),
     * true means descending (down icon).
     */
    private static final Boolean SORT_NORMAL = null;
    private static final Boolean SORT_UP = false;
    private static final Boolean SORT_DOWN = true;
    /**
     * Holds one entry per data column, indexed like the column argument of getHeader, and is
     * rebuilt by initHeadSortStatus.
     */
    private Boolean[] HEAD_SORT_STATUS = null;
    private String action;
    private String notice;

    public AnalysisTableAdapter(Context context, List<Object> objects, BundleData bundleData) {

        this.action = bundleData.getAction();
        this.headers = bundleData.getHeadStr();
        this.notice = bundleData.getNotice();
        this.objects = objects;
        // Must come after headers is assigned, because its length sizes the sort array.
        initHeadSortStatus();
        // Screen density converts the dp sizes in getWidth and getHeight to pixels.
        this.density = context.getResources().getDisplayMetrics().density;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The new text appears only when the footer is next bound.
     */
    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void initHeadSortStatus() {
        // Marks the first data column descending and all others unsorted. For example, 4 headers
        // give 3 entries: [true, null, null]. An empty headers array makes the length -1 and the
        // allocation throws.
        HEAD_SORT_STATUS = new Boolean[headers.length - 1];
        for (int i = 0; i < HEAD_SORT_STATUS.length; i++) {
            if (i == 0) {
                HEAD_SORT_STATUS[0] = SORT_DOWN;
            } else {
                HEAD_SORT_STATUS[i] = SORT_NORMAL;
            }
        }

    }

    public void setListener(AnalysisActivity.OnTableHeadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getRowCount() {
        // The extra row is the footer at index objects.size(), so with an empty list row 0 is the
        // footer.
        return objects.size() +
                //加一个尾部统计行
                1;

    }

    @Override
    public int getColumnCount() {
        return headers.length - 1;
    }

    @Override
    public View getView(final int row, final int column, final View convertView, final ViewGroup parent) {
        View target = null;
        int itemViewType = getItemViewType(row, column);
        // The view type picks the builder. The default case fires only if getItemViewType returns
        // something outside 0 to 4.
        switch (itemViewType) {
            case 0:
                //头部行⬆️
                target = getFirstHeader(convertView, parent);
                break;
            case 1:
                //头部行
                target = getHeader(column, convertView, parent);
                break;
            case 2:
                //首列
                target = getFirstBody(row, convertView, parent);
                break;
            case 3:
                //内容行
                target = getBody(row, column, convertView, parent);
                break;
            case 4:
                //尾部统计行
                target = getFooter(row, column, convertView, parent);
                break;
            default:
                throw new RuntimeException("wtf?");
        }

        return target;
    }

    private View getFirstHeader(final View convertView, final ViewGroup parent) {
        View target;
        // Inflate and attach a holder only for a fresh view; a recycled view already carries its
        // holder as its tag.
        if (convertView == null) {
            target = inflater.inflate(R.layout.item_table_header_first, parent, false);
            target.setTag(new FirstHeadViewHolder(target));
        } else {
            target = convertView;
        }
        FirstHeadViewHolder firstHeadViewHolder = (FirstHeadViewHolder) target.getTag();
        firstHeadViewHolder.mTv.setText(headers[0]);
        return target;
    }

    private View getHeader(final int column, final View convertView, final ViewGroup parent) {
        View target;
        if (convertView == null) {
            target = inflater.inflate(R.layout.item_table_header, parent, false);
            target.setTag(new HeadViewHolder(target));
        } else {
            target = convertView;
        }
        HeadViewHolder holder = (HeadViewHolder) target.getTag();
        holder.mTv.setText(headers[column + 1]);
        Drawable drawable;
        // The icon follows the column's sort flag: unsorted, descending or ascending.
        if (HEAD_SORT_STATUS[column] == null) {
            //未点击的排序
            drawable = ResourceUtil.getDrawable(R.mipmap.ic_sort_unclick);
        } else if (HEAD_SORT_STATUS[column]) {
            //降序
            drawable = ResourceUtil.getDrawable(R.mipmap.ic_sort_down);
        } else {
            //升序
            drawable = ResourceUtil.getDrawable(R.mipmap.ic_sort_up);
        }
        // Draws the icon at two thirds of its minimum size; dividing before multiplying truncates,
        // so a 31-pixel width gives 31 / 3 = 10, times 2 = 20. setCompoundDrawables draws nothing
        // without bounds, so they must be set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() / 3 * 2, drawable.getMinimumHeight() / 3 * 2);
        holder.mTv.setCompoundDrawables(null, null, drawable, null);
        // The sort status changes before the listener hears of the click, so the listener sees the
        // new state.
        if (listener != null) {
            target.setOnClickListener(v -> {
                resetHeadSortStatus(column);
                listener.onHeadClick(column);
            });
        }
        return target;
    }

    /**
     * Clicking an unsorted column makes it the only sorted one, descending, and clears every other
     * column; clicking a sorted column flips its direction. For example, [true, null, null] with a
     * click on column 2 becomes [null, null, true], and a second click gives [null, null, false].
     */
    private void resetHeadSortStatus(int column) {
        if (HEAD_SORT_STATUS[column] == null) {
            for (int i = 0; i < HEAD_SORT_STATUS.length; i++) {
                if (i != column) {
                    HEAD_SORT_STATUS[i] = null;
                } else {
                    HEAD_SORT_STATUS[column] = SORT_DOWN;
                }
            }
        } else {
            HEAD_SORT_STATUS[column] = !HEAD_SORT_STATUS[column];
        }

    }

    private View getFirstBody(final int row, final View convertView, final ViewGroup parent) {
        View target;
        if (convertView == null) {
            target = inflater.inflate(R.layout.item_table_first, parent, false);
            target.setTag(new FirstBodyViewHolder(target));
        } else {
            target = convertView;
        }
        FirstBodyViewHolder holder = (FirstBodyViewHolder) target.getTag();
        // The background is reset on every bind because a recycled view may still carry another
        // row's look.
        target.setBackgroundResource(R.color.white_f5);
        Drawable background = null;
        // The left badge depends on the action: a people icon for the staff modification action,
        // hidden for multi-dimension analysis, and otherwise the row's tag text on a shaped
        // background unless the tag is "-1".
        if ("staffModify.performance".equals(action)) {
            background = ResourceUtil.getDrawable(R.mipmap.ic_analysis_people);
            background.setBounds(0, 0, background.getMinimumWidth(), background.getMinimumHeight());
        } else if (TextUtils.equals(action, "multiple.dimensions.analysis")) {
            holder.mTvFirstBodyLeft.setVisibility(View.INVISIBLE);
        } else {
            // getTag returns an empty string for actions it does not handle, which is not "-1", so
            // such rows get an empty badge on the shaped background.
            if (!"-1".equals(getTag(row))) {
                holder.mTvFirstBodyLeft.setText(getTag(row));
                background = ResourceUtil.getDrawable(R.drawable.shape_table_bg);
            }
        }
        // A null background clears any drawable left over from an earlier bind.
        holder.mTvFirstBodyLeft.setBackgroundDrawable(background);
        // Column -1 in getItem yields the row's name.
        holder.mTv.setText(getItem(row, -1));
        if (listener != null) {
            // Only the row index is reported, not the column.
            target.setOnClickListener(v -> listener.onFirstBodyClick(row));
        }
        return target;
    }

    private String getTag(int row) {
        // Tags come only from Turnover rows under the real-time staff action and StockInfo rows
        // under profitability analysis; every other case gives an empty string.
        Object object = objects.get(row);
        if ("real.time.sales.staff.performance".equals(action) && object instanceof Turnover) {
            return ((Turnover) object).getTag();
        }
        if ("profitability.analysis".equals(action) && object instanceof StockInfo) {
            return ((StockInfo) object).getTag();
        }

        return "";
    }

    private View getBody(final int row, final int column, final View convertView, final ViewGroup parent) {
        View target;
        if (convertView == null) {
            target = inflater.inflate(R.layout.item_table, parent, false);
            target.setTag(new BodyViewHolder(target));
        } else {
            target = convertView;
        }
        BodyViewHolder holder = (BodyViewHolder) target.getTag();
        target.setBackgroundResource(R.color.white_f5);
        holder.mTv.setText(getItem(row, column));
        if (listener != null) {
            target.setOnClickListener(v -> listener.onBodyClick(row));
        }
        return target;
    }

    @Override
    public int getWidth(int column) {
        // Every column is 120 dp wide; for example, a density of 2.0 gives 240 pixels.
        int width = 120;
        return Math.round(density * width);
    }

    @Override
    public int getHeight(int row) {
        // Data rows are 44 dp, the header row (-1) is 32 dp, and the footer is 80 dp only for the
        // staff modification action. For example, a density of 3.0 turns 44 into 132 pixels.
        int height = 44;
        if (row == -1) {
            height = 32;
        } else {
            //尾部行固定高度
            if (row == getRowCount() - 1) {
                if ("staffModify.performance".equals(action)) {
                    height = 80;
                }
            }
        }
        return Math.round(density * height);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the five types getItemViewType can return.
        return 5;
    }

    @Override
    public int getItemViewType(final int row, final int column) {
        // The footer check runs first, so every cell of the last row, including its first column,
        // is type 4. Row -1 never matches it because getRowCount is at least 1. The remaining
        // cases are the corner (0), a header (1), a first-column cell (2) and a data cell (3).
        int itemViewType = 1;
        if (row == getRowCount() - 1) {
            itemViewType = 4;
        } else if (row == -1 && column == -1) {
            itemViewType = 0;
        } else if (row == -1) {
            itemViewType = 1;
        } else {
            if (column == -1) {
                itemViewType = 2;
            } else {
                itemViewType = 3;
            }
        }
        return itemViewType;
    }

    /**
     * Columns map to fields by fixed position, so the header count must fit the row kind. That
     * allows at most 7 data columns for Turnover under the real-time staff action, 10 for other
     * Turnover tables and 12 for StockInfo; a higher column throws. Money fields use the PRICE
     * precision setting and counts use QUANTITY. Rows of any other type give an empty string.
     */
    private String getItem(final int row, final int column) {
        Object object = objects.get(row);

        if (object instanceof Turnover) {
            Turnover turnover = (Turnover) object;
            // The staff action uses a shorter layout without the basic, exceed and piece turnover
            // fields, so its columns 1 to 6 line up with other tables' columns 4 to 9.
            if ("real.time.sales.staff.performance".equals(action)) {
                switch (column) {
                    case -1:
                        return turnover.getName();
                    case 0:
                        return PrecisionStrategyHelper.stringToString(turnover.getOrder_price(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 1:
                        return PrecisionStrategyHelper.stringToString(turnover.getDoc_income(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 2:
                        return PrecisionStrategyHelper.stringToString(turnover.getPayment_income(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 3:
                        return PrecisionStrategyHelper.stringToString(turnover.getDocument_sum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    case 4:
                        return PrecisionStrategyHelper.stringToString(turnover.getGoods_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    case 5:
                        return PrecisionStrategyHelper.stringToString(turnover.getPer_price(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 6:
                        return PrecisionStrategyHelper.stringToString(turnover.getPer_num(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    default:
                        throw new RuntimeException("wtf?" + column);
                }
            } else {
                switch (column) {
                    case -1:
                        return turnover.getName();
                    case 0:
                        return PrecisionStrategyHelper.stringToString(turnover.getOrder_price(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 1:
                        return PrecisionStrategyHelper.stringToString(turnover.getTurnover_basic(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 2:
                        return PrecisionStrategyHelper.stringToString(turnover.getTurnover_exceed(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 3:
                        return PrecisionStrategyHelper.stringToString(turnover.getTurnover_piece(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 4:
                        return PrecisionStrategyHelper.stringToString(turnover.getDoc_income(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 5:
                        return PrecisionStrategyHelper.stringToString(turnover.getPayment_income(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 6:
                        return PrecisionStrategyHelper.stringToString(turnover.getDocument_sum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    case 7:
                        return PrecisionStrategyHelper.stringToString(turnover.getGoods_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    case 8:
                        return PrecisionStrategyHelper.stringToString(turnover.getPer_price(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                    case 9:
                        return PrecisionStrategyHelper.stringToString(turnover.getPer_num(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                    default:
                        throw new RuntimeException("wtf?" + column);
                }

            }
        } else if (object instanceof StockInfo) {
            StockInfo stockInfo = (StockInfo) object;
            switch (column) {
                case -1:
                    return stockInfo.getName();
                case 0:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                case 1:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getPositiveNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                case 2:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getPositive_stock_value(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                case 3:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getNegativeNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                case 4:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getValue(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                case 5:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getSaleValue(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                case 6:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getInNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                case 7:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getInNumReturn(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                case 8:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getOutNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                case 9:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getOutNumReturn(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
                case 10:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getTurnover(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                case 11:
                    return PrecisionStrategyHelper.stringToString(stockInfo.getProfit(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true);
                default:
                    throw new RuntimeException("wtf?" + column);
            }


        }
        return "";
    }

    /**
     * Header cell holder; mTv is bound to android.R.id.text1 inside item_table_header.
     */
    static class HeadViewHolder extends BaseViewHolder {
        @BindView(android.R.id.text1)
        TextView mTv;

        public HeadViewHolder(View view) {
            super(view);
        }
    }

    static class BodyViewHolder extends BaseViewHolder {
        @BindView(android.R.id.text1)
        TextView mTv;

        public BodyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Adds the badge view shown to the left of the row name.
     */
    static class FirstBodyViewHolder extends BaseViewHolder {
        @BindView(android.R.id.text1)
        TextView mTv;
        @BindView(R.id.tv_first_body_left)
        TextView mTvFirstBodyLeft;

        public FirstBodyViewHolder(View view) {
            super(view);
        }
    }

    static class FirstHeadViewHolder extends BaseViewHolder {
        @BindView(android.R.id.text1)
        TextView mTv;

        public FirstHeadViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Footer cells keep no holder and look up tv_notice on each bind.
     */
    private View getFooter(final int row, final int column, final View convertView, final ViewGroup parent) {
        View target;
        if (convertView == null) {
            target = inflater.inflate(R.layout.item_table_footer, parent, false);
        } else {
            target = convertView;
        }
        TextView notice = (TextView) target.findViewById(R.id.tv_notice);
        if (getItemViewType(row, column) == 4) {
            //这里只需要在尾部行第一行的第一个单元格中设置数据
            if (column == -1) {
                notice.setText(this.notice);
                parent.setClipChildren(false);
            } else {
                notice.setText("");
            }

        }
        return target;
    }
}
