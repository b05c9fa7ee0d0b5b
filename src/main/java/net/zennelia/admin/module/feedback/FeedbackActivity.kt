/*
 * Screen for writing text feedback with an optional image and sending both through BugTagsUtils.
 * startFeedBackActivity posts a sticky event holding a file, and onReceiveStickyEvent stores that
 * file in imgFile. freshImage shows imgFile, and the send button turns it into a stream. Tapping
 * the image opens a chooser, and an OK result for request code 11111 is scaled into a new file
 * that replaces imgFile. Send is enabled only while the text is non-blank. Back asks for
 * confirmation, and imgFile is deleted on destroy.
 */
package net.zennelia.admin.module.feedback

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import butterknife.BindView

import com.solriro.common.bugtag.BugTagsUtils
import com.solriro.common.fresco.widget.FrescoImageView
import com.zhihu.matisse.Matisse

import java.io.File
import java.util.ArrayList

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.FileUtil
import net.zennelia.admin.util.FileUtils1
import net.zennelia.admin.util.MatisseHelper
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.toolbar.DKToolbar

class FeedbackActivity : BaseActivity() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar

    @BindView(R.id.content)
    lateinit var content: EditText

    @BindView(R.id.image)
    lateinit var image: FrescoImageView
    var takePhoto = true;
    var imgFile: File? = null
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing happens first in onCreate, ahead of the freshImage call that reads imgFile.
        receiveEvent()
        // uploadJournal runs only when flutterBaseMethodCallHandler is non-null; ?.run skips it
        // otherwise.
        FlutterMethodHandlerHelper.flutterBaseMethodCallHandler?.run {
            uploadJournal()
        }
        initClick()
        // Send starts disabled because the box starts empty; afterTextChanged enables it only when
        // the trimmed text is non-empty, so "   " keeps it off.
        toolbar.rightTextView.isEnabled = false
        content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                toolbar.rightTextView.isEnabled = s.toString().trim().length > 0
            }
        })
        toolbar.rightTextView.setOnClickListener {
            // imgFile may be null when no image is attached. The text is sent untrimmed, and
            // finish closes the screen without going through the back dialog.
            val stream = FileUtil.fileToStream(imgFile)
            BugTagsUtils.sendFeedBack(content.text.toString(), stream)
            finish()

        }
        // The left toolbar button goes through onBackPressed, so it shows the same quit dialog as
        // system back.
        toolbar.setOnLeftClickListener {
            onBackPressed()
        }
        freshImage()
        AndroidUtil.showKeyBoard(content)
    }

    private fun initClick() {
        image.setOnClickListener { showChoose() }
    }

    private fun showChoose() {
        val items: Array<CharSequence>
        // Preview and delete are offered only when imgFile names an existing file; the index i
        // follows positions in items, so a two-item list can produce only 0 or 1.
        items = if (imgFile == null || !imgFile!!.exists()) {
            arrayOf(this.getString(R.string.Camera), this.getString(R.string.Product_albumsImport))
        } else {
            arrayOf(this.getString(R.string.Camera), this.getString(R.string.Product_albumsImport), this.getString(R.string.public_lookOver), this.getString(R.string.Option_detail_delete))
        }

        AlertDialog.Builder(mContext)
                .setItems(items) { di, i ->
                    when (i) {
                        0 -> {
                            // takePhoto records which source was chosen and is later passed to
                            // scaleImage in onActivityResult.
                            takePhoto = true
                            run { MatisseHelper.takePhoto(mContext, 11111) }
                        }


                        1 -> {
                            takePhoto = false
                            run { MatisseHelper.toMatisse(mContext, 1) }
                        }
                        2 -> {
                            val imgPath: MutableList<String> = ArrayList()
                            imgFile?.path?.let { imgPath.add(it) }
                            FlutterJumpHelper.jumpImageBrowser(mContext,imgPath,"",0)
                        }
                        3 -> {
                            // Deleting and then refreshing resets the thumbnail to the camera
                            // icon.
                            deleteImgFile()
                            freshImage()
                        }
                    }
                }.setNegativeButton(R.string.public_cancel, null).show()
    }

    companion object {
        @JvmStatic
        fun startFeedBackActivity(context: Context, file: File? = null) {
            // 219: sticky event carrying the image to attach
            RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_SHAKE_TO_FEED_BACK, file))
            // The file defaults to null, which the receiver stores as no image.
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun onResume() {
        super.onResume()
    }

    /**
     * Super is not called, so the screen closes only through the dialog's positive button or the
     * send button.
     */
    override fun onBackPressed() {
        showTipDialog()
    }

    private fun showTipDialog() {
        // The negative button only dismisses the dialog; the positive one calls finish, which does
        // not pass back through onBackPressed.
        androidx.appcompat.app.AlertDialog.Builder(mContext)
                .setTitle(R.string.system_quit_feedback_tips).setMessage(R.string.system_quit_feedback_tips)
                .setNegativeButton(R.string.system_continue_edit, null).setPositiveButton(
                        R.string.Login_Apply_giveup
                ) { dialog, which -> this@FeedbackActivity.finish() }.show()
    }

    /**
     * With a file, the image loads from its file Uri with the camera icon also supplied; otherwise
     * the icon is shown directly.
     */
    private fun freshImage() {
        if (imgFile != null) {
            image.loadView(Uri.fromFile(imgFile), R.mipmap.camera_small)
        } else {
            image.setImageResource(R.mipmap.camera_small)
        }
    }

    override fun onDestroy() {
        // This deletion also removes a file handed in through startFeedBackActivity when the
        // screen is destroyed.
        deleteImgFile()
        super.onDestroy()
    }

    private fun deleteImgFile() {
        // imgFile is set to null only after an existing file is deleted; if the file is already
        // gone, the field keeps its value.
        if (imgFile != null) {
            if (imgFile!!.exists()) {
                imgFile!!.delete()
                imgFile = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 11111 is handled; cancels and other codes leave
        // imgFile unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 11111) {
            // A null or empty result list returns early, and only the first Uri is used.
            val results = Matisse.obtainResult(data) ?: return
            if (results.isEmpty()) {
                return
            }
            val path = FileUtils1.getRealPathFromUri(mContext, results[0])
            // When the Uri cannot be resolved to a path, the Matisse capture file path is used
            // instead.
            val createPath = if (TextUtils.isEmpty(path)) FileUtils1.getMatisseCaptureFilePath(mContext, results[0])
            else path
            // The current time in milliseconds, as a string, and the takePhoto flag are passed
            // along, and the returned file replaces imgFile.
            imgFile = FileUtil.scaleImage(mContext, File(createPath), System.currentTimeMillis().toString(), takePhoto)
            freshImage()
        }
    }

    override fun onReceiveStickyEvent(eventCode: Int, baseEvent: BaseEventSticky<*>) {
        when (eventCode) {
            Event.EVENT_SHAKE_TO_FEED_BACK -> {
                // The nullable cast accepts a null payload, so opening the screen without a file
                // leaves imgFile null.
                imgFile = baseEvent.data as File?
            }
        }
    }
}
