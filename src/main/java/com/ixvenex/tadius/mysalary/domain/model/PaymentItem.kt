/*
 * Common contract for payment list rows: an identity key plus a required equals override.
 */
package com.ixvenex.tadius.mysalary.domain.model

interface PaymentItem {
    val uniqueField: Any

    override fun equals(other: Any?): Boolean
}
