/*
 * Adapts the shared CameraFragment for payment scanning. It inflates a layout with a toolbar,
 * barcode view, viewfinder and hint. It sizes the viewfinder as a square centred on the screen and
 * uses that square as the crop rectangle. Decoded text is handed to the host activity only when
 * the activity implements ScanResultListener, as CameraActivity does.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zennelia.camera.ui.CameraFragment;
import com.zennelia.camera.ui.widget.ViewFinderView;
import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.moudle.widget.PayToolbarCompat;
import com.solriro.zennelia.pay.utils.DensityUtils;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class PayCameraFragment extends CameraFragment {

    PayToolbarCompat toolbarCompat;
    ViewFinderView finderView;
    TextView tvScanHint;
    private DecoratedBarcodeView barcodeView;


    public static PayCameraFragment newInstance() {
        return new PayCameraFragment();
    }

    @Override
    public void onResult(String s) {
        // A non-empty result with a listener calls hide() before handing the text over; an empty
        // result, or no listener, calls show() instead.
        if (!TextUtils.isEmpty(s) && listener != null) {
            hide();
            listener.getScanResult(s);
        } else {
            show();
        }
    }

    ScanResultListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, listener stays null and onResult never
        // forwards anything.
        if (context instanceof ScanResultListener) {
            listener = (ScanResultListener) context;
        }
    }

    @Override
    public DecoratedBarcodeView getBarCodeView() {
        return barcodeView;
    }

    @Override
    public void initCropRect() {
        // Copies the viewfinder frame set in onViewCreated into mCropRect, so the crop area
        // matches the drawn square.
        Rect frameRect = finderView.getFrame();
        mCropRect.set(frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_camera, container, false);
        toolbarCompat = view.findViewById(R.id.toolbar);
        barcodeView = view.findViewById(R.id.barcode_scanner);
        finderView = view.findViewById(R.id.viewfinder_view);
        tvScanHint = view.findViewById(R.id.tv_scan_hint);


        toolbarCompat.setToolbarStyle(PayToolbarCompat.TOOLBAR_STYLE_COMMON);
        toolbarCompat.setBackgroundColor(Color.parseColor("#80000000"));
        toolbarCompat.setLeftDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.pay_toolbar_ic_back));
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int background = Color.parseColor("#66646464");

        int width = DensityUtils.getScreenW(getContext());
        int height = DensityUtils.getScreenH(getContext());

        int margin = DensityUtils.dip2px(getContext(), 40);
        // The square's side is the screen width minus 40dp on each side, minus one pixel. Example:
        // a 1080px-wide screen with a 120px margin gives 1080 - 240 - 1 = 839.
        int realWidth = width - margin * 2 - 1;

        // Centres the square vertically. On a 1920px-tall screen, top = (1920 - 839) / 2 = 540 and
        // bottom = 540 + 839 = 1379.
        int top = (height - realWidth) / 2;
        int bottom = top + realWidth;
        // The right edge is width - margin - 1, so the rectangle is exactly realWidth wide, equal
        // to its height: 959 - 120 = 839.
        Rect rect = new Rect(margin, top, width - margin - 1, bottom);
        finderView.setCornerPadding(DensityUtils.dip2px(getContext(), 0));
        finderView.setFrame(rect);
        finderView.setMaskColor(background);
        finderView.setScanLineEnable(true);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvScanHint.getLayoutParams();
        // Places the hint 30dp below the square's bottom edge, set as a top margin in pixels.
        lp.topMargin = bottom + DensityUtils.dip2px(getContext(), 30);
        tvScanHint.setLayoutParams(lp);
    }

    public interface ScanResultListener {
        void getScanResult(String s);
    }


}
