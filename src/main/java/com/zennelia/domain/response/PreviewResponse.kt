package com.zennelia.domain.response

import com.google.gson.JsonElement

/**
 * The reply to a preview request.
 */
class PreviewResponse : BaseResponse<JsonElement>()
