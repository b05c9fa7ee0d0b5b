/*
 * Modal dialog that collects a verification code, with confirm, cancel and a timed resend link
 * whose actions are passed to an OnVerifyListener. Instances come only from Builder, which copies
 * its title, content, listener and theme through a private constructor. onCreate inflates the
 * layout and wires the views; show() then raises the keyboard and starts a 60-second countdown
 * during which resend is disabled. Confirm stays disabled until the trimmed input has at least
 * four characters, and cancelling or detaching the window stops the countdown and dismisses the
 * dialog.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.solriro.zennelia.pay.R;

public final class VerifyDialog extends Dialog {

    /**
     * These views are assigned in init() during onCreate; clearEditText checks for null because it
     * may be called before that.
     */
    EditText mEtVerifyNum;
    TextView mResendMsg;
    Button mBtnConfirm;
    Button mBtnCancel;
    private String mTitle;
    private String mContent;
    private OnVerifyListener mOnVerifyListener;
    /**
     * Countdown for the resend link; it is replaced on each resend and cancelled by
     * releaseCountDown().
     */
    private CountDownTimer countDownTimer;

    private VerifyDialog(@NonNull Context context) {
        super(context);
    }

    private VerifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private VerifyDialog(@NonNull Context context,
                         boolean cancelable,
                         @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Used by Builder.builder(); a theme id of 0 makes Dialog fall back to the context's default
     * dialog theme.
     */
    private VerifyDialog(Context context, int themeResId, Builder builder) {
        this(context, themeResId);
        mContent = builder.mContent;
        mOnVerifyListener = builder.mOnVerifyListener;
        mTitle = builder.mTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before content is set, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_money);
        super.onCreate(savedInstanceState);
        init();
    }

    //控件的实例化。获取控件
    private void init() {
        // The back key and outside touches cannot close the dialog, which leaves the cancel button
        // as the way out.
        setCancelable(false);
        mEtVerifyNum = (EditText) findViewById(R.id.et_verify_num);
        mResendMsg = (TextView) findViewById(R.id.resend_msg);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        TextView tvContent = (TextView) findViewById(R.id.content);

        tvTitle.setText(mTitle);
        tvContent.setText(mContent);

        mResendMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //重新计算倒计时，倒计时完毕后，才使按钮可用
                resetSendedView();
                //重新发送验证码的请求
                requestVerifyMsg();
            }
        });

        mEtVerifyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit checks again whether confirm may be pressed.
                changedContent(s);
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVerifyListener != null) {
                    // The listener receives the trimmed code; nothing in this handler dismisses
                    // the dialog.
                    mOnVerifyListener.confirmClicked(mEtVerifyNum.getText().toString().trim());
                }
                confirmClicked();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnVerifyListener != null) {
                    mOnVerifyListener.cancelClicked();
                }
                cancelClicked();
            }
        });
        //默认关闭
        mBtnConfirm.setEnabled(false);
    }

    /**
     * 输入内容改变后的处理。
     *
     * @param s 输入内容。
     */
    private void changedContent(Editable s) {
        if (s != null) {
            String content = s.toString().trim();
            // Four characters after trimming is the threshold: " 123 " keeps confirm disabled and
            // "1234" enables it; deleting below four disables it again.
            mBtnConfirm.setEnabled(content.length() >= 4);
        }
    }

    /**
     * 确定按钮点击后
     */
    private void confirmClicked() {
    }

    /**
     * 重置和发送按钮
     */
    private void resetSendedView() {
        //取消上一个计时器
        releaseCountDown();
        // The link ignores taps and is greyed out while the countdown runs.
        mResendMsg.setClickable(false);
        mResendMsg.setTextColor(Color.parseColor("#CECECE"));
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns the remaining milliseconds into whole seconds, so 59400
                // ms shows 59, inserted into the public_resend_place format string.
                mResendMsg.setText(String.format(
                        mResendMsg.getContext().getString(R.string.public_resend_place), (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // When the 60 s pass, the link becomes tappable again, in the active color with
                // the plain resend text.
                mResendMsg.setClickable(true);
                mResendMsg.setTextColor(Color.parseColor("#0179FE"));
                mResendMsg.setText(R.string.public_resend);
            }
        };
        countDownTimer.start();
    }

    /**
     * 点击cancel按鈕
     */
    private void cancelClicked() {
        releaseCountDown();
        dismiss();
    }

    private void releaseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Whatever removes the window, the running countdown is stopped so it no longer updates
        // the detached views.
        cancelClicked();
    }

    /**
     * Looks up a string resource through the dialog's context.
     */
    public String getKeyText(@StringRes int keyId) {
        return getContext().getResources().getString(keyId);
    }

    /**
     * 重新请求验证码
     */
    private void requestVerifyMsg() {
        if (mOnVerifyListener != null) {
            mOnVerifyListener.resendMsg();
        }
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request is posted 100 ms later so the newly shown window is in place before
        // the EditText asks for input.
        mEtVerifyNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mEtVerifyNum.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEtVerifyNum, 0);
                }
            }
        }, 100);
        // Each show starts a new 60-second resend countdown, replacing any earlier one.
        resetSendedView();
    }

    @Override
    public void hide() {
        super.hide();
        // Puts the resend link back in its tappable state so it is ready when the dialog is shown
        // again.
        mResendMsg.setClickable(true);
        mResendMsg.setTextColor(Color.parseColor("#0179FE"));
        mResendMsg.setText(R.string.public_resend);
    }

    public void clearEditText() {
        if (mEtVerifyNum != null) {
            // Clearing fires afterTextChanged, which turns confirm off again.
            mEtVerifyNum.setText("");
        }
    }

    /**
     * Callbacks for the three user actions; each is skipped when no listener was set.
     */
    public interface OnVerifyListener {
        /**
         * 确定按钮事件
         *
         * @param content 输入的验证码
         */
        void confirmClicked(String content);

        /**
         * 取消按钮事件
         */
        void cancelClicked();

        /**
         * 重发验证码
         */
        void resendMsg();
    }

    public static class Builder {
        private int mThemeResd;
        private String mTitle;
        private String mContent;
        private OnVerifyListener mOnVerifyListener;

        /**
         * Defaults are an empty title and content, no listener and theme 0, so every field has a
         * value even if no setter is called.
         */
        public Builder() {
            mTitle = "";
            mContent = "";
            mOnVerifyListener = null;
            mThemeResd = 0;
        }

        public Builder setTitle(@NonNull String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public Builder setContent(@NonNull String mContent) {
            this.mContent = mContent;
            return this;
        }

        public Builder setOnVerifyListener(@Nullable OnVerifyListener mOnVerifyListener) {
            this.mOnVerifyListener = mOnVerifyListener;
            return this;
        }

        public Builder setTheme(@StyleRes int themeResID) {
            this.mThemeResd = themeResID;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current values; its views exist only
         * after onCreate runs on first show.
         */
        public VerifyDialog builder(@NonNull Context context) {
            return new VerifyDialog(context, mThemeResd, this);
        }
    }
}
