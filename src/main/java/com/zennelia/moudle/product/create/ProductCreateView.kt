package com.zennelia.moudle.product.create

import com.zennelia.base.BaseView
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.ProductCreateResponse

/**
 * The product creation screen as ProductPresenter sees it.
 */
interface ProductCreateView : BaseView {
    /**
     * The category's attributes, with the values the server holds for the goods, and the address
     * of the goods' graphic details.
     */
    fun onProductMessageResult(attributes: List<ProductAttribute>, descriptionUrl: String)

    fun onCreateResult(response: ProductCreateResponse?)

    fun onSaveResult(response: BaseResponse<*>?)

    fun onAutoSaveResult(response: BaseResponse<*>?, hasPreview: Boolean)
}
