/*
 * Retrofit endpoint that form-posts a field map to batch-add attribute codes; its leading slash
 * resolves from the host root.
 */
package net.zennelia.lib.core.api

import io.reactivex.Observable
import net.zennelia.lib.core.bean.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AttributesService {
    /**
     * 批量添加属性编码
     */
    @FormUrlEncoded
    @POST("/attribute/batch_add_attr")
    fun batchAddAttr(@FieldMap params: Map<String, String>): Observable<Response>
}
