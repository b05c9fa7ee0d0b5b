/*
 * Plays one video by id in a player view. onViewCreated reads the id and the cover URL from the
 * arguments, configures the player and then asks the server for a play-auth token, which is handed
 * to the player together with the id and a fixed region. onVisible and onInvisible resume and
 * pause the player, and onDestroy releases it. A MaskTokenReGetSuccessEvent arriving over EventBus
 * triggers a new auth request for the same id.
 */
package com.solriro.alivideo.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.view.View
import com.aliyun.common.utils.L
import com.aliyun.player.source.VidAuth
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.eventbus.MaskTokenReGetSuccessEvent
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.ui.base.BaseFragment
import com.solriro.alivideo.video.domain.AppServiceManager
import com.solriro.alivideo.video.domain.bean.PlayAuthBean
import com.solriro.alivideo.video.net.BaseResponse
import com.solriro.alivideo.video.net.OnSimpleRequestCallback
import com.solriro.alivideo.video.net.utils.RxUtils
import com.solriro.alivideo.video.player.constants.PlayParameter
import com.solriro.alivideo.video.player.theme.Theme
import com.solriro.alivideo.video.player.widget.GMVodPlayerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoFragment : BaseFragment() {

    var videoView: GMVodPlayerView? = null
    /**
     * Stays an empty string until onViewCreated reads the arguments; getPlayAuth uses whatever
     * value it holds at call time.
     */
    var vid = ""
    var coverUrl = ""

    companion object {
        val COVER_URL = "cover_url"
        val VIDEO_ID = "video_id"
        fun getInstance(coverUrl: String, vid: String): VideoFragment {
            var videoFragment = VideoFragment()
            var bundle = Bundle()
            bundle.putString(VIDEO_ID, vid)
            bundle.putString(COVER_URL, coverUrl)
            videoFragment.arguments = bundle
            return videoFragment
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_video_play

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vid = arguments?.getString(VIDEO_ID) ?: ""
        coverUrl = arguments?.getString(COVER_URL) ?: ""
        videoView = view.findViewById(R.id.video_view_gm)
        // The player is configured first, so its cover, cache and autoplay settings exist before
        // the asynchronous auth reply calls setAuthInfo.
        initPlayer()
        getPlayAuth()
    }

    public override fun onVisible() {
        super.onVisible()
        com.solriro.alivideo.video.util.L.e("onVisible")
        videoView?.onResume()
    }

    /**
     * The subscription result is not stored, which the CheckResult suppression allows, so nothing
     * here cancels the request; the callback therefore reaches the player only through a null-safe
     * call.
     */
    @SuppressLint("CheckResult")
    private fun getPlayAuth() {
        AppServiceManager.getPayService().getPlayVideoAuth(vid).compose(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleRequestCallback<BaseResponse<PlayAuthBean>>() {
                    // The VidAuth is built from the vid field, the token in the response result
                    // and the fixed region from PlayParameter.
                    override fun onResponse(it: BaseResponse<PlayAuthBean>) {
                        var vidAuth = VidAuth()
                        vidAuth.vid = vid
                        vidAuth.playAuth = it.result.playAuth
                        vidAuth.region = PlayParameter.PLAY_PARAM_REGION
                        videoView?.setAuthInfo(vidAuth)
                    }
                })
    }

    private fun initPlayer() {
        videoView?.apply {
            keepScreenOn = true
            // The playback cache directory sits under the external storage root.
            setPlayingCache(true, Environment.getExternalStorageDirectory().absolutePath + "/gm_video_cache", 60 * 60, 300)
            setTheme(Theme.Blue)
            setCirclePlay(false)
            // Autoplay is off, so playback waits for the user even after the auth info arrives.
            setAutoPlay(false)
            setCoverUri(coverUrl)//添加播放器封面
            enableNativeLog()
            // Logs the player state, then toggles the host's bars; the host must be a
            // BaseActivity.
            setOnPlayStateBtnClickListener { playerState -> (L.e("onPlayBtnClick   $playerState")).also { (activity as BaseActivity).reverseStatusAndToolBarShow() } }
            // The secondary play button only hides the bars and never shows them.
            setSubPlayBtnClickListtener { (activity as BaseActivity).controlStatusAndToolBar(isShow = false) }
        }
    }

    /**
     * Requests a fresh play auth on the main thread whenever this event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMaskTokenReGetSuccess(event: MaskTokenReGetSuccessEvent) {
        getPlayAuth()
    }

    override fun onInvisible() {
        super.onInvisible()
        com.solriro.alivideo.video.util.L.e("onInvisible")
        videoView?.onPause()
    }

    /**
     * Releases the player after the fragment's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoView?.onDestroy()
    }
}
