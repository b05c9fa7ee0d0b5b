package com.zennelia.domain

import com.zennelia.domain.service.ProductService

/**
 * The services of the domain layer, made once by DomainRegisterManager.
 */
interface DomainRegister {
    val productService: ProductService
}
