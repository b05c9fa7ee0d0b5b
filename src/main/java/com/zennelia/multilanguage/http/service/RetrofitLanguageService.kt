/*
 * Declares a Retrofit endpoint that posts form-encoded fields to the language file API and emits
 * the parsed LanguageResponse as an RxJava Observable.
 */
package com.zennelia.multilanguage.http.service

import com.zennelia.multilanguage.http.response.LanguageResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RetrofitLanguageService {
    @FormUrlEncoded
    @POST("index.php/api/get_language_file")
    fun getLanguageFile(@FieldMap params: Map<String, String?>): Observable<LanguageResponse>
}
