/*
 * A barcode-scanning fragment that returns a scanned code to its host activity, together with the
 * position and color id it was opened with. onViewCreated reads those two values from the
 * arguments, sizes the viewfinder frame and wires the close icon. initCropRect copies the
 * viewfinder's frame into the inherited mCropRect. onResult packs a non-empty scan into an Intent
 * and hands it to CommonActivity.sendResult.
 */
package net.zennelia.admin.module.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.CommonActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.BaseCameraFragment;
import net.zennelia.admin.widget.StateImageView;
import net.zennelia.admin.widget.ViewfinderView;

public class BarcodeFragmentBase extends BaseCameraFragment {

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;
    @BindView(R.id.viewfinder_view)
    ViewfinderView mFinderView;
    @BindView(R.id.close)
    StateImageView stateImageView;
    private int position;
    private long colorId;

    public static BarcodeFragmentBase newInstance(Bundle args) {
        BarcodeFragmentBase fragment = new BarcodeFragmentBase();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_barcode;
    }

    @Override
    public void onResult(String text) {
        // Null or empty scan text is ignored and nothing is sent back; otherwise position and
        // colorId are returned unchanged under the same keys they were read from.
        if (!TextUtils.isEmpty(text)) {
            Intent intent = new Intent();
            intent.putExtra("SKU_BARCODE", text);
            intent.putExtra("EXTRA_COLORID", colorId);
            intent.putExtra("EXTRA_POSITION",position);

            // Only a CommonActivity host receives the result; with any other host the scan is
            // dropped.
            if (getActivity() instanceof CommonActivity) {
                (((CommonActivity) getActivity())).sendResult(true, intent);
            }
        }
    }

    @Override
    public DecoratedBarcodeView getBarCodeView() {
        return barcodeView;
    }

    @Override
    public void initCropRect() {
        Rect frame = mFinderView.getFrame();

        mCropRect.set(frame.left, frame.top, frame.right, frame.bottom);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof CommonActivity) {
            ((CommonActivity) getActivity()).HideToolbar();
        }
        Bundle bundle = getArguments();
        // Without arguments, position and colorId stay 0, and a missing key also reads as 0.
        if(bundle != null){
            position = bundle.getInt("EXTRA_POSITION");
            colorId = bundle.getLong("EXTRA_COLORID");
        }

        int height = AndroidUtil.getScreenHeight(getContext());
        int left = AndroidUtil.dip2px(getContext(), 20);
        int right = AndroidUtil.getScreenWidth(getContext()) - left - 1;
        // The frame is a band inset 20dp from each side and 400dp tall, centred vertically; e.g.
        // if dip2px(200) gives 600 on a 1920px-high screen, top is 960 - 600 = 360 and bottom is
        // 1560, and if dip2px(20) gives 60 on a 1080px-wide screen, right is 1080 - 60 - 1 = 1019.
        int top = (height / 2) - AndroidUtil.dip2px(getContext(), 200);
        int bottom = (height / 2) + AndroidUtil.dip2px(getContext(), 200);

        Rect rect = new Rect(left, top, right, bottom);
        mFinderView.setFrame(rect);
        mFinderView.setMaskColor(Color.parseColor("#90000000"));

        stateImageView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Tapping the close icon finishes the host activity without sending any result.
                if(getActivity() instanceof Activity){
                    getActivity().finish();
                }
            }
        });
    }
}
