/*
 * Builds a toolbar from XML attributes (title, left and right text and icons, back behaviour, an
 * empty variant) by inflating one of two layouts into itself and wiring the views it finds. A
 * status-bar spacer is shown when StatusBarUtils.needInsert is true, and both the spacer and the
 * toolbar's own height grow by the status bar height. After the first global layout it makes the
 * side image views square, records the declared height and applies that growth. Configuration
 * changes repeat the margin and height adjustment. Setters mostly check for null, because the
 * empty layout leaves the title, buttons and images unset. setToolbarStyle applies preset
 * combinations of these setters.
 */
package com.zennelia.moudle.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zennelia.moudle.product.R;
import com.solriro.common.widget.AlphaStateImageView;
import com.solriro.common.widget.StateButton;
import com.solriro.zennelia.common.utils.StatusBarUtils;

/**
 * 工具条组件
 */
public class ToolbarCompat extends RelativeLayout {

    /**
     * 默认布局
     */
    public static final int TOOLBAR_STYLE_COMMON = 1000;
    /**
     * Preset codes accepted by setToolbarStyle; any other value leaves the toolbar unchanged.
     */
    public static final int TOOLBAR_STYLE_CANCEL_FINISH = 1001;
    public static final int TOOLBAR_STYLE_COMMON_FINISH = 1002;
    public static final int TOOLBAR_STYLE_CANCEL_NEXT = 1003;
    public static final int TOOLBAR_STYLE_COMMON_NEXT = 1004;
    /**
     * 删除按钮
     */
    public static final int TOOLBAR_STYLE_DELETE = 1005;


    private AppCompatTextView mTitleTextView;
    private StateButton mRightButton;
    private StateButton mLeftButton;
    private AlphaStateImageView mLeftImageView;
    private AlphaStateImageView mRightImageView;

    private View mStatusBar;
    private View mBottomLine;
    private RelativeLayout toolbarContent;

    private String mTitle;
    private String mLeftText;
    private String mRightText;
    private Drawable mLeftDrawable;
    private Drawable mRightDrawable;
    /**
     * Declared layout height captured on the first global layout, before the status bar height is
     * added; it stays 0 until then, and a negative value (MATCH_PARENT or WRAP_CONTENT) makes
     * adjustHeight leave the height alone.
     */
    private int initHeight;
    private boolean leftBackEnable;
    private boolean mTitleVisibility;
    private boolean mEmpty;
    private boolean mBottomLineEnable;

    public ToolbarCompat(Context context) {
        this(context, null);
    }

    public ToolbarCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute is read into fields before setup, because setup decides the layout and
        // child state from them; the array is recycled once reading is done.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ToolbarCompat);
        mTitle = typedArray.getString(R.styleable.ToolbarCompat_toolbarTitle);
        mLeftText = typedArray.getString(R.styleable.ToolbarCompat_toolbarLeftText);
        mRightText = typedArray.getString(R.styleable.ToolbarCompat_toolbarRightText);
        mLeftDrawable = typedArray.getDrawable(R.styleable.ToolbarCompat_toolbarLeftIcon);
        mRightDrawable = typedArray.getDrawable(R.styleable.ToolbarCompat_toolbarRightIcon);
        // Defaults when an attribute is absent: no back action, title shown, full layout, bottom
        // line on.
        leftBackEnable = typedArray.getBoolean(R.styleable.ToolbarCompat_toolbarLeftBackEnable, false);
        mTitleVisibility = typedArray.getBoolean(R.styleable.ToolbarCompat_toolbarTitleShow, true);
        mEmpty = typedArray.getBoolean(R.styleable.ToolbarCompat_toolbarEmpty, false);
        mBottomLineEnable = typedArray.getBoolean(R.styleable.ToolbarCompat_toolbarLineEnable, true);
        typedArray.recycle();
        setup();
    }

    private void setup() {
        // With attachToRoot true the layout's views become children of this toolbar, and the
        // returned root is the toolbar itself.
        View rootView = LayoutInflater.from(getContext()).inflate(mEmpty ? R.layout.widget_toolbar_compat_empty : R.layout.widget_toolbar_compat, this, true);
        mStatusBar = rootView.findViewById(R.id.status_bar);
        mStatusBar.setVisibility(StatusBarUtils.needInsert(getContext()) ? View.VISIBLE : View.GONE);
        mBottomLine = rootView.findViewById(R.id.toolbar_bottomLine);
        mBottomLineEnable = false;
        mBottomLine.setVisibility(mBottomLineEnable ? View.VISIBLE : View.GONE);
        // In the empty layout only the status bar and bottom line are looked up; the other view
        // fields stay null, which is why the public setters check them.
        if (!mEmpty) {
            toolbarContent = rootView.findViewById(R.id.toolbar_content);
            mTitleTextView = rootView.findViewById(R.id.toolbar_title);
            mLeftImageView = rootView.findViewById(R.id.toolbar_leftImage);
            mRightImageView = rootView.findViewById(R.id.toolbar_rightImage);
            mLeftButton = rootView.findViewById(R.id.toolbar_leftButton);
            mRightButton = rootView.findViewById(R.id.toolbar_rightButton);
            //初始化TitleTextView
            mTitleTextView.setText(mTitle);
            mTitleTextView.setVisibility(mTitleVisibility ? View.VISIBLE : View.GONE);
            //初始化LeftImageView
            if (mLeftDrawable != null) {
                mLeftImageView.setVisibility(View.VISIBLE);
                mLeftImageView.setImageDrawable(mLeftDrawable);
            }
            //初始化LeftButton
            if (!TextUtils.isEmpty(mLeftText)) {
                mLeftButton.setVisibility(View.VISIBLE);
                mLeftButton.setText(mLeftText);
            }
            //初始化RightImageView
            if (mRightDrawable != null) {
                mRightImageView.setVisibility(View.VISIBLE);
                mRightImageView.setImageDrawable(mRightDrawable);
            }
            //初始化RightButton
            if (!TextUtils.isEmpty(mRightText)) {
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setText(mRightText);
            }
            // The back action casts the context to Activity, so it requires the toolbar to be
            // created with an Activity context.
            if (leftBackEnable) {
                setOnLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).finish();
                    }
                });
            }
        }
        // Runs once, after the first layout pass, because layout params from the parent are not
        // available in the constructor; the listener removes itself at the end.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mLeftImageView != null) {
                    RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) mLeftImageView.getLayoutParams();
                    // Makes each side image square from its height: a height of 48px gives a width
                    // of 48px, and a WRAP_CONTENT height copies that same constant into the width.
                    leftLayoutParams.width = leftLayoutParams.height;
                    mLeftImageView.setLayoutParams(leftLayoutParams);
                }
                if (mRightImageView != null) {
                    RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) mRightImageView.getLayoutParams();
                    rightLayoutParams.width = rightLayoutParams.height;
                    mRightImageView.setLayoutParams(rightLayoutParams);
                }

                // Read before adjustHeight so the stored value is the height without the status
                // bar.
                initHeight = getLayoutParams().height;
                adjustHeight();
                // Be compat with all api
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children are inflated, so children declared inside the toolbar in XML
        // also get pushed below the status bar.
        adjustContent();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // adjustHeight dereferences mStatusBar, so nothing is adjusted while it is absent.
        if (null == mStatusBar) return;
        adjustContent();
        adjustHeight();
    }

    private void adjustContent() {
        // Becomes 0 when no spacer is needed, which resets the margins set by an earlier call.
        int statusBarHeight = StatusBarUtils.needInsert(getContext()) ? StatusBarUtils.getStatusBarHeight(getContext()) : 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children with this id keep their margin; every other direct child gets a top margin
            // equal to the status bar height. The cast is valid because they are children of a
            // RelativeLayout.
            if (child.getId() == R.id.toolbar_root_layout) {
                continue;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
            params.topMargin = statusBarHeight;
            child.setLayoutParams(params);
        }
    }

    /**
     * Recomputed from initHeight rather than the current height, so repeated calls do not
     * accumulate: initHeight 144 with a 72px status bar always gives 216.
     */
    private void adjustHeight() {
        int statusBarHeight = StatusBarUtils.needInsert(getContext()) ? StatusBarUtils.getStatusBarHeight(getContext()) : 0;

        RelativeLayout.LayoutParams barLp = (RelativeLayout.LayoutParams) mStatusBar.getLayoutParams();
        barLp.height = statusBarHeight;
        mStatusBar.setLayoutParams(barLp);

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (initHeight >= 0) {
            lp.height = initHeight + statusBarHeight;
            setLayoutParams(lp);
        }
    }

    public RelativeLayout getToolbarContent() {
        return toolbarContent;
    }

    /**
     * Unlike the other setters this has no null check, so it requires the non-empty layout.
     */
    public void setRightTextColor(int color) {
        mRightButton.setTextColor(color);
    }

    /**
     * 设置退出
     *
     * @param leftBackEnable
     */
    public void setLeftBackEnable(boolean leftBackEnable) {
        // A listener is installed only when the field is false and the argument is true; passing
        // false does not remove an existing listener.
        if (!this.leftBackEnable && leftBackEnable) {
            View.OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            };
            // The same finishing listener goes on both the image and the button, so either one
            // closes the Activity.
            if (mLeftImageView != null) {
                mLeftImageView.setOnClickListener(onClickListener);
            }
            if (mLeftButton != null) {
                mLeftButton.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    /**
     * 获取Title内容
     *
     * @return 标题内容
     */
    public String getTitle() {
        if (mTitleTextView != null) {
            return mTitleTextView.getText().toString();
        }
        // The empty layout has no title view, so it yields an empty string.
        return "";
    }

    /**
     * 设置左侧文本
     *
     * @param leftText
     */
    public void setLeftText(CharSequence leftText) {
        if (mLeftButton != null) {
            mLeftButton.setText(leftText);
        }
    }

    /**
     * 设置右侧文本
     *
     * @param rightText
     */
    public void setRightText(CharSequence rightText) {
        if (mRightButton != null) {
            mRightButton.setText(rightText);
        }
    }

    /**
     * 设置左侧图片
     *
     * @param leftDrawable
     */
    public void setLeftDrawable(Drawable leftDrawable) {
        // A null drawable is ignored, so this cannot clear an image; hide it with
        // setLeftImageVisibility instead.
        if (mLeftImageView != null && leftDrawable != null) {
            mLeftImageView.setImageDrawable(leftDrawable);
        }
    }

    /**
     * 设置右侧图片
     *
     * @param rightDrawable
     */
    public void setRightDrawable(Drawable rightDrawable) {
        if (mRightImageView != null && rightDrawable != null) {
            mRightImageView.setImageDrawable(rightDrawable);
        }
    }

    /**
     * 设置左侧点击事件
     *
     * @param listener
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        // One listener is shared by the image and the button, and it replaces any back action set
        // earlier.
        if (mLeftImageView != null) {
            mLeftImageView.setOnClickListener(listener);
        }
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置右侧点击事件
     *
     * @param listener
     */
    public void setOnRightClickListener(OnClickListener listener) {
        if (mRightImageView != null) {
            mRightImageView.setOnClickListener(listener);
        }
        if (mRightButton != null) {
            mRightButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置左侧按钮——可见性
     *
     * @param visibility
     */
    public void setLeftButtonVisibility(int visibility) {
        if (mLeftButton != null) {
            mLeftButton.setVisibility(visibility);
        }
    }

    /**
     * 设置左侧图片——可见性
     *
     * @param visibility
     */
    public void setLeftImageVisibility(int visibility) {
        if (mLeftImageView != null) {
            mLeftImageView.setVisibility(visibility);
        }
    }

    /**
     * 设置右侧按钮——可见性
     *
     * @param visibility
     */
    public void setRightButtonVisibility(int visibility) {
        if (mRightButton != null) {
            mRightButton.setVisibility(visibility);
        }
    }

    /**
     * 设置右侧图片——可见性
     *
     * @param visibility
     */
    public void setRightImageVisibility(int visibility) {
        if (mRightImageView != null) {
            mRightImageView.setVisibility(visibility);
        }
    }

    /**
     * 获取左侧图片，注意：可能为null
     *
     * @return
     */
    public AlphaStateImageView getLeftImageView() {
        return mLeftImageView;
    }

    /**
     * 获取右侧图片，注意：可能为null
     *
     * @return
     */
    public AlphaStateImageView getRightImageView() {
        return mRightImageView;
    }

    public View getStatusBar() {
        return mStatusBar;
    }

    /**
     * 设置布局样式
     *
     * @param toolbarStyle
     */
    public void setToolbarStyle(int toolbarStyle) {
        // Example: TOOLBAR_STYLE_COMMON_NEXT shows the back arrow that finishes the Activity and a
        // right button reading "下一步", and hides the right image. No preset sets a right-side click
        // listener; callers add it with setOnRightClickListener.
        if (toolbarStyle == TOOLBAR_STYLE_COMMON) {
            setLeftArrowBackEnable();
            setRightButtonVisibility(View.GONE);
            setRightImageVisibility(View.GONE);
        } else if (toolbarStyle == TOOLBAR_STYLE_CANCEL_FINISH) {
            setCancelFinish();
        } else if (toolbarStyle == TOOLBAR_STYLE_COMMON_FINISH) {
            setLeftArrowBackEnable();
            setRightImageVisibility(View.GONE);
            setRightText("完成");
            setRightButtonVisibility(View.VISIBLE);
        } else if (toolbarStyle == TOOLBAR_STYLE_CANCEL_NEXT) {
            setLeftCancelBackEnable();
            setRightImageVisibility(View.GONE);
            setRightText("下一步");
            setRightButtonVisibility(View.VISIBLE);
        } else if (toolbarStyle == TOOLBAR_STYLE_COMMON_NEXT) {
            setLeftArrowBackEnable();
            setRightImageVisibility(View.GONE);
            setRightText("下一步");
            setRightButtonVisibility(View.VISIBLE);
        } else if (toolbarStyle == TOOLBAR_STYLE_DELETE) {
            setLeftArrowBackEnable();
            setRightButtonVisibility(View.VISIBLE);
            setRightText("取消");
            setRightImageVisibility(View.GONE);
        }
    }

    /**
     * The arrow icon and the finishing listener both go to the left image, while the left button
     * is hidden.
     */
    private void setLeftArrowBackEnable() {
        setLeftButtonVisibility(View.GONE);
        setLeftImageVisibility(View.VISIBLE);
        setLeftDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.toolbar_ic_back));
        setLeftBackEnable(true);
    }

    /**
     * Same back action, but shown as the left button with the Cancel string resource instead of an
     * arrow.
     */
    private void setLeftCancelBackEnable() {
        setLeftBackEnable(true);
        setLeftImageVisibility(View.GONE);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftText(getResources().getString(R.string.Cancel));
    }

    /**
     * Combines the Cancel left button with a "完成" right button and hides both side images.
     */
    private void setCancelFinish() {
        setLeftBackEnable(true);
        setLeftText(getResources().getString(R.string.Cancel));
        setRightText("完成");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        setLeftImageVisibility(View.GONE);
        setRightImageVisibility(View.GONE);
    }
}
