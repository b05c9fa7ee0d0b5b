package com.zennelia.domain.response

import com.google.gson.JsonElement

/**
 * The reply to a product being created.
 */
class ProductCreateResponse : BaseResponse<JsonElement>()
