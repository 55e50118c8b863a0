/*
 * Binds a PaymentsHeader into a section title made of an optional prefix string followed by the
 * month name; create inflates the header row for the adapter.
 */
package com.ixvenex.tadius.mysalary.presentation.payments.viewHolders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.ItemPaymentsHeaderBinding
import com.ixvenex.tadius.mysalary.domain.model.PaymentItem
import com.ixvenex.tadius.mysalary.domain.model.PaymentsHeader
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsItemViewHolder

class PaymentsHeaderViewHolder(private val binding: ItemPaymentsHeaderBinding) :
    PaymentsItemViewHolder(binding.root) {

    override fun bind(paymentItem: PaymentItem) {
        val item = paymentItem as PaymentsHeader

        // Stays empty when monthPrefix is null, so the title is just the month name; otherwise the
        // resolved prefix gets a trailing space.
        var monthPrefix = ""

        item.monthPrefix?.let {
            monthPrefix = binding.root.context.getString(it) + " "
        }

        // month is 1-based, so month 1 reads the first entry of the months array; a value outside
        // the array's range throws.
        val text = monthPrefix + binding.root.context.resources.getStringArray(R.array.months)[item.month - 1]

        binding.tvTitle.text = text
    }

    companion object {

        fun create(parent: ViewGroup): PaymentsHeaderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemPaymentsHeaderBinding.inflate(layoutInflater, parent, false)
            return PaymentsHeaderViewHolder(binding)
        }
    }
}
