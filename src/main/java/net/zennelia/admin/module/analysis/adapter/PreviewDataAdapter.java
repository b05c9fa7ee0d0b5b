/*
 * Lists Goods in item_goods rows, each with image, item reference, colour and a quantity line.
 * getView keeps a ViewHolder in the view's tag and inflates the layout only when the list offers
 * no view to reuse, so recycled rows skip both inflation and view lookup.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.Goods;

public class PreviewDataAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Goods> data;

    public PreviewDataAdapter(List<Goods> data, Context context) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Goods getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_goods, viewGroup, false);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        Goods item = getItem(i);
        viewHolder.image.loadView(ZenneliaUtil.getFixedImageUri(item.getImg(), true));
        viewHolder.itemRef.setText(item.getItemRef());
        viewHolder.color.setText(item.getColor());

        // Both quantities are compared as doubles with 0 as each call's fallback. When they are
        // equal, one figure is shown. Otherwise the number is followed by oneNumber in brackets,
        // so 12 and 3 show as "12(3)". Every figure is formatted with the quantity precision.
        if (BigDecimalUtils.stringToDoubleNoLimit(item.getNumber(), 0d) == BigDecimalUtils.stringToDoubleNoLimit(item.getOneNumber(), 0d)) {
          viewHolder.tvRight.setText(PrecisionStrategyHelper.stringToString(item.getNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(),true));
        } else {
          viewHolder.tvRight.setText(String.format("%s(%s)", PrecisionStrategyHelper.stringToString(item.getNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(),true),
                  PrecisionStrategyHelper.stringToString(item.getOneNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(),true)));
        }

        return view;
    }

    /**
     * ButterKnife fills these fields from the item_goods ids when the holder is built, once per
     * inflated row.
     */
    static class ViewHolder {

        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.item_ref)
        TextView itemRef;
        @BindView(R.id.tv_1)
        TextView color;

        @BindView(R.id.tv_3)
        TextView tvRight;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
