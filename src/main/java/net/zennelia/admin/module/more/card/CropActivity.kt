/*
 * Crops an image file and writes the result as a JPEG to a path the caller chooses. startCrop puts
 * both paths into the intent and starts this screen for a result. onCreate reads the paths back
 * and loads the input into the crop view. Tapping the toolbar's right text clips the image, saves
 * it to the output path and finishes with RESULT_OK and that file's Uri.
 */
package net.zennelia.admin.module.more.card

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import butterknife.BindView
import com.github.cropbitmap.LikeQQCropView
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.widget.toolbar.DKToolbar
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 剪切
 */
class CropActivity : BaseActivity() {
    @BindView(R.id.likeView)
    lateinit var likeQQCropView: LikeQQCropView
    @BindView(gm.android.admin.R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar
    private var inputPath = ""
    private var outputPath = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_crop
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // This must run before the bitmap is loaded, because setBitmapForWidth reads inputPath.
        // The toolbar listener reads outputPath only when it is tapped, so setting up the toolbar
        // first is fine.
        handleIntentData()
        likeQQCropView.setRadius(0f)
        try {
            // A NullPointerException while loading is treated as an unusable image. The user gets
            // a toast and the screen finishes without setting any result.
            likeQQCropView.setBitmapForWidth(inputPath, 1080)
        } catch (e: NullPointerException) {
            toast("图片错误，请换张图重试")
            finish()
        }

    }

    private fun setupToolbar() {
        mDKToolbar.setRightTextListener {
            val bitmap = likeQQCropView.clip()
            saveBitmapFile(bitmap)
            setResult(Activity.RESULT_OK, Intent().apply {
                data = Uri.fromFile(File(outputPath))
            })
            finish()
        }
    }

    private fun handleIntentData() {
        val extras = intent.extras
        if (extras != null) {
            // If the extras exist but either key is missing, the !! operator throws.
            inputPath = extras.getString(INPUT_PATH)!!
            outputPath = extras.getString(OUTPUT_PATH)!!
        }
    }

    private fun saveBitmapFile(bitmap: Bitmap) {
        val file = File(outputPath)
        val bos: BufferedOutputStream
        try {
            bos = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    companion object {
        val INPUT_PATH = "input_path"
        val OUTPUT_PATH = "output_path"

        fun startCrop(context: Activity, requestCode: Int, inputPath: String, outputPath: String) {
            val intent = Intent(context, CropActivity::class.java)
            val bundle = Bundle()
            bundle.putString(INPUT_PATH, inputPath)
            bundle.putString(OUTPUT_PATH, outputPath)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
