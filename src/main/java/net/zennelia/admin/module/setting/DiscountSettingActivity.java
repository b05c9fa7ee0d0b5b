/*
 * Edits four discount values passed in through the launching Intent and returns them, with the
 * state of a same-discount switch, as the activity result. onCreate reads the "discounts" list and
 * the "same.discounts" flag, shows each value as field text and as a hint, then attaches one
 * shared TextWatcher and one focus listener to all four fields. The focus listener keeps
 * currentEditText pointing at the focused field, so afterTextChanged knows which field to reparse.
 * onBackPressed writes the normalized field values back into the same list and returns it on the
 * original Intent.
 */
package net.zennelia.admin.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class DiscountSettingActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {

    @BindView(R.id.discount_a)
    EditText discountA;
    @BindView(R.id.discount_b)
    EditText discountB;
    @BindView(R.id.discount_c)
    EditText discountC;
    @BindView(R.id.discount_d)
    EditText discountD;
    @BindView(R.id.tv_unit_a)
    TextView tvUnitA;
    @BindView(R.id.tv_unit_b)
    TextView tvUnitB;
    @BindView(R.id.tv_unit_c)
    TextView tvUnitC;
    @BindView(R.id.tv_unit_d)
    TextView tvUnitD;

    @BindView(R.id.switcher)
    SwitchCompat switcher;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_same_discount)
    TextView tvSameDiscountTitle;
    @BindView(R.id.switcher_layout)
    View switcherLayout;

    /**
     * Intent extra key. When its boolean is false, the switch row is hidden and both titles are
     * replaced with other strings. It defaults to true, so callers that omit it keep the switch.
     */
    public static final String SHOW_SAME_DISCOUNT = "SHOW_SAME_DISCOUNT";
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    /**
     * Holds four values read by index 0 to 3. An incoming list shorter than four makes onCreate
     * throw IndexOutOfBoundsException.
     */
    ArrayList<BigDecimal> discounts;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        // Foreign builds show a percent sign as the unit and others show the localized discount
        // abbreviation. The inverted condition for tvUnitD gives the same result.
        tvUnitA.setText(AppTypeUtils.isForeign() ? "%" : getString(R.string.product_discount_abbr));
        tvUnitB.setText(AppTypeUtils.isForeign() ? "%" : getString(R.string.product_discount_abbr));
        tvUnitC.setText(AppTypeUtils.isForeign() ? "%" : getString(R.string.product_discount_abbr));
        tvUnitD.setText(!AppTypeUtils.isForeign() ? getString(R.string.product_discount_abbr) : "%");
        if (!getIntent().getBooleanExtra(SHOW_SAME_DISCOUNT, true)) {
            switcherLayout.setVisibility(View.GONE);
            tvTitle.setText(R.string.Product_discountSetAleart);
            tvSameDiscountTitle.setText(AppTypeUtils.isForeign() ? R.string.mc_discount_placehold : R.string.Option_zheKouAleart);
        }
        boolean sameDiscounts = getIntent().getBooleanExtra("same.discounts", false);
        switcher.setChecked(sameDiscounts);
        discounts = (ArrayList<BigDecimal>) getIntent().getSerializableExtra("discounts");
        // With no list passed, all four start at BigDecimal.ONE, which formatHintDiscount shows as
        // the no-discount string.
        if (discounts == null) {
            discounts = new ArrayList<>();
            discounts.add(BigDecimal.ONE);
            discounts.add(BigDecimal.ONE);
            discounts.add(BigDecimal.ONE);
            discounts.add(BigDecimal.ONE);
        }
        // Text is set before the watchers are attached below, so these initial values do not
        // trigger afterTextChanged.
        discountA.setText(String.format("%s", formatDiscount(discounts.get(0))));
        discountB.setText(String.format("%s", formatDiscount(discounts.get(1))));
        discountC.setText(String.format("%s", formatDiscount(discounts.get(2))));
        discountD.setText(String.format("%s", formatDiscount(discounts.get(3))));

        discountA.setHint(String.format("%s", formatHintDiscount(discounts.get(0))));
        discountB.setHint(String.format("%s", formatHintDiscount(discounts.get(1))));
        discountC.setHint(String.format("%s", formatHintDiscount(discounts.get(2))));
        discountD.setHint(String.format("%s", formatHintDiscount(discounts.get(3))));
        // Must be set before the watchers attach, since afterTextChanged dereferences it.
        // discountA is treated as focused until a focus change says otherwise.
        currentEditText = discountA;
        discountA.addTextChangedListener(this);
        discountB.addTextChangedListener(this);
        discountC.addTextChangedListener(this);
        discountD.addTextChangedListener(this);
        discountA.setOnFocusChangeListener(this);
        discountB.setOnFocusChangeListener(this);
        discountC.setOnFocusChangeListener(this);
        discountD.setOnFocusChangeListener(this);

        EditControlHelper.discountEditTextFilter(discountA);
        EditControlHelper.discountEditTextFilter(discountB);
        EditControlHelper.discountEditTextFilter(discountC);
        EditControlHelper.discountEditTextFilter(discountD);
    }

    private void initToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The field that last gained focus, not necessarily the one whose text changed. It is set by
     * onFocusChange and read by afterTextChanged.
     */
    EditText currentEditText;


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            currentEditText = (EditText) v;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses currentEditText instead of the Editable argument, so it relies on edits arriving
        // only in the focused field.
        EditText et = currentEditText;
        try {
            BigDecimal discount = ZenneliaUtil.parseDiscount(et.getText().toString());
            et.setHint(String.format("%s", formatHintDiscount(discount)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            et.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Each field is normalized by getNormalDiscount and stored at its fixed index, replacing
        // the list elements in place.
        discounts.set(0, ZenneliaUtil.getNormalDiscount(discountA.getText().toString()));
        discounts.set(1, ZenneliaUtil.getNormalDiscount(discountB.getText().toString()));
        discounts.set(2, ZenneliaUtil.getNormalDiscount(discountC.getText().toString()));
        discounts.set(3, ZenneliaUtil.getNormalDiscount(discountD.getText().toString()));
        // Results go back on the launching Intent itself, so its other extras return alongside the
        // two keys overwritten here.
        Intent intent = getIntent();
        intent.putExtra("discounts", discounts);
        intent.putExtra("same.discounts", switcher.isChecked());
        // super.onBackPressed is not called; finish alone closes the screen once the result is
        // set.
        setResult(RESULT_OK, intent);
        finish();
    }

    private String formatDiscount(BigDecimal discount) {
        return ZenneliaUtil.getDiscountTitleNoDesc(discount);
    }

    private String formatHintDiscount(BigDecimal one) {
        // BigDecimal.equals also compares scale, so 1.00 or 0.0 fall through to getDiscountTitle
        // rather than to the no-discount string or "0".
        if (one == null || one.equals(BigDecimal.ONE))
            return getString(R.string.Product_noDiscount);
        else if (one.equals(BigDecimal.ZERO))
            return "0";
        else
            return ZenneliaUtil.getDiscountTitle(one);
    }

}
