/*
 * A settings row widget that inflates a fixed row layout into itself and fills its title, content,
 * right image, bottom line, top gap and right arrow from XML attributes. The constructor copies
 * the attribute values into fields, then setup() inflates the layout and applies those fields to
 * the child views. The child views therefore exist only once construction ends, and each setter
 * updates both its field and the matching child view.
 */
package net.zennelia.admin.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wansir.lib.ui.widget.IconTextView;

import net.zennelia.admin.R;

public class CommonSettingView extends LinearLayout {

    TextView tvTitle;
    TextView tvContent;
    ImageView imageView;
    View bottomLine;
    View topSpace;
    IconTextView rightArrow;
    private String title;
    private String content;
    private boolean arrowVisible;
    private boolean bottomLineVisible;
    private boolean topGapVisible;
    private int titleTextColor;
    private int arrowResource;
    private boolean arrowRightVisible;

    public CommonSettingView(Context context) {
        this(context, null);
    }

    public CommonSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by position in the CommonSettingView styleable array. When XML omits
     * one, these defaults apply: the right image and bottom line are visible, the top gap and
     * right arrow are hidden, the title is colored black33 and the image is ic_arrow_right_gray.
     * The TypedArray is recycled before setup() because only the copied fields are used
     * afterwards.
     */
    public CommonSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonSettingView);
        // A missing title or content attribute yields null here, and setText(null) shows an empty
        // label.
        title = typedArray.getString(5);
        content = typedArray.getString(4);

        arrowVisible = typedArray.getBoolean(2, true);
        bottomLineVisible = typedArray.getBoolean(3, true);
        topGapVisible = typedArray.getBoolean(7, false);
        titleTextColor = typedArray.getColor(6, ContextCompat.getColor(getContext(), R.color.black33));
        arrowResource = typedArray.getResourceId(0, R.mipmap.ic_arrow_right_gray);
        arrowRightVisible=typedArray.getBoolean(1, false);
        typedArray.recycle();

        setup();
    }

    /**
     * Inflating with attachToRoot true adds the layout as this LinearLayout's own children, so the
     * findViewById calls below search inside this view. Every id must exist in
     * widget_common_setting, or the setText and setVisibility calls that follow throw a
     * NullPointerException.
     */
    private void setup() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_common_setting, this, true);
        tvTitle = (TextView) findViewById(R.id.title);
        tvContent = (TextView) findViewById(R.id.content);
        imageView = (ImageView) findViewById(R.id.right_icon);
        bottomLine = findViewById(R.id.bottom_line);
        topSpace = findViewById(R.id.top_space);
        rightArrow= (IconTextView) findViewById(R.id.right_arrow);
        tvTitle.setText(title);
        tvTitle.setTextColor(titleTextColor);
        tvContent.setText(content);
        // arrowVisible controls the right image view, while arrowRightVisible separately controls
        // the icon-font arrow, so both can be shown at the same time.
        imageView.setVisibility(arrowVisible ? VISIBLE : GONE);
        imageView.setImageResource(arrowResource);
        bottomLine.setVisibility(bottomLineVisible ? VISIBLE : GONE);
        topSpace.setVisibility(topGapVisible ? VISIBLE : GONE);
        rightArrow.setVisibility(arrowRightVisible?VISIBLE:GONE);
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        tvContent.setText(content);
    }

    /**
     * Content color is set only here; until this is called the content uses the color from the
     * layout.
     */
    public void setContentTextColor(int color) {
        tvContent.setTextColor(color);
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
        imageView.setVisibility(arrowVisible ? VISIBLE : GONE);
    }

    public void setArrowRightVisible(boolean arrowVisible) {
        this.arrowRightVisible = arrowVisible;
        rightArrow.setVisibility(arrowVisible ? VISIBLE : GONE);
    }

    public void setBottomLineVisible(boolean bottomLineVisible) {
        this.bottomLineVisible = bottomLineVisible;
        bottomLine.setVisibility(this.bottomLineVisible ? VISIBLE : GONE);
    }

    /**
     * Only the image view changes here; the arrowResource field keeps the value read in the
     * constructor.
     */
    public void setArrowResource(int arrowResource) {
        imageView.setImageResource(arrowResource);
    }

    /**
     * Callers can adjust the right image directly through this view, but visibility changed that
     * way is not recorded in arrowVisible.
     */
    public ImageView getImageView(){
        return imageView;
    }

    public void setTopGapVisible(boolean visible) {
        this.topGapVisible=visible;
        topSpace.setVisibility(this.topGapVisible ? VISIBLE : GONE);
    }
}
