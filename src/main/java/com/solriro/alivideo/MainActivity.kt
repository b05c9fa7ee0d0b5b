/*
 * Main screen that routes taps to the attachment, playback and operation-list screens and reacts
 * to upload and token events that VideoManager reports back. onCreate binds the views, sets up the
 * hidden player view and registers an OnOperationListener. When an upload is reported, fresh list
 * data is pushed after a short delay while a play auth for PlayParameter.VID is fetched, stored in
 * the shared PlayParameter.AUTH, and followed by play(). Separate routines launch the recorder
 * with a fixed parameter set and send a file through the VOD upload client, whose callback has to
 * supply auth and address once each file starts.
 */
package com.solriro.alivideo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.aliyun.common.utils.StorageUtils
import com.aliyun.recorder.AliyunRecorderCreator
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam
import com.solriro.alivideo.manager.OnFunctionClickListener
import com.solriro.alivideo.manager.OnOperationListener
import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.ui.activity.AttachmentActivity
import com.solriro.alivideo.ui.activity.PlayActivity
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.video.AliyunVideoRecorderActivity
import com.solriro.alivideo.video.domain.AppServiceManager
import com.solriro.alivideo.video.domain.bean.PlayAuthBean
import com.solriro.alivideo.video.net.BaseResponse
import com.solriro.alivideo.video.net.OnSimpleRequestCallback
import com.solriro.alivideo.video.net.utils.RxUtils
import com.solriro.alivideo.video.player.constants.PlayParameter
import com.solriro.alivideo.video.player.theme.Theme
import com.solriro.alivideo.video.player.widget.AliyunVodPlayerView
import com.solriro.alivideo.video.util.L
import com.solriro.alivideo.video.util.PermissionUtils
import java.io.File
import kotlin.concurrent.thread

class MainActivity : BaseActivity(), OnFunctionClickListener {
    lateinit var textView: TextView
    lateinit var videoView: AliyunVodPlayerView
    val TAKE_PIC_CODE = 111

    /**
     * Filled by initAssetPath with index 0 left null and one path per filter folder after it; it
     * is assigned only when that folder has entries, so reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var effectDirs: Array<String?>
    lateinit var playTextVIew : TextView

    /**
     * Runtime permissions for camera, microphone and storage, checked and requested together as
     * one group by askPermission.
     */
    internal var permission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE

    )
    private fun askPermission() {
        // A request is raised only when the group check fails, under
        // VideoManager.PERMISSION_REQUEST_CODE, and the answer reaches onRequestPermissionsResult.
        if (!PermissionUtils.checkPermissionsGroup(this@MainActivity, permission)) {
            PermissionUtils.requestPermissions(this@MainActivity, permission, VideoManager.PERMISSION_REQUEST_CODE)
        }

    }

    /**
     * The subscription returned by subscribe is not kept, and the suppression stops lint from
     * flagging that.
     */
    @SuppressLint("CheckResult")
    private fun getPlayAuth() {
        L.e("getPlayAuth")
         AppServiceManager.getPayService()
             .getPlayVideoAuth(PlayParameter.VID)
             .compose(RxUtils.applySchedulers())
             .subscribe(object :OnSimpleRequestCallback<BaseResponse<PlayAuthBean>>(){
                 // The auth is written to the shared PlayParameter.AUTH before play() is called,
                 // so anything that play() triggers can read it.
                 override fun onResponse(it: BaseResponse<PlayAuthBean>) {
                     PlayParameter.AUTH = it.result.playAuth
                     play()
                 }
             })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initToolbar() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        textView = findViewById(R.id.tv_recorder)
        textView.setOnClickListener {
            startActivity(Intent(this@MainActivity, AttachmentActivity::class.java))
        }

        val tvBlack: TextView = findViewById(R.id.tv_black)

        tvBlack.setOnClickListener {
            startActivity(Intent(this@MainActivity, AttachmentActivity::class.java))
        }

        // videoView starts hidden, so configuring it in initPlayer shows nothing until its
        // visibility is changed.
        videoView = findViewById(R.id.video_view)
        videoView.visibility = View.GONE

        playTextVIew= findViewById(R.id.tv_play)
        playTextVIew.setOnClickListener {
            startActivity(Intent(this@MainActivity,PlayActivity::class.java))
        }

        // This list gets its own anonymous listener, so the activity's own OnFunctionClickListener
        // overrides do not handle the list's taps.
        findViewById<TextView>(R.id.tv_operation).setOnClickListener {
            VideoManager.showOperationList(
                this@MainActivity,
                object : OnFunctionClickListener {
                    override fun onTakePhotoClick() {
                        VideoManager.goToVideoActivity(this@MainActivity)
                    }

                    override fun onTakeVideoClick() {
                        TODO("not implemented")
                    }

                    override fun onChooseFromPhotoAlbumClick() {
                        VideoManager.goToALbumActivity(this@MainActivity)
                    }

                    override fun onChooseFromVideoAlbumClick() {
                        TODO("not implemented")
                    }
                })
        }
        // This has to run after videoView is assigned above, because it is a lateinit property and
        // initPlayer reads it at once.
        initPlayer()

        VideoManager.setOperationListener(object : OnOperationListener {
            override fun maskTokenOverdue() {
            L.e("maskTokenOverdue")
            // Hands a mask token back to VideoManager so the operation that hit the overdue token
            // can carry on.
            VideoManager.setMaskTokenAndNotifyKeepOn("YOUR_MASK_TOKEN")
            }

            override fun onVideoUpLoad(vid: String, isPrivate: Boolean) {
                // The one-second sleep runs on a worker thread, so setDataAndNotify is called from
                // that thread rather than the main thread, and the main thread is not blocked.
                thread {
                    Thread.sleep(1000)
                VideoManager.setDataAndNotify(TestDataUtils.getNewData())
                }
                // This runs straight away and does not wait for the delayed data push above, so
                // the auth request and the data update overlap.
                getPlayAuth()
            }
        })
    }

    /**
     * Collects the filter folders under the cache directory's video/filter path. For example, with
     * entries "a" and "b" it builds a three-slot array: null, then ".../filter/a", then
     * ".../filter/b".
     */
    private fun initAssetPath() {
        val cacheDir = StorageUtils.getCacheDirectory(this)
        val c = File.separator
        val dirPath = cacheDir.absolutePath + c + "video" + c
        val internalDir = File(dirPath)
        val externalFilterDir = File(internalDir, "filter")
        var filterDirList = externalFilterDir.list()
        // list() returns null when the folder is missing or unreadable, and with no entries
        // effectDirs is left unassigned.
        if (filterDirList != null && filterDirList.isNotEmpty()) {
            effectDirs = arrayOfNulls(filterDirList.size + 1)
            effectDirs[0] = null
            var i = 0
            val len: Int = filterDirList.size
            while (i < len) {

                effectDirs[i + 1] = externalFilterDir.path+ "/" + filterDirList[i]
                i++
            }
        }
    }

    private fun initPlayer() {
        videoView.setKeepScreenOn(true);
        val sdDir = Environment.getExternalStorageDirectory()
        val path=   sdDir.absolutePath + "/test_save_cache"
        // Caching is written under a test_save_cache folder at the external storage root, next to
        // the other player settings applied here.
        videoView.setPlayingCache(false, path, 60 * 60, 300)
        videoView.setTheme(Theme.Blue);
        videoView.setAutoPlay(true)
        videoView.enableNativeLog()

    }

    private fun initRecorder() {
        initAssetPath()

        // Gets the recorder instance tied to this activity before the recorder screen opens.
        AliyunRecorderCreator.getRecorderInstance(this);

        // Starts the recorder with request code 1, so its result arrives in onActivityResult,
        // which only logs the codes. The maximum duration is 15*1000 = 15000 and the minimum is
        // 300, in the same unit.
        AliyunVideoRecorderActivity.startRecordForResult(this@MainActivity,1,AliyunSnapVideoParam.Builder()
            //分辨率
            .setResolutionMode(3)
            //设置比例
            .setRatioMode(1)
            .setRecordMode(2)
            .setBeautyLevel(80) //美颜强度
            .setBeautyStatus(true) //美颜开关
            .setCameraType(CameraType.BACK) //前后置摄像头
            .setFlashType(FlashType.OFF) //闪关灯类型
            .setNeedClip(true) //是否使用编辑模块
            .setMaxDuration(15*1000) //设置录制大时长
            .setMinDuration(300) //最小时长
            .setVideoQuality(VideoQuality.HD) //视频质量
            .setGop(5) //关键帧间隔
            .setVideoCodec(VideoCodecs.H264_HARDWARE) //硬编码
            .setFrameRate(25) //视频帧率
            .setCropMode(VideoDisplayMode.FILL)
            .setSortMode(0) //视频合成对齐模式
            .build())


    }

    private fun upload() {

        // The client is built with the application context, so it does not hold a reference to
        // this activity.
        val vodUploadClient: VODUploadClientImpl = VODUploadClientImpl(this@MainActivity.getApplicationContext());
        val callback = object : VODUploadCallback() {
            override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                // Each file's upload auth and address are supplied here as the file starts,
                // because the client needs them before it can transfer that file.
                vodUploadClient.setUploadAuthAndAddress(
                    uploadFileInfo,
                    "YOUR_UPLOAD_AUTH" , "YOUR_UPLOAD_ADDRESS")



            }

            override fun onUploadSucceed(uploadFileInfo: UploadFileInfo) {


            }

            override fun onUploadFailed(
                uploadFileInfo: UploadFileInfo,
                code: String,
                message: String
            ) {

            }

            override fun onUploadProgress(
                uploadFileInfo: UploadFileInfo,
                uploadedSize: Long,
                totalSize: Long
            ) {
            }

            override fun onUploadTokenExpired() {


            }

            override fun onUploadRetry(code: String, message: String) {


            }

            override fun onUploadRetryResume() {


            }
        }

        // The callback has to be registered before any file is added or start() is called, so that
        // every event is delivered to it.
        vodUploadClient.init(callback)
        val info = VodInfo()
        info.title = "标题"
        info.desc = "描述."

        // Transcode mode is turned off for this client before the file is queued.
        vodUploadClient.setTranscodeMode(false)
        var videoPath = "文件地址";
        vodUploadClient.addFile(videoPath, info)
        // 配置就绪后，开始上传
        vodUploadClient.start()
    }

    private fun play() {

    }

    override fun onTakeVideoClick() {
        TODO("not implemented")
    }

    override fun onChooseFromVideoAlbumClick() {
        TODO("not implemented")
    }

    /**
     * The super call is the only handling, so a denied permission from askPermission brings no
     * reaction on this screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        L.e("MainActivity requestCode  $requestCode resultCode $resultCode")
    }

    override fun onTakePhotoClick() {
        L.e("onTakePhotoClick")

    }

    override fun onChooseFromPhotoAlbumClick() {
        TODO("not implemented")
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
