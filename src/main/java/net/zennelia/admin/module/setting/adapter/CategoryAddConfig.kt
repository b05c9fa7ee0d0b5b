/*
 * Parcelable argument holder; selectMode is compared with MULTI_SELECT or RADIO_SELECT, and
 * @JvmOverloads gives Java callers constructors that fill trailing fields from these defaults.
 */
package net.zennelia.admin.module.setting.adapter

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.zennelia.lib.core.bean.Category

@Parcelize
data class CategoryAddConfig @JvmOverloads constructor(
    var selectMode: Int = 0,
    var list: List<Category> = listOf(),
    var productId: String? = null,
    var goodsFrom: Int = 2,
    var templateId: String = "",
    var goodsId: String? = null
) : Parcelable {
	companion object {
		const val MULTI_SELECT = 0
		const val RADIO_SELECT = 1
	}
}
