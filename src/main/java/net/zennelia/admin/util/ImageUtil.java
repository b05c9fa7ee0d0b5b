/*
 * Offers a save action for an image. A long press opens a one-item dialog, and the chosen path is
 * turned into a full-size URI by ZenneliaUtil.getFixedImageUri. Storage write permission is
 * requested next. Then either a caller-supplied SaveImageListener or the built-in download runs,
 * and toasts report denial, success or failure.
 */
package net.zennelia.admin.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.solriro.zennelia.common.utils.ToastUtils;

import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.OnPermissionCallback;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;

import org.jetbrains.annotations.Nullable;

public class ImageUtil {
    private static ImageUtil instance;

    /**
     * Creates the shared instance lazily on the first call. The class keeps no per-call state, so
     * every caller can use the same object.
     */
    public static ImageUtil getInstance() {
        if (instance == null) instance = new ImageUtil();
        return instance;
    }

    public void longClick(final Context context, final String string) {
        longClick(context, string, null);
    }

    /**
     * A null or empty string shows no dialog. The dialog lists one item, so the clicked index is
     * never examined; picking it starts the save and closes the dialog, while Cancel just
     * dismisses it.
     */
    public void longClick(final Context context, final String string, final SaveImageListener saveImageListener) {
        if (TextUtils.isEmpty(string)) return;
        String[] strings;
        strings = new String[]{context.getString(R.string.Public_saveImage)};
        new AlertDialog.Builder(context).setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveImageNoChoose(context, string, saveImageListener);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.Cancel, null).show();
    }

    /**
     * Relative paths are prefixed with the picture domain here and no resize suffix is added,
     * because small is false, so the full-size image is saved.
     */
    public void saveImageNoChoose(Context context, String uri, SaveImageListener saveImageListener) {
        if (TextUtils.isEmpty(uri)) return;
        saveImageCheckPermission(context, ZenneliaUtil.getFixedImageUri(uri, false).toString(), saveImageListener);
    }

    private void saveImageCheckPermission(Context context, String uri, SaveImageListener saveImageListener) {
        OnPermissionCallback call = new OnPermissionCallback<Boolean>() {
            @Override
            public void onResponse(@Nullable Boolean data) {
                // When permission is granted and a listener exists, the URI goes to the listener,
                // which then handles saving; the built-in download runs only when there is no
                // listener.
                if (data) {
                    if (saveImageListener != null) saveImageListener.saveImage(uri);
                    else saveImage(context, uri);
                } else {
                    ToastUtils.showShort(context, R.string.public_permission_storage);
                }
            }
        };
        RxPermissionUtil.INSTANCE.requestPermission(context, call, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void saveImage(Context context, String uri) {
        new ImgDonwloads().donwloadImg(context, uri, new ImgDonwloads.OnImgDownloadAndUpdate() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort(context, R.string.Public_saveImgSuccess);
            }

            @Override
            public void onFailed() {
                ToastUtils.showShort(context, R.string.Public_saveImgFailure);
            }
        });
    }

    public interface SaveImageListener {
        void saveImage(String url);
    }

}
