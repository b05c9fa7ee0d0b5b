/*
 * Builds a vertical panel with a small title above a grid of tappable buttons, one per
 * ButtonWrapper. setButtonWrappers copies the caller's list into the view's own list, refreshes
 * the private Adapter and sizes the RecyclerView to fit every row, while clearData empties the
 * list and collapses the grid to zero height. During binding, each wrapper's type picks the
 * background and text colour, its text comes from the optional StringConverter, and a tap passes
 * that wrapper to the click listener. The span count drives the columns, the item layout chosen
 * when holders are created, the cell width and the height estimate.
 */
package com.zennelia.moudle.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.application.StringConverter;
import com.zennelia.moudle.product.R;
import com.solriro.zennelia.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * note: 属性按钮对话框显示view
 */
public class AttributeShowView<T> extends LinearLayout {

    /**
     * recyclerView item height,dp
     */
    private static final int ITEM_HEIGHT = 26;
    /**
     * Spacing in dp used for the title margins, the left margin of each cell and the bottom offset
     * under each cell; setButtonWrappers counts one such gap per row when sizing the grid.
     */
    private static final int ITEM_GAP = 10;
    private TextView textView;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutParams layoutParams;
    private List<ButtonWrapper<T>> buttonWrappers = new ArrayList<>();
    private LayoutInflater inflater;
    private AttributeShowView<T>.Adapter adapter;
    /**
     * Screen width in pixels, read once in the constructor; every cell width is computed from it,
     * not from this view's measured width.
     */
    private final int windowWidth;
    /**
     * 存储button数据列数，每行的item数
     */
    private int spanCount = ButtonWrapper.BUTTON_THREE;
    private GridLayoutManager gridLayoutManager;
    /**
     * Optional; when null, the adapter falls back to the wrapper's own toString, which
     * ButtonWrapper does not override.
     */
    private StringConverter stringConverter;
    private OnButtonWrapperClickListener onButtonWrapperClickListener;

    public AttributeShowView(@NonNull Context context) {
        this(context, null);
    }

    public AttributeShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AttributeShowView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflater = LayoutInflater.from(context);
        // The width must be known before initView runs, because cell widths in the adapter depend
        // on it; it comes from the default display, so it is the full screen width wherever this
        // view sits.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        this.windowWidth = outMetrics.widthPixels;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // title
        textView = new TextView(getContext());
        LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin_10 = DensityUtil.dip2px(getContext(), ITEM_GAP);
        textView.setTextSize(12);
        textViewLayoutParams.setMargins(margin_10, margin_10, 0, margin_10);
        textView.setLayoutParams(textViewLayoutParams);

        // recycler view
        recyclerView = new RecyclerView(getContext());
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int gap = DensityUtil.dip2px(getContext(), ITEM_GAP);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each cell gets only a bottom offset of ITEM_GAP, so every row carries one gap
                // beneath it, which is the gap term setButtonWrappers adds per row.
                outRect.set(0, 0, 0, gap);
            }
        });

        addView(textView);
        addView(recyclerView);
    }

    public interface OnButtonWrapperClickListener {
        void onClick(ButtonWrapper buttonWrapper);
    }

    public void setTitle(CharSequence cs) {
        textView.setText(cs);
    }

    /**
     * 根据类型取button
     */
    public List<ButtonWrapper<T>> getButtonWrappers(@ButtonWrapper.ButtonType int... type) {
        // Returns a new list holding the matching wrapper instances themselves, in list order;
        // with no type arguments isTypeEquals never matches, so the result is empty.
        ArrayList<ButtonWrapper<T>> wrappers = new ArrayList<>();
        for (ButtonWrapper<T> wrapper : buttonWrappers) {
            if (wrapper.isTypeEquals(type)) {
                wrappers.add(wrapper);
            }
        }
        return wrappers;
    }

    /**
     * 设置List ButtonWrapper, 放入之前先 clear，用 addAll
     */
    public void setButtonWrappers(List<ButtonWrapper<T>> buttonWrappers) {
        // The field list is refilled in place rather than replaced, because the adapter reads this
        // field directly.
        this.buttonWrappers.clear();
        this.buttonWrappers.addAll(buttonWrappers);
        adapter.notifyDataSetChanged();
        // itemNum is the row count, the size divided by spanCount rounded up: 7 wrappers in 3
        // columns give 7 / 3 = 2 plus 1 for the remainder, so 3 rows, while 6 wrappers give
        // exactly 2.
        int itemNum = (buttonWrappers.size() % spanCount) == 0 ? buttonWrappers.size() / spanCount : buttonWrappers.size() / spanCount + 1;
        int itemHeight = DensityUtil.dip2px(getContext(), ITEM_HEIGHT) * itemNum;
        // One ITEM_GAP per row, matching the item decoration, so 3 rows give a height of 3 ×
        // dip2px(26) + 3 × dip2px(10); an empty list gives 0 rows and a height of 0.
        int gap = DensityUtil.dip2px(getContext(), ITEM_GAP) * ((buttonWrappers.size() % spanCount) == 0 ? buttonWrappers.size() / spanCount : buttonWrappers.size() / spanCount + 1);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight + gap));
    }

    public void clearData() {
        buttonWrappers.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Call this before setButtonWrappers: the row count used for the height and the item layout
     * picked in onCreateViewHolder both read spanCount at the time they run.
     */
    public void setSpanCount(@ButtonWrapper.ButtonNum int spanCount) {
        this.spanCount = spanCount;
        gridLayoutManager.setSpanCount(spanCount);
    }

    /**
     * 设置数据转化为字符串的接口类
     */
    public void setStringConverter(StringConverter stringConverter) {
        this.stringConverter = stringConverter;
    }

    /**
     * 设置 button 被点击事件
     */
    public void setOnButtonWrapperClickListener(OnButtonWrapperClickListener onButtonWrapperClickListener) {
        this.onButtonWrapperClickListener = onButtonWrapperClickListener;
    }

    private class Adapter extends RecyclerView.Adapter<AttributeShowView.ViewHolder> {

        private final static String ADD = "+";

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Exactly 3 columns use unit_item3; any other span count, such as 5, uses unit_item5.
            if (spanCount == 3) {
                view = inflater.inflate(R.layout.unit_item3, parent, false);
            } else {
                view = inflater.inflate(R.layout.unit_item5, parent, false);
            }
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The wrapper is looked up on each bind and captured by the click listener below, so a
            // recycled holder reports the wrapper of its current position.
            ButtonWrapper buttonWrapper = buttonWrappers.get(position);
            switch (buttonWrapper.getType()) {
                case ButtonWrapper.BUTTON_DEFAULT:
                    String sDefault = stringConverter != null ? stringConverter.toString(buttonWrapper.getData()) : buttonWrapper.toString();
                    handTextView(holder.textView, sDefault, R.drawable.multiple_dialog_text_white_bg, Color.parseColor("#979797"));
                    break;
                case ButtonWrapper.BUTTON_BLUE:
                    String sBlue = stringConverter != null ? stringConverter.toString(buttonWrapper.getData()) : buttonWrapper.toString();
                    handTextView(holder.textView, sBlue, R.drawable.multiple_dialog_text_bule_bg, Color.parseColor("#ffffff"));
                    break;
                case ButtonWrapper.BUTTON_GRAY:
                    String sGray = stringConverter != null ? stringConverter.toString(buttonWrapper.getData()) : buttonWrapper.toString();
                    handTextView(holder.textView, sGray, R.drawable.multiple_dialog_text_gray_bg, Color.parseColor("#ffffff"));
                    break;
                case ButtonWrapper.BUTTON_PLUS:
                    handTextView(holder.textView, ADD, R.drawable.multiple_dialog_text_white_bg1, ContextCompat.getColor(getContext(), R.color.blueFF));
                    break;
                // Any type outside the four ButtonType values, including 0 from the no-arg
                // ButtonWrapper constructor, throws while binding.
                default:
                    throw new IllegalArgumentException("button type is illegal");
            }

            // A new listener replaces the previous one on every bind; when no click listener is
            // set, taps do nothing.
            holder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonWrapperClickListener != null)
                        onButtonWrapperClickListener.onClick(buttonWrapper);
                }
            });

        }

        private void handTextView(TextView textView, String text, @DrawableRes int backgroundSource, int colorSource) {
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(backgroundSource);
            textView.setTextColor(colorSource);
            textView.setLayoutParams(getLayoutParams());
        }

        @NonNull
        private LayoutParams getLayoutParams() {
            // The width subtracts dip2px(20) from the screen width, keeps 1 − 0.05 × (spanCount +
            // 1) of the rest, then divides by spanCount. With a 1080 px screen, dip2px(20) of 60
            // and 3 columns: 1020 × 0.8 = 816, and 816 / 3 = 272 px. With 5 columns the factor is
            // 0.7, giving 142 px.
            int width = (int) ((windowWidth - DensityUtil.dip2px(getContext(), 20)) * (1 - 0.05 * (spanCount + 1)) / spanCount);
            LayoutParams layoutParams = new LayoutParams(width, DensityUtil.dip2px(getContext(), ITEM_HEIGHT));
            layoutParams.setMargins(DensityUtil.dip2px(getContext(), ITEM_GAP), 0, 0, 0);
            return layoutParams;
        }

        @Override
        public int getItemCount() {
            return buttonWrappers.size();
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public ViewHolder(View view) {
            super(view);
            // Each item layout must contain a TextView with id tv_unit, since binding uses only
            // this view.
            textView = view.findViewById(R.id.tv_unit);
        }
    }


}
