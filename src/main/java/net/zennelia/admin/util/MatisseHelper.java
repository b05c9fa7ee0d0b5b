/*
 * Opens the Matisse image picker, or its capture-only camera mode, from an Activity or androidx
 * Fragment after asking for runtime permissions through RxPermissionUtil. Each public entry point
 * validates the caller and then requests permissions with an OnPermissionCallback. When permission
 * is granted, it builds a Matisse request with getMatisse and launches it with forResult; when it
 * is denied, it shows a toast. Picks come back to the caller's onActivityResult under
 * REQUEST_CODE_CHOOSE or the supplied request code. takePhoto(Object) asks for CAMERA and
 * WRITE_EXTERNAL_STORAGE, then executeTakePhoto dispatches to an overload that asks for CAMERA
 * again before the capture screen opens.
 */
package net.zennelia.admin.util;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solriro.zennelia.common.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.OnPermissionCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;

import org.jetbrains.annotations.Nullable;

@SuppressLint("CheckResult")
public class MatisseHelper {

    /**
     * The code given to forResult by the picker methods and by takePhoto(Object); callers match it
     * in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE = 11111;
    public static final String EXTRA_RESULT_SELECTION_DELETE = "extra_result_selection_delete";

    /**
     * Camera-only capture with REQUEST_CODE_CHOOSE; the caller is checked before any permission
     * prompt.
     */
    public static void takePhoto(Object mContext) {
        checkCallingObjectSuitability(mContext);
        OnPermissionCallback callback = new OnPermissionCallback<Boolean>() {
            @Override
            public void onResponse(@Nullable Boolean response) {
                if(response){
                    executeTakePhoto(mContext,MatisseHelper.REQUEST_CODE_CHOOSE);
                }else{
                    // This denial toast resolves the hosting Activity from mContext, while the
                    // other denial branches use the application context.
                    ToastUtils.showShort(getActivity(mContext), ConstantKeyManager.INSTANCE.getKeyText(R.string.no_permission));
                }
            }
        };
        // Both permissions are requested together, and the callback receives one Boolean for the
        // pair.
        RxPermissionUtil.INSTANCE.requestPermission(mContext,callback, CAMERA,WRITE_EXTERNAL_STORAGE);
    }

    /**
     * @param maxSelectCount 最大选择数量
     */
    public static void toMatisse(Object mContext,final int maxSelectCount) {
        // Throws for a null caller or anything other than an Activity or androidx Fragment, before
        // any permission dialog appears.
        checkCallingObjectSuitability(mContext);
        OnPermissionCallback callback = new OnPermissionCallback<Boolean>() {
            @Override
            public void onResponse(@Nullable Boolean response) {
                if(response){
                    // Gallery picker: images only, numbered selection, no camera tile, the
                    // original-image option enabled with maxOriginalSize 30, up to maxSelectCount
                    // picks, a three-column grid, thumbnails at 0.85 scale and portrait
                    // orientation.
                    getMatisse(mContext)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .capture(false)
                            .captureStrategy(new CaptureStrategy(true, "gm.android.admin" + ".fileprovider"))
                            .maxOriginalSize(30)
                            .originalEnable(true)
                            .maxSelectable(maxSelectCount)
                            .spanCount(3)
                            .showSingleMediaType(true)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .forResult(MatisseHelper.REQUEST_CODE_CHOOSE);
                }else{
                    ToastUtils.showShort(App.getContext(), R.string.please_authorize);
                }
            }
        };
        RxPermissionUtil.INSTANCE.requestPermission(mContext,callback, CAMERA,WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Same flow as toMatisse but without the original-image option, and the selection limit is
     * fixed at 1 whatever maxSelectCount holds.
     */
    public static void toMatisseWithBlack(Object mContext,final int maxSelectCount) {
        checkCallingObjectSuitability(mContext);
        OnPermissionCallback callback = new OnPermissionCallback<Boolean>() {
            @Override
            public void onResponse(@Nullable Boolean response) {
                if(response){
                    getMatisse(mContext)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .capture(false)
                            .captureStrategy(new CaptureStrategy(true, "gm.android.admin" + ".fileprovider"))
                            .maxSelectable(1)
                            .spanCount(3)
                            .showSingleMediaType(true)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .forResult(MatisseHelper.REQUEST_CODE_CHOOSE);
                }else{
                    ToastUtils.showShort(App.getContext(), ConstantKeyManager.INSTANCE.getKeyText(R.string.no_permission));
                }
            }
        };
        RxPermissionUtil.INSTANCE.requestPermission(mContext,callback, CAMERA,WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 执行拍照
     */
    private static void executeTakePhoto(@NonNull Object target, int requestCode) {
        // Activity matches takePhoto(Object, int) and Fragment matches takePhoto(Fragment, int);
        // other types do nothing, because the caller was already checked.
        if (target instanceof Activity) {
            takePhoto((Activity) target,requestCode);
        } else if (target instanceof Fragment) {
            takePhoto((Fragment) target,requestCode);
        }
    }

    /**
     * Because the parameter is Object, any type reaches the permission request; getMatisse throws
     * IllegalArgumentException later if it is not an Activity or Fragment.
     */
    public static void takePhoto(Object activity, int requestCode) {
        OnPermissionCallback callback = new OnPermissionCallback<Boolean>() {
            @Override
            public void onResponse(@Nullable Boolean response) {
                if(response){
                    // The (int, Object) argument order selects the private overload rather than
                    // calling this method again.
                    takePhoto(requestCode, activity);
                }else{
                    ToastUtils.showShort(App.getContext(), ConstantKeyManager.INSTANCE.getKeyText(R.string.no_permission));
                }
            }
        };
        // Only CAMERA is requested here, a second request after the one made in takePhoto(Object).
        RxPermissionUtil.INSTANCE.requestPermission(activity,callback, CAMERA);
    }

    public static void takePhoto(Fragment fragment, int requestCode) {
        OnPermissionCallback callback = new OnPermissionCallback<Boolean>() {
            @Override
            public void onResponse(@Nullable Boolean response) {
                if(response){
                    takePhoto(requestCode, fragment);
                }else{
                    ToastUtils.showShort(App.getContext(), ConstantKeyManager.INSTANCE.getKeyText(R.string.no_permission));
                }
            }
        };
        RxPermissionUtil.INSTANCE.requestPermission(fragment,callback, CAMERA);
    }

    /**
     * Capture-only mode opens the camera directly, and the photo's file is shared through the
     * FileProvider authority given to CaptureStrategy.
     */
    private static void takePhoto(int requestCode, Object fragment) {
        getMatisse(fragment)
                .choose(MimeType.ofImage())
                .capture(true)
                .onlyCapture(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .captureStrategy(new CaptureStrategy(true, "gm.android.admin" + ".fileprovider"))
                .forResult(requestCode);
    }



    /**
     * Builds the Matisse entry point for an Activity or an androidx Fragment; any other type
     * throws IllegalArgumentException.
     */
    private static Matisse getMatisse(@NonNull Object target) {
        Matisse matisse;
        if (target instanceof Activity) {
            matisse = Matisse.from((Activity) target);
        } else if (target instanceof Fragment) {
            matisse = Matisse.from((Fragment) target);
        } else {
            throw new IllegalArgumentException("unSupport argument type ！");
        }
        return matisse;
    }

    /**
     * A null caller throws NullPointerException, an android.app.Fragment gets its own message, and
     * any other non-Activity type gets a generic IllegalArgumentException.
     */
    private static void checkCallingObjectSuitability(@androidx.annotation.Nullable Object caller) {
        if (caller == null) {
            throw new NullPointerException("Activity or Fragment should not be null");
        }

        boolean isActivity = caller instanceof Activity;
        boolean isSupportFragment = caller instanceof Fragment;
        boolean isFragment = caller instanceof android.app.Fragment;


        if (isSupportFragment || isActivity) {
            return;
        }

        if (isFragment) {
            throw new IllegalArgumentException("Matisse needs android.support.v4.app.Fragment but not android.app.Fragment");
        }

        throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
    }

    /**
     * Returns null for an unknown type or for a fragment not attached to an Activity; it is used
     * only to get a context for the denial toast.
     */
    @TargetApi(11)
    private static Activity getActivity(@NonNull Object target) {
        if (target instanceof Activity) {
            return ((Activity) target);
        }

        if (target instanceof Fragment) {
            Fragment f = ((Fragment) target);
            return f.getActivity();
        }

        if (target instanceof android.app.Fragment) {
            return ((android.app.Fragment) target).getActivity();
        }

        return null;
    }

}
