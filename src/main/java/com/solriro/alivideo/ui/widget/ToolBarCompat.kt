/*
 * Title bar built from the video_widget_toolbar layout: a left image, a title, and a right text
 * and right image. The layout is inflated into this RelativeLayout and its four views are looked
 * up once. Each setter returns the bar so that calls chain. The right text and image are made
 * visible only by their setters.
 */
package com.solriro.alivideo.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.solriro.alivideo.R

/**
 * The module's title bar: a back arrow on the left, the title, and on the right a text or an
 * icon, each shown once it is given. Setters return the bar, to chain.
 */
class ToolBarCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val leftImage: ImageView
    private val title: TextView
    private val rightText: TextView
    private val rightImage: ImageView

    init {
        // The layout is attached to this view, so the findViewById calls below find its children.
        // Each of the four ids must exist in that layout, or the non-null fields fail.
        LayoutInflater.from(context).inflate(R.layout.video_widget_toolbar, this, true)
        leftImage = findViewById(R.id.video_toolbar_left)
        title = findViewById(R.id.video_toolbar_title)
        rightText = findViewById(R.id.video_toolbar_right_text)
        rightImage = findViewById(R.id.video_toolbar_right_image)
    }

    fun setTitle(text: CharSequence): ToolBarCompat = apply { title.text = text }

    fun setRightText(text: CharSequence): ToolBarCompat = apply {
        rightText.text = text
        rightText.visibility = View.VISIBLE
    }

    /**
     * The view is made visible even for a null drawable, which then leaves an empty clickable
     * area.
     */
    fun setRightDrawable(drawable: Drawable?): ToolBarCompat = apply {
        rightImage.setImageDrawable(drawable)
        rightImage.visibility = View.VISIBLE
    }

    /**
     * Only the listener set here acts on the left image; the bar itself does not close the page.
     */
    fun setOnLeftClickListener(listener: OnClickListener): ToolBarCompat = apply { leftImage.setOnClickListener(listener) }

    fun setOnRightTextClickListener(listener: OnClickListener): ToolBarCompat = apply { rightText.setOnClickListener(listener) }

    fun setOnRightClickListener(listener: OnClickListener): ToolBarCompat = apply { rightImage.setOnClickListener(listener) }
}
