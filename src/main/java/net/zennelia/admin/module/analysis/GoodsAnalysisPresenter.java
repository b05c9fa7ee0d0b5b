/*
 * Loads and edits goods analysis data for a screen that can also answer Flutter method calls. Its
 * methods build request parameters with ParamsBuilder, send them through the goods, analysis or
 * user service of Zennelia.getInstance(), apply RxUtils.applySchedulers and pass the reply to the
 * PullRefreshView. The NotJump methods, and the delAttachment that takes a result, carry a
 * MethodChannel.Result through to the view callback. attachment turns a list of files into one add
 * request per file, and only the request for the last path answers that result. Mask token replies
 * are also stored in DataManager, or cleared from it on failure.
 */
package net.zennelia.admin.module.analysis;

import android.text.TextUtils;

import com.solriro.alivideo.manager.VideoManager;

import io.flutter.plugin.common.MethodChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.GoodsAnalysisXResponse;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.MaskTokenResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 商品管理
 */
public class GoodsAnalysisPresenter extends BasePresenter<GoodsAnalysisPresenter.PullRefreshView> {

    /**
     * Sends the same attachment request as getListDataNotJump, but the view's
     * onGetAttachmentSuccess gets no Flutter result to answer.
     */
    public void getListData(String goodsId) {
        Zennelia.getInstance().goods()
                .getGoodsAttachment(new ParamsBuilder().put("goods_id", goodsId).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<AttachmentResponse>(getView()) {
                    @Override
                    public void onResponse(AttachmentResponse response) {
                        GoodsAnalysisPresenter.this.getView().onGetAttachmentSuccess(response);

                    }

                });

    }

    /**
     * The result given here is captured by the callback and handed to the view together with the
     * attachment reply.
     */
    public void getListDataNotJump(String goodsId, MethodChannel.Result result) {
        Zennelia.getInstance().goods()
                .getGoodsAttachment(new ParamsBuilder().put("goods_id", goodsId).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<AttachmentResponse>(getView()) {
                    @Override
                    public void onResponse(AttachmentResponse response) {
                        GoodsAnalysisPresenter.this.getView().onGetAttachmentSuccessNotJump(response, result);

                    }

                });

    }

    /**
     * id and sku_id are sent only when non-empty, and the request type is always "all". The type
     * argument is sent as show_staff_tab (TabStaff: "0" hides, "1" shows), and show_transfer_tab
     * is fixed at 1. The refresh is then reported to the view as a tab change.
     */
    public void getGoodsDetail(String id, String startTime, String skuId, String type) {
        ParamsBuilder builder = new ParamsBuilder();
        if (!TextUtils.isEmpty(id))
            builder.put("id", id);
        if (!TextUtils.isEmpty(skuId))
            builder.put("sku_id", skuId);
        builder.put("type", "all");

        // 1显示,0不显示
        builder.put("show_staff_tab", type);

        // 1显示,0不显示
        builder.put("show_transfer_tab", 1);

        getGoodsDetail(builder, true);
    }

    /**
     * Callers may pass their own builder. isTabChange reaches onDataRefresh unchanged, together
     * with the reply.
     */
    public void getGoodsDetail(ParamsBuilder builder, boolean isTabChange) {
        Zennelia.getInstance().analysis().getGoodsDetail(builder.build())
                .map(new RxFunction<GoodsAnalysisXResponse, GoodsAnalysisXResponse>() {
                    @Override
                    public GoodsAnalysisXResponse apply(@io.reactivex.annotations.NonNull GoodsAnalysisXResponse goodsAnalysisXResponse) throws Exception {
                        // The map step hands the goods bean to a GoodsAnalysisDataProcess
                        // constructor before the reply reaches the view. The instance is not kept,
                        // and the same response object is passed on.
                        GoodsBean goodsBean = goodsAnalysisXResponse.getGoods();
                        new GoodsAnalysisDataProcess(goodsBean);

                        return goodsAnalysisXResponse;
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<GoodsAnalysisXResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsAnalysisXResponse goodsResponse) {
                        GoodsAnalysisPresenter.this.getView().onDataRefresh(goodsResponse, isTabChange);
                    }

                });
    }

    /**
     * 添加附件
     */
    public void attachment(String type, String goodsId, List<String> path, String source, MethodChannel.Result result) {
        // isTheEnd turns true when indexOf reports the final position, so only the request for the
        // last path is told to answer result. Replies to the earlier requests reach no view
        // method. Every request is started without waiting for the others, so the last one's reply
        // may come back before theirs.
        boolean isTheEnd = false;
        for (String eachfilePath : path) {
            int index = path.indexOf(eachfilePath);
            //到了最后一个
            if (index == path.size() - 1) {
                isTheEnd = true;
            }
            // Any type other than "image" is uploaded as a video.
            if ("image".equals(type)) {
                addAttachmentPicNotJump(goodsId, eachfilePath, source, result, isTheEnd);
            } else {
                addAttachmentVideoNotJump(goodsId, eachfilePath, source, result, isTheEnd);
            }
        }
    }

    /**
     * The file path is sent as the vid value and source as access_type. On success the view gets
     * "video" back as from.
     */
    public void addAttachmentVideo(String goodsId, String filePath, String source) {
        addAttachment(new ParamsBuilder().put("goods_id", goodsId)
                .put("type", "video")
                .put("vid", filePath)
                .put("access_type", source), "video");
    }

    public void addAttachmentVideoNotJump(String goodsId, String filePath, String source, MethodChannel.Result result, boolean isTheEnd) {
        addAttachmentNotJump(new ParamsBuilder().put("goods_id", goodsId)
                .put("type", "video")
                .put("vid", filePath)
                .put("access_type", source), "video", result, isTheEnd);
    }

    /**
     * For images the file path goes in image_name, and on success the view gets "image" back as
     * from.
     */
    public void addAttachmentPic(String goodsId, String filePath, String source) {
        addAttachment(new ParamsBuilder().put("goods_id", goodsId)
                .put("type", "image")
                .put("image_name", filePath)
                .put("access_type", source), "image");
    }

    public void addAttachmentPicNotJump(String goodsId, String filePath, String source, MethodChannel.Result result, boolean isTheEnd) {
        addAttachmentNotJump(new ParamsBuilder().put("goods_id", goodsId)
                .put("type", "image")
                .put("image_name", filePath)
                .put("access_type", source), "image", result, isTheEnd);
    }

    private void addAttachment(ParamsBuilder paramsBuilder, String from) {
        Zennelia.getInstance().goods()
                .addGoodsAttachment(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        GoodsAnalysisPresenter.this.getView().addAttachmentSuccess(from);
                    }
                });
    }

    private void addAttachmentNotJump(ParamsBuilder paramsBuilder, String from, MethodChannel.Result result, boolean isTheEnd) {
        Zennelia.getInstance().goods()
                .addGoodsAttachment(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // Callers clear this flag for all but one request in a batch, so the
                        // Flutter result is answered once.
                        if (isTheEnd) {
                            GoodsAnalysisPresenter.this.getView().addAttachmentSuccessNotJump(from, result);
                        }
                    }
                });
    }

    /**
     * 删除附件
     */
    public void delAttachment(String attachId, MethodChannel.Result result) {
        Zennelia.getInstance().goods()
                .delGoodsAttachment(new ParamsBuilder().put("id", attachId).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // An err of 0 answers with the deleted id. Any other err answers with an
                        // empty id, so an empty id stands for a delete that did not succeed.
                        if (response.err == 0) {
                            GoodsAnalysisPresenter.this.getView().delAttachmentSuccess(attachId, result);
                        } else {
                            GoodsAnalysisPresenter.this.getView().delAttachmentSuccess("", result);
                        }
                    }

                    @Override
                    public void onFailed(int code, @NotNull String message) {
                        super.onFailed(code, message);
                        // VideoManager is told the delete failed before the result is answered.
                        VideoManager.INSTANCE.deleteFinish(false, attachId);
                        // -1 is the offline notice given on subscribe; the request still runs and
                        // answers the result, which takes one answer only.
                        if (code != -1) {
                            GoodsAnalysisPresenter.this.getView().delAttachmentSuccess("", result);
                        }
                    }

                    @Override
                    public void onException(@NotNull String message) {
                        super.onException(message);
                        VideoManager.INSTANCE.deleteFinish(false, attachId);
                        // An exception always answers the result with an empty id, after
                        // VideoManager has been told of the failure.
                        GoodsAnalysisPresenter.this.getView().delAttachmentSuccess("", result);
                    }
                });
    }

    /**
     * 删除附件
     */
    public void delAttachment(String attachId) {
        // Variant without a Flutter result: the view gets a null result. VideoManager is told of
        // success on any reply and of failure in onFailed or onException, and the view is not
        // called on failure.
        Zennelia.getInstance().goods()
                .delGoodsAttachment(new ParamsBuilder().put("id", attachId).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        GoodsAnalysisPresenter.this.getView().delAttachmentSuccess(attachId, null);
                        VideoManager.INSTANCE.deleteFinish(true, attachId);
                    }

                    @Override
                    public void onFailed(int code, @NotNull String message) {
                        super.onFailed(code, message);
                        VideoManager.INSTANCE.deleteFinish(false, attachId);
                    }

                    @Override
                    public void onException(@NotNull String message) {
                        super.onException(message);
                        VideoManager.INSTANCE.deleteFinish(false, attachId);
                    }
                });
    }

    public void getMaskToken() {
        Zennelia.getInstance().user()
                .getMaskToken(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<MaskTokenResponse>(getView()) {
                    @Override
                    public void onResponse(MaskTokenResponse response) {
                        // The token is stored before the view is notified, so view code that reads
                        // DataManager already sees the new token.
                        DataManager.getInstance().setMaskToken(response.getToken());
                        GoodsAnalysisPresenter.this.getView().getMaskTokenSuccess(response.getToken());
                    }

                    @Override
                    public void onFailed(int code, @NotNull String message) {
                        super.onFailed(code, message);
                        // A failed request clears the stored token, so no earlier token stays in
                        // DataManager. onException does the same.
                        DataManager.getInstance().clearMaskToken();
                    }

                    @Override
                    public void onException(@NotNull String message) {
                        super.onException(message);
                        DataManager.getInstance().clearMaskToken();
                    }
                });

    }

    /**
     * Source-only annotation kept for its two constants, which are the strings getGoodsDetail
     * sends as show_staff_tab.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabStaff {
        String Hide = "0";
        String Show = "1";
    }

    /**
     * Callbacks the screen implements. The result-taking methods receive the MethodChannel.Result
     * carried by the request, and delAttachmentSuccess receives null from the delAttachment
     * without a result.
     */
    interface PullRefreshView extends IView {

        void getMaskTokenSuccess(String maskToken);


        void onGetAttachmentSuccess(AttachmentResponse response);


        void addAttachmentSuccess(String from);


        void delAttachmentSuccess(String id, MethodChannel.Result result);

        void onGetAttachmentSuccessNotJump(AttachmentResponse response, MethodChannel.Result result);

        void addAttachmentSuccessNotJump(String from, MethodChannel.Result result);

        void onDataRefresh(GoodsAnalysisXResponse goodsResponse, Boolean isTabChange);
    }

}
