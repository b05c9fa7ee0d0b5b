package com.solriro.alivideo.video.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.aliyun.player.IPlayer
import com.solriro.alivideo.ui.widget.fresco.FrescoImageView

/**
 * The attachment screens' player: the video's cover until it plays, plays again from the start
 * with circle play, and tells its listeners of the play button (with the player's state) and of
 * the moment playing starts.
 */
class GMVodPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AliyunVodPlayerView(context, attrs) {

    private val cover = FrescoImageView(context)
    private var onPlayStateBtnClick: ((Int) -> Unit)? = null
    private var onSubPlayBtnClick: (() -> Unit)? = null

    init {
        addView(cover, 1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onPlayButtonClick() {
        onPlayStateBtnClick?.invoke(playerState)
        super.onPlayButtonClick()
    }

    override fun onStateChanged(state: Int) {
        super.onStateChanged(state)
        if (state == IPlayer.started) {
            cover.visibility = View.GONE
            onSubPlayBtnClick?.invoke()
        }
    }

    fun setCoverUri(uri: String) {
        cover.loadView(uri)
    }

    fun setCirclePlay(circlePlay: Boolean) {
        player.setLoop(circlePlay)
    }

    fun setOnPlayStateBtnClickListener(listener: (Int) -> Unit) {
        onPlayStateBtnClick = listener
    }

    fun setSubPlayBtnClickListtener(listener: () -> Unit) {
        onSubPlayBtnClick = listener
    }
}
