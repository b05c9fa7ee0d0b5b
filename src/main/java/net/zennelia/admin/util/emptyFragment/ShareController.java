/*
 * Attaches a fragment with no view to an activity and routes share requests through it. The
 * constructor reuses a fragment already registered under the config's tag, or adds the config's
 * own fragment under that tag, so controllers with the same tag on one activity share a fragment.
 * share delegates to the ControllerConfig. The openYouMengShare calls act only on a ShareFragment,
 * and the no-argument form uses the bean stored by saveShareBean.
 */
package net.zennelia.admin.util.emptyFragment;

import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import net.zennelia.lib.core.bean.ShareBean;

public class ShareController {

    private static String TAG = "ShareController";
    private ControllerConfig controllerConfig;
    private Fragment mShareFragment;
    public String extra;
    private ShareBean shareBean;

    public ShareController(FragmentActivity activity, @NonNull ControllerConfig controllerConfig) {
        this.controllerConfig = controllerConfig;
        // The tag must be set before getShareFragment, which both looks up and registers the
        // fragment under it.
        this.TAG = controllerConfig.getTag();
        mShareFragment = getShareFragment(activity);
    }

    public ShareController(Fragment fragment, ControllerConfig controllerConfig) {
        // The fragment must already be attached, because its activity supplies the fragment
        // manager.
        this(fragment.getActivity(), controllerConfig);
    }

    /**
     * 获取或生成一个Fragment对象
     */
    private Fragment getShareFragment(FragmentActivity activity) {
        //通过TAG找到fragment对象,判断Acitivity里面是否已经存在了该fragment对象
        Fragment shareFragment = findAvoidOnResultFragment(activity);
        boolean isNewInstance = shareFragment == null;
        if (isNewInstance) {
            //不存在时创建一个shareFragment对象
            shareFragment = controllerConfig.getFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            //然后将shareFragment对象添加进Activity中
            fragmentManager.beginTransaction()
                    .add(shareFragment, TAG)
                    .commitAllowingStateLoss();
            // Runs the commit at once, so the fragment is attached before the constructor returns
            // and later lookups by tag find it.
            fragmentManager.executePendingTransactions();
        }
        return shareFragment;
    }

    /**
     * 通过TAG寻找是否存在ShareFragment这个Fragment
     */
    private Fragment findAvoidOnResultFragment(FragmentActivity activity) {
        // Whatever fragment holds this tag, a ShareFragment or the mini-program config's own.
        return activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    public void share(Object bean) {
        controllerConfig.share(mShareFragment, bean);
    }

    public void openYouMengShare(ShareConfig shareConfig) {
        // Does nothing when the config's fragment is not a ShareFragment.
        if (mShareFragment instanceof ShareFragment) {
            ((ShareFragment) mShareFragment).openYouMengShare(shareConfig);
        }
    }

    public void openYouMengShare(ShareBean shareBean, PopupWindow.OnDismissListener dismiss) {
        if (mShareFragment instanceof ShareFragment) {
            ((ShareFragment) mShareFragment).openYouMengShare(shareBean, dismiss);
        }
    }

    public void openYouMengShare() {
        if (mShareFragment instanceof ShareFragment) {
            ((ShareFragment) mShareFragment).openYouMengShare(shareBean, null);
        }
    }

    public void saveShareBean(ShareBean shareBean){
        this.shareBean = shareBean;
    }

}
