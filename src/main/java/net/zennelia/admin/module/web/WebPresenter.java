/*
 * Presenter for an order web screen that sends order, customer, printing, sharing, reservation and
 * attachment requests through the Zennelia service facade and hands each result to a WebView
 * callback. Every request is composed with RxUtils.applySchedulers and subscribed with a callback
 * built from getView(), so results only reach the view while one is attached. Shared state ties
 * calls together: printExtraMap is filled by callers and consumed by the next print or printMC;
 * mSn, docID and receiptsID are saved by printShippingOrder for printShippingOrderNext; wxShare
 * exists only between attach and detach. Sharing runs from getShareUrl or getShareHistoryUrl
 * through dealSharePic to view.share, after which the view may call share or nativeShare.
 */
package net.zennelia.admin.module.web;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.App;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.FileUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxPredicate;
import net.zennelia.admin.wxapi.WXShare;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.OrderBean;
import net.zennelia.lib.core.bean.OrderDetailResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ShareUrlResponse;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds the base presenter to the WebView contract declared below, so getView() returns that
 * interface.
 */
public class WebPresenter extends BasePresenter<WebPresenter.WebView> {

    /**
     * Serial number, sales document id and shipping id from the last printShippingOrder call, kept
     * so printShippingOrderNext can repeat it.
     */
    private String mSn;
    private String docID;
    private String receiptsID;

    /**
     * Returns the live map rather than a copy, so callers fill it before calling print or printMC;
     * entries last only until that print request finishes.
     */
    public HashMap<String, String> getPrintExtraMap() {
        return printExtraMap;
    }

    /**
     * Extra print parameters merged into the next print or printMC request and cleared in that
     * request's onFinish.
     */
    private HashMap<String,String> printExtraMap = new HashMap<>();
    /**
     * Loads the customer dashboard for the given id and passes only response.getInfo() to the
     * view.
     */
    public void getClientDetail(long clientId) {
        Zennelia.getInstance()
                .customer()
                .getDashborad(new ParamsBuilder().put("id", clientId).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<CustomerInfoResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerInfoResponse response) {
                        getView().getClientDetailSuccess(response.getInfo());
                    }
                });
    }

    /**
     * Fetches one order by id and passes response.getDetail() to onDetailLoad.
     */
    public void get(long orderId) {
        Zennelia.getInstance().order().get(new ParamsBuilder().put("id", orderId).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<OrderDetailResponse>(getView()) {
                    @Override
                    public void onResponse(OrderDetailResponse response) {
                        getView().onDetailLoad(response.getDetail());
                    }
                });
    }

    /**
     * Sends the new tag to the order tag endpoint; the local bean takes the new tag inside
     * onResponse, before the view is reloaded.
     */
    public void setTag(final OrderBean orderBean, final String tagNew) {
        Zennelia.getInstance().order().tag(new ParamsBuilder().put("id", orderBean.getId()).put("tag", tagNew).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<OrderDetailResponse>(getView()) {
                    @Override
                    public void onResponse(OrderDetailResponse response) {
                        orderBean.setTag(tagNew);
                        getView().reload();
                    }
                });
    }

    /**
     * Uses the same tag endpoint as setTag but with a "remark" parameter; here the view is
     * reloaded first and the bean's remark set afterwards.
     */
    void setRemark(final OrderBean orderBean, final String remarkNew) {
        Zennelia.getInstance().order().tag(new ParamsBuilder().put("id", orderBean.getId()).put("remark", remarkNew).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<OrderDetailResponse>(getView()) {
                    @Override
                    public void onResponse(OrderDetailResponse response) {
                        getView().reload();
                        orderBean.setRemark(remarkNew);
                    }
                });
    }

    /**
     * Builds the order print request: times 0 leaves out print_times and a null sn leaves out sn,
     * though an empty sn is still sent. Example: id 5, type 1, sn null, times 2 and an empty extra
     * map give {id=5, type=1, print_times=2}.
     */
    void print(final long orderId, final int orderType, final String sn,int times) {
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .put("id", orderId)
                .put("type", orderType);
        if (times != 0) {
            paramsBuilder.put("print_times",times);
        }
        if (sn != null) {
            paramsBuilder.put("sn", sn);
        }
        // inventory_filter=1 is written into the shared map itself, not only the request, so it
        // stays there until onFinish clears it; it is added only when the caller has already put
        // something in the map.
        if (!printExtraMap.isEmpty()) {
            printExtraMap.put("inventory_filter","1");
            paramsBuilder.putAll(printExtraMap);
        }

        Zennelia.getInstance().order().print(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        // A failed print reaches the view as onPrintOrderErr when the server asks
                        // for a different printer; other failures show the server's message.
                        if (response.isSuccess()){
                            getView().onPrintSuccess(orderId, orderType, sn, response.getResult());
                        }else {
                            if (response.needReselectPrinter())
                                getView().onPrintOrderErr();
                            else
                                getView().toast(response.getMessage());
                        }
                    }

                    // Clearing here limits the extra parameters to one print request, so a later
                    // print starts with an empty map.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        printExtraMap.clear();
                    }
                });
    }

    /**
     * Print variant that always sends print_type and print_shop_id, drops sn when it is null or
     * empty, and merges the extra map without adding inventory_filter. Unlike print, onResponse
     * does not check isSuccess or printer reselection and goes straight to onPrintSuccess.
     */
    void printMC(final long orderId, final int orderType, final String sn, int times, int print_type, long print_shop_id) {
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .put("id", orderId)
                .put("type", orderType)
                .put("print_type", print_type)
                .put("print_shop_id", print_shop_id);
        if (times != 0) {
            paramsBuilder.put("print_times",times);
        }
        if (!TextUtils.isEmpty(sn)) {
            paramsBuilder.put("sn",sn);
        }
        if (!printExtraMap.isEmpty()) {
            paramsBuilder.putAll(printExtraMap);
        }

        Zennelia.getInstance().order().print(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        getView().onPrintSuccess(orderId, orderType, sn, response.getResult());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        printExtraMap.clear();
                    }
                });
    }

    /**
     * Deletes the order by id with restore=1 and tells the view through onOrderDelete.
     */
    public void delete(long doc_id) {
        Zennelia.getInstance().order().delete(new ParamsBuilder().put("restore", 1).put("id", doc_id).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().onOrderDelete();
                    }
                });
    }

    /**
     * Sends the new time string as ctime for the bean's id, then reloads the view.
     */
    void ctime(OrderBean bean, String time) {
        Zennelia.getInstance().order().ctime(new ParamsBuilder()
                .put("ctime", time).put("doc_id", bean.getId()).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().reload();
                    }
                });
    }

    /**
     * Cancels the reservation on the given document and reloads the view.
     */
    void unReserve(long doc_id) {
        Zennelia.getInstance().order().unReserve(new ParamsBuilder()
                .put("doc_id", doc_id)
                .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().reload();
                    }
                });
    }

    /**
     * Sends the shipping status as "option"; on response the view is reloaded and then asked to
     * request the order detail again.
     */
    void shipStatus(long doc_id, String status) {
        ParamsBuilder builder = new ParamsBuilder()
                .put("doc_id", doc_id)
                .put("option", status);
        Zennelia.getInstance().order().shippingStatus(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse t) {
                        getView().reload();
                        getView().requestOrderDetail();
                    }
                });
    }

    /**
     * With a null or empty type, foreign builds share natively, others use mini_program or wechat
     * depending on the environment flag. Only wechat and mini_program are sent as the "type"
     * parameter, so native or any other passed type sends just doc_id. Example: empty type on a
     * foreign build gives "native" and a request of {doc_id}.
     */
    void getShareUrl(long docID, String type) {
        if (TextUtils.isEmpty(type)) {
            //国外走本地分享
            if (AppTypeUtils.isForeign())
                type = "native";
            else if (DataManager.getInstance().getEnvironment().isMiniProgramShare()) {
                type = "mini_program";
            } else {
                type = "wechat";
            }
        }
        ParamsBuilder builder = new ParamsBuilder()
                .put("doc_id", docID);
        if ("wechat".equals(type) || "mini_program".equals(type)) {
            builder.put("type", type);
        }
        // The inner callback needs an effectively final copy because type may be reassigned above.
        String finalType = type;
        Zennelia.getInstance().order().share(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<ShareUrlResponse>(getView()) {
                    @Override
                    public void onResponse(ShareUrlResponse response) {
                        dealSharePic(response, finalType);
                    }
                });
    }


    /**
     * Shares without a type parameter and always treats the result as "wechat".
     */
    @Deprecated
    public void getMCShareUrl(long docID) {
        Map<String, String> map = new ParamsBuilder().put("doc_id", docID).build();
                Zennelia.getInstance().order().share(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<ShareUrlResponse>(getView()) {
                    @Override
                    public void onResponse(ShareUrlResponse response) {
                        dealSharePic(response, "wechat");
                    }
                });
    }

    /**
     * Copies the response body into the file in 1024-byte chunks and closes both streams in
     * finally. IO errors are printed and not rethrown, so the file's absolute path is returned
     * whether or not the copy completed.
     */
    private String saveFile(ResponseBody responseBody, File file) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            is = new BufferedInputStream(responseBody.byteStream());
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeIO(fos, is);
        }
        return file.getAbsolutePath();
    }

    /**
     * Unlike getShareUrl this always sends a type, either mini_program or wechat from the
     * environment flag, and never takes the native path.
     */
    public void getShareHistoryUrl(long docHistoryId) {
        String type;
        if (DataManager.getInstance().getEnvironment().isMiniProgramShare()) {
            type = "mini_program";
        } else {
            type = "wechat";
        }

        ParamsBuilder builder = new ParamsBuilder()
                .put("type", type)
                .put("doc_history_id", docHistoryId);
        String finalType = type;
        Zennelia.getInstance().order().shareHistory(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<ShareUrlResponse>(getView()) {
                    @Override
                    public void onResponse(ShareUrlResponse response) {
                        dealSharePic(response, finalType);
                    }
                });
    }

    /**
     * Downloads the share picture, stores it on the response, then hands the response and type to
     * view.share in onFinish.
     */
    private void dealSharePic(ShareUrlResponse response, String type) {
        String sharePicUrl = response.getSharePicUrl();
        // RxJava's Observable.just rejects null, so a missing URL becomes "" and the filter below
        // drops it.
        if (sharePicUrl == null) {
            sharePicUrl = "";
        }
        Observable.just(sharePicUrl)
                .filter(new RxPredicate<String>() {
                    @Override
                    public boolean call(String value) {
                        return !TextUtils.isEmpty(value);
                    }
                })
                .flatMap(new Function<String, ObservableSource<Bitmap>>() {
                    // Only non-empty URLs reach the download; with an empty URL no bitmap is set
                    // on the response.
                    @Override
                    public ObservableSource<Bitmap> apply(String it) throws Exception {
                        return FileUtil.saveImageFromUrl(it, App.getContext());
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Bitmap>(getView()) {
                    // Download errors are ignored here; view.share in onFinish then gets a
                    // response whose bitmap was not set by this pipeline.
                    @Override
                    public void onException(@NotNull String err) {

                    }

                    @Override
                    public void onResponse(@Nullable Bitmap bitmap) {
                        response.setBitmap(bitmap);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getView().share(response, type);
                    }
                });
    }

    /**
     * Same null-to-empty and download pipeline as dealSharePic, but the emitted bitmap is
     * discarded and onFinish passes the callback's getResponse() value to shareBitmap.
     */
    public void downPic(String imageUrlStr) {
        String path;
        if (imageUrlStr == null) {
            path = "";
        }else {
            path = imageUrlStr;
        }

        Observable.just(path)
                .filter(new RxPredicate<String>() {
                    @Override
                    public boolean call(String path) {
                        return !TextUtils.isEmpty(path);
                    }
                })
                .flatMap(new Function<String, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(String s) throws Exception {
                        return FileUtil.saveImageFromUrl(s, App.getContext());
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Bitmap>(getView()) {

                    @Override
                    public void onResponse(@Nullable Bitmap t) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getView().shareBitmap(getResponse());
                    }

                    @Override
                    public void onException(@NotNull String err) {
                    }
                });
    }


    //打印出库单 单据id可能为销售单docId ，出库单outOfStockId
    public void printShippingOrder(String sn, String docId, String outOfStockId, int print_times) {
        // Stored before the request is sent so printShippingOrderNext can reuse them even if this
        // print fails.
        this.mSn = sn;
        this.docID = docId;
        this.receiptsID = outOfStockId;
        ParamsBuilder builder = new ParamsBuilder()
                .put("sn", sn)
                .put("print_times", print_times);
        // A sales document gives is_print 1 and a shipping id gives is_print 2; when both are
        // present both ids are sent and is_print is put twice, 2 last.
        if(!TextUtils.isEmpty(docId)){
            builder.put("doc_id", docId);
            builder.put("is_print", 1);
        }
        if(!TextUtils.isEmpty(outOfStockId)){
            builder.put("shipping_id", outOfStockId);
            builder.put("is_print", 2);
        }
        Zennelia.getInstance().order().printShippingOrder(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        PrintResponse.Result data = response.getResult();
                        if (response.isSuccess()){
                            getView().orderPrintShippingOrderSuccess(data);
                        }else {
                            // As with order printing, a printer-reselect failure is passed to the
                            // view, other failures show the server's message.
                            if (response.needReselectPrinter())
                                getView().printShippingOrderErr();
                            else
                                getView().toast(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Repeats the last shipping-order print with a new count, only when both the stored shipping
     * id and serial are non-empty; a print made with a sales document id alone does not qualify.
     */
    public void printShippingOrderNext(int print_times){
        if(!TextUtils.isEmpty(this.receiptsID) && !TextUtils.isEmpty(this.mSn)){
            printShippingOrder(this.mSn, this.docID, this.receiptsID, print_times);
        }
    }

    /**
     * Callbacks the presenter uses to report results. The attachment methods carry the
     * MethodChannel.Result so the view can answer the Flutter call that started the request.
     */
    public interface WebView extends IView{
        void onDetailLoad(OrderBean data);
        void onPrintSuccess(long orderId, int orderType, String sn, PrintResponse.Result data);
        void reload();
        void onOrderDelete();
        void orderPrintShippingOrderSuccess(PrintResponse.Result result);
        void share(ShareUrlResponse response, String type);
        void getClientDetailSuccess(CustomerInfoBean data);
        void shareBitmap(Bitmap bitmap);
        void onPrintOrderErr();
        void printShippingOrderErr();
        void reserveComplete(String response);
        void requestOrderDetail();
        void printLogistics(boolean i, String msg);
        void printLogisticsErr();

        void toPrintOrderPA();
        void alertNoNeedle();
        void getAttachMentSuccess(AttachmentResponse data, MethodChannel.Result result);
        void addAttachMentSuccess(MethodChannel.Result result);
        void delAttachMentSuccess(String id,MethodChannel.Result result);
    }

    /**
     * Created in attach and set to null in detach, so both share methods work only while a view is
     * attached.
     */
    private WXShare wxShare;

    /**
     * Each attach creates a fresh WXShare.
     */
    @Override
    public void attach(WebView view) {
        super.attach(view);
        wxShare = new WXShare();
    }

    /**
     * Builds the WeChat description as three lines and shares it with the response's url, title
     * and bitmap. Example: labels "Shop", "Order No.:" and "Date", shop "A", doc_id 12 and date
     * "X" give "Shop:A\nOrder No.:12\nDate:X". The order line uses the doc_id argument, not the
     * response's doc number.
     */
    public void share(ShareUrlResponse urlResponse, long doc_id) {
        String shopTip = ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_shopName);
        String shopName = urlResponse.getShop_name();
        String orderNoTip = ConstantKeyManager.INSTANCE.getKeyText(R.string.order_num_colon);
        String dateTip = ConstantKeyManager.INSTANCE.getKeyText(R.string.date);

        String desc = String.format("%s:", dateTip);
        StringBuilder stringBuilder = new StringBuilder()
                .append(shopTip)
                .append(":")
                .append(shopName)
                .append("\n")
                .append(orderNoTip)
                .append(doc_id)
                .append("\n")
                .append(desc)
                .append(urlResponse.getDate());

        // The description is stored on the response before sharing, so later reads of getDesc see
        // the built text.
        urlResponse.setDesc(stringBuilder.toString());
        share(urlResponse.getUrl(), urlResponse.getTitle(), urlResponse.getDesc(), urlResponse.getBitmap());
    }

    /**
     * Copies url, title, description and thumbnail into a WXShare builder and hands it to the
     * instance created in attach.
     */
    public void share(String url, String title, String desc, Bitmap bitmap) {
        WXShare.Builder builder = new WXShare.Builder();
        builder.setWebPageUrl(url);
        builder.setTitle(title);
        builder.setDescription(desc);
        builder.setThumbData(bitmap);
        wxShare.build(builder);
    }

    /**
     * 国外分享 - intent调起弹窗
     */
    public void nativeShare(NWebActivity activity, ShareUrlResponse urlResponse, long docId){
        String lableStr = ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_orderShareTitle);
        String title = String.format(lableStr,String.format("#%s %s",urlResponse.getDoc_number(),urlResponse.getCustomer_name()));
        // The share bitmap is saved through FileUtil.saveBitmap and attached as ClipData together
        // with the read-permission flag below, so the receiving app can open the image.
        ClipData data = new ClipData(title,new String[]{"*/*"},new ClipData.Item(FileUtil.saveBitmap(App.getContext(), urlResponse.getBitmap(),"admin_native_share",false)));
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_TITLE, title);//添加分享内容标题
        share_intent.putExtra(Intent.EXTRA_TEXT, title+" "+urlResponse.getUrl());//添加分享内容
        share_intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share_intent.setClipData(data);
        //创建分享的Dialog
        share_intent = Intent.createChooser(share_intent, title);
        activity.startActivity(share_intent);
    }

    /**
     * Releases wxShare before the base detach; any share call after this would hit the nulled
     * field.
     */
    @Override
    public void detach() {
        wxShare.detach();
        wxShare = null;
        super.detach();
    }

    /**
     * Asks for the printer list with shop_id 0 and lets needleResult pick the next step; the type
     * argument is not sent.
     */
    public void requestPrinterInfo(int type) {
        Zennelia.getInstance().user().printers(new ParamsBuilder().put("shop_id", 0).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrinterListResponse>(getView()) {
                    @Override
                    public void onResponse(PrinterListResponse response) {
                        needleResult(response);
                    }
                });
    }

    /**
     * Reads the "needle" array from the printer list and builds a numbered label per entry, though
     * only the count decides the outcome: none gives alertNoNeedle, any gives toPrintOrderPA.
     * Example: ["a","b"] gives two labels and toPrintOrderPA. Gson's getAsJsonArray throws if
     * "needle" is not an array.
     */
    private void needleResult(PrinterListResponse response) {
        List<String> needleList = new ArrayList<>();
        JsonObject list = response.getList();
        if (list != null) {
            JsonElement needleElement = list.get("needle");
            if (needleElement != null) {
                JsonArray asJsonArray = needleElement.getAsJsonArray();
                for (int i = 0; i < asJsonArray.size(); i++) {
                    String printerCount = String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.print_two), i + 1, asJsonArray.get(i).getAsString());
                    needleList.add(printerCount);
                }
            }
        }
        if (needleList.size() == 0) {
            getView().alertNoNeedle();
        }else {
            getView().toPrintOrderPA();
        }
    }

    /**
     * isCancel picks the cancel-complete endpoint, otherwise the complete endpoint; both pass the
     * server message to the same view callback.
     */
    public void reserveComplete(long doc_id, boolean isCancel) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", doc_id);
        if (isCancel) {
            Zennelia.getInstance().order().reserveDocCancelComplete(builder.build())
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                        @Override
                        public void onResponse(Response response) {
                            getView().reserveComplete(response.getMessage());
                        }
                    });
        } else {
            Zennelia.getInstance().order().reserveDocComplete(builder.build())
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                        @Override
                        public void onResponse(Response response) {
                            getView().reserveComplete(response.getMessage());
                        }
                    });

        }

    }


    /**
     * isTransfer sends the id as shipping_record_id, otherwise as id; sn is sent only when
     * non-null, and the count goes under "times" rather than print_times.
     */
    public void printLogisticsOrder(long orderId, String sn, boolean isTransfer, int times) {
        ParamsBuilder builder = new ParamsBuilder();
            if (isTransfer) {
                builder.put("shipping_record_id", orderId);
            } else {
                builder.put("id", orderId);
            }

        if (sn != null) {
            builder.put("sn", sn);
        }
        //国外则添加打印类型
        if (AppTypeUtils.isForeign()) {
            builder.put("print_type", 17);
        }
        builder.put("times", times);

        Zennelia.getInstance().order().printLogisticsOrder(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // Success and any code other than 1005 or 6040 report false with the
                        // message; 1005 reports true with the message; 6040 goes to
                        // printLogisticsErr with no message.
                        if (response.isSuccess()) {
                            getView().printLogistics(false, response.getMessage());
                        }else if (response.getCode() == 1005) {
                            getView().printLogistics(true, response.getMessage());
                        } else if (response.getCode() == 6040) {
                            getView().printLogisticsErr();
                        }else {
                            getView().printLogistics(false, response.getMessage());
                        }
                    }
                });
    }
    //get附件
    public void getAttachment(String objectId, MethodChannel.Result result) {
        Zennelia.getInstance().attachment().getAttachment(new ParamsBuilder()
                .put("object_id", objectId)
                .put("object_type", "3")
                .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<AttachmentResponse>(getView()) {
                    @Override
                    public void onResponse(AttachmentResponse response) {
                        getView().getAttachMentSuccess(response,result);
                    }
                });
    }

    //add附件
    public void addAttachmentForPic(String objectId, List<String> picKeys, MethodChannel.Result result) {
        addAttachment(new ParamsBuilder()
                .put("object_id", objectId)
                .put("type", "image")
                .put("image_names", GsonUtils.getInstance().beanToJson(picKeys))
                .put("access_type", "1")
                .put("object_type", "3")
                .buildObject(), result);
    }

    /**
     * Posts the prepared map and tells the view on response without reading the response body.
     */
    private void addAttachment(Map map, MethodChannel.Result result) {
        Zennelia.getInstance().attachment().addAttachment(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().addAttachMentSuccess(result);
                    }
                });
    }

    /**
     * On err 0 the view gets the deleted id; otherwise it gets an empty id, which is how the view
     * can tell the delete did not succeed.
     */
    public void delAttachMent(String id,MethodChannel.Result result) {
        Zennelia.getInstance().attachment().delAttachment(new ParamsBuilder()
                .put("id", id)
                .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        if (response.err == 0){
                            getView().delAttachMentSuccess(id,result);
                        }else {
                            getView().delAttachMentSuccess("",result);
                        }
                    }
                });

    }

}
