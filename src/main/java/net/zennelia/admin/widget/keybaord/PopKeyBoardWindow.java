/*
 * Full-screen popup that holds a MoneyView above a VirtualKeyboardView and wires the keyboard to
 * the money field, so key taps edit the amount. Tapping the shadow area or the cancel button
 * dismisses the window. Confirm handling is left to callers, who reach it through getMoneyView.
 * show anchors the popup to the bottom centre of the given view's window.
 */
package net.zennelia.admin.widget.keybaord;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import net.zennelia.admin.R;

public class PopKeyBoardWindow extends PopupWindow {

    View view;
    MoneyView moneyView;
    View shadowLayout;
    VirtualKeyboardView keyboardView;

    private Context mContext;

    public PopKeyBoardWindow(Context context) {
        super(context);
        mContext = context;
        setup();
    }

    private void setup() {
        view = View.inflate(mContext, R.layout.dialog_money_keyboard, null);
        moneyView = (MoneyView) view.findViewById(R.id.money_view);
        shadowLayout = view.findViewById(R.id.shadow_layout);
        keyboardView = (VirtualKeyboardView) view.findViewById(R.id.keyboard_view);

        // An empty click listener makes the money panel consume its own taps, so they do not reach
        // views beneath it such as the dismissing shadow layout.
        moneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防穿透
            }
        });
        shadowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopKeyBoardWindow.this.dismiss();
            }
        });
        moneyView.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopKeyBoardWindow.this.dismiss();
            }
        });

        // The keyboard's animationEnable flag is still at its default of true here, so registering
        // also attaches the focus and click listeners that re-show the keyboard.
        keyboardView.registerEditText(moneyView.getEditText());

        setContentView(view);

        // -1 is MATCH_PARENT, so the popup covers the full width and height.
        setWidth(-1);
        setHeight(-1);
        // Focusable so that views inside the popup, such as the amount field, can take focus.
        setFocusable(true);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        // A translucent dark background dims whatever lies behind the popup.
        setBackgroundDrawable(new ColorDrawable(0x90000000));
    }

    /**
     * 获取内容
     */
    public MoneyView getMoneyView() {
        return moneyView;
    }

    /**
     *获取键盘
     */
    public VirtualKeyboardView getKeyboardView() {
        return keyboardView;
    }

    /**
     * 在底部显示
     *
     */
    public void show(View view){
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
