/*
 * Edits one purchase price passed in the launching intent and returns it when the screen is left.
 * onCreate shows the price formatted with the PRICE_ORIGINAL strategy and sets up the field
 * through EditControlHelper. When the field loses focus its text is reformatted, and back, from
 * the toolbar icon or from the system, parses the text and returns it.
 */
package net.zennelia.admin.module.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import gm.android.admin.R;

import java.math.BigDecimal;

import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PurchasePriceSettingActivity extends BaseActivity implements View.OnFocusChangeListener {
    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(net.zennelia.admin.R.id.price_in)
    EditText priceInEditText;

    double pricesIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置ToolBar
        initToolbar();
        // If the purchase_price extra is missing, the field starts at 0.
        pricesIn = getIntent().getDoubleExtra("purchase_price", 0);

        priceInEditText.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(pricesIn), PrecisionAndStrategy.getPRICE_ORIGINAL()));
        // The field is configured by EditControlHelper with the common precision for 15.
        EditControlHelper.editTextWrapper(false, true, priceInEditText, PrecisionHelper.getCommonPrecision(15));
        priceInEditText.setOnFocusChangeListener(this);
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
        this.onBackPressed();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The cast holds because this listener is registered only on priceInEditText.
            EditText editText = (EditText) v;
            try {
                // The typed text goes through formatCommon2Dot and then the PRICE_ORIGINAL
                // strategy; a NumberFormatException or NullPointerException in that chain resets
                // the field to zero in the same format.
                editText.setText(PrecisionStrategyHelper.stringToString(NumberFormatUtils.formatCommon2Dot(editText.getText().toString()), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
                editText.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Empty or unparsable text goes to the catch and finishes without setResult, so the
            // caller gets the default canceled result.
            pricesIn = Double.parseDouble(priceInEditText.getText().toString());
            // The launching intent is reused, so its other extras go back together with the new
            // price.
            Intent intent = getIntent();
            intent.putExtra("purchase_price", pricesIn);
            setResult(RESULT_OK, intent);
            finish();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_purchase_price_setting;
    }
}
