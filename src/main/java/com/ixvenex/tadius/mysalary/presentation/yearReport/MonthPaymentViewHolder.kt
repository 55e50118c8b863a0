/*
 * Renders one month total as a localized month name and a formatted sum; the adapter builds
 * holders through create and calls bind for each position.
 */
package com.ixvenex.tadius.mysalary.presentation.yearReport

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.ItemMonthTotalBinding
import com.ixvenex.tadius.mysalary.domain.model.MonthTotal
import com.ixvenex.tadius.mysalary.utils.roundAndFormat

class MonthPaymentViewHolder(private val binding: ItemMonthTotalBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): MonthPaymentViewHolder {
            val binding =
                ItemMonthTotalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MonthPaymentViewHolder(binding)
        }
    }

    fun bind(paymentMonth: MonthTotal) {
        val monthSumm = paymentMonth.monthSumm
        // When the optional string resource is set, its text and a space go before the name;
        // otherwise the name stands alone.
        val monthPrefix = paymentMonth.monthPrefix?.let { binding.root.context.getString(it) + " " } ?: ""
        // month is 1-based, so month 3 reads index 2 of the months array; a value outside the
        // array's range throws.
        val monthName = monthPrefix + binding.root.context.resources.getStringArray(R.array.months)[paymentMonth.month - 1]
        binding.tvMonthName.text = monthName
        binding.tvMonthSumm.text = roundAndFormat(monthSumm)
    }
}
