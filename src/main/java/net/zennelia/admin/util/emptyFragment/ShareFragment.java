/*
 * Fragment whose lifecycle hands sharing work for its host activity to SDKHelper. The open methods
 * start a share from the current activity, activity results are forwarded to
 * shareActivityOnResult, and onDestroy calls shareRelease for that activity.
 */
package net.zennelia.admin.util.emptyFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import net.zennelia.admin.SDKHelper;
import net.zennelia.lib.core.bean.ShareBean;

public class ShareFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the controller's tag lookup finds
        // the same fragment afterwards.
        setRetainInstance(true);
    }

    public void openYouMengShare(ShareConfig shareConfig) {
        SDKHelper.INSTANCE.openYouMengShare(getActivity(), shareConfig);
    }

    @SuppressLint("WrongConstant")
    public void openYouMengShare(ShareBean shareBean, PopupWindow.OnDismissListener dismiss) {
        SDKHelper.INSTANCE.openYouMengShare(getActivity(), shareBean, dismiss, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKHelper.INSTANCE.shareActivityOnResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity may already return null here, and that value is passed on as is.
        SDKHelper.INSTANCE.shareRelease(getActivity());
    }

}
