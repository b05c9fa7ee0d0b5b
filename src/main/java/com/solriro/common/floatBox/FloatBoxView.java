/*
 * A pill-shaped floating badge made of an icon and a text area (a label plus an optional
 * underlined hide link). The text area's width is animated between zero and its measured width to
 * collapse or expand the badge. Styling comes from XML attributes read in the constructor. The
 * child views are built on the first initData call, which also sets the icon, text and link; after
 * the next layout pass it measures the text area and reveals the container. Tapping the icon
 * expands the badge, tapping the label reports the stored action URL, and tapping the hide link
 * reports the tap and collapses the badge, with the expand flag shared by all of these paths.
 */
package com.solriro.common.floatBox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solriro.common.R;
import com.solriro.common.floatBox.bean.FloatBoxBean;
import com.solriro.common.fresco.widget.FrescoImageView;
import com.solriro.zennelia.common.utils.DensityUtil;

/**
 * 属性使用说明
 * fb_expand 默认为收缩状态,true为伸展状态
 * fb_position_right 文字位于左侧还是右侧。true为右侧，false为左侧
 * fb_hidden 是否需要隐藏控件
 * fb_hidden_text 隐藏控件的文本
 * fb_text_color 文本颜色
 * fb_bg_color 背景颜色
 * fb_duration 收缩动画时间
 */


public class FloatBoxView extends RelativeLayout {
    /**
     * Callbacks for taps on the label and on the hide link; each is skipped when no listener has
     * been set.
     */
    public interface FloatViewListener {
        /**
         * 点击行为触发事件，根据 url 做界面跳转
         */
        void linkClick(String url);

        /**
         * 点击收缩效果
         */
        void hiddenButtonClick();
    }

    private FrescoImageView imageView;//浮标控件icon
    private TextView textView;// 浮标控件文字
    private TextView tvHidden;//隐藏控件
    private LinearLayout linearLayout;//整体布局
    private LinearLayout textLayout;

    /**
     * Starts from fb_expand and may be overwritten by the bean before the first init; it decides
     * whether the text area is laid out at full width or zero, and which animation runs.
     */
    private boolean expand; // 是否展开，true 为展开
    /**
     * Also decides which side of the parent the container aligns to and which corners are rounded.
     */
    private boolean right = true;// true 说明 icon 显示在左边  文字显示在右边
    private int backGroundColor;// 按钮的背景颜色
    private boolean hasHidden; // 是否需要显示隐藏按钮

    private String hiddenText;// 隐藏按钮显示的文本
    private int textColor;//文字颜色
    /**
     * Three quarters of the screen width in pixels, the cap for icon, label and hide link
     * together; on a 1080 px wide screen it is 810.
     */
    private int maxWidth;
    /**
     * Animation length in milliseconds, 200 unless fb_duration is set.
     */
    private int duration;

    /**
     * Stays true until the first initData builds the child views; while it is true, the bean's
     * default scaling state may still override expand.
     */
    private boolean isInit = true;
    private FloatViewListener mListener;
    /**
     * Full measured width of the text area, set in the layout callback; both animations run
     * between 0 and this value, so it is 0 until that callback has run.
     */
    private int textLayoutWidth;
    /**
     * 26 dp in pixels, used as the container height and the square icon size, and halved for the
     * corner radius.
     */
    private int viewHight;
    private String actionUrl;
    /**
     * Last icon value applied, kept so that an unchanged icon is not reloaded.
     */
    private String drawable;

    public FloatBoxView(Context context) {
        this(context, null);
    }

    public FloatBoxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No child views exist after construction; they are created on the first initData call, so
     * clicks and setGradient depend on that call.
     */
    public FloatBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FloatBoxView);
        right = ta.getBoolean(R.styleable.FloatBoxView_fb_position_right, true);
        hasHidden = ta.getBoolean(R.styleable.FloatBoxView_fb_hidden, true);
        hiddenText = ta.getString(R.styleable.FloatBoxView_fb_hidden_text);
        expand = ta.getBoolean(R.styleable.FloatBoxView_fb_expand, false);
        textColor = ta.getColor(R.styleable.FloatBoxView_fb_text_color, ContextCompat.getColor(getContext(), R.color.white));
        backGroundColor = ta.getColor(R.styleable.FloatBoxView_fb_bg_color, ContextCompat.getColor(getContext(), R.color.Blue));
        duration = ta.getInteger(R.styleable.FloatBoxView_fb_duration, 200);
        ta.recycle();
        viewHight = DensityUtil.dip2px(getContext(), 26);
        maxWidth = DensityUtil.getScreenW(getContext()) * 3 / 4;
    }

    private void initView() {
        // An empty or missing hide text falls back to the localized hide string.
        if(TextUtils.isEmpty(hiddenText)){
            hiddenText =getContext().getString(R.string.hide);
        }
        linearLayout = new LinearLayout(getContext());
        // Kept GONE until the layout callback in initData has sized the text area, so the badge is
        // never seen at the wrong width.
        linearLayout.setVisibility(View.GONE);
        initContainer(linearLayout);
        setContainerBg(linearLayout);
        initClick();
    }

    /**
     * The hide-button flag and the hide text must be set before initData, because initContainer
     * reads them while building the views on the first call; on later calls they no longer change
     * the views already built.
     */
    public void initBoxWithBusiness(FloatBoxBean bean){
        if(bean==null){
            return;
        }
        hasHidden = bean.getShowHiddenBtn();
        // Only the first configuration may set the initial state; after that, the user's current
        // expanded state is kept.
        if(isInit) {
            expand = bean.getDefaultScalingState();
        }
        hiddenText = bean.getHiddenBtnTitle();
        initData(bean);
        // Replaces the single fb_bg_color fill with a two-colour gradient; it must come after
        // initData, which creates the background.
        setGradient(new int[]{ContextCompat.getColor(getContext(), R.color.start_fb_bg), ContextCompat.getColor(getContext(), R.color.end_fb_bg)});
    }

    /**
     * Can be called again to update the icon, text and link, while the views are built only once.
     */
    public void initData(FloatBoxBean bean) {
        if(bean==null){
            return;
        }
        if(isInit){
            initView();
            isInit=false;
        }
        // Reloads the icon only when it changed. A value that parses as an int is used as a
        // drawable resource id; anything else, including a null icon or any exception from
        // setImageResource, is passed to loadView.
        if (TextUtils.isEmpty(drawable) || !drawable.equals(bean.getIcon())) {
            drawable = bean.getIcon();
            try {
                int anInt = Integer.parseInt(drawable);
                imageView.setImageResource(anInt);
            } catch (Exception e) {
                imageView.loadView(drawable);
            }
        }
        // An empty text keeps the previous label.
        if (!TextUtils.isEmpty(bean.getText())) {
            textView.setText(bean.getText());
        }
        actionUrl = bean.getAction_url();
        // Sizing waits for a layout pass so that the children have real sizes; each call adds a
        // new listener, which removes itself after it runs on API 16 and above.
        textLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // measure(0, 0) is an UNSPECIFIED measure, giving the natural size of a view that
                // has not been measured yet.
                if (imageView.getMeasuredWidth() == 0) {
                    imageView.measure(0, 0);
                }
                int imgWidth = imageView.getMeasuredWidth();

                if (tvHidden.getMeasuredWidth() == 0) {
                    tvHidden.measure(0, 0);
                }
                int hiddenTxtWidth = tvHidden.getMeasuredWidth();
                // The label gets what is left of maxWidth, for example 810 - 78 - 60 = 672 px, so
                // long text is ellipsized instead of growing past three quarters of the screen.
                int remainWidth = maxWidth - imgWidth - hiddenTxtWidth;
                textView.setMaxWidth(remainWidth);
                // Measured after the label cap is applied, so textLayoutWidth is the fully open
                // width used by the animations.
                textLayout.measure(0, 0);
                textLayoutWidth = textLayout.getMeasuredWidth();
                ViewGroup.LayoutParams params = textLayout.getLayoutParams();
                // A collapsed badge starts at width 0 with only the icon visible, and the
                // container is shown only once this width is set.
                params.width = expand ? textLayoutWidth : 0;
                textLayout.setLayoutParams(params);
                linearLayout.setVisibility(VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }


    /**
     * Orders the children so the icon sits on the outer edge: icon then text area when right is
     * set, text area then icon otherwise. The hide link is placed at the end of the label away
     * from the icon and is added only when hasHidden is set, though it always receives colour and
     * text.
     */
    private void initContainer(LinearLayout linearLayout) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, viewHight);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (right) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(layoutParams);
        addView(linearLayout);
        // The children have to exist before they are added below.
        initChildView();
        if (right) {
            linearLayout.addView(imageView);
            textLayout.addView(textView);
            if (hasHidden) {
                textLayout.addView(tvHidden);
            }
            linearLayout.addView(textLayout);
        } else {
            if (hasHidden) {
                textLayout.addView(tvHidden);
            }
            textLayout.addView(textView);
            linearLayout.addView(textLayout);
            linearLayout.addView(imageView);
        }
        textView.setTextColor(textColor);
        tvHidden.setTextColor(textColor);
        tvHidden.setText(hiddenText);
    }

    private void initChildView() {
        int padding = DensityUtil.dip2px(getContext(), 6);
        imageView = new FrescoImageView(getContext());
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(viewHight, viewHight);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(imgParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setTextSize(12);
        textView.setEllipsize(TextUtils.TruncateAt.END);//显示省略号
        textView.setPadding(right ? 0 : padding, padding / 2, right ? padding : 0, padding / 2);

        tvHidden = new TextView(getContext());
        tvHidden.setTextSize(12);
        tvHidden.setPadding(right ? 0 : padding, padding / 2, right ? padding : 0, padding / 2);
        tvHidden.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textLayout = new LinearLayout(getContext());
        textLayout.setGravity(Gravity.CENTER);
    }

    /**
     * Rounds only the two corners on the icon side (the left side when right is set), leaving the
     * side toward the screen edge square. The radius is half the height, so the rounded end is a
     * full semicircle; setGradient later casts this background to GradientDrawable.
     */
    private void setContainerBg(LinearLayout linearLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);  //线性渐变
            gradientDrawable.setColor(backGroundColor);
            int radius = viewHight / 2;
            if (right) {
                gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
            } else {
                gradientDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
            }
            linearLayout.setBackground(gradientDrawable);
        }
    }

    /**
     * Runs the animation that matches the expand flag already updated by show or hide.
     */
    private void layoutView() {
        if (expand) {
            animOpen();
        } else {
            animClose();
        }
    }

    private void initClick() {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the icon only expands the badge and never collapses it.
                show();
            }
        });
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.linkClick(actionUrl);
                }
            }
        });
        tvHidden.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.hiddenButtonClick();
                }
                // The listener is told about the tap before the badge collapses.
                hide();
            }
        });
    }

    /**
     * Does nothing when already collapsed, so repeated calls do not restart the animation; show
     * mirrors this for the expanded state.
     */
    public void hide() {
        if (expand) {
            expand = false;
            layoutView();
        }
    }

    public void show() {
        if (!expand) {
            expand = true;
            layoutView();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the tap callbacks off.
     */
    public void setListener(FloatViewListener listener) {
        this.mListener = listener;
    }

    /**
     * Needs initData to have run so that the container and its GradientDrawable background exist;
     * returns without change for a null or empty array.
     */
    public void setGradient(@DrawableRes int[] colors) {
        if (colors == null || colors.length < 1) return;
        GradientDrawable gradientDrawable = ((GradientDrawable) linearLayout.getBackground());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            gradientDrawable.setColors(colors);
            linearLayout.setBackground(gradientDrawable);
        }
    }

    public boolean getExpand() {
        return expand;
    }


    /**
     * Grows the text area from 0 to textLayoutWidth; while that width is still 0, neither
     * animation changes anything.
     */
    private void animOpen() {
        ValueAnimator valueAnimator = createDropAnim(textLayout, 0, textLayoutWidth);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        valueAnimator.start();
    }

    private void animClose() {
        ValueAnimator valueAnimator = createDropAnim(textLayout, textLayoutWidth, 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        valueAnimator.start();
    }

    /**
     * Animates the view's width by writing each intermediate int into its layout params, which
     * requests a new layout on every frame; the view must already have layout params.
     */
    private ValueAnimator createDropAnim(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = value;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(duration);
        return animator;
    }
}
