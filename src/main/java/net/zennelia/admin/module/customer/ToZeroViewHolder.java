/*
 * Shows a price as seven digit toggle buttons and a matching row of seven result digits, and lets
 * the user zero the trailing digits from a chosen position. setPrice stores a BigDecimal, and
 * updateView spreads its digits over both rows and places the decimal dot. Each button click, or
 * the clear button, moves a cut index through scissorsAnimate, which resizes the dash line, and
 * then updateView redraws. getPrice rebuilds the value from the result text views and dotLocation,
 * so it reflects a price only after updateView has run for it. The lists buttons and textViews
 * share one index, where 0 holds the first digit of the price string.
 */
package net.zennelia.admin.module.customer;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.ToggleButton;

public class ToZeroViewHolder {
    @BindView(R.id.btn_clear) public ImageButton btnClear;
    @BindView(R.id.btn_edit) ImageButton btnEdit;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.line) View line;
    @BindView(R.id.tv_to_zero_tip) TextView tvToZeroTip;
    @BindView(R.id.btn_num_1) ToggleButton btnNum1;
    @BindView(R.id.btn_num_2) ToggleButton btnNum2;
    @BindView(R.id.btn_num_3) ToggleButton btnNum3;
    @BindView(R.id.btn_num_4) ToggleButton btnNum4;
    @BindView(R.id.btn_num_5) ToggleButton btnNum5;
    @BindView(R.id.dot_1) View dot1;
    @BindView(R.id.btn_num_6) ToggleButton btnNum6;
    @BindView(R.id.dot_2) View dot2;
    @BindView(R.id.btn_num_7) ToggleButton btnNum7;
    @BindView(R.id.layout_num) RelativeLayout layoutNum;
    @BindView(R.id.dash_line) View dashLine;
    @BindView(R.id.scissors) ImageView scissors;
    @BindView(R.id.layout_dash_line) LinearLayout layoutDashLine;
    @BindView(R.id.tv_to_zero_result_tip) TextView tvToZeroResultTip;
    @BindView(R.id.tv_num_1) TextView tvNum1;
    @BindView(R.id.tv_num_2) TextView tvNum2;
    @BindView(R.id.tv_num_3) TextView tvNum3;
    @BindView(R.id.tv_num_4) TextView tvNum4;
    @BindView(R.id.tv_num_5) TextView tvNum5;
    @BindView(R.id.dot_result_1) View dotResult1;
    @BindView(R.id.tv_num_6) TextView tvNum6;
    @BindView(R.id.dot_result_2) View dotResult2;
    @BindView(R.id.tv_num_7) TextView tvNum7;
    /**
     * Digits at this index or later are shown as 0 in the result row; 7 is one past the last index
     * and means no digit is cut.
     */
    int selectedIndex = 7;
    /**
     * Number of digits that getPrice puts after the dot: 2, 1, or 0 for no dot.
     */
    int dotLocation = 0;
    /**
     * Starts at zero so the constructor's updateView has something to draw; setPrice stores a new
     * value but does not redraw.
     */
    BigDecimal price = new BigDecimal("0.00");
    List<ToggleButton> buttons = new ArrayList<>(7);
    List<TextView> textViews = new ArrayList<>(7);
    View contentView;

    public ToZeroViewHolder(View view) {
        this.contentView = view;
        ButterKnife.bind(this, view);
        buttons.add(btnNum1);
        buttons.add(btnNum2);
        buttons.add(btnNum3);
        buttons.add(btnNum4);
        buttons.add(btnNum5);
        buttons.add(btnNum6);
        buttons.add(btnNum7);
        textViews.add(tvNum1);
        textViews.add(tvNum2);
        textViews.add(tvNum3);
        textViews.add(tvNum4);
        textViews.add(tvNum5);
        textViews.add(tvNum6);
        textViews.add(tvNum7);
        // Each listener captures its own index in finalI, so clicking button i moves the cut to i
        // and digits i through 6 become 0 in the result row.
        for (int i = 0; i < 7; i++) {
            int finalI = i;
            buttons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scissorsAnimate(selectedIndex, finalI);
                    updateView();
                }
            });
        }
        // With the default 0.00 this fills indices 4 to 6 with zeros, shows gray zeros at indices
        // 0 to 3, and puts the dot before the last two digits.
        updateView();
    }

    @OnClick(R.id.btn_clear)
    public void clickBtnClear() {
        // Moving to 7 cuts no digit and animates the dash line back to its full width.
        scissorsAnimate(selectedIndex, 7);
        updateView();
    }

    public void setOnEditClickListener(View.OnClickListener listener) {
        btnEdit.setOnClickListener(listener);
    }

    public void updateView() {
        // Removing the dot leaves only digits, e.g. 12345.67 gives "1234567". The BigDecimal's
        // scale decides how many trailing digits appear, so 5 gives "5" but 5.00 gives "500".
        String value = price.toPlainString().replaceAll("\\.", "");
        int length = value.length();
        // Long values keep their first seven digits, and the surplus n decides the dot. For
        // 123456.78 the string is "12345678", n is 1, the last 8 is not shown, and showDot1 leaves
        // one digit after the dot.
        if (length >= 7) {
            for (int i = 0; i < 7; i++) {
                String nunValue = String.valueOf(value.charAt(i));
                buttons.get(i).setText(nunValue);
                textViews.get(i).setText(nunValue);
                resetButtonStatus(i);
            }
            int n = length - 7;
            if (n == 0) {
                showDot2();
            } else if (n == 1) {
                showDot1();
            } else {
                hideDot();
            }

        } else {
            // Short values are right-aligned because i counts from the end: the last character
            // lands at index 6, so "000" fills indices 6, 5 and 4. The remaining indices get gray
            // placeholder zeros that stay unchecked whatever selectedIndex is.
            for (int i = 1; i <= 7; i++) {
                if (i <= length) {
                    String nunValue = String.valueOf(value.charAt(length - i));
                    buttons.get(7 - i).setText(nunValue);
                    textViews.get(7 - i).setText(nunValue);
                    resetButtonStatus(7 - i);

                } else {
                    buttons.get(7 - i).setText("0");
                    textViews.get(7 - i).setText("0");
                    buttons.get(7 - i).setChecked(false);
                    textViews.get(7 - i).setTextColor(Color.rgb(175, 175, 175));
                }
            }
            // In this branch the dot always goes before the last two positions, whatever the scale
            // of price.
            showDot2();
        }
    }

    /**
     * Checked means the digit is kept. An index at or after selectedIndex is unchecked and its
     * result digit becomes 0, while the button still shows the original digit.
     */
    private void resetButtonStatus(int i) {
        if (i >= selectedIndex) {
            buttons.get(i).setChecked(false);
            textViews.get(i).setTextColor(Color.BLACK);
            textViews.get(i).setText("0");
        } else {
            buttons.get(i).setChecked(true);
            textViews.get(i).setTextColor(Color.BLACK);
        }
    }

    /**
     * Widths in dp are index * 38 plus 2 for each gap before that index. For example, index 5
     * gives 190 + 8 = 198, index 7 gives 266 + 12 = 278, and index 0 gives 0.
     */
    public void scissorsAnimate(int fromIndex, int toIndex) {
        ValueAnimator valueAnimator = getWidthAnimation(dashLine,
                AndroidUtil.dip2px(contentView.getContext(), fromIndex * 38 + (fromIndex == 0 ? 0 : (fromIndex - 1) * 2)),
                AndroidUtil.dip2px(contentView.getContext(), toIndex * 38 + (toIndex == 0 ? 0 : (toIndex - 1) * 2))
        );
        // 100 ms per step, so moving from 7 to 5 takes 200 ms and an unchanged index takes 0 ms.
        valueAnimator.setDuration(Math.abs(fromIndex - toIndex) * 100);
        valueAnimator.start();
        // Set at once, before the animation ends, so the updateView call that follows already uses
        // the new cut.
        selectedIndex = toIndex;
    }

    /**
     * Shows dot1 and dotResult1 and records 2 so getPrice inserts the dot before the last two
     * digits.
     */
    public void showDot2() {
        dot1.setVisibility(View.VISIBLE);
        dotResult1.setVisibility(View.VISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dotResult2.setVisibility(View.INVISIBLE);
        dotLocation = 2;
    }


    /**
     * Shows dot2 and dotResult2 and records 1 so getPrice inserts the dot before the last digit.
     */
    public void showDot1() {
        dot1.setVisibility(View.INVISIBLE);
        dotResult1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.VISIBLE);
        dotResult2.setVisibility(View.VISIBLE);
        dotLocation = 1;
    }

    /**
     * With dotLocation 0, getPrice returns the seven digits as a whole number.
     */
    public void hideDot() {
        dot1.setVisibility(View.INVISIBLE);
        dotResult1.setVisibility(View.INVISIBLE);
        dot2.setVisibility(View.INVISIBLE);
        dotResult2.setVisibility(View.INVISIBLE);
        dotLocation = 0;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Joins the seven result digits, which are already zeroed from selectedIndex on, and then
     * inserts the dot. For example, "1234500" with dotLocation 2 becomes 12345.00.
     */
    public BigDecimal getPrice() {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < textViews.size(); i++) {
            value.append(textViews.get(i).getText());
        }
        if (dotLocation == 1) {
            value.insert(value.length() - 1, ".");
        } else if (dotLocation == 2) {
            value.insert(value.length() - 2, ".");
        }
        return new BigDecimal(value.toString());
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Animates an int from 1 to 100 and divides it into a rate, so the first frame is already 1%
     * of the way. Each frame writes the interpolated width into the view's layout params and
     * requests a layout; both widths are cut to int before interpolation.
     */
    private ValueAnimator getWidthAnimation(final View view, final float startWidth, final float endWidth) {
        IntEvaluator evaluator = new IntEvaluator();
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = ((Integer) animation.getAnimatedValue()) / 100f;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = evaluator.evaluate(rate, (int) startWidth, (int) endWidth);
                view.requestLayout();
            }
        });
        return valueAnimator;
    }
}
