/*
 * A product row view: an image, an item reference text, three weighted text cells, a spacer and a
 * "more" cell, all bound by ButterKnife from one inflated layout. Callers fill a Builder, hand it
 * over with setBuilder, then call updateData; nothing on screen changes until updateData runs.
 * Weights become LayoutParams along the orientation of the LinearLayout holding the text cells,
 * which is read once at inflate time. When an image URI resolves, tapping the image opens an image
 * browser with that URI.
 */
package net.zennelia.admin.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class ItemProductView extends FrameLayout {
    /**
     * The fields are package-private so ItemProductView_ViewBinding, in the same package, can
     * assign and clear them.
     */
    @BindView(R.id.image)
     FrescoImageView mImage;
    @BindView(R.id.shop_id)
     ABCDTextView mShopId;
    @BindView(R.id.item_ref)
     TextView mItemRef;
    @BindView(R.id.space)
     Space mSpace;
    @BindView(R.id.tv_left)
     TextView mTvLeft;
    @BindView(R.id.tv_center)
     TextView mTvCenter;
    @BindView(R.id.tv_right)
     TextView mTvRight;
    @BindView(R.id.tv_more)
     TextView mTvMore;

    private int orientation;
    private Builder builder;

    public ItemProductView(@NonNull Context context) {
        this(context, null);
    }

    public ItemProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemProductView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflating with this as root attaches the layout directly to the FrameLayout. bind then
        // fills the annotated fields from it.
        View view = View.inflate(context, R.layout.item_reservation_goods_widget, this);
        ButterKnife.bind(this, view);
        // The orientation is read once here. The layout must put tv_right directly inside a
        // LinearLayout, or this cast throws.
        orientation = ((LinearLayout) mTvRight.getParent()).getOrientation();

    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * updateData copies the current builder onto the views each time it is called. With no builder
     * set, it returns without touching anything.
     */
    public void updateData() {
        if (builder == null) {
            return;
        }
        mTvLeft.setText(builder.leftText);
        // The builder's colours are resource ids, so they are resolved here rather than used as
        // colour values.
        mTvLeft.setTextColor(getResources().getColor(builder.leftColor));
        mTvLeft.setLayoutParams(getLayoutParams(builder.leftWeight));
        mTvCenter.setText(builder.centerText);
        // centerText is parsed to choose the colour. "3" gives centerColor, while "0", "-1", "abc"
        // or an unset (null) value stay at 0 and give defaultColor. A failed parse is caught, so
        // the view still updates.
        double centerText = 0;
        try {
            centerText = Double.valueOf(builder.centerText);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        if (centerText > 0) {
            mTvCenter.setTextColor(getResources().getColor(builder.centerColor));
        } else {
            mTvCenter.setTextColor(getResources().getColor(builder.defaultColor));
        }
        mTvCenter.setLayoutParams(getLayoutParams(builder.centerWeight));
        mTvRight.setText(builder.rightText);

        mTvRight.setTextColor(getResources().getColor(builder.rightColor));
        mTvRight.setLayoutParams(getLayoutParams(builder.rightWeight));
        mSpace.setVisibility(builder.spaceVisibility);
        mSpace.setLayoutParams(getLayoutParams(builder.spaceWeight));
        mTvMore.setLayoutParams(getLayoutParams(builder.moreWeight));
        mTvMore.setText(builder.moreText);
        mTvMore.setVisibility(builder.moreVisibility);
        // The URI is first resolved with false to check that an image exists, and that form is
        // what the browser receives. The displayed image is resolved again with true.
        Uri imageUri = ZenneliaUtil.getFixedImageUri(builder.imageUrl, false);
        if (imageUri != null) {
            mImage.setImageURI(ZenneliaUtil.getFixedImageUri(builder.imageUrl, true));
            RxViewUtils.clicks(mImage)
                    .subscribe(new OnRxViewCallback<Object>() {
                        @Override
                        public void onResponse(Object o) {
                            ArrayList<String> objects = new ArrayList<>();
                            objects.add(imageUri.toString());
                            // The view's context is cast to Activity, so the view must be created
                            // with an Activity context or a tap throws.
                            FlutterJumpHelper.jumpImageBrowser((Activity) ItemProductView.this.getContext(), objects,"",0);
                        }
                    });
        } else {
            // When there is no image, the view is cleared with an empty URI and its click listener
            // is removed.
            mImage.setImageURI("");
            mImage.setOnClickListener(null);
        }
        mItemRef.setText(builder.titleCode);
    }

    public FrescoImageView getmImage() {
        return mImage;
    }

    /**
     * In a horizontal parent, the weighted size is the width; in a vertical one, it is the height.
     * For example, weights 2, 1, 1 give the left cell half the row's width and each of the others
     * a quarter.
     */
    private LinearLayout.LayoutParams getLayoutParams(float weight) {
        return orientation == LinearLayout.HORIZONTAL ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight) :
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight);
    }

    /**
     * Holds display settings with defaults. Each setter returns this for chaining, and updateData
     * reads the fields directly.
     */
    public final static class Builder {
        /**
         * defaultColor is read in updateData as the fallback for the centre text, so
         * setDefaultColor changes that fallback.
         */
        private int defaultColor = R.color.black;
        private String imageUrl = "";
        private String leftText = "";
        /**
         * This initialiser copies defaultColor's value when the Builder is created. A later
         * setDefaultColor does not change leftColor, centerColor or rightColor.
         */
        private int leftColor = defaultColor;
        private int leftVisibility = View.VISIBLE;
        private int leftWeight = 1;
        /**
         * This has no default, so it stays null unless set. Null parses to the default colour in
         * updateData.
         */
        private String centerText;
        private int centerColor = defaultColor;
        private int centerVisibility = View.VISIBLE;
        private int centerWeight = 1;
        private String rightText = "";
        private int rightColor = defaultColor;
        private int rightVisibility = View.VISIBLE;
        private int rightWeight = 1;
        /**
         * The spacer and the "more" cell start hidden, and a caller must set their visibility to
         * show them.
         */
        private int spaceVisibility = View.GONE;
        private float spaceWeight = 1;
        private String titleCode = "";
        private int moreVisibility = View.GONE;
        private String moreText = "";
        private int moreWeight = 1;

        public Builder() {
        }

        public Builder setDefaultColor(int defaultColor) {
            this.defaultColor = defaultColor;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setLeftWeight(int leftWeight) {
            this.leftWeight = leftWeight;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Builder setCenterText(String centerText) {
            this.centerText = centerText;
            return this;
        }

        public Builder setCenterWeight(int centerWeight) {
            this.centerWeight = centerWeight;
            return this;
        }

        public Builder setCenterColor(int centerColor) {
            this.centerColor = centerColor;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setRightWeight(int rightWeight) {
            this.rightWeight = rightWeight;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public Builder setSpaceVisibility(int spaceVisibility) {
            this.spaceVisibility = spaceVisibility;
            return this;
        }

        public Builder setSpaceWeight(float spaceWeight) {
            this.spaceWeight = spaceWeight;
            return this;
        }

        public Builder setTitleCode(String titleCode) {
            this.titleCode = titleCode;
            return this;
        }

        public Builder setMoreText(String moreText) {
            this.moreText = moreText;
            return this;
        }

        public Builder setMoreWeight(int moreWeight) {
            this.moreWeight = moreWeight;
            return this;
        }

        public Builder setMoreVisibility(int moreVisibility) {
            this.moreVisibility = moreVisibility;
            return this;
        }
    }
}
