/*
 * Lets the user choose which sale categories are shown and rename the editable ones, then saves
 * the choices through the presenter. onCreate reads the categories from DataManager, splits them
 * into non-editable and editable groups, and flattens them into the data list with a tips header
 * and a spacer. The RecyclerView adapter reads that same list for counts, view types and binding.
 * Switch and rename changes go straight into the shared CustomGoodsCategory objects, so saving
 * just hands the list to the presenter, which reports back through goodsSetGoodsBoxResult.
 */
package net.zennelia.admin.module.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.setting.presenter.ProductSaleSettingPresenter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.CustomGoodsCategory;
import net.zennelia.lib.core.bean.Response;

public class ProductSaleSettingActivity extends MvpBaseActivity<ProductSaleSettingPresenter> implements ProductSaleSettingPresenter.ProductSaleSettingView {
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * One adapter row. viewType 0 is a category row with data set, 1 is a blank spacer and 2 is
     * the tips header; the last two carry null data.
     */
    public static class HolderData {
        int viewType;
        public CustomGoodsCategory data;

        public HolderData(int viewType, CustomGoodsCategory data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    /**
     * Row list shared by the adapter and the save action; it is built once in onCreate and never
     * rebuilt.
     */
    List<HolderData> data = new ArrayList<>();
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        List<CustomGoodsCategory> allCategories = DataManager.getInstance().getCustomSaleCategories();
        List<CustomGoodsCategory> cusCate = new ArrayList<>();
        List<CustomGoodsCategory> sysCate = new ArrayList<>();
        // isEdit separates editable categories from the others, and each group keeps its original
        // order.
        for (CustomGoodsCategory allCategory : allCategories) {
            if (allCategory.isEdit()) {
                cusCate.add(allCategory);
            }else
                sysCate.add(allCategory);
        }
        // For example, categories A (not editable), B (editable) and C (not editable) give the
        // rows [tips, A, C, spacer, B]. With no categories the list holds only the tips row and
        // the spacer.
        data.add(new HolderData(2, null));
        for (CustomGoodsCategory goodsCategory : sysCate) {
            data.add(new HolderData(0, goodsCategory));
        }
        data.add(new HolderData(1, null));
        for (CustomGoodsCategory goodsCategory : cusCate) {
            data.add(new HolderData(0, goodsCategory));
        }

        list.addItemDecoration(new LineDivider(this, RecyclerView.VERTICAL));
        // The adapter is set only after data is filled, so its first count sees every row.
        list.setAdapter(new ProductSalePluginEditAdapter());

    }
    private void initToolbar() {
        mDKToolbar.setRightTextListener(v -> onSaveClick());
    }

    /**
     * The whole list goes to the presenter, including the tips and spacer entries whose data is
     * null.
     */
    public void onSaveClick() {
        mPresenter.onSaveClick(data);
    }

    @Override
    public void goodsSetGoodsBoxResult(Response response) {
        // Tells the caller the sale settings were saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_sale_setting;
    }

    /**
     * Holder for category rows, bound by ButterKnife to the item layout's title and switch.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.switcher)
        SwitchCompat switcher;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Holder for the tips header and the spacer, which need no view lookups after creation.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }

    class ProductSalePluginEditAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater = LayoutInflater.from(ProductSaleSettingActivity.this);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType comes from getItemViewType, which returns the HolderData entry's type.
            if(viewType==0) {
                View view = inflater.inflate(R.layout.item_product_sale_setting, parent, false);
                return new ViewHolder(view);
            }else {
                LinearLayout view = new LinearLayout(ProductSaleSettingActivity.this);
                view.setOrientation(LinearLayout.HORIZONTAL);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The tips header is 12sp black text with 16dp padding on every side, while the
                // spacer branch only sets a 24dp minimum height.
                if (viewType == 2) {
                    TextView textView = new TextView(ProductSaleSettingActivity.this);
                    textView.setText(getString(R.string.Option_goodsBoxTips));
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    int padding = AndroidUtil.dip2px(ProductSaleSettingActivity.this, 16);
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    view.addView(textView);
                }else {
                    view.setMinimumHeight(AndroidUtil.dip2px(ProductSaleSettingActivity.this, 24));
                }
                return new EmptyViewHolder(view);

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HolderData holderData = data.get(position);
            // Tips and spacer views are fully built in onCreateViewHolder, so only category rows
            // need binding.
            if (holderData.viewType == 0) {
                ViewHolder target = (ViewHolder) holder;
                target.title.setText(holderData.data.getDesc().getName());
                target.switcher.setChecked(holderData.data.isShow());
                // The listener writes the switch state straight into the category object that
                // onSaveClick later sends.
                target.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        holderData.data.setShow(isChecked);
                    }
                });
                Drawable drawable = null;
                // Only editable categories get the edit icon and a rename dialog on title tap.
                if (holderData.data.isEdit()) {
                   drawable = mContext.getResources().getDrawable(R.mipmap.ic_edit);

                    target.title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            EditText editText = new EditText(ProductSaleSettingActivity.this);
                            int pAdding = (int) getResources().getDimension(R.dimen.dp16);
                            new AlertDialog.Builder(ProductSaleSettingActivity.this)
                                    .setView(editText,pAdding,pAdding,pAdding,pAdding)
                                    .setTitle(holderData.data.desc.getName())
                                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String string = editText.getText().toString();
                                            // Input that is empty or only whitespace is refused
                                            // with a toast, and the old name is kept. Otherwise
                                            // the new name is written into the category
                                            // description and shown at once. The dialog closes
                                            // after either branch.
                                            if(string.trim().length()==0){
                                                Toast.makeText(ProductSaleSettingActivity.this, getString(R.string.length_not_zero), Toast.LENGTH_SHORT).show();
                                            }else {
                                                holderData.data.desc.setName(string);
                                                target.title.setText(string);

                                            }
                                        }
                                    }).setNegativeButton(R.string.Cancel,null).show();
                            // The keyboard request waits 100 ms so it runs after the dialog has
                            // been shown with the field attached.
                            editText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inputMethodManager.showSoftInput(editText, 0);
                                }
                            },100);

                        }
                    });
                }else {
                    // Holders are recycled, so a listener left over from an editable row has to be
                    // removed for a non-editable one.
                    target.title.setOnClickListener(null);
                }
                if (drawable != null) {
                    // The icon bounds are a square at 70% of the drawable's minimum width; for
                    // example, 40 px gives 28 by 28. setCompoundDrawables draws with these bounds
                    // as set.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth() * 7 / 10, drawable.getMinimumWidth() * 7 / 10);
                }
                // Passing null clears an icon left on a recycled holder.
                target.title.setCompoundDrawables(drawable, null, null, null);
                target.title.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 8));
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // This value drives onCreateViewHolder's choice of row view.
            return data.get(position).viewType;
        }
    }
}
