/*
 * Formats money amounts to two decimals with a period as the decimal separator, and maps a
 * cash-type code to its label string resource.
 */
package com.ixvenex.tadius.mysalary.utils

import androidx.annotation.StringRes
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.presentation.editPayment.EditPaymentFragment.Companion.CASH_TYPE_CASH
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToLong

fun round(summ: Double) : String {
    return String.format(
        Locale.CANADA,
        "%.2f",
        (summ * 100).roundToLong() / 100.0,
    )
}

/**
 * Rounds to the nearest cent, then groups thousands with spaces, so 1234567.891 gives "1 234
 * 567.89"; results that round to zero are formatted by round instead.
 */
fun roundAndFormat(summ: Double): String {
    val result = (summ * 100).roundToLong() / 100.0
    if (result == 0.0)
        return round(summ)
    val df = DecimalFormat("0.00")
    val symbols = DecimalFormatSymbols(Locale.CANADA)
    symbols.groupingSeparator = ' '
    df.groupingSize = 3
    df.isDecimalSeparatorAlwaysShown = true
    df.isGroupingUsed = true
    df.decimalFormatSymbols = symbols
    return df.format(result)
}

@StringRes
fun getCashStringRes(cash: Int) =
    if (cash == CASH_TYPE_CASH) R.string.rbtnCash
    else R.string.rbtnNonCash
