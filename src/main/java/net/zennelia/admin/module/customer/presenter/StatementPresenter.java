/*
 * Downloads a client's bill into a local file and loads the list of bill templates, reporting to a
 * StatementView. downLoadClientBill() requests the bill for a custom date range and writes the
 * body into the given file inside the Rx map step through saveFile(). It then hands the saved path
 * to openPdfFile(). clientBillTemplates() is a separate request that sends no parameters.
 */
package net.zennelia.admin.module.customer.presenter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.ClientBillTemplate;
import net.zennelia.lib.core.bean.ClientBillTemplateResponse;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

public class StatementPresenter extends BasePresenter<StatementPresenter.StatementView> {

    public void downLoadClientBill(long clientId,String type,String sday , String eday , File file){
        ParamsBuilder builder = new ParamsBuilder();
        // date_type is always "custom", so sday and eday set the range. The type argument is
        // passed through as given.
        builder.put("type", type).put("sday", sday).put("date_type", "custom").put("client_id", clientId).put("eday", eday);

        Zennelia.getInstance()
                .fileDownLoad()
                .downLoadClientBill(builder.build())
                .map(new RxFunction<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) {
                        // saveFile() throws when the write fails, so the error moves through the
                        // Rx stream to the callback's failure path instead of a null path reaching
                        // openPdfFile.
                        return saveFile(responseBody, file);
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<String>(getView()) {
                    @Override
                    public void onResponse(@Nullable String path) {
                        getView().openPdfFile(path);
                    }
                });

    }

    /**
     * Copies the body into file and returns its absolute path. FileOutputStream without append
     * truncates any existing file. Both streams are closed in finally, on success as well as on
     * failure.
     */
    private String saveFile(ResponseBody body, File file) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            is = new BufferedInputStream(body.byteStream());
            // read returns -1 at end of stream, and each write uses only len bytes, so a short
            // last read leaves no stale bytes. For example, 2500 bytes are written as 1024, 1024
            // and 452.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeIO(fos, is);
        }
        // Reached only after one of the caught exceptions, so a failed save never returns
        // normally.
        throw new RuntimeException("Could not save bill file: " + file.getAbsolutePath());
    }

    public void clientBillTemplates() {
        OnProgressRequestCallback<ClientBillTemplateResponse> callback = new OnProgressRequestCallback<ClientBillTemplateResponse>(getView()) {
            @Override
            public void onResponse(ClientBillTemplateResponse response) {
                getView().loadedTemplates(response.getTemplateList());
            }
        };
        // The template list request is sent with an empty parameter map.
        ParamsBuilder builder = new ParamsBuilder();
        
        Zennelia.getInstance().order().clientBillTemplateList(builder.build()).compose(RxUtils.applySchedulers()).subscribe(callback);
    }

    public interface StatementView extends IView {
        void openPdfFile(String path);
        void loadedTemplates(List<ClientBillTemplate> templateList);
    }
}
