package com.solriro.alivideo.video.crop

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

/**
 * The video album: the device's videos (MediaStore), newest first; the one tapped goes back to
 * the caller (EXTRA_VIDEO_URI). The recording settings come in the extras VideoManager puts.
 */
class MediaActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videos = ArrayList<Uri>()
        val table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        contentResolver.query(table, arrayOf(MediaStore.Video.Media._ID), null, null,
            MediaStore.Video.Media.DATE_ADDED + " DESC")?.use {
            while (it.moveToNext()) videos.add(ContentUris.withAppendedId(table, it.getLong(0)))
        }
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, videos.map { it.lastPathSegment })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_VIDEO_URI, videos[position]))
            finish()
        }
        setContentView(list)
    }

    companion object {
        const val EXTRA_VIDEO_URI = "video_uri"
        /** The request code the album is started with, so the chosen video comes back to the caller. */
        const val REQUEST_CODE_ALBUM = 2

        @JvmStatic
        fun goToMedia(activity: Activity) {
            activity.startActivityForResult(Intent(activity, MediaActivity::class.java), REQUEST_CODE_ALBUM)
        }
    }
}
