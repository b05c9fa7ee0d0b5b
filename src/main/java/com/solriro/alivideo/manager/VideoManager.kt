/*
 * Holds the process-wide state of the video module in one singleton: the context, the VideoParam,
 * the current Attachment, the operation listener and the private/public flag. init must be called
 * first because videoParam is lateinit. Host code pushes results in through methods that store a
 * value and then post an EventBus event (delete, data loaded, bind, mask token), so subscribers
 * can react. The screens that record, pick from the album or show attachments are opened from
 * here, and camera and media entry points run only after RxPermissionUtil grants camera, audio and
 * storage permissions.
 */
package com.solriro.alivideo.manager

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent

import androidx.appcompat.app.AlertDialog

import com.aliyun.recorder.AliyunRecorderCreator
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam
import com.facebook.drawee.backends.pipeline.Fresco
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.Attachment
import com.solriro.alivideo.bean.eventbus.BindSuccessEvent
import com.solriro.alivideo.bean.eventbus.DeleteEvent
import com.solriro.alivideo.bean.eventbus.GetDataSuccessEvent
import com.solriro.alivideo.bean.eventbus.MaskTokenReGetSuccessEvent
import com.solriro.alivideo.ui.activity.AttachmentActivity
import com.solriro.alivideo.video.AliyunVideoRecorderActivity
import com.solriro.alivideo.video.crop.MediaActivity
import com.solriro.alivideo.video.net.RetrofitManager
import com.solriro.alivideo.video.util.OnPermissionCallback
import com.solriro.alivideo.video.util.PermissionUtils
import com.solriro.alivideo.video.util.RxPermissionUtil
import com.solriro.alivideo.video.util.ToastUtils

import org.greenrobot.eventbus.EventBus

/**
 * The suppression is needed because the object keeps a Context in a static field for the life of
 * the process.
 */
@SuppressLint("StaticFieldLeak")
object VideoManager {

    const val PERMISSION_REQUEST_CODE = 1001
    @JvmField
    var operationListener: OnOperationListener? = null
    /**
     * The current attachment, shared between the host and the attachment screen. It is replaced by
     * setDataAndNotify, goToAttachmentActivity and the application's startup code.
     */
    var attachment: Attachment? = null
    lateinit var videoParam: VideoParam
    @JvmField
    var context: Context? = null
    @JvmField
    var isPrivate = true

    fun setOperationListener(listener: OnOperationListener?) {
        operationListener = listener
    }

    fun getContext(): Context? = context

    fun isPrivate(): Boolean = isPrivate

    fun setPrivate(isPrivate: Boolean) {
        this.isPrivate = isPrivate
    }

    var permission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Reassigning the context and params on a second call simply overwrites them. The Retrofit
     * service is rebuilt after videoParam is set, so a later call to init can pick up a new
     * environment.
     */
    fun init(c: Context, videoParam: VideoParam) {
        context = c
        this.videoParam = videoParam
        RetrofitManager.getInstance().resetRetrofitService()
        Fresco.initialize(c)
    }

    private fun askPermission(activity: Activity) {
        if (!PermissionUtils.checkPermissionsGroup(activity, permission)) {
            PermissionUtils.requestPermissions(activity, permission, PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * block runs only when every listed permission is granted. Otherwise a toast is shown and
     * nothing is launched, so callers' follow-up callbacks are skipped too.
     */
    private fun checkPermission(activity: Activity, block: () -> Unit) {
        RxPermissionUtil.requestPermission(activity, object : OnPermissionCallback<Boolean>() {
            override fun onResponse(response: Boolean) {
                if (response) {
                    block()
                } else {
                    ToastUtils.show(context, "为了功能的正常使用，请同意对应的权限")
                }
            }
        },
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

    }

    /**
     * The result comes back to the activity's onActivityResult with request code 1. Duration
     * limits are in milliseconds, so clips run from 2 s to 15 s at 25 fps.
     */
    internal fun gotoRecorder(activity: Activity?) {
        AliyunRecorderCreator.getRecorderInstance(activity)
        AliyunVideoRecorderActivity.startRecordForResult(
            activity, 1,
            AliyunSnapVideoParam.Builder()
                .setResolutionMode(3)
                .setRatioMode(1)
                .setRecordMode(2)
                .setBeautyLevel(80)
                .setBeautyStatus(true)//录制的时候美颜状态
                .setCameraType(CameraType.BACK)
                .setFlashType(FlashType.OFF)
                .setNeedClip(true)
                .setMaxDuration(15000)
                .setMinDuration(2000)
                .setVideoQuality(VideoQuality.HD)
                .setGop(5)
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                .setFrameRate(25)
                .setCropMode(VideoDisplayMode.FILL)
                .setSortMode(0)
                .build()
        )
    }

    fun deleteFinish(isSuccess: Boolean, id: String) {
        EventBus.getDefault().post(DeleteEvent(isSuccess, id))
    }

    /**
     * The field is set before posting so that any subscriber reading VideoManager.attachment
     * during delivery sees the new value.
     */
    fun setDataAndNotify(attachment: Attachment) {
        this.attachment = attachment
        EventBus.getDefault().post(GetDataSuccessEvent())
    }

    fun notifyBindSuccess() {
        EventBus.getDefault().post(BindSuccessEvent())
    }

    /**
     * Like setMaskToken, this needs init to have run first, and the token is stored before the
     * event is posted.
     */
    fun setMaskTokenAndNotifyKeepOn(maskToken: String) {
        setMaskToken(maskToken)
        EventBus.getDefault().post(MaskTokenReGetSuccessEvent())
    }

    fun setMaskToken(maskToken: String) {
        videoParam.setMaskToken(maskToken)
    }

    /**
     * The attachment travels through this shared field rather than the Intent, so whatever is
     * stored here is what the next screen will find.
     */
    fun goToAttachmentActivity(context: Context, attachment: Attachment) {
        this.attachment = attachment
        context.startActivity(Intent(context, AttachmentActivity::class.java))
    }

    /**
     * Item positions are tied to the order of R.array.operation_list: 0 photo, 1 photo album, 2
     * record video, 3 video album. Reordering that array changes which callback fires. For items 2
     * and 3, the listener is notified only after permission is granted and the screen has been
     * launched.
     */
    fun showOperationList(activity: Activity, onFunctionClickListener: OnFunctionClickListener?) {
        val builder = AlertDialog.Builder(activity)
        builder.setItems(R.array.operation_list, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    0 -> onFunctionClickListener?.onTakePhotoClick()
                    1 -> onFunctionClickListener?.onChooseFromPhotoAlbumClick()
                    2 -> checkPermission(activity) {
                        gotoRecorder(activity)
                        onFunctionClickListener?.onTakeVideoClick()
                    }
                    3 -> checkPermission(activity) {
                        MediaActivity.goToMedia(activity)
                        onFunctionClickListener?.onChooseFromVideoAlbumClick()
                    }
                }
            }
        }).setNegativeButton("取消", null).show()
    }


    fun goToVideoActivity(activity: Activity) {
        checkPermission(activity) {
            gotoRecorder(activity)
        }
    }

    /**
     * The result returns with MediaActivity.REQUEST_CODE_ALBUM. The album uses 30 fps and SCALE
     * cropping, whereas the recorder uses 25 fps and FILL.
     */
    fun goToALbumActivity(activity: Activity) {
        checkPermission(activity) {
            val intent = Intent(activity, MediaActivity::class.java)
            val videoResolution = 3 //分辨率
            val videoRatio = 1 //视频比例
            val videoQuality = VideoQuality.HD//视频质量
            val videoGop = 5 //关键帧间隔
            val videoFramerate = 30  //帧率
            val cropMode = VideoDisplayMode.SCALE//缩放
            val minCropDuration = 2000 //最小裁剪时长 毫秒
            val minVideoDuration = 2000  //最小录制时长 毫秒
            val maxVideoDuration = 15000//最大时长 毫秒
            val sortMode = 0
            //       videoCodec :硬编 软编
            val videoCodec = VideoCodecs.H264_HARDWARE

            // The key strings are the only link to the receiving screen, so they must match what
            // it reads. The enum values are passed as Serializable extras.
            intent.putExtra("video_resolution", videoResolution)
            intent.putExtra("video_ratio", videoRatio)
            intent.putExtra("video_quality", videoQuality)
            intent.putExtra("video_gop", videoGop)
            intent.putExtra("video_framerate", videoFramerate)
            intent.putExtra("crop_mode", cropMode)
            intent.putExtra("min_crop_duration", minCropDuration)
            intent.putExtra("min_video_duration", minVideoDuration)
            intent.putExtra("max_video_duration", maxVideoDuration)
            intent.putExtra("sort_mode", sortMode)
            intent.putExtra("video_codec", videoCodec)
            activity.startActivityForResult(intent, MediaActivity.REQUEST_CODE_ALBUM)
        }
    }
}
