/*
 * Shows one image, scaled to fit the view, loaded from a URL that getInstance places in the
 * arguments bundle before onViewCreated reads it. While the image loads, a circular progress
 * drawable is shown. Tapping the image toggles the host's status bar and tool bar, so the host
 * must be a BaseActivity for the cast to succeed.
 */
package com.solriro.alivideo.ui.fragment

import android.os.Bundle
import android.view.View
import com.facebook.drawee.drawable.ScalingUtils
import com.solriro.alivideo.R
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.ui.base.BaseFragment
import com.solriro.alivideo.ui.widget.fresco.CircleProgressDrawable
import com.solriro.alivideo.ui.widget.fresco.FrescoImageView

class ImageViewFragment : BaseFragment() {

    lateinit var detailImg: FrescoImageView
    var imgUrl: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_layout_image

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailImg = view.findViewById(R.id.fresco_img_detail)

        // Null when the fragment was built without the IMG_URL argument, for example by calling
        // the constructor directly.
        imgUrl = arguments?.getString(IMG_URL)
        detailImg.loadView(imgUrl)

        detailImg.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        detailImg.hierarchy.setProgressBarImage(CircleProgressDrawable(context, 20))
        detailImg.setOnClickListener {
            (activity as BaseActivity).reverseStatusAndToolBarShow()
        }
    }

    companion object {
        val IMG_URL: String = "img_url"

        /**
         * Fragments should be created here so the URL is kept in the arguments bundle.
         */
        fun getInstance(url: String): ImageViewFragment {
            val imageViewFragment = ImageViewFragment()
            val bundle = Bundle()
            bundle.putString(IMG_URL, url)
            imageViewFragment.arguments = bundle
            return imageViewFragment
        }

    }

}
