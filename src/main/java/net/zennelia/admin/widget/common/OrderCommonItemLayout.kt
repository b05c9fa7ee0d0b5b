/*
 * Compound row view that inflates its own layout, binds its child views with ButterKnife, and
 * offers chainable setters that return the view itself. Taps on the inner container reach the item
 * click listener only when the more icon is visible at tap time. Calling setOnClickListener
 * replaces that container handler altogether.
 */
package net.zennelia.admin.widget.common

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import kotlin.jvm.JvmOverloads
import net.zennelia.admin.R

class OrderCommonItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    @BindView(R.id.icon_more)
    lateinit var moreIconTextView: ImageView

    @BindView(R.id.tv_title)
    lateinit var titleTextView: TextView

    @BindView(R.id.tv_sub_title)
    lateinit var subTitleTextView: TextView

    @BindView(R.id.tv_content)
    lateinit var contentTextView: TextView

    @BindView(R.id.layout_container)
    lateinit var container: LinearLayout

    @BindView(R.id.image_left)
    lateinit var leftImageView: ImageView

    /**
     * This runs before the listener field's initializer below, so anything assigned to that field
     * here would be reset to null; the click lambda only reads the field later, at tap time.
     */
    init {
        initView()
    }

    private var onOrderCommonItemClickListener: OnOrderCommonItemClickListener? = null

    fun getOnOrderCommonItemClickListener() = onOrderCommonItemClickListener


    fun setOnOrderCommonItemClickListener(onOrderCommonItemClickListener: OnOrderCommonItemClickListener?) {
        this.onOrderCommonItemClickListener = onOrderCommonItemClickListener
    }


    @SuppressLint("CheckResult")
    private fun initView() {
        // Inflation must come before ButterKnife.bind, and binding must come before the container
        // access, or the lateinit views are still uninitialized.
        inflate(context, R.layout.layout_order_common_item, this)
        ButterKnife.bind(this)
        container.setOnClickListener {
            if (moreIconTextView.visibility == View.VISIBLE) {
                onOrderCommonItemClickListener?.onItemClick()
            }
        }

    }

    fun setLeftImageSrc(@DrawableRes src: Int): OrderCommonItemLayout {
        // Setting a source also makes the image visible; nothing here hides it again.
        leftImageView.visibility = View.VISIBLE
        leftImageView.setImageResource(src);
        return this
    }

    fun setSubTitle(subTitle: String): OrderCommonItemLayout {
        // An empty string hides the subtitle instead of showing blank text, and the previous text
        // stays set.
        if (TextUtils.isEmpty(subTitle)) {
            subTitleTextView.visibility = View.GONE
        } else {
            subTitleTextView.visibility = View.VISIBLE
            subTitleTextView.text = subTitle
        }
        return this
    }

    fun setSubTitleVisible(visibility: Int): OrderCommonItemLayout {
        subTitleTextView.visibility = visibility
        return this
    }

    fun setSubTitleTextColor(@ColorRes color: Int): OrderCommonItemLayout {
        subTitleTextView.setTextColor(ContextCompat.getColor(context, color))
        return this
    }

    fun setTitle(title: String): OrderCommonItemLayout {
        titleTextView.text = title
        return this
    }

    fun setContent(content: String): OrderCommonItemLayout {
        contentTextView.text = content
        return this
    }

    fun setContentTextColor(@ColorRes color: Int): OrderCommonItemLayout {
        contentTextView.setTextColor(ContextCompat.getColor(context, color));
        return this
    }

    /**
     * This also decides whether container taps reach the item click listener, since initView
     * checks this icon's visibility on each tap.
     */
    fun setMoreVisible(visibility: Int): OrderCommonItemLayout {
        moreIconTextView.visibility = visibility
        return this
    }


    // Clicks are only forwarded while the "more" icon is visible
    override fun setOnClickListener(l: OnClickListener?) {
        // Visibility is read once, at call time. Either branch replaces the container handler from
        // initView, so the item click listener stops firing. A hidden icon leaves the container
        // with no handler at all.
        if (moreIconTextView.visibility == View.VISIBLE) {
            container.setOnClickListener(l)
        } else {
            container.setOnClickListener(null)
        }
    }


}
