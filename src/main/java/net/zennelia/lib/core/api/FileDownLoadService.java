/*
 * Declares streamed file downloads and a version lookup as a Retrofit interface.
 */
package net.zennelia.lib.core.api;

import io.reactivex.Observable;

import java.util.Map;

import net.zennelia.lib.core.bean.VersionInfo;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileDownLoadService {
	/**
	 * 通过动态URL下载文件(地址将会被带入到URL当中）
	 */
	@Streaming
	@GET
	Observable<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String url);

	/**
	 * 下载对账单
	 */
	@Streaming
	@GET("pluginsWeb/client_bill")
	Observable<ResponseBody> downLoadClientBill(@QueryMap Map<String, String> map);

	/**
	 * This call is a form POST whose reply decodes into VersionInfo, not a streamed body.
	 */
	@FormUrlEncoded
	@POST("user/check_buhuobao_version")
	Observable<VersionInfo> downLoadRProInfo(@FieldMap Map<String, String> maps);
}
