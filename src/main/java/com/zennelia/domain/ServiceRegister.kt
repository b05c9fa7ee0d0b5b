package com.zennelia.domain

import com.zennelia.domain.service.ProductService
import com.zennelia.domainImpl.service.ProductServiceImpl

/**
 * Registers the Retrofit-backed implementations of the module's services.
 */
class ServiceRegister : DomainRegister {
    override val productService: ProductService = ProductServiceImpl()
}
