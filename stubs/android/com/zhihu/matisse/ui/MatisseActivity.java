/* Stand-in for Matisse (com.zhihu.matisse), the picture picker, which no registry serves. */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker screen: the device's pictures (MediaStore), newest first, in a list to tick, up to
 * the most allowed; "OK" hands the ticked ones back. Asked only to take a photo, it opens the
 * camera and hands back the photo.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_ONLY_CAPTURE = "extra_only_capture";
    public static final String EXTRA_AUTHORITY = "extra_authority";
    private static final int REQUEST_CAPTURE = 24;

    private final ArrayList<Uri> pictures = new ArrayList<>();
    private ListView list;
    private Uri photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_ONLY_CAPTURE, false)) {
            capture();
            return;
        }
        loadPictures();
        ArrayList<String> names = new ArrayList<>();
        for (Uri uri : pictures) {
            // Each row shows only the last segment of the content URI, the MediaStore id, whereas
            // Matisse's own picker shows a grid of thumbnails.
            names.add(uri.getLastPathSegment());
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Going past the most allowed silently unticks the row, whereas Matisse refuses the
            // tick and shows a notice instead.
            if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
            }
        });
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> finishWith(checked()));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(ok);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void loadPictures() {
        // Every external image goes into one list, newest first, whereas Matisse's picker also
        // lets the user choose an album.
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                pictures.add(ContentUris.withAppendedId(images, c.getLong(0)));
            }
        }
    }

    private ArrayList<Uri> checked() {
        ArrayList<Uri> picked = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            if (list.isItemChecked(i)) {
                picked.add(pictures.get(i));
            }
        }
        return picked;
    }

    private void capture() {
        try {
            File dir = new File(getExternalFilesDir(null), "Pictures");
            dir.mkdirs();
            File file = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
            photo = FileProvider.getUriForFile(this, getIntent().getStringExtra(EXTRA_AUTHORITY), file);
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, photo)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            // no file provider for that authority, or no camera app
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            ArrayList<Uri> taken = new ArrayList<>();
            if (resultCode == RESULT_OK) {
                taken.add(photo);
            }
            finishWith(taken);
        }
    }

    private void finishWith(ArrayList<Uri> picked) {
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, picked));
        }
        finish();
    }
}
