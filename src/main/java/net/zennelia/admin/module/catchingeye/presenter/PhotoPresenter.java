/*
 * Each public method builds one request to the goods() service and subscribes a progress callback.
 * That callback hands the answer to a PhotoView method and sends failures to the matching failed
 * method. identification() sends a multipart form whose "type" is the template type
 * ChooseTemplateActivity stored in DataManager. batchAddAttr() sends the chosen attributes as one
 * JSON field. get3DPhoto() asks, with no parameters, for the model list that feeds the 3D mode of
 * identification().
 */
package net.zennelia.admin.module.catchingeye.presenter;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.catchingeye.view.PhotoView;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BatchAttr;
import net.zennelia.lib.core.bean.Eye3DResponse;
import net.zennelia.lib.core.bean.EyeBatchAttrResponse;
import net.zennelia.lib.core.bean.IdentificationResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Picture search: sends the photo (or the chosen 3D model) for recognition under the shop's search
 * package, adds the recognised attributes to the shop's attributes, and lists the 3D models.
 */
public class PhotoPresenter extends BasePresenter<PhotoView> {

    /**
     * path is a local picture, or the model's address in 3D mode (then sent with its id); path2 is
     * the optional second (standard) picture.
     */
    public void identification(String path, boolean from3D, String eye3DId, String path2) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The type goes through ParamsBuilder and then becomes plain form fields, one part per map
        // entry.
        for (Map.Entry<String, String> e : new ParamsBuilder()
                .put("type", DataManager.getInstance().getEyeTemplateType()).build().entrySet()) {
            parts.add(MultipartBody.Part.createFormData(e.getKey(), e.getValue()));
        }
        // In 3D mode no file is sent; the model id and path go as text fields, e.g. type=3D,
        // model_id=<id>, img_url=<path>. Otherwise the form is type plus a file part named file.
        if (from3D) {
            parts.add(MultipartBody.Part.createFormData("model_id", eye3DId));
            parts.add(MultipartBody.Part.createFormData("img_url", path));
        } else {
            parts.add(filePart("file", path));
        }
        // A null or empty path2 adds no standard_file part.
        if (!TextUtils.isEmpty(path2)) {
            parts.add(filePart("standard_file", path2));
        }
        Zennelia.getInstance().goods().identify1688Goods(parts)
                .compose(RxUtils.<IdentificationResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<IdentificationResponse>(getView()) {
                    @Override
                    public void onResponse(IdentificationResponse response) {
                        getView().eyeSuccess(response.getData());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Base handling runs first, then the view. onException does the same, so
                        // exceptions also end the attempt with eyeFailed.
                        super.onFailed(code, message);
                        getView().eyeFailed(message);
                    }

                    @Override
                    public void onException(String message) {
                        super.onException(message);
                        getView().eyeFailed(message);
                    }
                });
    }

    private static MultipartBody.Part filePart(String name, String path) {
        File file = new File(path);
        // Each file part is labelled image/jpeg whatever its extension and carries the file's own
        // name. OkHttp reads the file when the request body is written, not here.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    /** Adds the recognised attributes (category, colour, year...) and answers their ids. */
    public void batchAddAttr(List<BatchAttr> attrs) {
        // The whole attribute list goes as one JSON string in the field data.
        Zennelia.getInstance().goods().batchAdd1688Attr(new ParamsBuilder().put("data", GsonUtils.getInstance().beanToJson(attrs)).build())
                .compose(RxUtils.<EyeBatchAttrResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<EyeBatchAttrResponse>(getView()) {
                    @Override
                    public void onResponse(EyeBatchAttrResponse response) {
                        getView().batchSuccess(response.getValues());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        getView().batchFailed(message);
                    }

                    @Override
                    public void onException(String message) {
                        super.onException(message);
                        getView().batchFailed(message);
                    }
                });
    }

    public void get3DPhoto() {
        // The parameters are empty, so the request carries no filter or paging.
        Zennelia.getInstance().goods().get16883DModels(new ParamsBuilder().build())
                .compose(RxUtils.<Eye3DResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Eye3DResponse>(getView()) {
                    @Override
                    public void onResponse(Eye3DResponse response) {
                        getView().get3DModels(response.getList());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Unlike the other failure handlers in this presenter, this one skips the
                        // base onFailed and only informs the view.
                        getView().get3DModelsFailed(message);
                    }
                });
    }
}
