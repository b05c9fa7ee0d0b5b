/*
 * Builds a vertical, transparent-backed list of shortcut rows, one inflated ShortItemView per
 * ShortCutItem, and reports taps by each row's type. Callers build it, add rows with
 * setShortcutItems, then attach a listener with setTouchListener. That listener hit-tests each
 * child against the event coordinates. A move paints the row under the finger with a background
 * chosen by whether it is first, last, both or in between, and clears the rest. A release calls
 * the listener with the type of each row that contains the point.
 */
package com.solriro.gm_menu_button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ShortCutContentViewGroup extends LinearLayout {

    public ShortCutContentViewGroup(Context context, @Position int position) {
        this(context, null, position);
    }

    public ShortCutContentViewGroup(Context context, AttributeSet attrs, @Position int position) {
        this(context, attrs, 0, position);
    }

    public ShortCutContentViewGroup(Context context, AttributeSet attrs, int defStyleAttr, @Position int position) {
        super(context, attrs, defStyleAttr);
        setup(position);
    }

    public static final int TOP_RIGHT = 1;//     ↗ 样式
    public static final int BOTTOM_LEFT = 2;//   ↙ 样式

    private void setup(@Position int position) {

        LinearLayout.LayoutParams rightTopParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(rightTopParams);
        setOrientation(VERTICAL);

        setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
    }

    /**
     * Appends rows in list order and keeps any existing children, so a second call adds rows after
     * the first set. The divider is changed only for items with hasLine: it is hidden on the final
     * item and shown on earlier ones. With three such items, rows 0 and 1 show it and row 2 does
     * not. Items without hasLine keep whatever the inflated layout sets.
     */
    public void setShortcutItems(List<ShortCutItem> shortcuts) {

        for (int i = 0; i < shortcuts.size(); i++) {
            ShortItemView itemView1 = new ShortItemView(getContext());
            itemView1.setItemView(shortcuts.get(i));
            if (shortcuts.get(i).hasLine) {
                if (i == shortcuts.size() - 1) {
                    itemView1.hideLastLine(true);
                } else {
                    itemView1.hideLastLine(false);
                }
            }
            addView(itemView1);
        }

        requestLayout();
        invalidate();
    }

    /**
     * Non-static inner class, so each row holds its enclosing group; type is copied from the item
     * and is the value the touch listener reports.
     */
    public class ShortItemView extends LinearLayout {

        public ImageView imageView;
        public TextView textView;
        public View lineView;
        public Space space;
        public View itemView;
        public int type;

        public ShortItemView(Context context) {
            this(context, null);
        }

        public ShortItemView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ShortItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView();
        }

        public void initView() {

            // With this as the root, the layout is attached to the row and inflate returns the row
            // itself. initView must run before setItemView or hideLastLine use these fields.
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_shortcut_item_layout, this);

            imageView = (ImageView) itemView.findViewById(R.id.item_icon);
            textView = (TextView) itemView.findViewById(R.id.item_text);
            lineView = itemView.findViewById(R.id.line);
            space = (Space) itemView.findViewById(R.id.space);
        }

        public void setItemView(ShortCutItem shortcut) {
            // An icon of 0 means no icon, and the image view is removed from layout; the spacer is
            // made visible in both branches.
            if (shortcut.icon != 0) {
                imageView.setImageResource(shortcut.icon);
                space.setVisibility(VISIBLE);
            } else {
                imageView.setVisibility(GONE);
                space.setVisibility(VISIBLE);
            }

            textView.setText(shortcut.text);
            // A zero color or size keeps the layout's own value; setTextSize reads the number in
            // scaled pixels.
            if (shortcut.textColor != 0) {
                textView.setTextColor(shortcut.textColor);
            }
            if (shortcut.textSize != 0) {
                textView.setTextSize(shortcut.textSize);
            }
            type = shortcut.type;
        }

        public void hideLastLine(boolean hide) {
            if (hide) {
                lineView.setVisibility(GONE);
            } else {
                lineView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Lint-level check that positions are TOP_RIGHT or BOTTOM_LEFT; CLASS retention keeps it out
     * of runtime reflection.
     */
    @IntDef(value = {TOP_RIGHT, BOTTOM_LEFT})
    @Retention(RetentionPolicy.CLASS)
    public @interface Position {

    }

    public interface OnItemClickListener {
        void onClick(int type);
    }

    /**
     * 重写触摸事件，增加触摸逻辑
     */
    public void setTouchListener(OnItemClickListener listener) {
        // Replaces any earlier touch listener. Each child is cast to ShortItemView, so only rows
        // added by setShortcutItems may be children.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Event coordinates are relative to this group, the same space as the children's
                // left, top, right and bottom, so they compare directly; both edges count as
                // inside.
                int x = (int) event.getX();
                int y = (int) event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:

                        for (int i = 0; i < getChildCount(); i++) {
                            ShortItemView view = (ShortItemView) getChildAt(i);
                            if (view != null) {
                                int l = view.getLeft();
                                int r = view.getRight();
                                int t = view.getTop();
                                int b = view.getBottom();
                                if (l <= x && x <= r && t <= y && y <= b) {
                                    listener.onClick(view.type);
                                }
                            }
                        }

                        break;

                    case MotionEvent.ACTION_MOVE:

                        for (int i = 0; i < getChildCount(); i++) {
                            ShortItemView view = (ShortItemView) getChildAt(i);
                            if (view != null) {
                                int l = view.getLeft();
                                int r = view.getRight();
                                int t = view.getTop();
                                int b = view.getBottom();
                                if (l <= x && x <= r && t <= y && y <= b) {
                                    // A single row is both first and last and gets the
                                    // top-and-bottom drawable. With three rows, row 0 gets the top
                                    // drawable, row 2 the bottom one, and row 1 the flat whiteF1
                                    // color.
                                    if (i == 0 && i == getChildCount() - 1) {
                                        view.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_popup_window_top_bottom));
                                    } else if (i == 0) {
                                        view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_popup_window_top));
                                    } else if (i == getChildCount() - 1) {
                                        view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_popup_window_bottom));
                                    } else {
                                        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.whiteF1));
                                    }
                                } else {
                                    // Rows the finger has left lose their highlight here.
                                    view.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }
                        }

                        break;
                }

                // Returning true for ACTION_DOWN too is what keeps the later MOVE and UP events of
                // the gesture coming to this listener; the group's own onTouchEvent is then
                // skipped.
                return true;
            }
        });
    }
}
