/*
 * One product line of a transfer order, with quantities held as strings.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class TransferOrderProductBean {
	/**
	 * Only goodsDTime is renamed; other fields keep their JSON names.
	 */
	@SerializedName("goods_dtime")

	var goodsDTime: Long =0
	var type: Int =0
	var goods_id: String =""
	var img: String =""
	var item_ref: String =""
	var name: String =""
	var quantity: String =""
	var shipped_num: String =""
	var stock_num: String =""
	var unit_number: String =""
	var unshipped_num: String =""
}
