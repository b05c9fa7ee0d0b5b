/*
 * Hosts a single fragment, picked by an integer id, under a toolbar. The id, the title and a
 * full-screen flag come from the bundle stored under the intent extra "EXTRA_BUNDLE". They are
 * read before super.onCreate, so fullScreen is already set whenever the base class uses the
 * beforeSetContentView override. When the activity is recreated, the fragment already in the
 * container is reused rather than added again. Back presses go to a camera fragment first and then
 * through the normal handling.
 */
package net.zennelia.admin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.module.goods.BarcodeFragmentBase;
import net.zennelia.admin.module.goods.ProductBarCodeFragmentBase;
import net.zennelia.admin.widget.BaseCameraFragment;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CommonActivity extends BaseActivity {

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.container)
    FrameLayout content;

    private boolean fullScreen;
    Fragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Defaults used when the intent has no bundle; in that case getFragment also receives a
        // null bundle.
        int id = 0;
        String title = "";
        Bundle bundle = null;
        if (intent != null && (bundle = intent.getBundleExtra("EXTRA_BUNDLE")) != null) {
            id = bundle.getInt("COMMON_FRAGMENT_ID",
                    0);
            title = bundle.getString("COMMON_TITLE");
            fullScreen = bundle.getBoolean("COMMON_FULL_SCREEN", false);
        }
        // Called only after the bundle is read, because the window features requested in
        // beforeSetContentView depend on fullScreen.
        super.onCreate(savedInstanceState);
        mDKToolbar.setTitle(title);
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager has already restored the old fragment into the
        // container, so looking it up avoids adding a second copy.
        fragment = savedInstanceState != null
                ? getSupportFragmentManager().findFragmentById(R.id.container) : null;
        if (fragment == null) {
            fragment = getFragment(id, bundle);

            // An id with no mapping gives null; the container stays empty and the transaction is
            // never committed.
            if (fragment != null) {
                fragmentTransaction.add(R.id.container, fragment).commit();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common;
    }

    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * 子类覆写
     */
    public Fragment getFragment(int id, Bundle bundle) {
        // Maps ids from Request to fragment factories and hands each one the same bundle;
        // subclasses can override this to support more ids.
        switch (id) {
            case Request.FRAGMENT_BARCODE:
                return BarcodeFragmentBase.newInstance(bundle);
            case Request.FRAGMENT_PRODUCT_BARCODE:
                return ProductBarCodeFragmentBase.newInstance(bundle);
            default:
                return null;
        }
    }

    /**
     * A top margin of zero moves the content up so it starts at the top of the parent layout,
     * under the toolbar's area.
     */
    public void setContentBehindToolbar() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content
                .getLayoutParams();
        params.topMargin = 0;
        content.setLayoutParams(params);
    }

    public void HideToolbar() {
        mDKToolbar.setVisibility(View.GONE);
        setContentBehindToolbar();
    }

    @Override
    protected void beforeSetContentView() {
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.beforeSetContentView();
    }


    /**
     * ok gives RESULT_OK, otherwise RESULT_CANCELED, and the activity finishes so the caller
     * receives data.
     */
    public void sendResult(boolean ok, @Nullable Intent data) {
        setResult(ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The camera fragment is notified first; the normal back handling runs afterwards in
        // either case.
        if (fragment != null && fragment instanceof BaseCameraFragment) {
            BaseCameraFragment camera = (BaseCameraFragment) fragment;
            camera.onActivityBackPressed();
        }
        super.onBackPressed();
    }
}
