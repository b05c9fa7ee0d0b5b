/*
 * Full-screen PIN lock. Digits from a NumericKeyboard fill four MyPasswordTextView slots in order,
 * and a change to the fourth slot joins all four and checks them with
 * DataManager.validateAppPassword. A match finishes the screen; a miss shakes the layout and
 * clears the slots 150 ms later. Back is swallowed. The forgot-password dialog instead logs out,
 * opens LoginActivity and asks the presenter to log out, and onLogoutSuccess then finishes this
 * screen.
 */
package net.zennelia.admin.module.security;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.widget.MyPasswordTextView;
import net.zennelia.admin.widget.NumericKeyboard;

public class ValidateActivity extends MvpBaseActivity<ValidatePresenter> implements View.OnClickListener,ValidateView {

    @BindView(R.id.tv_pwd1) MyPasswordTextView tvPwd1;
    @BindView(R.id.tv_pwd2) MyPasswordTextView tvPwd2;
    @BindView(R.id.tv_pwd3) MyPasswordTextView tvPwd3;
    @BindView(R.id.tv_pwd4) MyPasswordTextView tvPwd4;
    @BindView(R.id.content_layout) LinearLayout contentLayout;
    @BindView(R.id.tv_delete) TextView tvDelete;
    @BindView(R.id.numeric_kb) NumericKeyboard numericKb;
    @BindView(R.id.tv_forget_pwd) TextView tvForgetPwd;
    /**
     * Created in onCreate after initView and shown from the forgot-password link.
     */
    private AppLockDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is not forced on API 26
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        initView();
        // The dialog's action calls DataManager.onLogout(true), starts LoginActivity, asks the
        // presenter to log out and closes itself. This screen stays open until onLogoutSuccess.
        dialog = new AppLockDialog(this,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.getInstance().onLogout(true);
               startActivity(new Intent(ValidateActivity.this,LoginActivity.class));
                mPresenter.logout();
                dialog.dismiss();
            }
        });
    }

    private void initView() {
        numericKb.setOnNumberClick(new NumericKeyboard.OnNumberClick() {
            @Override
            public void onNumberReturn(int number) {
                // A digit such as 7 becomes "7" and goes into the first empty slot.
                setText( number + "");
            }

        });
        // The delete button follows whether the first slot holds a digit.
        tvPwd1.setOnMyTextChangedListener(new MyPasswordTextView.OnMyTextChangedListener() {
            @Override
            public void textChanged(String content) {
                if (TextUtils.isEmpty(content)) {
                    tvDelete.setVisibility(View.GONE);
                }else {
                    tvDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs on changes to the fourth slot. For example, slots holding "1", "2", "3" and "4"
        // give "1234" for the check.
        tvPwd4.setOnMyTextChangedListener(new MyPasswordTextView.OnMyTextChangedListener() {
            @Override
            public void textChanged(String content) {
                String pwd1 = tvPwd1.getTextContent();
                String pwd2 = tvPwd2.getTextContent();
                String pwd3 = tvPwd3.getTextContent();
                String pwd4 = tvPwd4.getTextContent();
                String password = pwd1 + pwd2 + pwd3 + pwd4;
                if (DataManager.getInstance().validateAppPassword(password)) {
                    finish();
                } else {
                    contentLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake));
                    // Clearing is posted to run 150 ms later on the slot's view instead of
                    // happening at once.
                    tvPwd4.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearText();
                        }
                    }, 150);
                }
            }
        });
        tvDelete.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
    }

    /**
     * Fills slots left to right; when all four are full, the digit is dropped.
     */
    private void setText(String text) {
        if (TextUtils.isEmpty(tvPwd1.getTextContent())) {
            tvPwd1.setTextContent(text);
        } else if (TextUtils.isEmpty(tvPwd2.getTextContent())) {
            tvPwd2.setTextContent(text);
        } else if (TextUtils.isEmpty(tvPwd3.getTextContent())) {
            tvPwd3.setTextContent(text);
        } else if (TextUtils.isEmpty(tvPwd4.getTextContent())) {
            tvPwd4.setTextContent(text);
        }
    }

    private void clearText() {
        tvPwd1.setTextContent("");
        tvPwd2.setTextContent("");
        tvPwd3.setTextContent("");
        tvPwd4.setTextContent("");
        tvDelete.setVisibility(View.GONE);

    }

    /**
     * Clears the last filled slot, working right to left. For example, with three digits entered,
     * the third slot is cleared. Emptying the first slot also hides delete.
     */
    private void deleteText() {
        if (!TextUtils.isEmpty(tvPwd4.getTextContent())) {
            tvPwd4.setTextContent("");
        } else if (!TextUtils.isEmpty(tvPwd3.getTextContent())) {
            tvPwd3.setTextContent("");
        } else if (!TextUtils.isEmpty(tvPwd2.getTextContent())) {
            tvPwd2.setTextContent("");
        } else if (!TextUtils.isEmpty(tvPwd1.getTextContent())) {
            tvPwd1.setTextContent("");
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the lock screen
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_delete:
                deleteText();
                break;
            case R.id.tv_forget_pwd:
                dialog.show();
                break;
        }
    }

    /**
     * Part of ValidateView. Finishing here removes the lock screen once logout is reported,
     * leaving LoginActivity, which the dialog started, in front.
     */
    @Override
    public void onLogoutSuccess() {
        finish();
    }
}
