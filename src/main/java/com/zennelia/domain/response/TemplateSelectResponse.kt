/*
 * Gson fills listNum and isLast from the list_num and is_last JSON keys, beside the template list.
 */
package com.zennelia.domain.response

import com.google.gson.annotations.SerializedName

class TemplateSelectResponse(
    @field:SerializedName("list_num") var listNum: String,
    @field:SerializedName("is_last") private var isLast: String,
    val list: List<TemplateResult>
) : BaseResponse<List<TemplateResult>>() {

    fun isLast(): Boolean {
        // Only the exact string "1" gives true; any other text, including "true", gives false.
        return isLast == "1"
    }
}
