package com.zennelia.domain.response

//颜色对应尺码属性
data class ColorSizeValue(
    var colorId: Long,
    var colorName: String?,
    var sizeId: Long,
    var sizeName: String?,
    var cargoNumber: String ?,
    var amountOnSale: String? = "",
    @Transient
    var isChoose: Boolean = false,
    @Transient
    var flag: Int = 1,
    var price:String?="",
    var retailPrice:String?=""

)
