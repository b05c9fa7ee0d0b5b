/*
 * Base for themed screens. In onCreate it picks a theme, colours the status bar, inflates the
 * subclass layout and sets up its toolbar. In onDestroy it undoes the EventBus registration,
 * clears Rx subscriptions and releases the progress dialog. The theme follows
 * VideoManager.videoParam.theme unless a subclass keeps the black theme, and themeColor is reused
 * whenever the status bar is shown again. A subclass can cut onCreate short through
 * doSomethingBeforeSetContentView; then no layout, toolbar or progress helper exists, so
 * showProgress and hidePorgress do nothing. The status bar and toolbar are shown or hidden
 * together under one stored flag.
 */
package com.solriro.alivideo.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.eventbus.DeleteEvent
import com.solriro.alivideo.helper.ProgressDialogHelper
import com.solriro.alivideo.manager.Theme
import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.ui.widget.ToolBarCompat
import com.solriro.alivideo.video.util.StatusBarUtils
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    private var progressDialogHelper: ProgressDialogHelper? = null

    protected lateinit var mContext: Context

    @JvmField
    protected var toolBarCompat: ToolBarCompat? = null

    fun getToolBarCompat(): ToolBarCompat? = toolBarCompat

    fun setToolBarCompat(toolBarCompat: ToolBarCompat?) {
        this.toolBarCompat = toolBarCompat
    }

    // 顶部状态栏 和 ToolBar 是否显示
    private var isShowStatusAndToolBar = true

    var themeColor: Int = 0

    var disposable: CompositeDisposable? = null

    protected var currentTheme: Int = R.style.ThemeBlackAir

    protected var isFront = false

    /**
     * Creates the shared container on first use. onDestroy clears it, so subscriptions added by
     * subclasses are disposed with the activity.
     */
    fun getBaseDisposable(): CompositeDisposable {
        if (disposable == null){
            disposable = CompositeDisposable()
        }

        return disposable!!
    }

    /**
     * Subclasses override this to return true and keep the black theme and colour whatever the app
     * setting is.
     */
    open protected val isKeepBlackTheme: Boolean
        get() = false

    /**
     * Returning true makes onCreate stop right after setTheme, which skips the status bar, layout,
     * toolbar and progress helper.
     */
    protected open fun doSomethingBeforeSetContentView(): Boolean {
        return false
    }

    abstract fun initToolbar()

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun deleteFinish(deleteEvent: DeleteEvent) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        EventBus.getDefault().register(this)

        // Default colour, replaced only when the black theme is not kept.
        themeColor = this.resources.getColor(R.color.theme_black_air)
        if (!isKeepBlackTheme) {
            if (Theme.BLUE_PRO == VideoManager.videoParam.theme) {
                themeColor = this.resources.getColor(R.color.theme_blue_pro)
                currentTheme = R.style.ThemeBluePro
            } else {
                themeColor = this.resources.getColor(R.color.theme_black_air)
                currentTheme = R.style.ThemeBlackAir
            }
        }

        // Applied before setContentView so the inflated layout uses the chosen theme.
        setTheme(currentTheme)
        if (doSomethingBeforeSetContentView()) {
            return
        }
        StatusBarUtils.setStatusBar(this.window, themeColor, themeColor, false)
        setContentView(getLayoutId())
        initToolbar()
        progressDialogHelper = ProgressDialogHelper(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The container is only created on demand, so it may still be null here.
        if (null != disposable){
            disposable!!.clear()
        }
        if (null != progressDialogHelper) {
            progressDialogHelper!!.release()
        }
    }

    /**
     * 改变 顶部状态栏和ToolBar 的可见性
     */
    fun reverseStatusAndToolBarShow() {
        // Flips the stored flag. Starting from true, the first call hides both bars and the second
        // shows them again.
        controlStatusAndToolBar(!isShowStatusAndToolBar)
    }

    /**
     * 控制 顶部状态栏和ToolBar 的可见性
     *
     * @param isShow true ：顶部状态栏和ToolBar都正常显示
     * false : 全屏显示
     */
    fun controlStatusAndToolBar(isShow: Boolean) {
        isShowStatusAndToolBar = isShow
        controlStatusBar(isShow)
        controlToolBar(isShow)
    }

    /**
     * 控制 状态栏 显示/隐藏
     */
    fun controlStatusBar(isShow: Boolean) {
        if (isShow) {
            StatusBarUtils.setStatusBar(this.window, themeColor, themeColor, false)
        } else {
            // When hidden, the status bar is painted with the common black background rather than
            // removed.
            val blackColor = this.resources.getColor(R.color.alivc_common_bg_black)
            StatusBarUtils.setStatusBar(this.window, blackColor, blackColor, false)
        }
    }

    /**
     * 控制 ToolBar 显示/隐藏
     */
    fun controlToolBar(isShow: Boolean) {
        // Does nothing if no toolbar was set. GONE also gives the toolbar's space back to the
        // layout.
        toolBarCompat?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    protected fun hidePorgress() {
        if (progressDialogHelper != null) {
            progressDialogHelper!!.hideProgress()
        }
    }

    protected fun showProgress(msg: String, cancel: Boolean) {
        if (progressDialogHelper != null) {
            progressDialogHelper!!.showProgress(msg, "", cancel)
        }
    }

}
