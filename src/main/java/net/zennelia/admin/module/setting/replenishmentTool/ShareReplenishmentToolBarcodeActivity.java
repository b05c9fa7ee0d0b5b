/*
 * Shows a shareable image and passes it to WXShare when tapped. onCreate creates the WXShare
 * helper and then asks the presenter for the image, with the image and share button hidden. The
 * presenter answers through shareImg, which shows both, or through retry, which offers a reload or
 * exit. onDestroy detaches the helper.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.ByteArrayOutputStream;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.setting.presenter.ShareReplenishmentToolBarcodePresenter;
import net.zennelia.admin.wxapi.WXShare;

public class ShareReplenishmentToolBarcodeActivity extends MvpBaseActivity<ShareReplenishmentToolBarcodePresenter> implements ShareReplenishmentToolBarcodePresenter.ShareReplenishmentToolBarcodeView {

    @BindView(R.id.img)
    ImageView shareImg;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;

    private WXShare wxShare;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_replenishment_tool_barcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created before the request is made, so it exists by the time the share
        // button becomes visible and can be tapped.
        initWXAPI();
        refreshShareImg();
    }

    private void initWXAPI() {
        wxShare = new WXShare();
    }

    @Override
    protected void onDestroy() {
        // Detaching and nulling the helper here means it outlives the activity only until destroy.
        if (wxShare != null) {
            wxShare.detach();
            wxShare = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.layout_share)
    public void onShareClick() {
        // The presenter supplies the merged bitmap. It is passed to WXShare as the builder's thumb
        // data, with this activity as context.
        Bitmap mergeImg = mPresenter.getMergeImg();

        WXShare.Builder builder = new WXShare.Builder();

        builder.setThumbData(mergeImg);

        wxShare.buildImage(builder, this);
    }

    private byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    private void refreshShareImg() {
        // Hiding the image and button while loading keeps share from being tapped before an image
        // exists. shareImg makes them visible again.
        layoutShare.setVisibility(View.INVISIBLE);
        shareImg.setVisibility(View.INVISIBLE);
        mPresenter.pluginGetBuhuobaoShare(new ParamsBuilder().build());
    }

    @Override
    public void shareImg(final Bitmap mergeImg) {
        // The update is posted to the view, so the presenter may call this from any thread.
        shareImg.post(new Runnable() {
            @Override
            public void run() {
                shareImg.setImageBitmap(mergeImg);
                layoutShare.setVisibility(View.VISIBLE);
                shareImg.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void retry() {
        // Cancel closes the screen. The positive button runs refreshShareImg again, which hides
        // the views and repeats the request.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.loading_failed))
                .setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(getString(R.string.Search_btn_tips),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refreshShareImg();
                    }
                })
                .show();
    }
}
