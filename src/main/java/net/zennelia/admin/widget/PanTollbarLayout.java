/*
 * A FrameLayout toolbar whose number TextView flips a flag on each click, swaps its background and
 * reports the new flag to the listener set by numberClick. The toolbar is shown and hidden by
 * replacing its layout params with a 40 or 0 height. showContainer does this directly.
 * addOnLayoutChangeLis does it when a watched layout's bottom edge moves, unless setCurrentTab has
 * left position at 0.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.functions.Consumer;

import net.zennelia.admin.R;
import net.zennelia.admin.util.DensityUtil;

public class PanTollbarLayout extends FrameLayout {
    private Consumer<String> action;
    @BindView(R.id.pan_toolbar_container)
    RelativeLayout mPanToolbarContainer;
    private boolean isShowX1 = false;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    private OnNumClickListener listener;

    public PanTollbarLayout(Context context) {
        this(context, null);
    }

    public PanTollbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_pan_toolbar, this);
        ButterKnife.bind(this);
        mTvNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the listener runs, so the listener gets the new state.
                isShowX1 = !isShowX1;

                if (listener != null) {
                    listener.onClick(v, isShowX1);
                }
                if (isShowX1) {
                    mTvNumber.setBackgroundResource(R.drawable.round_disable_blue);
                } else {
                    mTvNumber.setBackgroundResource(R.drawable.round_disable);
                }
            }
        });
    }

    public void decimalPerformClick(boolean decimalDigitsEnabled) {
        if (null != mTvNumber && decimalDigitsEnabled) {
            // Clearing the flag first means the following performClick flips it to true, so the
            // listener receives true and the blue background is set.
            isShowX1 = false;
            mTvNumber.performClick();
        }
    }


    public void showContainer(boolean show) {

        if (show) {
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 40)));
        } else {
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        }
    }


    public void numberClick(OnNumClickListener listener) {
        this.listener = listener;
    }

    public interface OnNumClickListener {
        void onClick(View v, boolean isNumber);
    }

    //根据布局高度的变化显示或隐藏工具栏
    public void addOnLayoutChangeLis(LinearLayout linearLayout) {
        linearLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

            // position defaults to 0, so the listener does nothing until setCurrentTab passes a
            // non-zero value.
            if (position == 0) return;

            // A bottom that moves up by more than 1 shows the toolbar, and one that moves down by
            // more than 1 hides it. For example, 1800 to 1000 gives -800 and shows it, while a
            // change of -1 to 1 does nothing.
            int heightDiff = bottom - oldBottom;
            if (heightDiff < -1) {
                setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 40)));
            } else if (heightDiff > 1) {
                setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            }
        });
    }

    public void simulationCheckClick() {
        // Same reset-then-click as decimalPerformClick, so the listener always receives true.
        isShowX1 = false;
        mTvNumber.performClick();
    }

    int position;

    public void setCurrentTab(int position) {
        this.position=position;

    }
}
