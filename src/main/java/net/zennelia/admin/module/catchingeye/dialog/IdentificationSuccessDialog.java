/*
 * Shows a bottom-anchored dialog, which the user cannot cancel, listing identification attributes
 * in a RecyclerView. Its window height is fixed at 9/11.5 of the screen height. setData rebuilds
 * one reused list from an optional response: a category row holding the full name, then the
 * response's own attributes. It then hands the list to the adapter and shows the dialog. Close and
 * retry call reCatching and dismiss, while create-goods only notifies the listener and leaves the
 * dialog open.
 */
package net.zennelia.admin.module.catchingeye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.catchingeye.adapter.IdentificationSuccessAdapter;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.lib.core.bean.EyeAttribute;
import net.zennelia.lib.core.bean.IdentificationResponse;

public class IdentificationSuccessDialog extends Dialog {
    private Context mContext;
    private TextView mTime;

    private RecyclerView recyclerView;

    private TextView reIdentification;
    private View createGoods;
    private View mClose;
    private View rootView;

    private onSuccessDialogListener listener;
    private IdentificationSuccessAdapter adapter;
    private List<EyeAttribute> list;

    private final int height;

    public IdentificationSuccessDialog(@NonNull Context context, boolean is3D) {
        super(context, R.style.EyeDialog);
        this.mContext = context;
        setContentView(R.layout.dialog_identification_success);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // About 78% of the screen height; for example, a 2300 px screen gives 2300 * 9 / 11.5 =
        // 1800 px.
        height = (int) (DensityUtil.getScreenH(context) * 9 / 11.5);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = height;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.eye_success);
        // Created once here and cleared on each setData call, so the adapter is always given the
        // same list object.
        list = new ArrayList<>();
        initView();
        initClick();

        reIdentification.setText(context.getString(is3D ? R.string.re_choose : R.string.re_catching));

    }

    public void setData(String time, IdentificationResponse.AliAttribute attr) {
        mTime.setText(time);

        // Clearing first means a null attr shows an empty list rather than the previous result.
        list.clear();

        if (attr != null) {
            // The category row is added first, so with a non-null attr it is always at position 0.
            list.add(new EyeAttribute(ConstantKeyManager.INSTANCE.getKeyText(R.string.Category_1688Cat), attr.getFullName()));

            List<EyeAttribute> attrList = attr.getAttributes();
            // A null or empty attribute list leaves only the category row.
            if (null != attrList && attrList.size() > 0)
                list.addAll(attrList);
        }

        // Returns a reused dialog to its first row; this is skipped when the list is empty, since
        // there is no position 0.
        if (list.size() > 0)
            recyclerView.smoothScrollToPosition(0);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        show();
    }


    private void initClick() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reCatching();
            }
        });
        reIdentification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reCatching();
            }
        });
        createGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike reCatching, this does not dismiss; the caller decides whether the dialog
                // closes.
                if (null != listener) {
                    listener.createGood();
                }
            }
        });
    }

    private void reCatching() {
        if (listener != null)
            listener.reCatching();
        dismiss();
    }

    private void initView() {
        rootView = findViewById(R.id.root);
        mTime = findViewById(R.id.time);
        mClose = findViewById(R.id.close);
        reIdentification = findViewById(R.id.re_identification);
        createGoods = findViewById(R.id.create_goods);

        // This id is taken from the gm.android.admin.R class, not from net.zennelia.admin.R.
        recyclerView = findViewById(gm.android.admin.R.id.recyclerView);
        // The adapter starts with null data, and rows arrive only through setData.
        adapter = new IdentificationSuccessAdapter(mContext, null);
        recyclerView.setAdapter(adapter);
    }

    public void setListener(onSuccessDialogListener listener) {
        this.listener = listener;
    }

    public interface onSuccessDialogListener {
        void reCatching();

        void createGood();
    }
}
