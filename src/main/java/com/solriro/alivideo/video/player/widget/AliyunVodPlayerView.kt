/*
 * Plays a video from the VOD service on a surface, with a play button over it. setAuthInfo sets
 * the source and prepares it. Once prepared, the player starts at once if auto play was set;
 * otherwise the button appears. State changes are recorded in playerState and passed to
 * onStateChanged, which subclasses may override along with the button click. The page must call
 * onPause and onDestroy to pause and release the player.
 */
package com.solriro.alivideo.video.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.source.VidAuth
import com.aliyun.utils.VcPlayerLog
import com.solriro.alivideo.R
import com.solriro.alivideo.video.player.theme.Theme

/**
 * A video of the VOD service on a surface, with a play button: given its source (setAuthInfo) it
 * is prepared, then plays at once with auto play, or when the button is pressed; it stops with
 * its page (onPause, onDestroy).
 */
open class AliyunVodPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The player is built with the application context, so it does not hold the page.
     */
    protected val player: AliPlayer = AliPlayerFactory.createAliPlayer(context.applicationContext)
    protected val playButton: TextView
    private var autoPlay = false
    private var nativeLog = false
    /** The player's last state (IPlayer's numbers). */
    var playerState = IPlayer.idle
        private set

    init {
        val surface = SurfaceView(context)
        addView(surface, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        player.setDisplay(surface.holder)
        playButton = TextView(context).apply {
            setText(R.string.video_play)
            textSize = 18f
            setPadding(32, 16, 32, 16)
            visibility = View.GONE
        }
        addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        playButton.setOnClickListener { onPlayButtonClick() }
        // Subclasses that override onStateChanged still get playerState updated first.
        player.setOnStateChangedListener { state ->
            playerState = state
            if (nativeLog) VcPlayerLog.d("AliyunVodPlayerView", "state $state")
            onStateChanged(state)
        }
        // autoPlay is read when preparation ends, so setAutoPlay must come before setAuthInfo for
        // it to take effect.
        player.setOnPreparedListener { if (autoPlay) player.start() else playButton.visibility = View.VISIBLE }
        // An error only hides the button and logs, whether or not the native log is on.
        player.setOnErrorListener { error ->
            playButton.visibility = View.GONE
            VcPlayerLog.d("AliyunVodPlayerView", "error ${error.code} ${error.msg}")
        }
    }

    protected open fun onPlayButtonClick() {
        player.start()
    }

    protected open fun onStateChanged(state: Int) {
        // The button shows on paused or completion and hides on started; any other state leaves it
        // as it was.
        playButton.visibility = if (state == IPlayer.paused || state == IPlayer.completion) View.VISIBLE
        else if (state == IPlayer.started) View.GONE else playButton.visibility
    }

    fun setAuthInfo(vidAuth: VidAuth) {
        player.setDataSource(vidAuth)
        // Preparation is asynchronous; playing waits for the prepared listener.
        player.prepare()
    }

    fun setPlayingCache(enable: Boolean, saveDir: String, maxDuration: Int, maxSize: Long) {
        player.setCacheConfig(CacheConfig().apply {
            mEnable = enable
            mDir = saveDir
            mMaxDurationS = maxDuration
            // The size in megabytes is narrowed to Int, so 200L becomes 200.
            mMaxSizeMB = maxSize.toInt()
        })
    }

    fun setTheme(theme: Theme) {
        playButton.setTextColor(theme.color)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun enableNativeLog() {
        nativeLog = true
    }

    fun onResume() {
        // Pairs with onPause: a player paused there gets its button back, so the user can resume.
        if (playerState == IPlayer.paused) playButton.visibility = View.VISIBLE
    }

    fun onPause() {
        player.pause()
    }

    fun onDestroy() {
        // After release, the player must not be used again, including by setAuthInfo.
        player.release()
    }
}
