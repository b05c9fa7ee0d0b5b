/*
 * Lets the user add or subtract points for one customer and save the change. The current points
 * come in through the intent. The plus/minus segmented control and the amount field both keep a
 * preview of the resulting total up to date. The amount can only be edited when the environment's
 * edit-client-point setting allows it; otherwise it is fixed at 0, and saving a zero amount only
 * shows a dialog. Saving sends the client id, the signed value and the remark to the presenter. On
 * success customerEditPoint returns the new total as the "POINT" result and closes the screen.
 */
package net.zennelia.admin.module.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.presenter.EditPointPresenter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

/**
 * 编辑客户积分
 */
public class EditPointActivity extends MvpBaseActivity<EditPointPresenter> implements EditPointPresenter.EditPointView {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.btn_plus)
    RadioButton btnPlus;
    @BindView(R.id.btn_mins)
    RadioButton btnMins;
    @BindView(R.id.seg_group)
    SegmentedGroup segGroup;
    @BindView(R.id.et_num)
    EditText etNum;                 // 调整的积分
    @BindView(R.id.tv_current_point)
    TextView tvCurrentPoint;        // 当前积分
    @BindView(R.id.tv_after_point)
    TextView tvAfterPoint;          // 调整之后的积分
    @BindView(R.id.et_remark)
    EditText etRemark;

    /**
     * Read from the "customer_id" extra; -1 if the extra is missing.
     */
    private long customerId;
    private int mCurrentPoint = 0;
    /**
     * The amount from the input field. Its sign is applied from plusOrMins at each use instead of
     * being stored.
     */
    private int editPoint = 0;
    private boolean plusOrMins = true; //true 表示加积分，false 表示减积分

    /**
     * Starts this screen. It passes the customer id and points under the
     * same keys onCreate reads.
     */
    public static void getInstance(Context context, long customerId, int point) {
        Intent intent = new Intent(context, EditPointActivity.class);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("POINT", point);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        customerId = getIntent().getLongExtra("customer_id", -1);
        mCurrentPoint = getIntent().getIntExtra("POINT", 0);
        tvCurrentPoint.setText(String.valueOf(mCurrentPoint));
        tvAfterPoint.setText(String.valueOf(mCurrentPoint));
        segGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Recomputes the preview when the direction changes: current 100, amount 30, minus
                // selected gives 70.
                plusOrMins = btnPlus.isChecked();
                int editAfter = mCurrentPoint + (plusOrMins ? editPoint : -editPoint);
                tvAfterPoint.setText(String.valueOf(editAfter));
            }
        });
        // When this setting is off, no text watcher is added, so editPoint stays 0 and saving is
        // refused.
        if(DataManager.getInstance().getEnvironment().getEditClientPoint()){
            etNum.setEnabled(true);
            etNum.setSelectAllOnFocus(true);
            etNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int editAfter;
                    String numStr = etNum.getText().toString().trim();
                    if (!numStr.isEmpty()) {
                        int num = 0;
                        try {
                            // Input that doesn't parse as an int, such as an overflowing
                            // "99999999999", counts as 0, so the preview equals the current points
                            // and saving is refused.
                            num = Integer.parseInt(numStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        editPoint = num;
                        editAfter = mCurrentPoint + (plusOrMins ? editPoint : -editPoint);
                        tvAfterPoint.setText(String.valueOf(editAfter));
                    } else {
                        // Clearing the field resets the amount so the preview returns to the
                        // current points.
                        editPoint = 0;
                        editAfter = mCurrentPoint;
                        tvAfterPoint.setText(String.valueOf(editAfter));
                    }
                }
            });
            // The keyboard request is posted to run 100 ms later instead of inside onCreate.
            etNum.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtil.showKeyBoard(etNum);
                }
            }, 100);
        }else {
            // The disabled field is greyed and shows 0, matching the editPoint value that
            // onSaveClick will see.
            etNum.setTextColor(Color.GRAY);
            etNum.setEnabled(false);
            etNum.setText("0");
        }

    }

    private void initToolbar() {
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    @Override
    public void finish() {
        // Both input fields are asked to hide the keyboard before the screen closes.
        AndroidUtil.hideKeyBoard(etNum);
        AndroidUtil.hideKeyBoard(etRemark);
        super.finish();
    }

    public void onSaveClick() {
        // A zero amount, whether typed, unparsable or fixed by the setting, shows a notice instead
        // of sending a request.
        if (editPoint == 0) {
            new AlertDialog.Builder(this).setMessage(R.string.un_modify_point).setPositiveButton(R.string.Option_QR_sure, null).show();
            return;
        }

        mPresenter.customerEditPoint(new ParamsBuilder()
                .put("client_id", customerId)
                .put("value", (plusOrMins ? editPoint : -editPoint))
                .put("remark", etRemark.getText().toString())
                .build());
    }

    @Override
    public void customerEditPoint(Response response) {
        final Intent intent = new Intent();
        // The new total is computed locally from the same values, not read from the response: 100
        // plus 30 returns 130.
        intent.putExtra("POINT", mCurrentPoint + (plusOrMins ? editPoint : -editPoint));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_point;
    }
}
