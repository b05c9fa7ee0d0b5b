/*
 * Hosts the capture screen: a TabLayout over a ViewPager with three tabs (stock, history, bill).
 * The toolbar's right icon starts the capture flow. That flow checks camera and storage
 * permissions, requests them when needed, and then opens one of two template screens depending on
 * a DataManager flag. A new intent to a running instance reloads every list on the stock tab. The
 * presenter callbacks declared by EyeCatchView are left empty, so their results have no effect
 * here.
 */
package net.zennelia.admin.module.catchingeye;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zennelia.camera.util.PermissionHandler;
import com.zennelia.camera.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import com.zennelia.base.BaseFragmentPagerAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.catchingeye.presenter.EyeCatchingPresenter;
import net.zennelia.admin.module.catchingeye.view.EyeCatchView;
import net.zennelia.admin.module.catchingeye.web.ChooseTemplateActivity;
import net.zennelia.admin.module.catchingeye.web.TemplateIntroductionActivity;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class EyeCatchingActivity extends MvpBaseActivity<EyeCatchingPresenter> implements EyeCatchView {


    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar toolbar;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private BaseFragmentPagerAdapter adapter;
    /**
     * Filled by getFragments during initAdapter. Index 0 is the EyeGoodsBaseFragment that
     * refreshGoods casts to, so that order must not change.
     */
    private ArrayList<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_eye_catching;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With three pages, a limit of 2 keeps every page attached while any one of them is shown.
        viewpager.setOffscreenPageLimit(2);
        initClick();
        initAdapter();
        mPresenter.checkPermission(true, "basic");
        mPresenter.checkPermission(true, "standard");
        mPresenter.checkPermission(true, "3D");

        // startEye and onRequestPermissionsResult both use this handler. It is created at the end
        // of onCreate, before any toolbar tap can arrive.
        permissionHandler = new PermissionHandler(this);
    }

    private void initClick() {
        toolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEye();
            }
        });
        toolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initAdapter() {
        // getFragments also stores the list in the fragments field as a side effect. Titles and
        // fragments are paired by index, so both lists must keep the same order.
        adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getFragments(), getTitles());
        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when this instance receives a new intent instead of a new activity being created.
        refreshGoods();
    }

    private void refreshGoods() {
        // The null and size guard covers the case where the adapter was never set up. Passing
        // EYE_ALL makes every child list reload, as EyeGoodsFragment.refresh shows.
        if (fragments != null && fragments.size() > 0) {
            ((EyeGoodsBaseFragment) (fragments.get(0))).startReresh(EyeGoodsFragment.EYE_ALL);
        }
    }

    private List<CharSequence> getTitles() {
        List<CharSequence> list = new ArrayList<>(3);
        list.add(getString(R.string.Stock));
        list.add(getString(R.string.history));
        list.add(getString(R.string.Public_bill));
        return list;
    }

    private List<? extends Fragment> getFragments() {
        fragments = new ArrayList<>(3);
        fragments.add(new EyeGoodsBaseFragment());
        fragments.add(new EyeHistoryFragment());
        fragments.add(new EyeBillFragment());
        return fragments;
    }

    /**
     * This callback and the five below are empty, so presenter results for purchase, authorization
     * status and auth URL are ignored on this screen.
     */
    @Override
    public void purchaseUrlSuccess(String purchaseUrl) {

    }


    @Override
    public void purchaseUrlFailed(String error) {

    }

    @Override
    public void check1688StatusSuccess(boolean ifAuthorized) {

    }

    @Override
    public void check1688StatusFailed(String error) {

    }

    @Override
    public void authUrlSuccess(String url) {

    }

    @Override
    public void authUrlFailed(String error) {

    }

    private PermissionHandler permissionHandler;

    /**
     * Public because the empty-state button in EyeGoodsBaseFragment calls it through the host
     * activity.
     */
    public void startEye() {
        // Goes ahead only when both permissions are held and the Utils camera check passes. If any
        // part fails, the request path runs, even when only the device check failed.
        if (checkPermission()) {
            toNextActivity();
        } else {
            requestCameraPermission();
        }
    }

    private void requestCameraPermission() {
        // If the user grants the permissions, the flow continues to the template screen. If not, a
        // long toast repeats the same prompt and nothing opens.
        permissionHandler.requestPermissions(
                getString(R.string.please_open_permission),
                new PermissionHandler.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {
                        toNextActivity();
                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        Toast.makeText(EyeCatchingActivity.this, getString(R.string.please_open_permission), Toast.LENGTH_LONG).show();
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean checkPermission() {
        return PermissionHandler.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Utils.canMeizuUseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to the handler, which then calls the listener set up in
        // requestCameraPermission.
        permissionHandler.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void toNextActivity() {
        // A true flag opens ChooseTemplateActivity directly; a false flag opens
        // TemplateIntroductionActivity.
        if (DataManager.getInstance().getEyeShow()) {
            startActivity(new Intent(this, ChooseTemplateActivity.class));
        } else {
            startActivity(new Intent(this, TemplateIntroductionActivity.class));
        }
    }

}
