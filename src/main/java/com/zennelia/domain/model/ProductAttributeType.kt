package com.zennelia.domain.model

/**
 * Ordinals follow declaration order, so reordering changes ordinal and values().
 */
enum class ProductAttributeType {
    ProductType, //商品类型
    MessageTitle, //消息标题
    ProductAttributes, //商品属性
    Color, //颜色
    Size, //尺码
    Online,
    Unit, //单位
    QuotationType, // 报价方式
    PriceRange, //阶梯价
    SpecificationPrice,//规格价格
    RetailPrice, //零售价
    Number, //商品编码
    SupplyMethod, //供货方式
    OrderPreRange, //期货排期
    OrderQuantityRange, //数量区间
    MinimumOrderQuantity, //起批量
    MixWholesale, //混批
    ShippingType, //运费类型
    ShippingAddress,//发货地址
    ShippingFee //运费
}
