/*
 * Holds one attachment record as Gson reads it, with each JSON key mapped to its property by the
 * SerializedName annotation, including snake_case keys such as access_type and cover_url.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is a String with no default, so sort and the ctime, utime and dtime values compare
 * as text unless callers parse them first.
 */
data class AttachmentBean(@SerializedName("id") var id: String,
                          @SerializedName("type") var type: String,
                          @SerializedName("access_type") var accessType: String,
                          @SerializedName("image_name") var imageName: String,
                          @SerializedName("vid") var vid: String,
                          @SerializedName("cover_url") var coverUrl: String,
                          @SerializedName("sort") var sort: String,
                          @SerializedName("ctime") var ctime: String,
                          @SerializedName("utime") var utime: String,
                          @SerializedName("dtime") var dtime: String)
