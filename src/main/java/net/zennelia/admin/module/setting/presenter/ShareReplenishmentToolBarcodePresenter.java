/*
 * Builds a shareable image by downloading a background picture and a QR code named in the share
 * response, then drawing the QR code onto the background. The fields hold the two decoded bitmaps
 * and the merged result, and status is a bitmask recording which downloads have arrived.
 * pluginGetBuhuobaoShare resets the mask. When both bits are set, the merge runs, the merged
 * bitmap goes to the view's shareImg and the source bitmaps are recycled. On exception the sources
 * are recycled and the view is asked to retry.
 */
package net.zennelia.admin.module.setting.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxBiFunction;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.BuhuobaoShareResponse;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareReplenishmentToolBarcodePresenter extends BasePresenter<ShareReplenishmentToolBarcodePresenter.ShareReplenishmentToolBarcodeView> {

    /**
     * Decoded background image, set when the download tagged 1 arrives.
     */
    Bitmap backgroundImg;
    /**
     * Decoded QR code image, set when the download tagged 2 arrives.
     */
    Bitmap qrCodeImg;
    /**
     * The last merged image, exposed through getMergeImg and not recycled by this class.
     */
    Bitmap mergeImg;

    /**
     * Bit 1 means the background has been received and bit 2 the QR code, so 3 means both are
     * present.
     */
    int status = 0;

    public void pluginGetBuhuobaoShare(Map<String, String> paramMap) {
        // Reset so that a repeated call waits for both new downloads before merging.
        status = 0;
        getView().showProgress(false);
        Zennelia.getInstance().plugin().getBuhuobaoShare(new ParamsBuilder().build())
                .flatMap(new RxFunction<BuhuobaoShareResponse, Observable<Tuple2<String, Integer>>>() {
                    @Override
                    public Observable<Tuple2<String, Integer>> call(BuhuobaoShareResponse response) {
                        // Each URL is tagged 1 for the background or 2 for the QR code, so later
                        // steps can tell the downloads apart, since flatMap can deliver them in
                        // either order.
                        return Observable.fromIterable(Arrays.asList(new Tuple2<>(response.img, 1), new Tuple2<>(response.qr_code, 2)));
                    }
                })
                .flatMap(new RxFunction<Tuple2<String, Integer>, Observable<Tuple2<ResponseBody, Integer>>>() {
                    @Override
                    public Observable<Tuple2<ResponseBody, Integer>> call(Tuple2<String, Integer> stringIntegerItem) {
                        // zip pairs the downloaded body with its tag. Observable.just emits the
                        // tag once, so each pair holds exactly one body.
                        return Observable.zip(Zennelia.getInstance().plugin().dynamicUrlGetResponse(stringIntegerItem._1),
                                Observable.just(stringIntegerItem._2), new RxBiFunction<ResponseBody, Integer, Tuple2<ResponseBody, Integer>>() {
                                    @Override
                                    public Tuple2<ResponseBody, Integer> call(ResponseBody responseBody, Integer integer) {
                                        return new Tuple2<>(responseBody, integer);
                                    }
                                });
                    }
                })
                .map(new RxFunction<Tuple2<ResponseBody, Integer>, Observable>() {
                    @Override
                    public Observable call(Tuple2<ResponseBody, Integer> bodyIntegerItem) {
                        // decodeStream reads the whole body and returns null if the bytes cannot
                        // be decoded as an image.
                        Bitmap bitmap = BitmapFactory.decodeStream(bodyIntegerItem._1.byteStream());
                        if (bodyIntegerItem._2 == 1) {
                            // OR-ing makes arrival order irrelevant: background first gives 1 then
                            // 3, and QR code first gives 2 then 3.
                            status = status | 1;
                            backgroundImg = bitmap;
                        } else if (bodyIntegerItem._2 == 2) {
                            status = status | 2;
                            qrCodeImg = bitmap;
                        }
                        // The merge runs once per call, on whichever download arrives second.
                        if (status == 3) {
                            mergeImg = mergeBitmap(backgroundImg, qrCodeImg);
                            getView().shareImg(mergeImg);
                            recycleBitmap();
                        }
                        // Nothing useful is emitted downstream. Results leave only through the
                        // view call above, and the subscriber's onResponse is empty.
                        return Observable.empty();
                    }
                }).compose(RxUtils.<Observable>applySchedulers())
                .subscribe(new OnProgressCommonCallback<Observable>(getView()) {
                    @Override
                    public void onResponse(@Nullable Observable response) {

                    }

                    @Override
                    public void onException(@NotNull String msg) {
                        recycleBitmap();
                        getView().retry();
                    }
                });
    }

    /**
     * Recycles only the two source bitmaps, and the fields keep their references.
     */
    private void recycleBitmap() {
        if (backgroundImg != null) {
            backgroundImg.recycle();
        }
        if (qrCodeImg != null) {
            qrCodeImg.recycle();
        }
    }

    /**
     * Creates an ARGB_8888 canvas the size of the background and draws the background at the
     * origin. It then scales the whole QR code into the fixed rectangle from (236, 622) to (514,
     * 900), which is 278 by 278 pixels in background coordinates.
     */
    private Bitmap mergeBitmap(Bitmap background, Bitmap qrCode) {
        Bitmap bgBitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bgBitmap);
        canvas.drawBitmap(background, 0, 0, null);
        Rect srcRect = new Rect(236, 622, 514, 900);
        canvas.drawBitmap(qrCode, null, srcRect, null);
        canvas.save();
        canvas.restore();
        return bgBitmap;

    }


    /**
     * Returns the latest merged image, or null before the first merge.
     */
    public Bitmap getMergeImg() {
        return mergeImg;
    }

    public interface ShareReplenishmentToolBarcodeView extends IView {
        void shareImg(Bitmap bitmap);

        void retry();
    }
}
