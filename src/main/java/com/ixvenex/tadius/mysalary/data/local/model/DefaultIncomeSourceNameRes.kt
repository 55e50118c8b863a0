/*
 * String resource ids for the built-in income sources, stored in IncomeSourceEntity's
 * default_resource_name column.
 */
package com.ixvenex.tadius.mysalary.data.local.model

import com.ixvenex.tadius.mysalary.R

enum class DefaultIncomeSourceNameRes(val resourceName: Int) {
    MAIN_JOB(R.string.defaultIncomeSourceName),
    TEST_BUSINESS(R.string.testIncomeSourceNameBusiness),
    TEST_TUTORING(R.string.testIncomeSourceNameTutoring)
}
