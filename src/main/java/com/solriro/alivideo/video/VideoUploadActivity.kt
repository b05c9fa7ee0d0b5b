/*
 * Records a clip, uploads it to the VOD service and hands the new video's id to the host. onCreate
 * asks for the permissions and opens the recorder. onActivityResult keeps the clip and asks the
 * video service for an upload auth. upload then sends the file with that auth and address. If the
 * mask token has run out, the screen subscribes to EventBus and asks again on
 * MaskTokenReGetSuccessEvent. Every other failure or success finishes the screen.
 */
package com.solriro.alivideo.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.eventbus.MaskTokenReGetSuccessEvent
import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.video.domain.AppServiceManager
import com.solriro.alivideo.video.domain.bean.UploadAuthBean
import com.solriro.alivideo.video.net.BaseResponse
import com.solriro.alivideo.video.net.OnSimpleRequestCallback
import com.solriro.alivideo.video.net.utils.RxUtils
import com.solriro.alivideo.video.util.OnPermissionCallback
import com.solriro.alivideo.video.util.RxPermissionUtil
import com.solriro.alivideo.video.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Records a clip and uploads it to the VOD service, as the module's own screen does
 * (MainActivity.upload): the recorder's clip goes to the address the video service gives for a
 * new video, whose id then goes to the host (OnOperationListener.onVideoUpLoad). It hosts the
 * permission request and the recorder for a host that can't (a Flutter page's container). When the
 * mask token has run out, the clip waits for the host's renewal (MaskTokenReGetSuccessEvent).
 */
class VideoUploadActivity : AppCompatActivity() {

    /** The recorded clip, kept while its upload waits for a renewed mask token. */
    private var clip: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.video_uploading)
            gravity = Gravity.CENTER
        })
        // This runs only on first creation, so a recreated screen does not ask again or open a
        // second recorder; the recorder's answer still reaches onActivityResult.
        if (savedInstanceState == null) {
            RxPermissionUtil.requestPermission(this, object : OnPermissionCallback<Boolean>() {
                override fun onResponse(response: Boolean) {
                    if (response) VideoManager.gotoRecorder(this@VideoUploadActivity) else finish()
                }
            }, *VideoManager.permission)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val clip = data?.getStringExtra(AliyunVideoRecorderActivity.EXTRA_VIDEO_PATH)
        // Only request code 1 with RESULT_OK and a path counts as a recorded clip. Anything else,
        // such as backing out of the recorder, just closes the screen.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || clip == null) {
            finish()
            return
        }
        // The clip is kept so that a retry after the token is renewed can upload it again.
        this.clip = clip
        askUploadAuth(clip)
    }

    private fun askUploadAuth(clip: String) {
        // The file name is sent as both the title and the file name: "/x/abc.mp4" gives "abc.mp4".
        AppServiceManager.getPayService()
            .getUploadVideoAuth(File(clip).name, File(clip).name)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnSimpleRequestCallback<BaseResponse<UploadAuthBean>>() {
                override fun onResponse(result: BaseResponse<UploadAuthBean>) {
                    upload(clip, result.result)
                }

                override fun onFailed(code: Int, message: String) {
                    if (code == CODE_MASK_TOKEN_OVERDUE) {
                        // The screen registers before super.onFailed asks the host to renew, so a
                        // renewal event posted while maskTokenOverdue runs still reaches it. The
                        // screen stays open to wait.
                        EventBus.getDefault().register(this@VideoUploadActivity)
                    }
                    // For other codes, super shows the message as a toast before the screen
                    // closes.
                    super.onFailed(code, message)
                    if (code != CODE_MASK_TOKEN_OVERDUE) {
                        finish()
                    }
                }

                override fun onException(message: String) {
                    // Super only logs the message; the screen then closes.
                    super.onException(message)
                    finish()
                }
            })
    }

    /** The host renewed the mask token: the upload's auth is asked for again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaskTokenRenewed(event: MaskTokenReGetSuccessEvent) {
        // Unregistering first lets a second overdue answer register again, since EventBus refuses
        // a subscriber that is already registered.
        EventBus.getDefault().unregister(this)
        clip?.let { askUploadAuth(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The screen is registered only while it waits for a renewal, so the check avoids
        // unregistering a subscriber that was never added.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun upload(clip: String, auth: UploadAuthBean) {
        val client = VODUploadClientImpl(applicationContext)
        client.init(object : VODUploadCallback() {
            override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                // The auth and address are handed to the client as the file starts, per file.
                client.setUploadAuthAndAddress(uploadFileInfo, auth.uploadAuth, auth.uploadAddress)
            }

            override fun onUploadSucceed(uploadFileInfo: UploadFileInfo) {
                // The callbacks are posted to the main thread before they reach the host's
                // listener and finish the screen.
                runOnUiThread {
                    // The host binds the video id, using VideoManager.isPrivate to tell whether it
                    // is private or public.
                    VideoManager.operationListener?.onVideoUpLoad(auth.videoId, VideoManager.isPrivate)
                    finish()
                }
            }

            override fun onUploadFailed(uploadFileInfo: UploadFileInfo, code: String, message: String) {
                runOnUiThread {
                    ToastUtils.show(this@VideoUploadActivity, message)
                    finish()
                }
            }
        })
        val info = VodInfo()
        info.title = File(clip).name
        client.setTranscodeMode(false)
        client.addFile(clip, info)
        // The client is local to this call, and its callbacks keep it reachable while the upload
        // runs.
        client.start()
    }
}
