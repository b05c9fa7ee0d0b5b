package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Describe:web 的页面数据
 */
data class WebViewStyleBean(
    @SerializedName("appbarLeading")
    val appbarLeading: List<AppbarTrailing> = listOf(),
    @SerializedName("appbarTitle")
    val appbarTitle: String = "",
    @SerializedName("appbarTrailing")
    val appbarTrailing: List<AppbarTrailing> = listOf()
)
