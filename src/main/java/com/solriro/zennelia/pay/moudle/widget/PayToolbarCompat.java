/*
 * Builds a title bar by inflating a full or an empty layout into itself, then fills the title, the
 * left and right icons and the left and right text buttons from XML attributes. A status bar
 * spacer and the top margins of the children grow by the status bar height when
 * PayStatusBarUtils.needInsert is true. Once after the first layout, and again on each
 * configuration change, the bar's own height becomes its initial height plus that inset.
 * setToolbarStyle applies presets through the public setters, which do nothing when the empty
 * layout left their views null.
 */
package com.solriro.zennelia.pay.moudle.widget;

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

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.utils.PayStatusBarUtils;

public class PayToolbarCompat extends RelativeLayout {
    /**
     * Style codes accepted by setToolbarStyle; any other value leaves the toolbar unchanged.
     */
    public static final int TOOLBAR_STYLE_COMMON = 1000;
    public static final int TOOLBAR_STYLE_CANCEL_FINISH = 1001;
    public static final int TOOLBAR_STYLE_COMMON_FINISH = 1002;
    public static final int TOOLBAR_STYLE_CANCEL_NEXT = 1003;
    public static final int TOOLBAR_STYLE_COMMON_NEXT = 1004;
    public static final int TOOLBAR_STYLE_DELETE = 1005;

    private View mStatusBar;
    private AppCompatTextView mTitleTextView;
    private String mTitle;
    private String mLeftText;
    private String mRightText;
    private StateButton mLeftButton;
    private StateButton mRightButton;
    private PayAlphaStateImageView mLeftImageView;
    private PayAlphaStateImageView mRightImageView;
    private Drawable mLeftDrawable;
    private Drawable mRightDrawable;
    private View mBottomLine;
    private RelativeLayout toolbarContent;
    private boolean leftBackEnable;
    private boolean mTitleVisibility;
    /**
     * When true, only the status bar and bottom line are looked up, so the title, icon, button and
     * content fields stay null.
     */
    private boolean mEmpty;
    private boolean mBottomLineEnable;

    public PayToolbarCompat(Context context) {
        this(context, null);
    }

    public PayToolbarCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayToolbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PayToolbarCompat);
        mTitle = array.getString(R.styleable.PayToolbarCompat_toolbarTitle);
        mLeftText = array.getString(R.styleable.PayToolbarCompat_toolbarLeftText);
        mRightText = array.getString(R.styleable.PayToolbarCompat_toolbarRightText);
        mLeftDrawable = array.getDrawable(R.styleable.PayToolbarCompat_toolbarLeftIcon);
        mRightDrawable = array.getDrawable(R.styleable.PayToolbarCompat_toolbarRightIcon);
        leftBackEnable = array.getBoolean(R.styleable.PayToolbarCompat_toolbarLeftBackEnable, false);
        mTitleVisibility = array.getBoolean(R.styleable.PayToolbarCompat_toolbarTitleShow, true);
        mEmpty = array.getBoolean(R.styleable.PayToolbarCompat_toolbarEmpty, false);
        mBottomLineEnable = array.getBoolean(R.styleable.PayToolbarCompat_toolbarLineEnable, true);//默认为true
        array.recycle();
        // setup runs from the constructor, so every view field it assigns is ready before any
        // public setter can be called.
        setup();
    }

    private void setup() {
        View v = LayoutInflater.from(getContext()).inflate(
                mEmpty ? R.layout.widget_pay_toolbar_compat_empty : R.layout.widget_pay_toolbar_compat,
                this,
                true);

        mStatusBar = v.findViewById(R.id.status_bar);
        mStatusBar.setVisibility(PayStatusBarUtils.needInsert(getContext()) ? VISIBLE : GONE);
        mBottomLine = v.findViewById(R.id.toolbar_bottomLine);
        // This overwrites the attribute value read in init, so the bottom line below is always
        // GONE whatever toolbarLineEnable says.
        mBottomLineEnable = false;
        mBottomLine.setVisibility(mBottomLineEnable ? VISIBLE : GONE);

        if (!mEmpty) {
            toolbarContent = (RelativeLayout) v.findViewById(R.id.toolbar_content);
            mTitleTextView = (AppCompatTextView) v.findViewById(R.id.toolbar_title);
            mLeftImageView = (PayAlphaStateImageView) v.findViewById(R.id.toolbar_leftImage);
            mRightImageView = (PayAlphaStateImageView) v.findViewById(R.id.toolbar_rightImage);
            mLeftButton = (StateButton) v.findViewById(R.id.toolbar_leftButton);
            mRightButton = (StateButton) v.findViewById(R.id.toolbar_rightButton);

            // Icons and text buttons are made VISIBLE only when their attribute is set; otherwise
            // they keep the visibility the layout gives them.
            mTitleTextView.setText(mTitle);
            mTitleTextView.setVisibility(mTitleVisibility ? VISIBLE : GONE);
            if (mLeftDrawable != null) {
                mLeftImageView.setVisibility(VISIBLE);
                mLeftImageView.setImageDrawable(mLeftDrawable);
            }
            if (!TextUtils.isEmpty(mLeftText)) {
                mLeftButton.setVisibility(VISIBLE);
                mLeftButton.setText(mLeftText);
            }
            if (mRightDrawable != null) {
                mRightImageView.setVisibility(VISIBLE);
                mRightImageView.setImageDrawable(mRightDrawable);
            }
            if (!TextUtils.isEmpty(mRightText)) {
                mRightButton.setVisibility(VISIBLE);
                mRightButton.setText(mRightText);
            }
            // The click handler casts getContext() to Activity, so a toolbar inflated with a
            // non-Activity context throws on click.
            if (leftBackEnable) {
                setOnLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).finish();
                    }
                });
            }

        }



        /*
         * 给图标设置宽度
         */
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Makes each icon square by copying its layout height into its width; this is done
                // here rather than in setup because it relies on the params the inflated layout
                // gave the icons.
                if (mLeftImageView != null) {
                    LayoutParams layoutParams = (LayoutParams) mLeftImageView.getLayoutParams();
                    layoutParams.width = layoutParams.height;
                    mLeftImageView.setLayoutParams(layoutParams);
                }
                if (mRightImageView != null) {
                    LayoutParams layoutParams = (LayoutParams) mRightImageView.getLayoutParams();
                    layoutParams.width = layoutParams.height;
                    mRightImageView.setLayoutParams(layoutParams);
                }
                // The height is captured before adjustHeight adds the inset, and initHeight is
                // never updated afterwards, so each later adjustHeight starts from the same base
                // instead of stacking insets.
                initHeight = getLayoutParams().height;
                adjustHeight();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener limits this block to the first global layout;
                    // removeOnGlobalLayoutListener exists only from API 16, hence the deprecated
                    // call below it.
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
        // Runs after inflation from XML, when children declared inside this toolbar in the XML
        // have also been added, so their margins are adjusted too.
        adjustContent();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mStatusBar == null) {
            return;
        }
        adjustContent();
        // Recomputes the inset because the status bar height or needInsert can differ in the new
        // configuration; if this runs before the first layout, initHeight is still 0 and the bar
        // becomes exactly the status bar height.
        adjustHeight();
    }

    /**
     * Layout height read at the first global layout; a negative value means a WRAP_CONTENT or
     * MATCH_PARENT constant.
     */
    private int initHeight;

    /**
     * adjust the content top margin
     */
    private void adjustContent() {
        int topPadding = PayStatusBarUtils.needInsert(getContext()) ? PayStatusBarUtils.getStatusBarHeight(getContext()) : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int id = v.getId();
            // The root layout child is skipped and keeps its own top margin; every other direct
            // child is pushed below the status bar area.
            if (id == R.id.toolbar_root_layout) {
                continue;
            }

            LayoutParams p = (LayoutParams) v.getLayoutParams();
            // Assigns rather than adds, so calling this again after a configuration change does
            // not accumulate margins.
            p.topMargin = topPadding;
            v.setLayoutParams(p);
        }
    }

    /**
     * adjust the status bar height and the toolbar height.
     */
    private void adjustHeight() {
        // Example: with a 24px status bar and needInsert true, the spacer becomes 24px tall and a
        // toolbar whose initHeight is 48px becomes 72px; with needInsert false both use 0, which
        // restores 48px.
        int statusHeight = PayStatusBarUtils.needInsert(getContext()) ? PayStatusBarUtils.getStatusBarHeight(getContext()) : 0;
        LayoutParams p = (LayoutParams) mStatusBar.getLayoutParams();
        p.height = statusHeight;
        mStatusBar.setLayoutParams(p);

        ViewGroup.LayoutParams params1 = getLayoutParams();
        // A negative initHeight is WRAP_CONTENT or MATCH_PARENT, which is kept as it is.
        if (initHeight >= 0) {
            params1.height = initHeight + statusHeight;
            setLayoutParams(params1);
        }
    }


    /**
     * 返回中间的布局
     */
    public RelativeLayout getToolbarContent() {
        return toolbarContent;
    }

    public void setRightTextColor(int color) {
        // Unlike most setters this has no null check, so it throws on a toolbar built from the
        // empty layout; setTitleTextColor below is the same.
        mRightButton.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    public void setLeftBackEnable(boolean enable) {

        // Attaches the finishing listener only when the attribute left it off and enable is true;
        // the field is not updated, and passing false never removes a listener already set.
        if (!leftBackEnable && enable) {
            OnClickListener listener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            };

            // Left icon and left button share one listener so either control finishes the
            // Activity.
            if (null != mLeftImageView) {
                mLeftImageView.setOnClickListener(listener);
            }

            if (null != mLeftButton) {
                mLeftButton.setOnClickListener(listener);
            }

        }
    }

    public String getTitle() {
        if (mTitleTextView != null) {
            return mTitleTextView.getText().toString();
        }
        // An empty layout has no title view, so this returns "" instead of null.
        return "";
    }

    public void setTitle(CharSequence title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    public void setLeftText(CharSequence text) {
        if (mLeftButton != null) {
            mLeftButton.setText(text);
        }
    }

    public void setRightText(CharSequence text) {
        if (mRightButton != null) {
            mRightButton.setText(text);
        }
    }

    public void setLeftDrawable(Drawable drawable) {
        // A null drawable is ignored, so this cannot clear an icon; hide it with
        // setLeftImageVisibility instead.
        if (mLeftImageView != null && drawable != null) {
            mLeftImageView.setImageDrawable(drawable);
        }
    }

    public void setRightDrawable(Drawable drawable) {
        if (mRightImageView != null && drawable != null) {
            mRightImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Replaces any listener on both left controls, including the back-finish listener that
     * leftBackEnable or setLeftBackEnable installed.
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        if (mLeftImageView != null) {
            mLeftImageView.setOnClickListener(listener);
        }

        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(listener);
        }
    }

    public void setOnRightClickListener(OnClickListener listener) {
        if (mRightImageView != null) {
            mRightImageView.setOnClickListener(listener);
        }

        if (mRightButton != null) {
            mRightButton.setOnClickListener(listener);
        }
    }

    public void setLeftButtonVisibility(int visibility) {
        if (null != mLeftButton) {
            mLeftButton.setVisibility(visibility);
        }
    }

    public void setLeftImageVisibility(int visibility) {
        if (null != mLeftImageView) {
            mLeftImageView.setVisibility(visibility);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        if (null != mRightButton) {
            mRightButton.setVisibility(visibility);
        }
    }

    public void setRightImageVisibility(int visibility) {
        if (null != mRightImageView) {
            mRightImageView.setVisibility(visibility);
        }
    }

    public PayAlphaStateImageView getLeftImageView() {
        return mLeftImageView;
    }

    public PayAlphaStateImageView getRightImageView() {
        return mRightImageView;
    }

    public View getStatusBar() {
        return mStatusBar;
    }

    /**
     * Applies one of the TOOLBAR_STYLE_* presets to the left and right controls.
     */
    public void setToolbarStyle(int style) {
        // Each preset only sets visibility, texts and the back listener; it does not reset the
        // title, colours or right-side listeners.
        if (style == TOOLBAR_STYLE_COMMON) {
            setLeftArrowBackEnable();
            setRightButtonVisibility(GONE);
            setRightImageVisibility(GONE);

        } else if (style == TOOLBAR_STYLE_CANCEL_FINISH) {
            setCancelFinish();

        } else if (style == TOOLBAR_STYLE_COMMON_FINISH) {
            setLeftArrowBackEnable();
            setRightImageVisibility(GONE);
            // Right side shows the public_done text button and hides the right icon.
            setRightText(getKeyText(R.string.public_done));
            setRightButtonVisibility(VISIBLE);

        } else if (style == TOOLBAR_STYLE_CANCEL_NEXT) {
            // Left side becomes a public_cancel text button that finishes the Activity instead of
            // the back arrow.
            setLeftCancelBackEnable();
            setRightImageVisibility(GONE);
            setRightText(getKeyText(R.string.public_nextStep));
            setRightButtonVisibility(VISIBLE);

        } else if (style == TOOLBAR_STYLE_COMMON_NEXT) {
            setLeftArrowBackEnable();
            setRightImageVisibility(GONE);
            setRightText(getKeyText(R.string.public_nextStep));
            setRightButtonVisibility(VISIBLE);


        } else if (style == TOOLBAR_STYLE_DELETE) {
            setLeftArrowBackEnable();
            setRightButtonVisibility(VISIBLE);
            // The delete preset puts public_cancel on the right text button while keeping the back
            // arrow on the left.
            setRightText(getKeyText(R.string.public_cancel));
            setRightImageVisibility(GONE);
        }
    }

    public String getKeyText(@StringRes int id) {
        return getContext().getResources().getString(id);
    }

    private void setLeftArrowBackEnable() {
        setLeftButtonVisibility(GONE);
        setLeftImageVisibility(VISIBLE);
        // Loads the back-arrow drawable each time; when the empty layout is used, setLeftDrawable
        // drops it because the icon view is null.
        setLeftDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.pay_toolbar_ic_back));
        setLeftBackEnable(true);
    }

    private void setLeftCancelBackEnable() {
        setLeftBackEnable(true);
        setLeftImageVisibility(GONE);
        setLeftButtonVisibility(VISIBLE);
        setLeftText(getResources().getString(R.string.public_cancel));
    }

    private void setCancelFinish() {
        // Left back is enabled before the left text is set, so the finishing listener is already
        // attached when the cancel button becomes visible.
        setLeftBackEnable(true);
        setLeftText(getResources().getString(R.string.public_cancel));
        setRightText(getKeyText(R.string.public_done));
        setLeftButtonVisibility(VISIBLE);
        setRightButtonVisibility(VISIBLE);
        setLeftImageVisibility(GONE);
        setRightImageVisibility(GONE);
    }
}
