/*
 * Serves the capture screen through CaptureView. It sends the web login request and reports the
 * outcome, and it decodes a QR code from a gallery image, passing the text to onResult as if the
 * camera had read it. Both tasks run through Rx with RxUtils.applySchedulers and report to the
 * view attached to this presenter.
 */
package net.zennelia.admin.module.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.zennelia.camera.zxing.decode.DecodeFormatManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wansir.lib.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 拍摄二维码presenter
 *
 *
 */
public class CapturePresenter extends BasePresenter<CapturePresenter.CaptureView> {


    /**
     * Implemented by CaptureActivity; onResult is the shared entry point for camera and gallery
     * decoding.
     */
    public interface CaptureView extends IView {
        void userWebLoginSuccess(Response response);
        void userWebLoginFailed();
        void onResult(String text) ;
    }

    public void userWebLogin(Map<String, String> params) {
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            // Records whether onResponse ran, so onFinish can tell success from failure.
            private boolean succeeded;

            @Override
            public void onResponse(@Nullable Response response) {
                succeeded = true;
                CapturePresenter.this.getView().userWebLoginSuccess(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!succeeded) {
                    CapturePresenter.this.getView().userWebLoginFailed();
                }
            }
        };
        Zennelia.getInstance().user().webLogin(params).compose(RxUtils.applySchedulers()).subscribe(callback);
    }

    public void analysisImage(Intent data) {
        OnProgressCommonCallback<String> callback = new OnProgressCommonCallback<String>(getView()) {
            @Override
            public void onResponse(@Nullable String s) {
                if (TextUtils.isEmpty(s)) {
                    CapturePresenter.this.getView().toast(R.string.unable_parse_picture);
                } else {
                    CapturePresenter.this.getView().onResult(s);
                }
            }

            @Override
            public void onException(@NotNull String errorMsg) {
                CapturePresenter.this.getView().toast(R.string.unable_parse_picture);
            }
        };
        // decode returns null for unreadable images. RxJava 2 does not pass null through onNext
        // and signals a NullPointerException instead, so that case reaches the callback as an
        // error rather than as an empty string.
        Observable.create((ObservableEmitter<String> emitter)->{
                emitter.onNext(decode(data.getData()));
            emitter.onComplete();
        }).compose(RxUtils.applySchedulers()).subscribe(callback);
    }
    /**
     * Opens the image through the content resolver and decodes it into a bitmap. Any exception,
     * including the one raised when a bitmap that could not be decoded reaches decodeQRCode,
     * yields null, and so does running out of memory.
     */
    private String decode(Uri imgUri) {
        Bitmap scanBitmap = null;
        try {

                scanBitmap = BitmapFactory.decodeStream(App.getContext().getContentResolver().openInputStream(imgUri));

            return decodeQRCode(scanBitmap);
        } catch (Exception e) {
            if(imgUri != null) {
                Logger.e(TAG + "can not open file" + imgUri.toString(), e);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    private String decodeQRCode(Bitmap bitmap) {
        Result rawResult = null;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        // The vector is always empty at this point, so the QR formats are always used.
        if (decodeFormats.isEmpty()) {
            decodeFormats.addAll(DecodeFormatManager.getQrCodeFormats());
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        int picwidth = bitmap.getWidth();
        int picheight = bitmap.getHeight();
        // Holds one int per pixel: a 1000 by 1000 image needs a million ints, about 4 MB, which is
        // where an OutOfMemoryError in decode can come from.
        int[] pix = new int[picwidth * picheight];
        bitmap.getPixels(pix, 0, picwidth, 0, 0, picwidth, picheight);
        RGBLuminanceSource source = new RGBLuminanceSource(picwidth, picheight, pix);
        BinaryBitmap bitmap1 = new BinaryBitmap(new GlobalHistogramBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            rawResult = reader.decode(bitmap1, hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
        }
        // Returns null when no QR code is found or the checksum or format check fails.
        if (rawResult != null) {
            return rawResult.getText();
        }
        return null;
    }
}
