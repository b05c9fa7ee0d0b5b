/*
 * Shows the replenishment tool screen, and chooses its content from the plugin-expiry status
 * fetched through the presenter. Both onCreate and onNewIntent request that status. The result
 * handler replaces the content of fragment_container and keeps the new fragment in
 * currentFragment, so a later intent can remove it and a back press can be passed to it. A
 * successful result shows the remaining-time fragment and shows the share icon. Error 1004 shows
 * the recommend fragment, and any other result only shows a toast. The right toolbar icon opens
 * the barcode share screen.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import gm.android.admin.R;

import java.util.Date;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.setting.presenter.ReplenishmentToolPresenter;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PluginExpireResponse;

public class ReplenishmentToolActivity extends MvpBaseActivity<ReplenishmentToolPresenter> implements ReplenishmentToolPresenter.ReplenishmentToolView {

    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    /**
     * Fragment last placed in the container, or null until a result arrives; onNewIntent and
     * onBackPressed read it.
     */
    Fragment currentFragment;

    private final static int SHOW_STOCK = 1;
    private final static int AUTO_PRINT = 2;
    private final static int ZERO_TO_ORDER = 3;

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_replenishment_tool;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        loadPluginExpire();
    }

    private void initToolbar() {
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hides the share icon and removes the old fragment before refetching, so the previous
        // status is not shown while the new request runs.
        mDKToolbar.setRightIconVisible(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.remove(currentFragment);
        }
        transaction.commit();
        loadPluginExpire();
    }

    public void onBackClick() {
        onBackPressed();
    }

    private void loadPluginExpire() {
        mPresenter.pluginGetPluginExpire();
    }

    @Override
    public void pluginGetPluginExpireResult(PluginExpireResponse result) {
        if (result.isSuccess()) {
            mDKToolbar.setRightIconVisible(true);
            // ctime and expire are treated as seconds and multiplied by 1000 for Date. The current
            // time is capped at expire. Once the plan has ended, usedDays then spans the whole
            // period and remainingDays comes out as zero, never negative.
            long ctime = result.data.get("ctime").getAsLong();
            long expire = result.data.get("expire").getAsLong();
            Date now = new Date();
            long utilNowTime = now.getTime();
            if (utilNowTime > expire * 1000L) {
                utilNowTime = expire * 1000L;
            }
            //使用时间
            int usedDays = ZenneliaUtil.differentDays(new Date(ctime * 1000L), new Date(utilNowTime));
            //剩余时间
            int remainingDays = ZenneliaUtil.differentDays(new Date(ctime * 1000L), new Date(expire * 1000L)) - usedDays;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The remaining-time fragment replaces whatever was in the container and becomes
            // currentFragment.
            currentFragment = ReplenishmentToolRemainingTimeFragment.newInstance(usedDays,  remainingDays);
            transaction.replace(net.zennelia.admin.R.id.fragment_container, currentFragment);
            transaction.commit();
            mDKToolbar.setTitle(getString(net.zennelia.admin.R.string.Side_replenishmentBaby));
        } else if (result.err == 1004) {
            mDKToolbar.setRightIconVisible(false);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The change object must hold show, title, msg and url. A show value of 1 becomes
            // true, and the image from the result is passed along with the texts.
            currentFragment = ReplenishmentToolRecommendFragment.newInstance(result.change.get("show").getAsInt() == 1, result.img, result.change.get("title").getAsString(), result.change.get("msg").getAsString(), result.change.get("url").getAsString());
            transaction.replace(net.zennelia.admin.R.id.fragment_container, currentFragment);
            transaction.commit();
            // The VIP title resource differs between the foreign app type and the other app type.
            mDKToolbar.setTitle(getString(AppTypeUtils.isForeign() ? net.zennelia.admin.R.string.Client_mc_replenishmentBabyVIP : net.zennelia.admin.R.string.Client_replenishmentBabyVIP));
        } else {
            // Any other failure leaves the old fragment in place and only shows the server
            // message.
            mDKToolbar.setRightIconVisible(false);
            toast(result.getMessage());
        }
    }

    public void onShareClick() {
        Intent intent = new Intent(this, ShareReplenishmentToolBarcodeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Only the remaining-time fragment is told about the back press; the recommend fragment is
        // not.
        if (currentFragment != null && currentFragment instanceof ReplenishmentToolRemainingTimeFragment) {
            ((ReplenishmentToolRemainingTimeFragment) currentFragment).onBackPressed();
        }
        finish();
        super.onBackPressed();

    }
}
