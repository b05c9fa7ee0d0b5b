/*
 * Turns the activity's print and share choices into requests, and passes the results back through
 * PrintTemplateChooseView. Each print method puts "type"="print" and the caller's params into a
 * ParamsBuilder, adds print_times and sn only when they are set, and sends the request through
 * applySchedulers with a progress callback tied to the view. The share methods fetch a share URL,
 * download the thumbnail in dealSharePic, and hand the response to the view, which calls share
 * back. A WXShare instance exists only between attach and detach, so share must run in that
 * window.
 */
package net.zennelia.admin.module.customer;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.admin.util.rxUtil.functions.RxPredicate;
import net.zennelia.admin.wxapi.WXShare;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.ShareUrlResponse;

import org.jetbrains.annotations.Nullable;

/**
 * Describe:小票模板选择页面逻辑
 */
public class PrintTemplateChoosePresenter extends BasePresenter<PrintTemplateChoosePresenter.PrintTemplateChooseView> {


    /**
     * 客户交易流水总单打印
     *
     * @param printerSn 打印机序列号
     * @param params    请求参数
     * @param times     打印次数
     */
    public void tradeHistoryPrint(String printerSn, JsonObject params, final int times) {
        // Captured as final so the callback can pass the same serial to onPrintSuccess, which lets
        // PrintDialog reprint on that printer.
        final String sn = printerSn;
        ParamsBuilder paramsBuilder = new ParamsBuilder().put("type", "print");
        // Here every entry of params is appended, while the other print methods put shop_id and
        // client_id explicitly and then copy all of params through returnBuilder.
        paramsBuilder.append(params);
        // A count of 0 or less leaves print_times out, so the first print sends no count.
        if (times > 0) {
            paramsBuilder.put("print_times", times);
        }
        // A null or empty serial leaves sn out of the request.
        if (!TextUtils.isEmpty(printerSn)) {
            paramsBuilder.put("sn", printerSn);
        }
        Zennelia.getInstance().analysis().tradeHistoryPrint(paramsBuilder.build())
                .compose(RxUtils.<PrintResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        // A successful response goes to onPrintSuccess. A response that asks for a
                        // new printer triggers printer selection again. Any other unsuccessful
                        // response gets no callback.
                        if (response.isSuccess()) {
                            getView().onPrintSuccess(sn, response.getResult());
                        } else if (response.needReselectPrinter()) {
                            getView().ontradeHistoryPrintErr();
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Request failures are shown to the user in a dialog.
                        getView().alert(message);
                    }
                });
    }


    /**
     * 客户对账单打印
     *
     * @param printerSn 打印机序列号
     * @param params    请求参数
     * @param times     打印次数
     */
    public void tradeHistoryPrintDebt(String printerSn, JsonObject params, final int times) {
        final String sn = printerSn;
        ParamsBuilder paramsBuilder = new ParamsBuilder().put("type", "print");
        // shop_id and client_id are put first, and returnBuilder then writes every params entry,
        // including these same two keys.
        paramsBuilder.put("shop_id", params.get("shop_id"));
        paramsBuilder.put("client_id", params.get("client_id"));
        returnBuilder(paramsBuilder,params);
        if (times > 0) {
            paramsBuilder.put("print_times", times);
        }
        if (!TextUtils.isEmpty(printerSn)) {
            paramsBuilder.put("sn", printerSn);
        }
        Zennelia.getInstance().analysis().tradeHistoryPrintDebt(paramsBuilder.build())
                .compose(RxUtils.<PrintResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        if (response.isSuccess()) {
                            getView().onPrintSuccess(sn, response.getResult());
                        } else if (response.needReselectPrinter()) {
                            getView().ontradeHistoryPrintErr();
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        getView().alert(message);
                    }

                });


    }
    /**
     * Copies each entry of params into the builder as its own key and value. An empty params adds
     * nothing.
     */
    private void returnBuilder(ParamsBuilder paramsBuilder, JsonObject params) {

        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            paramsBuilder.put(entry.getKey(), entry.getValue());
        }
    }

    public void goodsDetailUrl(JsonObject params,String template_type){

        ParamsBuilder paramsbuilder = new ParamsBuilder();

        // data_type "goods" and the caller's template_type ("sum", "detail" or "date") choose the
        // content of the share page; add_id is always "all".
        paramsbuilder.put("data_type","goods").put("template_type", template_type)
                .put("client_id",params.get("client_id")).put("shop_id",params.get("shop_id"))
                .put("add_id","all");

        returnBuilder(paramsbuilder,params);

        // The response is not checked here; dealSharePic downloads its picture and passes it on
        // for sharing.
        Zennelia.getInstance().analysis().getPrintUrl(paramsbuilder.build())
                .compose(RxUtils.<ShareUrlResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<ShareUrlResponse>(this.getView()) {
                    @Override
                    public void onResponse(ShareUrlResponse shareUrlResponse) {
                        dealSharePic(shareUrlResponse);
                    }
                });
    }

    public void tradeDetailUrl(JsonObject params,String template_type){
        ParamsBuilder paramsbuilder = new ParamsBuilder();
        // Same request as goodsDetailUrl, but data_type is "order" and template_type is "sum" or
        // "debt".
        paramsbuilder.put("data_type","order").put("template_type", template_type)
                .put("client_id",params.get("client_id")).put("shop_id",params.get("shop_id"))
                .put("add_id","all");
        returnBuilder(paramsbuilder,params);
        Zennelia.getInstance().analysis().getPrintUrl(paramsbuilder.build())
                .compose(RxUtils.<ShareUrlResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<ShareUrlResponse>(this.getView()) {
                    @Override
                    public void onResponse(ShareUrlResponse shareUrlResponse) {
                        dealSharePic(shareUrlResponse);
                    }
                });
    }


    /**
     * 产品历史总单打印
     *
     * @param printerSn 打印机序列号
     * @param params    请求参数
     * @param times     打印次数
     */
    public void goodsHistoryPrint(String printerSn, JsonObject params, final int times) {
        final String sn = printerSn;
        ParamsBuilder paramsBuilder = new ParamsBuilder().put("type", "print");
        paramsBuilder.put("shop_id", params.get("shop_id"));
        paramsBuilder.put("client_id", params.get("client_id"));
        returnBuilder(paramsBuilder,params);
        if (times > 0) {
            paramsBuilder.put("print_times", times);
        }
        if (!TextUtils.isEmpty(printerSn)) {
            paramsBuilder.put("sn", printerSn);
        }
        Zennelia.getInstance().analysis().goodsHistoryPrint(paramsBuilder.build())
                .compose(RxUtils.<PrintResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        // Every response's result goes to onPrintSuccess, and no onFailed override
                        // is given here.
                        getView().onPrintSuccess(sn, response.getResult());
                    }
                });
    }


    /**
     * 产品单件明细打印
     *
     * @param printerSn 打印机序列号
     * @param params    请求参数
     * @param times     打印次数
     */
    public void goodsHistoryPrintDetail(String printerSn, JsonObject params, final int times) {
        final String sn = printerSn;
        ParamsBuilder paramsBuilder = new ParamsBuilder().put("type", "print");
        paramsBuilder.put("shop_id", params.get("shop_id"));
        paramsBuilder.put("client_id", params.get("client_id"));
        returnBuilder(paramsBuilder,params);
        if (times > 0) {
            paramsBuilder.put("print_times", times);
        }
        if (!TextUtils.isEmpty(printerSn)) {
            paramsBuilder.put("sn", printerSn);
        }
        Zennelia.getInstance().analysis().goodsHistoryPrintDetail(paramsBuilder.build())
                .compose(RxUtils.<PrintResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        getView().onPrintSuccess(sn, response.getResult());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        getView().alert(message);
                    }
                });
    }

    /**
     * 产品历史按日打印
     *
     * @param printerSn 打印机序列号
     * @param params    请求参数
     * @param times     打印次数
     */
    public void goodsHistoryPrintDate(String printerSn, JsonObject params, final int times) {
        final String sn = printerSn;
        ParamsBuilder paramsBuilder = new ParamsBuilder().put("type", "print");
        paramsBuilder.put("shop_id", params.get("shop_id"));
        paramsBuilder.put("client_id", params.get("client_id"));
        returnBuilder(paramsBuilder,params);
        if (times > 0) {
            paramsBuilder.put("print_times", times);
        }
        if (!TextUtils.isEmpty(printerSn)) {
            paramsBuilder.put("sn", printerSn);
        }
        Zennelia.getInstance().analysis().goodsHistoryPrintDate(paramsBuilder.build())
                .compose(RxUtils.<PrintResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        getView().onPrintSuccess(sn, response.getResult());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        getView().alert(message);
                    }
                });
    }
    //下载分享图片
    private void dealSharePic(final ShareUrlResponse response) {
        String sharePicUrl = response.getSharePicUrl();
        if(sharePicUrl == null) {
            // A null URL is replaced with an empty string because RxJava's Observable.just does
            // not accept null, and the filter then drops it.
            sharePicUrl = "";
        }
        Observable.just(sharePicUrl)
                .filter(new RxPredicate<String>() {
                    @Override
                    public boolean call(String s) {
                        // With an empty URL nothing is emitted, so no download runs and no bitmap
                        // is set.
                        return !TextUtils.isEmpty(s);
                    }
                }).map(new RxFunction<String, Bitmap>() {
                    @Override
                    public Bitmap call(String url) {
                        // Loads the bitmap from a local path or over the network, on the scheduler
                        // chosen by applySchedulers.
                        return FileUtil.getLocalOrNetBitmap(url);
                    }
                })
                .compose(RxUtils.<Bitmap>applySchedulers())
                .subscribe(new OnCommonCallback<Bitmap>(this.getView()) {
                    @Override
                    public void onResponse(@Nullable Bitmap bitmap) {
                        // Stores the downloaded bitmap on the response, where share reads it as
                        // thumbnail data.
                        response.setBitmap(bitmap);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The share step runs in onFinish, not in onResponse, so it is tied to the
                        // end of the stream rather than to a bitmap arriving.
                        getView().share(response);
                    }
                });
    }

    /**
     * Created in attach and released in detach. share uses it, so share must only run while the
     * view is attached.
     */
    private WXShare wxShare;

    @Override
    public void attach(PrintTemplateChooseView view) {
        super.attach(view);
        wxShare = new WXShare();
    }

    @Override
    public void detach() {
        // Released before super.detach. A share call after detach would find wxShare null.
        wxShare.detach();
        wxShare = null;
        super.detach();
    }

    /**
     * Builds the share with the URL, the title and a description, and attaches the downloaded
     * bitmap, if any, as the thumbnail.
     */
    public void share(ShareUrlResponse response){
        WXShare.Builder builder = new WXShare.Builder();
        builder.setWebPageUrl(response.getUrl());
        builder.setTitle(response.getTitle());
        String string = "";
        // The customer line is added only when a client name is present. It is formatted with the
        // customer_name text and ends with a newline.
        if (!TextUtils.isEmpty(response.getClient_name())) {
            String customer_name = ConstantKeyManager.INSTANCE.getKeyText(net.zennelia.admin.R.string.customer_name);
            string = String.format(customer_name, response.getClient_name()) + "\n";
        }
        // The description is the optional customer line, then getSday, the "to" text, and getEday.
        builder.setDescription(string + response.getSday() + ConstantKeyManager.INSTANCE.getKeyText(net.zennelia.admin.R.string.to) + response.getEday());
        builder.setThumbData(response.getBitmap());
        wxShare.build(builder);
    }

    /**
     * Callbacks the presenter uses to report print results, failures and share data back to the
     * activity.
     */
    interface PrintTemplateChooseView extends IView {
        /**
         * 需要重新选择打印机时回调
         */
        void ontradeHistoryPrintErr();

        /**
         * id is the printer serial the request used, so the view can send a follow-up print to the
         * same printer.
         */
        void onPrintSuccess(String id, PrintResponse.Result result);

        void alert(String msg);

        void share(ShareUrlResponse response);
    }
}
