/*
 * Edits five prices that arrive as a double array under the "prices" extra. Each value is shown
 * through the PRICE_ORIGINAL precision strategy, and each input's text is normalised when the
 * input loses focus. On back, all five texts are parsed back into the array, which is returned in
 * the launching intent with RESULT_OK; if any text fails to parse, the screen closes without
 * setting a result.
 */
package net.zennelia.admin.module.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import gm.android.admin.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.helper.EditControlHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionHelper;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PriceSettingActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    @BindView(net.zennelia.admin.R.id.price_a) EditText priceA;
    @BindView(net.zennelia.admin.R.id.price_b) EditText priceB;
    @BindView(net.zennelia.admin.R.id.price_c) EditText priceC;
    @BindView(net.zennelia.admin.R.id.price_d) EditText priceD;
    @BindView(net.zennelia.admin.R.id.price_5) EditText price5;

    /**
     * Five values, in the order A, B, C, D, 5. They are written back in the same order under the
     * same extra key.
     */
    double[] prices;

    NumberFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        prices = getIntent().getDoubleArrayExtra("prices");
        // Without the extra, all five fields start at zero.
        if (prices == null) {
            prices = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
        }
        priceA.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(prices[0]), PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
        priceB.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(prices[1]), PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
        priceC.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(prices[2]), PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
        priceD.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(prices[3]), PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
        price5.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(prices[4]), PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));

        // Each input gets the same editing wrapper, configured with getCommonPrecision(15).
        EditControlHelper.editTextWrapper(false, true, priceA, PrecisionHelper.getCommonPrecision(15));
        EditControlHelper.editTextWrapper(false, true, priceB, PrecisionHelper.getCommonPrecision(15));
        EditControlHelper.editTextWrapper(false, true, priceC, PrecisionHelper.getCommonPrecision(15));
        EditControlHelper.editTextWrapper(false, true, priceD, PrecisionHelper.getCommonPrecision(15));
        EditControlHelper.editTextWrapper(false, true, price5, PrecisionHelper.getCommonPrecision(15));

        // One listener serves all five inputs, which is why onFocusChange casts the view it
        // receives.
        priceA.setOnFocusChangeListener(this);
        priceB.setOnFocusChangeListener(this);
        priceC.setOnFocusChangeListener(this);
        priceD.setOnFocusChangeListener(this);
        price5.setOnFocusChangeListener(this);

    }

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_price_setting;
    }

    private void initToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
    }

    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        // Acts only when focus is lost. The text is passed through formatCommon2Dot and then the
        // price strategy. If parsing fails or a value is null, the input resets to zero in the
        // price format.
        if (!focus) {
            EditText editText = (EditText) view;
            try {
                String formatStr = NumberFormatUtils.formatCommon2Dot(editText.getText().toString());
                editText.setText(PrecisionStrategyHelper.stringToString(formatStr, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL(), false, true));
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
                editText.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; finish alone closes the screen. Any NumberFormatException skips
        // setResult, so the caller receives the default canceled result, and any prices already
        // overwritten in the array are not returned.
        try {
            prices[0] = Double.parseDouble(NumberFormatUtils.formatCommon2Dot(priceA.getText().toString()));
            prices[1] = Double.parseDouble(NumberFormatUtils.formatCommon2Dot(priceB.getText().toString()));
            prices[2] = Double.parseDouble(NumberFormatUtils.formatCommon2Dot(priceC.getText().toString()));
            prices[3] = Double.parseDouble(NumberFormatUtils.formatCommon2Dot(priceD.getText().toString()));
            prices[4] = Double.parseDouble(NumberFormatUtils.formatCommon2Dot(price5.getText().toString()));
            // Returns the launching intent itself, so any other extras it carried also go back to
            // the caller.
            Intent intent = getIntent();
            intent.putExtra("prices", prices);
            setResult(RESULT_OK, intent);
            finish();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            finish();
        }
    }
}
