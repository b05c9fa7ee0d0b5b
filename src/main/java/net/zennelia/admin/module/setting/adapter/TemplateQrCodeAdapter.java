/*
 * Binds ShopQrcode entries to rows that each have a tappable QR area and an editable notice, whose
 * text is written into the entry's title. Each bind keeps its text subscription in the EditText's
 * tag. The next bind of that holder disposes it before setting new text, so a recycled field only
 * updates the item it currently shows. Taps on the QR area are passed to the host only when the
 * context is a TemplateDetailActivity.
 */
package net.zennelia.admin.module.setting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import com.zennelia.base.MRecyclerBaseAdapter;
import net.zennelia.admin.module.setting.TemplateDetailActivity;
import net.zennelia.lib.core.bean.ShopQrcode;

public class TemplateQrCodeAdapter extends MRecyclerBaseAdapter<ShopQrcode, TemplateQrCodeAdapter.ViewHolder> {

    public TemplateQrCodeAdapter(Context context, List<ShopQrcode> datas) {
        super(context, datas);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getItemView(@NonNull TemplateQrCodeAdapter.ViewHolder holder, @NonNull final ShopQrcode item,final int position) {

        // The tag holds the subscription from this holder's previous bind. It is disposed before
        // setText so the new text is not written into the previous item's title.
        Object tag = holder.etNotice.getTag();
        if (tag != null && tag instanceof Disposable) {
            ((Disposable) tag).dispose();
        }

        // A null or empty title shows as an empty field.
        holder.etNotice.setText(TextUtils.isEmpty(item.getTitle()) ? "" :  item.getTitle());

        Disposable subscribe = RxTextView.afterTextChangeEvents(holder.etNotice)
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                        String s = event.editable().toString();
                        // Each edit copies the whole text into the entry's title, changing the
                        // list item itself.
                        item.setTitle(s);
                    }
                });
        // Kept so the next bind of this holder can dispose it.
        holder.etNotice.setTag(subscribe);

        holder.qrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other host context, taps do nothing. The position passed is the one
                // captured at bind time.
                if (mContext instanceof TemplateDetailActivity) {
                    ((TemplateDetailActivity) mContext).onQrcodeItemClick(position,item);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_qr_code;
    }

    @Override
    public ViewHolder getHolder(@NonNull View view) {
        return new ViewHolder(view);
    }

    /**
     * imgQrCode and tvQrCode are bound here but not filled by getItemView.
     */
    public static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.layout_qrcode)
        LinearLayout qrLayout;
        @BindView(R.id.qrcode_image)
        ImageView imgQrCode;
        @BindView(R.id.qrcode_text)
        TextView tvQrCode;
        @BindView(R.id.qrcode_notice)
        EditText etNotice;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
