/*
 * Shows a replenishment-tool promotion image with a buy button and an optional trial button.
 * newInstance packs its five inputs into the argument bundle, and onViewCreated reads them back.
 * The image always loads, but the trial button's visibility and title, its message and its request
 * URL are set only when "show" is true. Tapping trial shows a confirmation dialog whose positive
 * button asks the presenter to call the stored URL, and the presenter's callUrlResult then opens
 * the replenishment tool screen. The buy button opens the package list.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.module.setting.presenter.ReplenishmentToolRecommendPresenter;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.Response;

public class ReplenishmentToolRecommendFragment extends MvpBaseFragment<ReplenishmentToolRecommendPresenter> implements ReplenishmentToolRecommendPresenter.ReplenishmentToolRecommendView {

    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_trial)
    Button btnTrial;
    @BindView(R.id.img)
    FrescoImageView mImg;

    /**
     * Filled from the arguments only when the trial button is shown, so it stays null otherwise,
     * as does callUrl.
     */
    String msg;
    String callUrl;

    /**
     * The keys put here, such as "img_url" and "call_url", must match the ones onViewCreated
     * reads.
     */
    public static ReplenishmentToolRecommendFragment newInstance(boolean showBtnTrial, String imgUrl, String trialBtnTitle, String trialMsg, String url) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show", showBtnTrial);
        bundle.putString("img_url", imgUrl);
        bundle.putString("btn_title", trialBtnTitle);
        bundle.putString("msg", trialMsg);
        bundle.putString("call_url", url);
        ReplenishmentToolRecommendFragment fragment = new ReplenishmentToolRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is used without a null check, so the fragment has to be created through
        // newInstance.
        Bundle bundle = getArguments();
        mImg.loadView(ZenneliaUtil.getFixedImageUri(bundle.getString("img_url"), true));

        // When "show" is false nothing here touches btnTrial, and msg and callUrl stay null.
        if (bundle.getBoolean("show")) {
            btnTrial.setVisibility(View.VISIBLE);
            btnTrial.setText(bundle.getString("btn_title"));
            msg = bundle.getString("msg");
            callUrl = bundle.getString("call_url");
        }
    }

    @OnClick(R.id.btn_trial)
    public void onFreeTrialClick(){
        new AlertDialog.Builder(getContext())
                .setTitle("")
                .setMessage(msg)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is sent only after the user confirms. Cancel has a null
                        // listener, which just closes the dialog.
                        callUrl();
                    }
                }).show();
    }

    private void callUrl(){
        mPresenter.callUrl(callUrl);
    }

    @Override
    public void callUrlResult(Response response) {
        startActivity(new Intent(getActivity(), ReplenishmentToolActivity.class));
    }

    @OnClick(R.id.btn_buy)
    public void onBuyClick() {
        startActivity(new Intent(getContext(), ReplenishmentToolPackagesActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_replenishment_tool_recommend;
    }
}
