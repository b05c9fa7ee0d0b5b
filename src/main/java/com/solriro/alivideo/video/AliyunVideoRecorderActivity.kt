/*
 * Recording screen started for a result through startRecordForResult. It reads the recording
 * settings from EXTRA_PARAM to show the time limit. One button first starts the recorder and then
 * stops it. Stopping returns the clip's path under EXTRA_VIDEO_PATH and finishes the screen.
 */
package com.solriro.alivideo.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.aliyun.recorder.AliyunRecorderCreator
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam
import com.solriro.alivideo.R

/**
 * The recording screen: one button starts the recorder and stops it; the clip's path goes back to
 * the caller (EXTRA_VIDEO_PATH), which started the screen for a result.
 */
class AliyunVideoRecorderActivity : AppCompatActivity() {

    private lateinit var recorder: AliyunRecorderCreator
    private var recording = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recorder = AliyunRecorderCreator.getRecorderInstance(this)
        val param = intent.getSerializableExtra(EXTRA_PARAM) as AliyunSnapVideoParam?
        val hint = TextView(this).apply {
            // The limit is shown in seconds: a maxDuration of 15000 shows 15. With no param, it
            // shows 0.
            text = getString(R.string.video_record_hint, (param?.maxDuration ?: 0) / 1000)
        }
        val button = Button(this).apply { setText(R.string.video_record) }
        button.setOnClickListener {
            if (!recording) {
                recorder.startRecording()
                recording = true
                button.setText(R.string.video_record_stop)
            } else {
                // The path put in the result can be null when the recorder returns no clip;
                // VideoUploadActivity treats a null path as cancelled.
                val clip = recorder.stopRecording()
                recording = false
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_VIDEO_PATH, clip?.path))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(hint)
            addView(button)
        })
    }

    override fun onDestroy() {
        // Leaving while recording, for example with the back key, stops the recorder with no
        // result set, so the caller gets RESULT_CANCELED.
        if (recording) {
            recorder.stopRecording()
            recording = false
        }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PARAM = "record_param"
        const val EXTRA_VIDEO_PATH = "video_path"

        @JvmStatic
        fun startRecordForResult(activity: Activity?, requestCode: Int, param: AliyunSnapVideoParam) {
            // A null activity starts nothing, and no result ever comes.
            activity?.startActivityForResult(
                Intent(activity, AliyunVideoRecorderActivity::class.java).putExtra(EXTRA_PARAM, param), requestCode)
        }
    }
}
