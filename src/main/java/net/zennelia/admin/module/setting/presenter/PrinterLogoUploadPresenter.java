/*
 * Lists the user's printers and uploads a logo image for a printer, reporting to a
 * PrinterLogoUploadView. The upload builds a multipart body from the user key held by DataManager,
 * the printer sn, a custom file name, the image file and two API fields. It also reads the image's
 * pixel size without decoding its pixels and passes that size back with the upload result. Both
 * requests use RxUtils.applySchedulers and an OnProgressRequestCallback built from the attached
 * view.
 */
package net.zennelia.admin.module.setting.presenter;

import android.graphics.BitmapFactory;

import com.wansir.lib.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.PrinterImageResponse;
import net.zennelia.lib.core.bean.PrinterListResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PrinterLogoUploadPresenter extends BasePresenter<PrinterLogoUploadPresenter.PrinterLogoUploadView> {

    /**
     * On failure the base callback's handling runs first, then the error text goes to
     * userPrintersFailed. Exceptions get only the base handling.
     */
    public void userPrinters(Map<String, String> paramMap) {
        Zennelia.getInstance().user().printers(paramMap).compose(RxUtils.<PrinterListResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrinterListResponse>(getView()) {
                    @Override
                    public void onResponse(PrinterListResponse response) {
                        getView().userPrintersSuccesss(response);
                    }


                    @Override
                    public void onFailed(int errorCode, String e) {
                        super.onFailed(errorCode, e);
                        getView().userPrintersFailed(e);
                    }
                });
    }

    public void userSetPrinterImage(String printImgPath, String sn, final String customFileName) {
        List<MultipartBody.Part> partList = new ArrayList<>();
        // Form parts go in this order: key, sn and custom_file_name, then file, api_time and
        // api_version appended below.
        partList.add(MultipartBody.Part.createFormData("key", DataManager.getInstance().getUserKey()));
        partList.add(MultipartBody.Part.createFormData("sn", sn));
        partList.add(MultipartBody.Part.createFormData("custom_file_name", customFileName));
        File file = new File(printImgPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight without
        // allocating a bitmap, so even a large image costs no pixel memory here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(printImgPath, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        Logger.i("file size: %s width %s height %s", file.length(), width, height);
        // The part's content type is fixed to image/jpeg, and its filename is taken from the local
        // file's name.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        // api_time is the current time in milliseconds written as a decimal string.
        MultipartBody.Part apiTimePart = MultipartBody.Part.createFormData("api_time", String.valueOf(System.currentTimeMillis()));
        MultipartBody.Part apiVersionPart = MultipartBody.Part.createFormData("api_version", "1.0");
        partList.add(filePart);
        partList.add(apiTimePart);
        partList.add(apiVersionPart);
        Zennelia.getInstance().user().setPrinterImage(partList).compose(RxUtils.<PrinterImageResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrinterImageResponse>(getView()) {
                    @Override
                    public void onResponse(PrinterImageResponse response) {
                        // height and width are the bounds read before the upload started, returned
                        // together with the custom name.
                        getView().userSetPrinterImageResult(response, height, width, customFileName);
                    }
                });

    }


    public interface PrinterLogoUploadView extends IView {
        void userPrintersSuccesss(PrinterListResponse response);

        void userPrintersFailed(String errorMessage);

        /**
         * Takes height before width, in the same order as the call above.
         */
        void userSetPrinterImageResult(PrinterImageResponse response, int height, int width, String customFileName);
    }
}
