/*
 * Captures one screenshot of the screen after asking for screen-capture permission, then opens the
 * feedback screen with that image, or without one. onCreate starts the permission request and
 * builds an ImageReader at screen size. onActivityResult turns a granted result into a
 * MediaProjection that mirrors the screen into the reader's surface, and then waits 200 ms before
 * startCapture reads the newest frame. Every path starts FeedbackActivity and finishes: a refusal,
 * a missing frame, a capture or the back key. onDestroy cancels the pending capture and releases
 * the virtual display, the projection and the reader.
 */
package net.zennelia.admin.module.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.WindowManager
import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.FileUtil

class TransparentEmptyActivity : BaseActivity() {
    private lateinit var mediaProjectionManager: MediaProjectionManager
    /**
     * Holds up to 2 RGBA_8888 frames at screen size, and its surface is where the virtual display
     * draws.
     */
    private lateinit var mImageReader: ImageReader
    private var mMediaProjection: MediaProjection? = null
    private var mVirtualDisplay: VirtualDisplay? = null
    private val mHandler = Handler()
    /**
     * The reader and the virtual display both use these sizes, so each frame has the screen's
     * dimensions.
     */
    private val mWindowWidth = AndroidUtil.getScreenWidth(AppInitHelper.getAppContext())
    private val mWindowHeight = AndroidUtil.getScreenHeight(AppInitHelper.getAppContext())
    /**
     * Set in onCreate from the default display metrics and passed as the virtual display's dpi.
     */
    var mScreenDensity = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_transparent_empty
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is locked on every SDK except O (API 26), and this is done before
        // super.onCreate.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The result comes back to onActivityResult later on the main thread, so the reader and
        // the density set below are ready by then.
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), RESULT_CODE.toInt())
        mImageReader = ImageReader.newInstance(mWindowWidth, mWindowHeight, PixelFormat.RGBA_8888, 2)
        val metrics = DisplayMetrics()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        mScreenDensity = metrics.densityDpi
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCode) {
            // If the user refuses, feedback opens without a screenshot.
            if (resultCode != Activity.RESULT_OK) {
                FeedbackActivity.startFeedBackActivity(this@TransparentEmptyActivity)
                finish()
                return
            }
            val mediaProjection =
                mediaProjectionManager.getMediaProjection(resultCode, data!!)
            mMediaProjection = mediaProjection
            // AUTO_MIRROR copies the default display's content onto the reader's surface, and no
            // callback or handler is given.
            mVirtualDisplay = mediaProjection.createVirtualDisplay(
                "ScreenCapture", mWindowWidth, mWindowHeight, mScreenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mImageReader.surface, null, null
            )
            // Waiting 200 ms gives the display time to render a frame; if none has arrived yet,
            // startCapture falls back to no screenshot.
            mHandler.postDelayed(
                { startCapture() },
                200
            )
        }
    }

    private fun startCapture() {
        // Returns the newest frame and drops older ones, or null if nothing has been rendered.
        val image = mImageReader.acquireLatestImage()
        // With no frame available yet, feedback opens without a screenshot.
        if  (image != null) {
            val width = image.width
            val height = image.height
            val planes = image.planes
            val buffer = planes[0].buffer
            val pixelStride = planes[0].pixelStride //像素距离
            val rowStride = planes[0].rowStride
            // Rows can be wider than the visible pixels. For example, width 1080, pixelStride 4
            // and rowStride 4352 give 32 padding bytes, so the bitmap is 1088 px wide and matches
            // the buffer row by row.
            val rowPadding = rowStride - pixelStride * width
            val bitmap = Bitmap.createBitmap(
                width + rowPadding / pixelStride,
                height,
                Bitmap.Config.ARGB_8888
            )
            bitmap.copyPixelsFromBuffer(buffer)
            // The bitmap is turned into bytes and decoded again. inJustDecodeBounds ends up false,
            // so a bitmap is returned, and inSampleSize 2 halves each side (1088x2400 becomes
            // 544x1200).
            val flowA: ByteArray = FileUtil.Bitmap2Bytes(bitmap)
            val options = BitmapFactory.Options()
            options.apply {
                inJustDecodeBounds = true
                inSampleSize = 2
                inJustDecodeBounds = false
            }

            val bitmap1 = BitmapFactory.decodeByteArray(flowA, 0, flowA.size, options)
            val file = FileUtil.bitmapToFile(mContext, bitmap1)
            // The file is scaled under a name made from the current time, and the result is passed
            // to the feedback screen.
            val mp = FileUtil.scaleImage(mContext, file, System.currentTimeMillis().toString(), true)
            // Closing hands the frame's buffer back to the reader.
            image.close()
            FeedbackActivity.startFeedBackActivity(this, mp)
            finish()
        } else {
            FeedbackActivity.startFeedBackActivity(this)
            finish()
        }
    }

    /**
     * Back also opens feedback, without a screenshot, before leaving.
     */
    override fun onBackPressed() {
        FeedbackActivity.startFeedBackActivity(this)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Removes the pending startCapture so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        mVirtualDisplay?.release()
        mVirtualDisplay = null
        mMediaProjection?.stop()
        mMediaProjection = null
        mImageReader.close()
        super.onDestroy()
    }

    companion object {
        /**
         * Request code used for the screen-capture permission intent.
         */
        const val RESULT_CODE = 1
    }
}
