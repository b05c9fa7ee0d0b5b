/*
 * Maps each attribute type to the handler that builds and updates its view on the product creation
 * screen. It also holds helpers shared by those handlers. One builds a title with a coloured
 * required marker. One shows the custom input bar and scrolls the page so the edited field sits
 * above it. One looks up the chosen unit's name through the Unit handler. One applies a batch
 * action to a value, with decimal arithmetic for price marks and integer arithmetic for every
 * other mark.
 */
package com.zennelia.moudle.product.create

import android.content.Context

import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.model.ProductAttributeType
import android.graphics.Color
import android.view.View
import com.zennelia.application.BatchActionType
import com.zennelia.domain.response.Mark
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.SpanUtils
import com.solriro.zennelia.common.utils.SystemUtils
import java.math.BigDecimal
import java.math.RoundingMode

object ProductAttributeFactory {
    @JvmStatic
    fun generateByProductAttribute(
        context: Context, productAttribute: ProductAttribute,
    ): IProductAttributeHandler {
        // This when has no else branch, so Kotlin requires it to cover every ProductAttributeType
        // case. Adding a type therefore forces a new branch here.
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

/**
 * 生成字段名字
 *
 * @param isRequest 是否必填
 * @param titleName 字段名称
 */
fun titleName(isRequest: Boolean, titleName: String): CharSequence {
    return (if (isRequest) {
        // Only the appended "(必填)" suffix gets the colour. The !! throws if setForeground returns
        // null.
        SpanUtils.setForeground(titleName + "(必填)", "(必填)", Color.parseColor("#9C6868"))
    } else {
        titleName
    })!!
}


fun Context.enableCustomerInputKeyBoard(targetY: Int) {
    // The receiver must be a CreateProductActivity; any other Context makes the cast throw.
    val activity = this as CreateProductActivity
    activity.setInputViewEnable(true)
    activity.etInput.apply {
        SystemUtils.showKeyBoardWidthDelay(this)
        with(activity.rlInput) {
            visibility = View.VISIBLE
        }
        // 等待输入框弹出后，把目标位置滚动到输入框上方
        postDelayed(Runnable {
            val position: IntArray = IntArray(2)
            activity.rlInput.getLocationOnScreen(position)
            val currentViewY = position[1]

            // position[1] is the input bar's top edge on screen. If the target lies below it, the
            // page scrolls by the gap plus 25dp. For example, targetY 1500 and a bar at 1200
            // scroll by 300px plus 25dp in pixels.
            if (currentViewY != -1 && targetY > currentViewY) {
                activity.scrollView.scrollBy(0, ((targetY - currentViewY)).toInt() + DensityUtil.dip2px(this@enableCustomerInputKeyBoard,25f))
            }
        }, 300)
    }
}


/**
 * 获取传入计量单位id的单位名称
 */
fun CreateProductActivity.getUnitName() = (findTargetHandler(ProductAttributeType.Unit) as? BaseProductAttributeHandler)?.productAttribute?.let {
    // This cast throws if nothing is selected yet or if selectValue is not a Long.
    val selectValue = it.data.selectValue as Long
    val firstOrNull = it.data.element.firstOrNull()
    // Only the first element's attrValues are searched, and the first value whose valueID equals
    // the selection wins.
    firstOrNull?.attrValues?.find { selectValue == it?.valueID }?.value

} ?: ""


fun getValueUpdateByAction(mark: Mark, actionType: BatchActionType, oldValue: String, factorValue: String): String {
    // Price marks use BigDecimal, so decimal input works and results avoid floating-point error.
    // Any other mark falls through to integer parsing.
    if (mark == Mark.PriceBatchOperation || mark == Mark.RetailPriceBatchOperation) {
        // Non-numeric text makes the BigDecimal constructor throw NumberFormatException.
        val oldValueDecimal = BigDecimal(oldValue)
        val factorValueDecimal = BigDecimal(factorValue)
        when (actionType) {
            // SAME returns the factor string exactly as entered, with no normalising.
            BatchActionType.SAME -> return factorValue
            // toPlainString avoids exponent notation. For example, 1.5 plus 2.25 gives "3.75".
            BatchActionType.PLUS -> return oldValueDecimal.add(factorValueDecimal).toPlainString()
            BatchActionType.MINUS -> return oldValueDecimal.subtract(factorValueDecimal).toPlainString()
            BatchActionType.MULTI -> return oldValueDecimal.multiply(factorValueDecimal).toPlainString()
            BatchActionType.DIVIDE -> {
                // compareTo treats "0.00" as zero too; equals would not, because it also compares
                // scale.
                if (factorValueDecimal.compareTo(BigDecimal.ZERO) != 0){
                    // The result keeps oldValue's scale, but at least two decimals: 10 / 3 gives 3.33.
                    // A zero factor leaves oldValue unchanged.
                    return oldValueDecimal.divide(factorValueDecimal, maxOf(oldValueDecimal.scale(), 2), RoundingMode.HALF_EVEN).toPlainString()
                }else{
                    return oldValue
                }
            }
        }
    }

    // Outside the price marks, both strings must be whole numbers. For example, "1.5" makes toInt
    // throw.
    val oldValueInt: Int = oldValue.toInt()
    val factorValueInt: Int = factorValue.toInt()
    when (actionType) {
        BatchActionType.SAME -> return factorValue
        BatchActionType.PLUS -> return (oldValueInt + factorValueInt).toString()
        BatchActionType.MINUS -> return (oldValueInt - factorValueInt).toString()
        BatchActionType.MULTI -> return (oldValueInt * factorValueInt).toString()
        BatchActionType.DIVIDE -> {
            if (factorValueInt != 0){
                // Integer division truncates toward zero, so 7 divided by 2 gives "3".
                return (oldValueInt.div(factorValueInt)).toString()
            }else{
                // A zero divisor returns the old value unchanged.
                return oldValue
            }

        }
    }
}
