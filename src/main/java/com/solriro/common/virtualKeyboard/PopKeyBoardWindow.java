/*
 * Shows the amount panel and the virtual keyboard in a full-screen popup anchored to the bottom of
 * the screen over a translucent dark background. The keyboard is bound to the panel's field.
 * Tapping the shaded area or the cancel button dismisses the popup. The caller sets the confirm
 * action through getMoneyView.
 */
package com.solriro.common.virtualKeyboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solriro.common.R;

/**
 * 金额弹出键盘
 */

public class PopKeyBoardWindow extends PopupWindow {
    private Context mContext;
    View view;
    MoneyView moneyView;
    View shadowLayout;
    VirtualKeyboardView keyboardView;
    public PopKeyBoardWindow(Context context) {
        super(context);
        mContext = context;
        setup();
    }

    private void setup(){
        view = View.inflate(mContext, R.layout.duokecommon_dialog_money_keyboard,null);

        moneyView = (MoneyView)view.findViewById(R.id.money_view);
        shadowLayout = view.findViewById(R.id.shadow_layout);
        keyboardView = (VirtualKeyboardView)view.findViewById(R.id.keyboard_view);

        //屏蔽背景点击事件
        moneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //点击背景关闭
        shadowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }});

        //取消按钮事件
        moneyView.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }});

        // Binds the keys to the amount field, so each key press rewrites that field's text.
        keyboardView.registerEditText(moneyView.getEditText());

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key input, such as the back key, while shown.
        setFocusable(true);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        this.setBackgroundDrawable(new ColorDrawable(0x90000000));
    }
    /**
     * 获取MoneyView
     *
     * @return
     */
    public MoneyView getMoneyView() {
        return moneyView;
    }

    public VirtualKeyboardView getKeyboardView() {
        return keyboardView;
    }

    /**
     * 显示金融键盘
     */
    public void show(View v){
        // Anchored at the bottom with no offset; v only supplies the window token.
        showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
