/*
 * Converts epoch-millisecond timestamps to calendar fields and "dd.MM.yyyy" strings, and builds
 * millisecond bounds for days, months and years, each through a fresh Calendar in the default time
 * zone. The bound builders take zero-based Calendar month constants, while getMonthNumber returns
 * a one-based month.
 */
package com.ixvenex.tadius.mysalary.utils

import java.util.Calendar
import java.util.concurrent.TimeUnit

fun getYear(date: Long): Int {
    return Calendar.getInstance().apply {
        timeInMillis = date
    }.get(Calendar.YEAR)
}

fun getMonthNumber(date: Long): Int {
    return Calendar.getInstance().apply {
        timeInMillis = date
    }.get(Calendar.MONTH) + 1
}

fun getStringDate(millis: Long): String {
    val date = Calendar.getInstance().apply {
        timeInMillis = millis
    }
    val year = date.get(Calendar.YEAR).toString()
    var month = (date.get(Calendar.MONTH) + 1).toString()
    var day = date.get(Calendar.DAY_OF_MONTH).toString()
    // Pads single-digit parts with a leading zero, so day 5 of month 3 gives "05.03." before the
    // year.
    day = if (day.length > 1) day else "0$day"
    month = if (month.length > 1) month else "0$month"
    return "$day.$month.$year"
}

fun getStartOfYearMillis(year: Int) = getStartOfMonthMillis(year, Calendar.JANUARY)

fun getEndOfYearMillis(year: Int) = getEndOfMonthMillis(year, Calendar.DECEMBER)

/**
 * set(year, month, 1) keeps the current time of day, so the following sets zero it to reach
 * midnight on the first day.
 */
fun getStartOfMonthMillis(year: Int, month: Int) =
    Calendar.getInstance().run {
        set(year, month, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

/**
 * The month is set first so getActualMaximum reads its real length, such as 29 for a leap-year
 * February.
 */
fun getEndOfMonthMillis(year: Int, month: Int) =
    Calendar.getInstance().run {
        set(year, month, 1)
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
        timeInMillis
    }

fun getStartOfDay(millis: Long) = Calendar.getInstance().apply {
    timeInMillis = millis
    set(Calendar.MILLISECOND, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.HOUR_OF_DAY, 0)
}.timeInMillis

// Month is 1-based here (1 = January)
fun getQuarterByMonth(month: Int) = when (month) {
    in listOf(1, 2, 3) -> 1
    in listOf(4, 5, 6) -> 2
    in listOf(7, 8, 9) -> 3
    else -> 4
}

/**
 * Counts whole days from the start of today to the payment; conversion truncates toward zero, so
 * 36 hours ahead gives 1, and 12 hours before today's midnight gives 0.
 */
fun getDaysBetweenDates(dateOfPayment: Long, dateNow: Long): Int {
    val startDate = getStartOfDay(dateNow)
    val differenceInDays = dateOfPayment - startDate
    return TimeUnit.DAYS.convert(differenceInDays, TimeUnit.MILLISECONDS).toInt()
}
