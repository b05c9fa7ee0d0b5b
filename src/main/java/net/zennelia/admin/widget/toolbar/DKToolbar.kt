/*
 * A reusable top bar built on FrameLayout. The constructor reads the DKToolbar XML attributes into
 * fields, then setup inflates the shared toolbar layout into this view, binds the child views and
 * applies those fields. The bar has a left slot (icon or text), a centred title, two right slots
 * (each icon or text), and a right container that takes an arbitrary view. A numeric style preset,
 * applied last in setup or later through setToolbarStyle, can override what the attributes set.
 * All setters touch views that ButterKnife binds, so they can only be used when tb_empty was
 * false.
 */
package net.zennelia.admin.widget.toolbar

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import net.zennelia.admin.R
import net.zennelia.admin.base.callback.OnRxViewCallback
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.admin.widget.fresco.widget.FrescoImageView

class DKToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The lateinit child views are filled by ButterKnife.bind in setup; reading one before binding
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.iv_left)
    lateinit var mIvLeft: FrescoImageView

    @BindView(R.id.tv_left)
    lateinit var mTvLeft: TextView

    @BindView(R.id.title)
    lateinit var mTvTitle: TextView

    @BindView(R.id.tv_right)
    lateinit var mTvRight: TextView

    @BindView(R.id.iv_right)
    lateinit var mIvRight: FrescoImageView

    @BindView(R.id.iv_right_second)
    lateinit var mIvRightSecond: FrescoImageView

    @BindView(R.id.tv_right_second)
    lateinit var mTvRightSecond: TextView

    @BindView(R.id.fl_right)
    lateinit var mFlRight: FrameLayout

    /**
     * These values are read once from XML attributes in init and stay fixed afterwards.
     */
    private val mTitle: String?
    private val mLeftText: String?
    private val mRightText: String?
    private val mRightTextSize: Float?
    private val leftBackEnable: Boolean
    private val mTitleVisibility: Boolean // 标题是否可见
    /**
     * When true, setup inflates the layout but skips binding and configuration.
     */
    private val mEmpty: Boolean

    private var mBottomLineEnable: Boolean
    /**
     * Preset read from tb_style; -1 matches TOOLBAR_STYLE_NULL and means no preset.
     */
    private var style: Int

    private val mLeftDrawable: Drawable?
    private val mRightDrawable: Drawable?
    private val mRightSecondDrawable: Drawable?

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        TOOLBAR_STYLE_NULL,
        TOOLBAR_STYLE_COMMON,
        TOOLBAR_STYLE_COMMON_PIC,
        TOOLBAR_STYLE_COMMON_TXT,
        TOOLBAR_STYLE_COMMON_SAVE,
        TOOLBAR_STYLE_COMMON_RIGHT,
        TOOLBAR_STYLE_COMMON_NEXT,
        TOOLBAR_STYLE_NO_YES,
        TOOLBAR_STYLE_CANCEL_NEXT,
        TOOLBAR_STYLE_MENU_SEARCH_CLOSE
    )
    /**
     * Source-retained IntDef that lets lint check Int arguments against the preset constants
     * listed above.
     */
    annotation class Style

    /**
     * -1 means no preset. Each other value selects one branch of setToolbarStyle.
     */
    companion object {
        /** 无样式 */
        const val TOOLBAR_STYLE_NULL = -1

        /** 普通toolbar */
        const val TOOLBAR_STYLE_COMMON = 1000

        /** 右侧图片 **/
        const val TOOLBAR_STYLE_COMMON_PIC = 1001

        /** 右侧文本 **/
        const val TOOLBAR_STYLE_COMMON_TXT = 1002

        /** 右侧选择框 **/
        const val TOOLBAR_STYLE_COMMON_RIGHT = 1003

        /** 右侧下一步 **/
        const val TOOLBAR_STYLE_COMMON_NEXT = 1004

        /** 右侧保存 **/
        const val TOOLBAR_STYLE_COMMON_SAVE = 1005

        /** 左侧菜单, 右侧搜索和删除 **/
        const val TOOLBAR_STYLE_MENU_SEARCH_CLOSE = 1006

        /** 左侧 取消, 右侧 确认 **/
        const val TOOLBAR_STYLE_NO_YES = 1007

        /** 左侧 取消, 右侧 next **/
        const val TOOLBAR_STYLE_CANCEL_NEXT = 1008
    }

    /**
     * Stays null until assigned, or until customModeHandle first needs it and fills in a default.
     */
    var actionHandler: IToolbarAction? = null

    init {
        // Every attribute must be read before recycle() below; the TypedArray cannot be used after
        // it is recycled.
        val ttr = context.obtainStyledAttributes(attrs, R.styleable.DKToolbar)
        mTitle = ttr.getString(R.styleable.DKToolbar_tb_title)
        mLeftText = ttr.getString(R.styleable.DKToolbar_tb_left_text)
        mRightText = ttr.getString(R.styleable.DKToolbar_tb_right_text)
        // The default is 16sp converted to pixels with the current display metrics. For example,
        // at a scaled density of 2.0 it becomes 32px.
        mRightTextSize = ttr.getDimension(
            R.styleable.DKToolbar_tb_right_text_size,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
        )
        mLeftDrawable = ttr.getDrawable(R.styleable.DKToolbar_tb_left_icon)
        mRightDrawable = ttr.getDrawable(R.styleable.DKToolbar_tb_right_src)
        mRightSecondDrawable = ttr.getDrawable(R.styleable.DKToolbar_tb_right_second_src)
        leftBackEnable = ttr.getBoolean(R.styleable.DKToolbar_tb_left_back, false)
        mTitleVisibility = ttr.getBoolean(R.styleable.DKToolbar_tb_title_visibility, true)
        mEmpty = ttr.getBoolean(R.styleable.DKToolbar_tb_empty, false)
        mBottomLineEnable = ttr.getBoolean(R.styleable.DKToolbar_tb_bottom_line, true)
        style = ttr.getInt(R.styleable.DKToolbar_tb_style, -1)
        ttr.recycle()
        // Must run last in init, because setup reads every field assigned above.
        setup()
    }

    private fun setup() {
        // Inflating with this as root attaches the layout's children to this FrameLayout and
        // returns this, so ButterKnife binds within the toolbar itself.
        val view: View =
            View.inflate(context, R.layout.include_toolbar_replace, this)
        if (!mEmpty) {
            ButterKnife.bind(this, view)
            if (!TextUtils.isEmpty(mTitle)) { // title
                mTvTitle.text = mTitle
            } else {
                mTvTitle.visibility =  View.GONE
            }
            // This line runs after the branch above and replaces its visibility, so the final
            // title visibility follows tb_title_visibility alone.
            mTvTitle.visibility = if (mTitleVisibility) View.VISIBLE else View.GONE

            // The icon is set before the text because setLeftText hides the icon, so the text wins
            // when both attributes are given.
            setLeftIconDrawable(mLeftDrawable)
            if (!TextUtils.isEmpty(mLeftText)) { // left text
                setLeftText(mLeftText!!)
            }
            // setRightIconDrawable hides the right text. The branch that follows shows the text
            // again when tb_right_text is set, so an icon and text given together are both
            // visible.
            setRightIconDrawable(mRightDrawable)
            setRightSecondIconDrawable(mRightSecondDrawable)
            if (!TextUtils.isEmpty(mRightText)) {
                mTvRight.visibility = View.VISIBLE
                mTvRight.text = mRightText // 设置右侧的文字
            } else {
                mTvRight.visibility = View.GONE
            }

            // The size is applied as pixels, matching how it was read.
            setRightTextSize(mRightTextSize ?: 16f)
            if (!TextUtils.isEmpty(mLeftText)) {

            }
            // With tb_left_back set, setLeftArrowBackEnable does not install a listener, because
            // leftBackEnable is already true. The finish listener therefore comes from the call
            // below. The cast requires the view's context to be an Activity, otherwise it throws
            // on click.
            if (leftBackEnable) {
                setLeftArrowBackEnable() // 设置能够返回
                setOnLeftClickListener(object : OnClickListener {
                    override fun onClick(v: View?) { // default go back
                        (context as Activity).finish()
                    }
                })
            }
            // Applied after the attributes so that the preset can replace their icons and text.
            if (style != -1) {
                setToolbarStyle(style)
            }
        }
    }

    /////////////////////////////Left opts//////////////////////////////////////////////////
    fun setLeftText(leftText: String) {
        // Text and icon share the left slot, so showing the text hides the icon.
        mTvLeft.visibility = View.VISIBLE
        mIvLeft.visibility = View.GONE
        mTvLeft.text = leftText
    }

    fun setLeftTextVisible(visible: Boolean) {
        mTvLeft.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLeftText(@StringRes leftText: Int) {
        val content = context.getString(leftText)
        setLeftText(content)
    }

    /**
     * The click goes through the RxViewUtils wrapper. The listener is handed mIvLeft as its view
     * argument.
     */
    fun setLeftTextListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(mTvLeft).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(any: Any) {
                onClickListener.onClick(mIvLeft)
            }
        })
    }

    fun setLeftIconVisible(visible: Boolean) {
        mIvLeft.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Routes through setLeftIconDrawable, so a null drawable hides the left icon.
     */
    fun setLeftIconResource(@DrawableRes resId: Int) {
        setLeftIconDrawable(ContextCompat.getDrawable(context, resId))
    }

    fun setLeftIconListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(mIvLeft).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(any: Any) {
                onClickListener.onClick(mIvLeft)
            }
        })
    }

    /**
     * Only the icon's visibility changes; the left text is left as it is.
     */
    private fun setLeftIconDrawable(leftDrawable: Drawable?) {
        if (null != leftDrawable) {
            mIvLeft.setImageDrawable(leftDrawable)
            mIvLeft.visibility = View.VISIBLE
        } else {
            mIvLeft.visibility = View.GONE
        }
    }

    //////////////title options//////////////////////////////////////////////////////////////
    fun setTitleEnable(enable: Boolean) {
        mTvTitle.isEnabled =  enable
    }

    /**
     * A null title is shown as empty text rather than hiding the title view.
     */
    fun setTitle(title: CharSequence?) {
        if (title == null) {
            mTvTitle.text = ""
        } else {
            mTvTitle.text = title
        }
    }

    fun setTitle(@StringRes title: Int) {
        setTitle(context.getString(title))
    }

    //////////////right icon operation//////////////////////////////////////////////////////

    fun setRightTextEnable(enable: Boolean) {
        mTvRight.isEnabled = enable
    }

    fun setRightIconResource(@DrawableRes resId: Int) {
        setRightIconDrawable(ContextCompat.getDrawable(context, resId))
    }

    /**
     * The string is parsed as a Uri and handed to FrescoImageView.loadView through the Uri
     * overload.
     */
    fun setRightIconResource(url: String) {
        setRightIconDrawable(Uri.parse(url))
    }

    fun setRightTextListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(mTvRight).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(any: Any) {
                onClickListener.onClick(mTvRight)
            }
        })
    }

    /**
     * Uses px units because the attribute value was already converted to pixels.
     */
    private fun setRightTextSize(mRightTextSize: Float) {
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize)
    }

    /**
     * Only the displayed text is trimmed. A shown text of " Save " matches a resource string
     * "Save", but a resource string with spaces does not match.
     */
    fun isRightTextEqualsTxt(@StringRes res: Int): Boolean {
        val txt = context.getString(res)
        val rightTxt: String = mTvRight.text.toString()
        return txt == rightTxt.trim()
    }

    /**
     * Switches the right slot to text mode by hiding the right icon.
     */
    fun setRightText(rightTxt: CharSequence) {
        setRightTextVisible(true)
        setRightIconVisible(false)
        mTvRight.text = rightTxt
    }

    fun setRightText(@StringRes rightTxt: Int) {
        val txt = context.getString(rightTxt)
        // The cast makes the call resolve to the CharSequence overload.
        setRightText(txt as CharSequence)
    }


    fun setRightTextVisible(visible: Boolean) {
        mTvRight.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Hides the right text first, so a right icon and text are exclusive when set through these
     * methods.
     */
    private fun setRightIconDrawable(uri: Uri?) {
        setRightTextVisible(false)
        if (null != uri) {
            mIvRight.loadView(uri)
            mIvRight.visibility = View.VISIBLE
        } else {
            mIvRight.visibility = View.GONE
        }
    }

    private fun setRightIconDrawable(drawable: Drawable?) {
        setRightTextVisible(false)
        if (null != drawable) {
            mIvRight.setImageDrawable(drawable)
            mIvRight.visibility = View.VISIBLE
        } else {
            mIvRight.visibility = View.GONE
        }
    }

    /**
     * The tag is stored on the right icon view itself, so a click callback that receives mIvRight
     * can read it back.
     */
    var rightIconTag: Any?
        get() = mIvRight.tag
        set(tag) {
            mIvRight.tag = tag
        }

    fun setRightIconEnable(enable: Boolean) {
        mIvRight.isEnabled = enable
    }

    fun setRightIconListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(mIvRight).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(any: Any) {
                onClickListener.onClick(mIvRight)
            }
        })
    }

    /**
     * The Boolean returned by onLongClick is discarded by this wrapper.
     */
    fun setRightIconLongClickListener(onClickListener: OnLongClickListener) {
        RxViewUtils.longClicks(mIvRight).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(any: Any) {
                onClickListener.onLongClick(mIvRight)
            }
        })
    }

    fun setRightIconVisible(visible: Boolean) {
        mIvRight.visibility = if (visible) View.VISIBLE else View.GONE
    }

    ////////////////2nd right options//////////////////////////////////////////////////////
    fun setRightSecondText(rightTxt: CharSequence) {
        // The second right slot follows the same rule as the first: setting its text hides its
        // icon.
        setRightSecondTextVisible(true)
        setRightSecondIconVisible(false)
        mTvRightSecond.text = rightTxt
    }

    fun setRightSecondText(@StringRes rightTxt: Int) {
        val txt = context.getString(rightTxt)
        setRightSecondText(txt as CharSequence)
    }


    fun setRightSecondTextListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(mTvRightSecond).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(any: Any) {
                onClickListener.onClick(mTvRightSecond)
            }
        })
    }

    fun setRightSecondTextVisible(visible: Boolean) {
        mTvRightSecond.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Exposes the right TextView so that callers can style it directly.
     */
    val rightTextView: TextView
        get() = mTvRight

    fun setRightSecondIconResource(@DrawableRes resId: Int) {
        setRightSecondIconDrawable(ContextCompat.getDrawable(context, resId))
    }

    fun setRightSecondIconVisible(enable: Boolean) {
        mIvRightSecond.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Unlike setRightIconDrawable, this leaves the second slot's text visibility unchanged.
     */
    fun setRightSecondIconDrawable(drawable: Drawable?) {
        if (null != drawable) {
            mIvRightSecond.setImageDrawable(drawable)
            mIvRightSecond.visibility = View.VISIBLE
        } else {
            mIvRightSecond.visibility = View.GONE
        }
    }

    fun setRightSecondIconEnable(enable: Boolean) {
        mIvRightSecond.isEnabled = enable
    }

    fun setRightSecondIconListener(onClickListener: OnClickListener) {
        RxViewUtils.clicks(mIvRightSecond).subscribe(object : OnRxViewCallback<Any>() {
            override fun onResponse(any: Any) {
                onClickListener.onClick(mIvRightSecond)
            }
        })
    }

    ///////////// 设置一些常用的图标//////////////////////////////////////////////////////////////////

    fun setRightIconInfoResource() {
        // Each helper below only picks a resource and delegates, so right-icon helpers also hide
        // the right text.
        setRightIconResource(R.mipmap.ic_info)
    }

    fun setRightSecondIconPrintResource() {
        setRightSecondIconResource(R.drawable.selector_ic_printer)
    }

    fun setRightIconLogoutResource() {
        setRightIconResource(R.mipmap.ic_logout)
    }

    fun setRightIconAddResource() {
        setRightIconResource(R.mipmap.ic_add)
    }

    fun setRightIconShareResource() {
        setRightIconResource(R.mipmap.share_buhuobao)
    }

    fun setRightIconComfirmResource() {
        setRightIconResource(R.drawable.selector_ic_confirm)
    }

    fun setLeftIconCancelResource() {
        setLeftIconResource(R.mipmap.ic_cancel)
    }

    fun setLeftIconAddResource() {
        setLeftIconResource(R.mipmap.ic_add)
    }

    fun setRightSecondIconMoreResource() {
        setRightSecondIconResource(R.drawable.selector_ic_more)
    }

    fun setRightIconMoreResource() {
        setRightIconResource(R.drawable.selector_ic_more)
    }

    /**
     * Any views already in the container are removed, so it always holds exactly the one view
     * passed last.
     */
    fun setRightFlContainer(view: View) {
        mFlRight.removeAllViews()
        mFlRight.addView(view)
    }

    fun setOnLeftClickListener(listener: OnClickListener) {
        // A plain View listener replaces any earlier OnClickListener on the left icon, including
        // the default back action.
        mIvLeft.setOnClickListener(listener)
    }

    private fun setLeftBackEnable(enable: Boolean) {
        // Installs the finish-on-click action only when tb_left_back was false; otherwise setup
        // has already installed one.
        if (!leftBackEnable && enable) {
            mIvLeft.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    (context as Activity).finish()
                }
            })
        }
    }

    fun setToolbarStyle(style: Int) {
        // Values with no branch do nothing, including TOOLBAR_STYLE_NULL and
        // TOOLBAR_STYLE_COMMON_PIC. For example, TOOLBAR_STYLE_COMMON_NEXT gives a back arrow,
        // shows the next-step string on the right and hides the right icon.
        when (style) {
            /** 普通toolbar  */
            TOOLBAR_STYLE_COMMON -> {
                setLeftArrowBackEnable()
                setRightTextVisible(false)
                setRightIconVisible(false)
            }
            // Only the back arrow is set; the right side keeps whatever the attributes configured.
            TOOLBAR_STYLE_COMMON_TXT -> setLeftArrowBackEnable()
            TOOLBAR_STYLE_COMMON_RIGHT -> {
                setLeftArrowBackEnable()
                setRightIconComfirmResource()
            }
            TOOLBAR_STYLE_COMMON_NEXT -> {
                setLeftArrowBackEnable()
                setRightText(R.string.Option_nextStep)
            }
            TOOLBAR_STYLE_COMMON_SAVE -> {
                setLeftArrowBackEnable()
                setRightText(R.string.Login_Apply_save)
            }
            TOOLBAR_STYLE_MENU_SEARCH_CLOSE -> {
                setLeftIconResource(R.mipmap.ic_menu)
                setRightSecondIconResource(R.mipmap.ic_search_white)
                setRightIconResource(R.mipmap.multi_del_icon)
            }
            TOOLBAR_STYLE_NO_YES -> {
                setLeftIconCancelResource();setRightIconComfirmResource()
            }
            TOOLBAR_STYLE_CANCEL_NEXT ->{
                // Left text hides the left icon, so no back arrow is shown in this preset.
                setLeftText(R.string.Cancel)
                setRightText(R.string.Option_nextStep)
            }
        }
    }

    fun customModeHandle(enter: Boolean, mode: Int) {
        // The default handler comes from ToolbarActionFactory for TOOLBAR_STYLE_COMMON and is kept
        // in actionHandler for later calls.
        if (actionHandler == null) {
            actionHandler = ToolbarActionFactory.getActionHandler(TOOLBAR_STYLE_COMMON)
        }
        actionHandler?.handleMode(this, enter)
    }

    /**
     * Sets the back icon, then asks setLeftBackEnable for the finish listener, which it adds only
     * when tb_left_back was false.
     */
    private fun setLeftArrowBackEnable() {
        setLeftIconResource(R.mipmap.ic_back)
        setLeftBackEnable(true)
    }

}
