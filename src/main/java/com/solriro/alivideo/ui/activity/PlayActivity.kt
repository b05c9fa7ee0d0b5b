/*
 * Shows one video full screen. The player view is set up first. Then a play credential for the
 * fixed video id is fetched from the server and kept in PlayParameter.AUTH. play() joins it with
 * the id and region into a VidAuth and hands that to the view. AUTH is shared static state:
 * getPlayAuth writes it and play reads it, so play must run only after the fetch succeeds.
 */
package com.solriro.alivideo.ui.activity

import android.os.Bundle
import android.os.Environment
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.aliyun.player.source.VidAuth
import com.solriro.alivideo.R
import com.solriro.alivideo.video.domain.AppServiceManager
import com.solriro.alivideo.video.net.utils.RxUtils
import com.solriro.alivideo.video.player.constants.PlayParameter
import com.solriro.alivideo.video.player.theme.Theme
import com.solriro.alivideo.video.player.widget.GMVodPlayerView

class PlayActivity : AppCompatActivity() {

    lateinit var videoView: GMVodPlayerView

    /**
     * 获取服务器视频播放凭证
     */
    private fun getPlayAuth() {
        AppServiceManager.getPayService()
            .getPlayVideoAuth(PlayParameter.VID)
            .compose(RxUtils.applySchedulers())
            .subscribe({ it ->
                PlayParameter.AUTH = it.result.playAuth
                // Called only from the success branch, so AUTH is already set. The failure branch
                // just prints the stack trace and gives the view no source.
                play()
            }, { it.printStackTrace() })
    }

    private fun initPlayer() {

        // 保持屏幕常亮
        videoView.keepScreenOn = true

        // 设置缓存参数
        videoView.setPlayingCache(
            true, Environment.getExternalStorageDirectory().absolutePath + "/gm_video_cache",
            60 * 60, 300L
        )

        // 设置皮肤
        videoView.setTheme(Theme.Blue)

        // 循环播放
        videoView.setCirclePlay(false)

        // 自动播放
        videoView.setAutoPlay(false)

        // 开启日志打印
        videoView.enableNativeLog()
    }

    private fun play() {
        // Builds the credential-based source from the shared PlayParameter values, which needs
        // AUTH to already hold the fetched credential.
        val vidInfo = VidAuth()
        vidInfo.vid = PlayParameter.VID
        vidInfo.setPlayAuth(PlayParameter.AUTH)
        vidInfo.region = PlayParameter.PLAY_PARAM_REGION

        videoView.setAuthInfo(vidInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 隐藏状态栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_video_play)

        videoView = findViewById(R.id.video_view_gm)

        // Runs before getPlayAuth, so the cache, theme and play flags are in place before play()
        // sets the source.
        initPlayer()

        // 获取服务器视频播放凭证
        getPlayAuth()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Passes the activity's destruction on to the player view.
        videoView.onDestroy()
    }

}
