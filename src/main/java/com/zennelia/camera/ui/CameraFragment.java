package com.zennelia.camera.ui;

import android.graphics.Rect;

import androidx.fragment.app.Fragment;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;

import java.util.List;

/**
 * A scanning page: the subclass gives the barcode view of its layout and the crop rect (its view
 * finder's frame); while the page is shown the camera preview runs and ZXing decodes one code
 * inside a frame of the crop rect's size, which goes to onResult. show() scans again.
 */
public abstract class CameraFragment extends Fragment implements BarcodeCallback {

    protected final Rect mCropRect = new Rect();

    /** The decoded text of one code. */
    public abstract void onResult(String result);

    public abstract DecoratedBarcodeView getBarCodeView();

    /** Sets mCropRect, the part of the preview that is decoded. */
    public abstract void initCropRect();

    @Override
    public void onResume() {
        super.onResume();
        show();
    }

    @Override
    public void onPause() {
        super.onPause();
        hide();
    }

    /** Starts the camera preview and waits for one code. */
    public void show() {
        DecoratedBarcodeView barcodeView = getBarCodeView();
        if (barcodeView == null) {
            return;
        }
        initCropRect();
        if (!mCropRect.isEmpty()) {
            barcodeView.getBarcodeView().setFramingRectSize(new Size(mCropRect.width(), mCropRect.height()));
        }
        barcodeView.decodeSingle(this);
        barcodeView.resume();
    }

    /** The view finder's frame follows the new screen size: the scan restarts on it. */
    public void onOrientationChanged() {
        if (isResumed()) {
            hide();
            show();
        }
    }

    /** Stops the preview and the decoding. */
    public void hide() {
        DecoratedBarcodeView barcodeView = getBarCodeView();
        if (barcodeView != null) {
            barcodeView.pause();
        }
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        onResult(result.getText());
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
