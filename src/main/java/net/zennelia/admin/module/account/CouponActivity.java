/*
 * Shows and edits the coupon code of a JSON payload passed in the "json" extra, and sends a result
 * back. onCreate parses the payload and prefills the field with any existing coupon_code. It also
 * ties a switch to the coupon section's visibility. The text watcher sets the validate button's
 * label and enabled state from whether the text differs from the prefilled code. Validation goes
 * through the presenter, and userCheckCouponResult returns its JSON as the result; backing out
 * with the switch off returns "{}".
 */
package net.zennelia.admin.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.google.gson.JsonObject;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.account.presenter.CouponPresenter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CouponActivity extends MvpBaseActivity<CouponPresenter> implements CouponPresenter.CouponView {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.switcher)
    Switch switcher;
    @BindView(R.id.et_coupon)
    EditText etCoupon;
    @BindView(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @BindView(R.id.btnValidate)
    Button btnValidate;

    private JsonObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        String json = getIntent().getStringExtra("json");
        data = SimpleGson.getInstance().fromJson(json, JsonObject.class);
        String coupon = "";
        // Both an absent key and an explicit JSON null give an empty coupon; any other value is
        // read as a string.
        if (data.get("coupon_code") == null || data.get("coupon_code").isJsonNull()) {
            coupon = "";
        } else {
            coupon = data.get("coupon_code").getAsString();
        }
        etCoupon.setText(coupon);
        // Puts the cursor after the prefilled text, for example at 6 for a six-character code.
        etCoupon.setSelection(coupon.length());
        if (!TextUtils.isEmpty(coupon)) {
            btnValidate.setText(R.string.Option_pay_Verificationed);
        }

        // Registered before setChecked so that a state change caused there also updates the
        // layout's visibility; if setChecked leaves the state unchanged, the listener is not
        // called.
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layoutCoupon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        switcher.setChecked(!TextUtils.isEmpty(coupon));

        // The watcher compares against the prefilled code, kept here as a final copy for the
        // anonymous class.
        final String finalCoupon = coupon;
        etCoupon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Worked case with "ABC" prefilled: typing "ABCD" enables the button with the
                // verify label. Deleting back to "ABC" disables it with the verified label.
                // Clearing the field shows the verify label, disabled because the length is 0.
                // With no prefilled code, any non-empty text enables verification.
                if (TextUtils.isEmpty(s) || !s.toString().equals(finalCoupon)) {
                    btnValidate.setText(R.string.Option_pay_Verification);
                    btnValidate.setEnabled(s.length() > 0);
                } else {
                    btnValidate.setEnabled(false);
                    btnValidate.setText(R.string.Option_pay_Verificationed);
                }
            }
        });
    }

    private void initToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
    }

    /**
     * With the switch on, no result is set here, so the caller gets any result set earlier, or
     * RESULT_CANCELED by default.
     */
    public void onBackClick() {
        if (!switcher.isChecked()) {
            Intent intent = new Intent();
            intent.putExtra("json","{}");
            setResult(RESULT_OK, intent);
        }
        this.finish();
    }

    public void onValidateClick(View view) {
        // Passes the original payload and the current text; the presenter answers through
        // userCheckCouponResult.
        mPresenter.onValidateClick(data, etCoupon.getText().toString());
    }

    @Override
    public void userCheckCouponResult(JsonObject data) {
        // The result carries the JSON received from the presenter, not the original payload.
        Intent intent = new Intent();
        intent.putExtra("json"
                , data.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }
}
