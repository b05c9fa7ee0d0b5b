/*
 * Starts camera capture or gallery picking from an Activity, an androidx Fragment or a framework
 * Fragment, and turns the result into a File handed to a listener. takePhoto creates a timestamped
 * file in the public Pictures folder, stores its absolute path in the path field, and asks the
 * camera to write there. selectAlbum first asks for storage permission and then launches an image
 * picker. The host must forward its onActivityResult to handleOnActivityResult, which picks the
 * camera or album branch by request code and checks that the file exists before calling back.
 * getRealFilePath maps file and content URIs to a filesystem path.
 */
package com.solriro.zennelia.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.solriro.zennelia.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageSelectHelper {

  /**
   * Request codes that tag the two launches so handleOnActivityResult can tell which one a result
   * belongs to.
   */
  private static final int REQUEST_CAMERA = 0x100; //拍照
  private static final int REQUEST_ALBUM = 0x200; //相册
  /**
   * The host that launches intents and supplies a Context; the constructor checks its type.
   */
  private Object object;
  /**
   * Set by createImageFile and read by handleTakePhoto, so takePhoto must run on this same
   * instance before the camera result comes back.
   */
  private String path = ""; //拍照图片路径
  /**
   * May stay null; every callback site checks it, so results that arrive with no listener set are
   * dropped.
   */
  private OnHandleImageListener mListener;

  public ImageSelectHelper(@NonNull Object object) {
    this.object = object;
    // Rejects null or any other host type at construction, so the instanceof chains below always
    // match one branch.
    checkCallingObjectSuitability(object);
  }

  public void setOnHandleImageListener(OnHandleImageListener mListener) {
    this.mListener = mListener;
  }

  /** 拍照 */
  public void takePhoto() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    Uri uri = null;
    // If creating the file or its URI fails, the intent is still sent without EXTRA_OUTPUT, and
    // path keeps its previous value.
    try {
      // Before Android 7.0 a plain file URI is passed; from 7.0 on, the file is exposed through
      // FileProvider under the authority takephoto.fileprovider, which a declared provider must
      // match, and the camera app gets read access.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        uri = Uri.fromFile(createImageFile());//Android 7.0以下
      } else {
        uri = executeFileProvider(createImageFile());
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (uri != null) {
      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//设置该uri是为了拍照结束以后都能从该uri获取照片
    }
    executeRequest(object, takePictureIntent, REQUEST_CAMERA);
  }

  /** 相册 */
  public void selectAlbum(Context context) {
    // The context parameter serves the permission request and the denial toast, while the pick
    // intent goes through the host object.
    PermissionHelper permissionHelper = new PermissionHelper(context);
    final String permissionMessage = context.getString(R.string.public_permission_storage);
    permissionHelper.requestPermissions(permissionMessage,
        new PermissionHelper.PermissionListener() {
          @Override
          public void doAfterGrand(final String... permission) {
            // ACTION_PICK on the external images collection returns a content URI in the result
            // data, which handleSelectAlbum resolves to a path.
            Intent albumIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            executeRequest(object, albumIntent, REQUEST_ALBUM);
          }

          @Override
          public void doAfterDenied(final String... permission) {
            // On denial no intent is launched and no listener callback fires; only the toast
            // shows.
            ToastUtils.showLong(context, permissionMessage);
          }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /**
   * Launches through whichever host type was given, so the result returns to that host's
   * onActivityResult.
   */
  private void executeRequest(@NonNull Object object, @NonNull Intent intent, int requestCode) {
    if (object instanceof Activity) {
      ((Activity) object).startActivityForResult(intent, requestCode);
    } else if (object instanceof Fragment) {
      ((Fragment) object).startActivityForResult(intent, requestCode);
    } else if (object instanceof android.app.Fragment) {
      ((android.app.Fragment) object).startActivityForResult(intent, requestCode);
    }
  }

  /**
   * Resolves the path using the host's Activity as Context; it can return null when
   * getRealFilePath cannot resolve the URI.
   */
  private String executeGetRealPath(@NonNull Object object, Uri uri) {
    if (object instanceof Activity) {
      return getRealFilePath(((Activity) object), uri);
    } else if (object instanceof Fragment) {
      return getRealFilePath(((Fragment) object).getActivity(), uri);
    } else if (object instanceof android.app.Fragment) {
      return getRealFilePath(((android.app.Fragment) object).getActivity(), uri);
    }
    return "";
  }

  /**
   * Builds the content URI handed to the camera on Android 7.0 and later, using the host's
   * Activity as Context.
   */
  private Uri executeFileProvider(File file) {
    if (object instanceof Activity) {
      return FileProvider.getUriForFile((Activity) object, "takephoto.fileprovider", file);
    } else if (object instanceof Fragment) {
      return FileProvider.getUriForFile(((Fragment) object).getActivity(),
          "takephoto.fileprovider", file);
    } else if (object instanceof android.app.Fragment) {
      return FileProvider.getUriForFile(((android.app.Fragment) object).getActivity(),
          "takephoto.fileprovider", file);
    }
    return null;
  }

  /**
   * Throws NullPointerException for null and IllegalArgumentException for anything that is not an
   * Activity, androidx Fragment or framework Fragment.
   */
  private void checkCallingObjectSuitability(@Nullable Object object) {
    if (object == null) {
      throw new NullPointerException("Activity or Fragment should not be null");
    }

    boolean isActivity = object instanceof Activity;
    boolean isFragment = object instanceof Fragment;
    boolean isFrameworkFragment = object instanceof android.app.Fragment;

    if (!isFragment && !isActivity && !isFrameworkFragment) {
      throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
    }
  }

  /**
   * Results with other request codes are ignored, so a host can forward every result here; any
   * non-OK result for either code goes to onActionCancel.
   */
  public void handleOnActivityResult(int requestCode, int resultCode, Intent intent) {
    if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM) {
      if (resultCode == Activity.RESULT_OK) {
        switch (requestCode) {
          case REQUEST_CAMERA: handleTakePhoto();break;
          case REQUEST_ALBUM: handleSelectAlbum(intent);break;
        }
      } else {
        if (mListener != null) mListener.onActionCancel();
      }
    }
  }

  /** ALBUM回调处理 */
  private void handleSelectAlbum(Intent data) {
    // A null intent means the picker returned no data, which is reported as a missing file.
    if (data == null) {
      if (mListener != null) mListener.onFailedMessage("文件不存在!");
      return;
    }
    String realPath = executeGetRealPath(object, data.getData());
    // Covers both null, from a null or unresolvable URI, and an empty path.
    if (TextUtils.isEmpty(realPath)) {
      if (mListener != null) mListener.onFailedMessage("文件不存在!");
      return;
    }
    File imgFile = new File(realPath);
    // The resolved path is also checked on disk before the listener receives it.
    if (imgFile.exists()) {
      if (mListener != null) mListener.handleSelectAlbum(imgFile);
    } else {
      if (mListener != null) mListener.onFailedMessage("文件不存在!");
    }
  }

  /** 拍照回调处理 */
  private void handleTakePhoto() {
    // The result intent is not read; success depends only on a file existing at the path recorded
    // when takePhoto ran.
    File file = new File(path);
    if (file.exists()) {
      if (mListener != null) mListener.handleTakePhoto(file);
    } else {
      if (mListener != null) mListener.onFailedMessage("文件不存在!");
    }
  }

  /** 根据时间戳生成照片名称 */
  private File createImageFile() throws IOException {
    // Names look like JPEG_yyyyMMdd_HHmmss.jpg, and Locale.ENGLISH keeps the digits ASCII whatever
    // the device language.
    String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
    String fileName = "JPEG_" + time + ".jpg";
    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    // mkdir creates only the last folder; a false return becomes an IOException, so takePhoto
    // sends the intent without an output URI.
    if (!storageDir.exists()) {//如果文件夹路径不存在
      if (!storageDir.mkdir()) throw new IOException();
    }
    File image = new File(storageDir, fileName);
    // Records the path before the camera runs, so handleTakePhoto can read it back afterwards.
    path = image.getAbsolutePath();
    return image;
  }

  /**
   * get file path from uri
   *
   * @param context the Context
   * @param uri the Uri to query
   */
  public static String getRealFilePath(Context context, Uri uri) {
    // A missing scheme or a file scheme uses the URI path directly, and content URIs are queried
    // for the DATA column of the first row; a null URI, any other scheme, a null cursor, no rows
    // or a missing column all give null.
    if (null == uri) return null;
    final String scheme = uri.getScheme();
    String data = null;
    if (scheme == null) {
      data = uri.getPath();
    } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
      data = uri.getPath();
    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
      if (null != cursor) {
        if (cursor.moveToFirst()) {
          int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
          if (index > -1) {
            data = cursor.getString(index);
          }
        }
        // The cursor is closed whether or not a row was read.
        cursor.close();
      }
    }
    return data;
  }

  /**
   * For each handled result with a listener set, handleOnActivityResult fires exactly one of these
   * callbacks.
   */
  public interface OnHandleImageListener {

    void handleSelectAlbum(File imgFile);

    void handleTakePhoto(File imgFile);

    void onFailedMessage(String message);

    void onActionCancel();
  }

  /**
   * Gives every callback an empty body, so a subclass overrides only the ones it needs.
   */
  public static abstract class HandleImageListener implements OnHandleImageListener {

    @Override
    public void handleSelectAlbum(File imgFile) {

    }

    @Override
    public void handleTakePhoto(File imgFile) {

    }

    @Override
    public void onFailedMessage(String message) {

    }

    @Override
    public void onActionCancel() {

    }
  }
}
