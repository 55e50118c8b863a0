/*
 * Pairs a product identifier with its price text, which may be null.
 */
package com.ixvenex.tadius.mysalary.domain.model

data class Product(
    val productId: String,
    val price: String?
)
