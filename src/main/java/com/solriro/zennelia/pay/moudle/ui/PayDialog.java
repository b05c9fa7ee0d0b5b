/*
 * Shows a payment dialog where the user enters an amount and picks WeChat Pay, Alipay or scanning.
 * The caller sets the starting amount and the click listeners through chained setters before the
 * dialog is created. onCreate then builds the views from the pay configuration. The configuration
 * decides which pay buttons appear, whether scanning is offered and whether the amount can be
 * edited. A click only calls the matching listener, so the caller reads the amount with getAmount
 * or getMoney. Showing the dialog also asks for the soft keyboard on the amount field.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.solriro.zennelia.pay.PayCashConfig;
import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.moudle.widget.PayAlphaStateImageView;
import com.solriro.zennelia.pay.utils.AmountInputFilter;
import com.solriro.zennelia.pay.utils.DensityUtils;

public class PayDialog extends Dialog {

    private RelativeLayout rlAlipay;
    private RelativeLayout rlWechat;
    private EditText tvAmount;
    private RelativeLayout llScan;
    private PayAlphaStateImageView ivCancel;
    /**
     * Holds only the starting text and is read once by initData, so setting it after the dialog is
     * created does not change the field.
     */
    private String amount;//字符串型
    private GradientDrawable wechatDrawable;
    private GradientDrawable alipayDrawable;

    public PayDialog setAmount(String amount) {
        this.amount = amount;
        return this;
    }
    /**
     * Returns the field's current trimmed text, not the amount field. It needs initView to have
     * assigned tvAmount first.
     */
    public String getAmount() {
        return tvAmount.getText().toString().trim();
    }

    /**
     * Empty or unparseable text gives 0 through parseDouble. For example, " 12.50 " is trimmed and
     * gives 12.5.
     */
    public double getMoney(){
        return parseDouble(getAmount());
    }

    public PayDialog setWechatListener(OnWechatListener wechatListener) {
        this.wechatListener = wechatListener;
        return this;
    }

    public PayDialog setAlipayListener(OnAlipayListener alipayListener) {
        this.alipayListener = alipayListener;
        return this;
    }

    public PayDialog setScanListener(OnScanListener scanListener) {
        this.scanListener = scanListener;
        return this;
    }

    OnWechatListener wechatListener;
    OnAlipayListener alipayListener;
    OnScanListener scanListener;

    public PayDialog(@NonNull Activity context) {
        super(context, R.style.PayDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_pay_dialog);
        // initView must run first, because initData uses the views it looks up.
        initView();
        initData();

    }

    @SuppressLint("NewApi")
    public void initView() {
        rlAlipay = findViewById(R.id.rl_alipay);
        rlWechat = findViewById(R.id.rl_wechat);
        tvAmount = findViewById(R.id.amount);
        llScan = findViewById(R.id.ll_scan);
        ivCancel = findViewById(R.id.iv_cancel);
        wechatDrawable = new GradientDrawable();
        alipayDrawable = new GradientDrawable();
        if (PayManager.getInstance().getPayCashConfig().isEnableScan()) {
            llScan.setVisibility(View.VISIBLE);
        } else {
            llScan.setVisibility(View.GONE);
        }
        // Any pay type other than the three handled throws IllegalArgumentException while the
        // dialog is being created.
        switch (PayManager.getInstance().getPayCashConfig().getPayType()) {
            case PayCashConfig.WECHATPAY://微信
                // A single visible button gets only its bottom corners rounded by 12dp.
                setCornerRadii(wechatDrawable, 0, 0, DensityUtils.dip2px(getContext(), 12), DensityUtils.dip2px(getContext(), 12));
                wechatDrawable.setColor(Color.parseColor("#02C643"));
                rlWechat.setBackground(wechatDrawable);
                rlWechat.setVisibility(View.VISIBLE);
                rlAlipay.setVisibility(View.GONE);
                break;
            case PayCashConfig.ALIPAY://支付宝
                setCornerRadii(alipayDrawable, 0, 0, DensityUtils.dip2px(getContext(), 12), DensityUtils.dip2px(getContext(), 12));
                alipayDrawable.setColor(Color.parseColor("#1DACEB"));
                rlAlipay.setBackground(alipayDrawable);
                rlWechat.setVisibility(View.GONE);
                rlAlipay.setVisibility(View.VISIBLE);
                break;
            case PayCashConfig.WECHATPAY_AND_ALIPAY://微信&支付宝
                //支付宝默认显示
                setCornerRadii(alipayDrawable, 0, 0, DensityUtils.dip2px(getContext(), 12), 0);
                alipayDrawable.setColor(Color.parseColor("#1DACEB"));
                rlAlipay.setBackground(alipayDrawable);

                setCornerRadii(wechatDrawable, 0, 0, 0, DensityUtils.dip2px(getContext(), 12));
                wechatDrawable.setColor(Color.parseColor("#02C643"));
                rlWechat.setBackground(wechatDrawable);
                rlWechat.setVisibility(View.VISIBLE);
                rlAlipay.setVisibility(View.VISIBLE);
                break;
            default:
                throw new IllegalArgumentException();
        }

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                // Empty text is left-aligned; any typed text is centred.
                tvAmount.setGravity(TextUtils.isEmpty(amount) ? Gravity.LEFT : Gravity.CENTER);
            }
        });
    }


    private void setCornerRadii(GradientDrawable drawable, float leftTop, float rightTop, float rightbottom, float leftbottom) {
        // GradientDrawable expects an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left. Each value is therefore repeated for both axes.
        drawable.setCornerRadii(new float[]{leftTop, leftTop, rightTop, rightTop, rightbottom, rightbottom, leftbottom, leftbottom});
    }

    public void initData() {
        // The filter is set before setText, so the starting amount also passes through it.
        tvAmount.setFilters(new AmountInputFilter[]{new AmountInputFilter(tvAmount, false, 2)});
        tvAmount.setEnabled(PayManager.getInstance().getPayCashConfig().isEnableEdit());
        tvAmount.setText(amount);
        // Selects the whole starting amount, so typing replaces it instead of appending to it.
        tvAmount.setSelection(0, tvAmount.getText().toString().length());

        rlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alipayListener != null) {
                    alipayListener.onAlipay();
                }
            }
        });

        rlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wechatListener != null) {
                    wechatListener.onWechat();
                }
            }
        });

        llScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanListener != null) {
                    scanListener.onScan();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request runs 100ms after show. It is skipped if the input method service is
        // unavailable.
        tvAmount.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) tvAmount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(tvAmount, 0);
                }
            }
        }, 100L);
    }

    public interface OnWechatListener {
        void onWechat();
    }

    public interface OnAlipayListener {
        void onAlipay();
    }

    public interface OnScanListener {
        void onScan();
    }

    /**
     * String转化为double 默认“0.0”不报错
     */
    public double parseDouble(String d) {
        try {
            return Double.parseDouble(d);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
