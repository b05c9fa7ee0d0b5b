/*
 * Describes one picture by URL, name, width and height, mapped by Gson; sizes default to 0.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class TitlePic(
	@SerializedName("url")
	val url: String = "",
	@SerializedName("name")
	val name: String = "",
	@SerializedName("width")
	val width: Int = 0,
	@SerializedName("height")
	val height: Int = 0
)
