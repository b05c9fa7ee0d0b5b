/*
 * Looks up the product service through DomainRegisterManager's API on every call and caches
 * nothing here.
 */
package com.zennelia.application

import com.zennelia.domain.DomainRegisterManager
import com.zennelia.domain.service.ProductService

object ApplicationServiceManager {

    @JvmStatic
    fun getProductService(): ProductService {
        return DomainRegisterManager.getApi().productService
    }

}
