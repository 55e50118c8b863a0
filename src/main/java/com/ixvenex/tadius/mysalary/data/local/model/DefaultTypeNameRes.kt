/*
 * String resource ids for the built-in payment types, referenced from TypeEntity's
 * default_resource_name column, which defaults to null.
 */
package com.ixvenex.tadius.mysalary.data.local.model

import com.ixvenex.tadius.mysalary.R

enum class DefaultTypeNameRes(val resourceName: Int) {
    ADVANCE(R.string.default_type_advance),
    SALARY(R.string.default_type_salary),
    BONUS(R.string.default_type_bonus),
    VACATION(R.string.default_type_vacation),
    SICK_LEAVE(R.string.default_type_sick_leave),
    OTHER(R.string.default_type_other)
}
