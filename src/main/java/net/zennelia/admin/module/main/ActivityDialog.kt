/*
 * Shows a popup built from an activity's admin configuration: a picture, plus two buttons with
 * their own text, colours and action strings. initViews runs in onCreate; it fills the views and
 * stores the title, image, URL and actions that handlerAction later reads. A button click
 * dismisses the dialog, then runs that button's action and sends a tracking event. show() displays
 * the dialog only when the remind flag is "1" and the activity version is newer than the one
 * stored for the current staff id. The "noremind" action stores that version, which keeps later
 * calls to show() from displaying.
 */
package net.zennelia.admin.module.main

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.wansir.lib.logger.Logger
import net.zennelia.admin.R
import net.zennelia.admin.SDKHelper
import net.zennelia.admin.base.BaseDialog
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.flutter.methodHander.TrackAction
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.CrashReportUtil
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.emptyFragment.ShareConfig
import net.zennelia.admin.util.emptyFragment.ShareController
import net.zennelia.admin.util.emptyFragment.WebShareControllConfig
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.Activity

class ActivityDialog @JvmOverloads constructor(
    val mContext: Context,
    val activity: Activity,
    theme: Int = 0
) : BaseDialog(mContext, theme) {
    override fun getLayoutId(): Int = R.layout.dialog_activity_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * These fields stay at their defaults when adminConfig or a button config is null, so the
     * matching actions then do nothing.
     */
    private var mTitle: String? = null
    private var imgUrl: String? = ""
    private var activityUrl: String? = null
    private var leftBtnAction: String? = null
    private var rightBtnAction: String? = null
    /**
     * This is read at construction and is used both by the version check in show() and by
     * "noremind".
     */
    private var newestVersion: Int? = activity.activityVersion
    private val roundRadius = DensityUtil.dip2px(mContext, 10f)

    private fun initViews() {
        activity.adminConfig?.let {
            imgUrl = it.img
            mTitle = it.title
            findViewById<FrescoImageView>(R.id.fiv_pic).loadView(it.img)

            it.leftButton?.let {
                findViewById<Button>(R.id.btn_cancel).text = it.title
                it.wordColor?.let {
                    findViewById<Button>(R.id.btn_cancel).setTextColor(
                        Color.rgb(
                            it.r,
                            it.g,
                            it.b
                        )
                    )
                }
                // GradientDrawable takes corner radii as x,y pairs in the order top-left,
                // top-right, bottom-right, bottom-left. Only the last pair is set here, which
                // rounds just the bottom-left corner of the left button.
                it.bdColor?.let { bdColor ->
                    changedViewBGShape(
                        findViewById<View>(R.id.btn_cancel),
                        Color.rgb(bdColor.r, bdColor.g, bdColor.b),
                        floatArrayOf(
                            0f, 0f, 0f, 0f, 0f,
                            0f, roundRadius.toFloat(), roundRadius.toFloat()
                        )
                    )
                }
                // This string is matched in handlerAction. When it is null, a click only dismisses
                // the dialog and logs.
                leftBtnAction = it.action
            }

            it.rightButton?.let {
                findViewById<Button>(R.id.btn_confirm).text = it.title
                // The URL is taken only from the right button, but a "url" action on either button
                // opens it.
                activityUrl = it.url
                it.wordColor?.let {
                    findViewById<Button>(R.id.btn_confirm).setTextColor(
                        Color.rgb(
                            it.r,
                            it.g,
                            it.b
                        )
                    )
                }
                // Indices 4 and 5 are the bottom-right pair, so only that corner is rounded.
                it.bdColor?.let { bdColor ->
                    changedViewBGShape(
                        findViewById<View>(R.id.btn_confirm),
                        Color.rgb(bdColor.r, bdColor.g, bdColor.b),
                        floatArrayOf(
                            0f, 0f, 0f, 0f, roundRadius.toFloat(),
                            roundRadius.toFloat(), 0f, 0f
                        )
                    )
                }
                rightBtnAction = it.action
            }


        }
        // The dialog is dismissed before the action runs. The tracking event is sent only when an
        // action exists.
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            dismiss()
            leftBtnAction?.let {
                handlerAction(it)
                FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack(TrackAction.POPUP_NOT_SHOW)
            }

            Logger.e("btn_cancel")
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            rightBtnAction?.let {
                handlerAction(it)
                FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack(TrackAction.POPUP_ENTER)
            }

            Logger.e("btn_confirm")
        }
        // The close icon tracks and dismisses the dialog but runs no action.
        findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener {
            FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack(TrackAction.POPUP_CLOSE)
            dismiss()
        }
    }

    /**
     * Unrecognised actions, and "know", do nothing beyond the dismissal already made by the click.
     */
    private fun handlerAction(action: String) {
        when (action) {
            "know" -> {

            }
            "noremind" -> {
                newestVersion?.let {
                    // The version is stored as text under the staff id string. show() reads it
                    // back and converts it to a number for its comparison.
                    DataManager.getInstance().setLocalActivityVersion(
                        DataManager.getInstance().environment.staffId.toString(),
                        it.toString()
                    )
                }
            }
            "url" -> {
                if (activityUrl != null)
                    // When no title was configured, the app name is used as the page title.
                    context.startActivity(
                        NWebActivity.viewUrl(
                            context,
                            if (mTitle == null) context.getString(R.string.app_name) else mTitle,
                            activityUrl!!
                        )
                    )
            }
            "share" -> {
                // Sharing only happens from a FragmentActivity context. The configured image URL
                // serves as both the thumbnail and the image.
                if (mContext is FragmentActivity) {
                    val shareController = ShareController(
                        mContext,
                        WebShareControllConfig()
                    )
                    shareController.share(
                        ShareConfig.Builder()
                            .setShareTypes(SDKHelper.shareWXType)
                            .setImgThumbUrl(imgUrl)
                            .setImgUrl(imgUrl)
                            .setShareChannel(SDKHelper.imageShareChannel).build()
                    )
                }
            }

        }
    }

    override fun show() {

        // This read happens outside the try, so only a failure in the later conversion or
        // comparison is reported.
        val localActivityVersion = DataManager.getInstance()
            .getLocalActivityVersion(DataManager.getInstance().environment.staffId.toString())
        try {
            newestVersion?.let {
                if ("1" == activity.activityRemind) {
                    // For example, with activityVersion 3 and a stored value of "2" the dialog
                    // shows; with a stored "3" it stays hidden. If the conversion throws, the
                    // error is reported and the dialog is never shown.
                    if (it > localActivityVersion.toLong()) {
                        super.show()
                    }
                }
            }
        } catch (e: Exception) {
            CrashReportUtil.recErrorMsg(e)
        }
    }

    /**
     * This replaces the view's whole background with a solid fill whose corners follow the given
     * eight-value radius array.
     */
    private fun changedViewBGShape(view: View, color: Int, radius: FloatArray) {
        val shape = GradientDrawable()
        shape.setColor(color)
        shape.cornerRadii = radius
        ViewCompat.setBackground(view, shape)
    }

}
