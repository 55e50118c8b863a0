/*
 * Immutable record of a feature name plus two Int values, title and description.
 */
package com.ixvenex.tadius.mysalary.domain.model

data class PaidFeatureInfo(val name: String, val title: Int, val description: Int)
