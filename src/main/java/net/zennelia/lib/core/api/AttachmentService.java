/*
 * Declares the attachment calls as a Retrofit interface: multipart upload, streamed download,
 * lookup, deletion and binding. Each call sends its request only once its Observable is
 * subscribed.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.Response;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AttachmentService {

    @Multipart
    @POST("attachment/upload")
    Observable<Response> upload(@Part List<MultipartBody.Part> parts);

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);

    @GET("attachment/get_attachment")
    Observable<AttachmentResponse> getAttachment(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("attachment/del_attachment")
    Observable<Response> delAttachment(@FieldMap Map<String, String> params);

    /**
     * The map values are Objects, which Retrofit turns into form field strings.
     */
    @FormUrlEncoded
    @POST("attachment/bind_attachment")
    Observable<Response> addAttachment(@FieldMap Map<String, Object> params);
}
