/*
 * Holds one changelog entry: a version code and name, a date string and a list of integer entries.
 */
package com.ixvenex.tadius.mysalary.domain.model

data class ChangelogItem(
    val versionCode: Int,
    val versionName: String,
    val date: String,
    val info: List<Int>,
)
