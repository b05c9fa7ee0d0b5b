package com.solriro.alivideo.video.domain.services

import com.solriro.alivideo.video.domain.bean.PlayAuthBean
import com.solriro.alivideo.video.domain.bean.UploadAuthBean
import com.solriro.alivideo.video.net.BaseResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The video service. */
interface RetrofitService {
    /** The play auth of a video. */
    @GET("video/get_play_auth")
    fun getPlayVideoAuth(@Query("vid") vid: String): Observable<BaseResponse<PlayAuthBean>>

    /** A new video of the VOD service: its id, and where its file is uploaded with which auth. */
    @GET("video/get_upload_auth")
    fun getUploadVideoAuth(@Query("title") title: String, @Query("file_name") fileName: String): Observable<BaseResponse<UploadAuthBean>>
}
