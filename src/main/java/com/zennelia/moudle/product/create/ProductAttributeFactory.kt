package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.model.ProductAttributeType

/**
 * Maps each attribute type to the handler that builds its view.
 */
object ProductAttributeFactory {
    /**
     * Lets Java callers invoke the method on the class directly, without INSTANCE.
     */
    @JvmStatic
    fun generateByProductAttribute(
        context: Context, productAttribute: ProductAttribute,
    ): IProductAttributeHandler {
        // With no else branch, this when compiles only while every ProductAttributeType has a
        // branch, so a new type needs its handler added here.
        return when (productAttribute.attributeType) {
            ProductAttributeType.ProductType -> {
                ProductTypeHandler(context, productAttribute)
            }
            ProductAttributeType.MessageTitle -> {
                MessageTitleHandler(context, productAttribute)
            }
            ProductAttributeType.ProductAttributes -> {
                ProductAttributesHandler(context, productAttribute)
            }
            ProductAttributeType.Color -> {
                ColorHandler(context, productAttribute)
            }
            ProductAttributeType.Size -> {
                SizeHandler(context, productAttribute)
            }
            ProductAttributeType.Online -> {
                OnlineHandler(context, productAttribute)
            }
            ProductAttributeType.Unit -> {
                UnitHandler(context, productAttribute)
            }
            ProductAttributeType.QuotationType -> {
                QuotationTypeHandler(context, productAttribute)
            }
            // PriceRangeHandler requires the context to be a CreateProductActivity.
            ProductAttributeType.PriceRange -> {
                PriceRangeHandler(context, productAttribute)
            }
            ProductAttributeType.SpecificationPrice -> {
                SpecificationPriceHandler(context, productAttribute)
            }
            ProductAttributeType.RetailPrice -> {
                RetailPriceHandler(context, productAttribute)
            }
            ProductAttributeType.Number -> {
                NumberHandler(context, productAttribute)
            }
            ProductAttributeType.SupplyMethod -> {
                SupplyMethodHandler(context, productAttribute)
            }
            // Pre-range and quantity-range types use separate handlers with different views.
            ProductAttributeType.OrderPreRange -> {
                OrderPreRangeHandler(context, productAttribute)
            }
            ProductAttributeType.OrderQuantityRange -> {
                OrderQuantityRangeHandler(context, productAttribute)
            }
            ProductAttributeType.MinimumOrderQuantity -> {
                MinimumOrderQuantityHandler(context, productAttribute)
            }
            ProductAttributeType.MixWholesale -> {
                MixWholesaleHandler(context, productAttribute)
            }
            ProductAttributeType.ShippingType -> {
                ShippingTypeHandler(context, productAttribute)
            }
            ProductAttributeType.ShippingAddress -> {
                ShippingAddressHandler(context, productAttribute)
            }
            ProductAttributeType.ShippingFee -> {
                ShippingFeeHandler(context, productAttribute)
            }
        }
    }
}
