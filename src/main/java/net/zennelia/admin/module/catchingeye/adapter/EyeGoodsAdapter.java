/*
 * Lists EyeGood products with image, name, reference, category, price and a listed or unlisted
 * badge driven by getShelves_1688(), and turns taps into listing actions. A tap on a listed
 * product opens its detail page in NWebActivity. A tap on an unlisted one asks for confirmation,
 * then calls shelf(true, id). A long press offers one action: delete when listed, list when not,
 * with deletion behind a second confirmation. The adapter only reports requests through
 * OnItemListener. The host sets the listener with setListener() and must refresh the list itself.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.EyeGood;

public class EyeGoodsAdapter extends BasePageMRecyclerBaseAdapter<EyeGood, EyeGoodsAdapter.ViewHolder> {
    static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.item_ref)
        TextView itemRef;
        @BindView(R.id.goods_number)
        TextView goodsNumber;
        @BindView(R.id.goods_category)
        TextView goodsCategory;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.status)
        TextView status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Null until setListener() is called. Each action that needs it checks for null and does
     * nothing when it is missing.
     */
    private OnItemListener listener;
    public EyeGoodsAdapter(Context ct, List list) {
        super(ct, list);
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, @NonNull EyeGood item, final int position) {
        holder.image.setImageURI(ZenneliaUtil.getFixedImageUri(item.getImg(), true));
        // The name fills the view bound as itemRef, while getItem_ref() fills goodsNumber.
        holder.itemRef.setText(checkNull(item.getName()));
        holder.goodsNumber.setText(checkNull(item.getItem_ref()));
        holder.goodsCategory.setText(checkNull(item.getCat_name()));
        holder.price.setText(checkNull(item.getPrice_1()));
        // Text and background follow the same flag, so the two states always look different.
        holder.status.setText(mContext.getString(item.getShelves_1688() ? R.string.Product_hasPutaway : R.string.Product_hasNotPutaway));
        holder.status.setBackgroundResource(item.getShelves_1688() ? R.drawable.bg_supplier : R.drawable.bg_shop_id);
    }

    @Override
    public void onItemClick(@NonNull ViewHolder holder, @NonNull EyeGood item, int position) {
        super.onItemClick(holder, item, position);
        if (item.getShelves_1688()) { //已经上架,打开web
            toGoodsDetail(item.getProductId());
        } else {
            // The dialog changes nothing on the item itself. The badge updates only after the host
            // reloads the data.
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.Client_clientAleart)
                    .setMessage(R.string.Category_1688PutAwayTips)
                    .setPositiveButton(R.string.Product_putaway, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(listener != null) {
                                listener.shelf(true, item.getId());
                            }
                        }
                    })
                    .setNegativeButton(R.string.Option_pay_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    private void toGoodsDetail(String productId) {
        // The detail page is addressed by getProductId(), not by getId(), which the shelf and
        // delete callbacks use.
        String url = "https://pages.example/eye-catching/1688-goods-detail.html?product_id=" +productId + "&font_scale=normal";
        Intent intent = NWebActivity.viewUrl(mContext, ConstantKeyManager.INSTANCE.getKeyText(R.string.pic_word_detail), url);
        mContext.startActivity(intent);
    }
    /**
     * Turns both null and "" into "", so every text view always gets a string.
     */
    private String checkNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @Override
    public EyeGoodsAdapter.ViewHolder getHolder(@NonNull View itemView) {
        return new ViewHolder(itemView);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemLongClick(ViewHolder holder, EyeGood item, int position) {
        super.onItemLongClick(holder, item, position);
        // Read once, so the menu label and the chosen action both follow the state at the moment
        // of the press.
        final boolean shelf = item.getShelves_1688();
        // The menu has a single entry at index 0, labelled delete for a listed item and putaway
        // otherwise.
        new AlertDialog.Builder(mContext).setItems(new CharSequence[] {
                ConstantKeyManager.INSTANCE.getKeyText(shelf ? R.string.Login_Admin_delete : R.string.Product_putaway),
        },
        (dialog, which) -> {
            // With no listener nothing happens, not even the delete confirmation.
            if(which == 0 && listener != null) {
                if(shelf) {//删除
                    delete(item);
                } else {//上架
                    // !shelf is always true here, since this branch runs only for unlisted items.
                    listener.shelf(!shelf, item.getId());
                }
            }
            dialog.dismiss();
        }).show();
    }

    /**
     * Asks once more before calling delete(getId()). Cancelling only closes the dialog.
     */
    private void delete(EyeGood item) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.Client_clientAleart)
                .setMessage(R.string.Category_1688DeleteTips)
                .setPositiveButton(R.string.Login_Admin_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(listener != null) {
                            listener.delete(item.getId());
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_eye_goods;
    }

    /**
     * Callbacks for the host. Every call to shelf() in this adapter passes true.
     */
    public interface OnItemListener {
        void shelf(boolean shelf, long id);
        void delete(long id);
    }
}
