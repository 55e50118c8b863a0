/*
 * Binds a PaymentsSum into the totals row. includePlanIntoTotalSumEnabled decides whether the main
 * total shows the full sum or the fact sum. sumExtendedEnabled decides whether the extra plan and
 * fact lines appear. Every amount is passed through roundAndFormat before it is shown.
 */
package com.ixvenex.tadius.mysalary.presentation.payments.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.ItemPaymentsSumBinding
import com.ixvenex.tadius.mysalary.domain.model.PaymentItem
import com.ixvenex.tadius.mysalary.domain.model.PaymentsSum
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsItemViewHolder
import com.ixvenex.tadius.mysalary.utils.roundAndFormat

class PaymentsSumViewHolder(private val binding: ItemPaymentsSumBinding) :
    PaymentsItemViewHolder(binding.root) {

    override fun bind(paymentItem: PaymentItem) {
        val item = paymentItem as PaymentsSum

        // With the plan included, the main line shows summ and factSumm goes on its own line;
        // otherwise the main line already is the fact sum, so tvFactSum is left unset.
        if (item.includePlanIntoTotalSumEnabled) {
            binding.tvSumLabel.text = binding.root.context.getString(R.string.sum)
            binding.tvSum.text = roundAndFormat(item.summ)
            binding.tvFactSum.text = roundAndFormat(item.factSumm)
        } else {
            binding.tvSumLabel.text = binding.root.context.getString(R.string.sum_fact)
            binding.tvSum.text = roundAndFormat(item.factSumm)
        }

        binding.tvPlanSum.text = roundAndFormat(item.planSumm)

        // The fact line needs both flags, so it stays hidden in the branch where its text was not
        // refreshed.
        binding.tvFactSumLabel.visibility = if (item.sumExtendedEnabled && item.includePlanIntoTotalSumEnabled)
            View.VISIBLE else View.GONE
        binding.tvFactSum.visibility = if (item.sumExtendedEnabled && item.includePlanIntoTotalSumEnabled)
            View.VISIBLE else View.GONE

        // The plan line depends only on the extended flag, because its text is set in both
        // branches.
        binding.tvPlanSumLabel.visibility = if (item.sumExtendedEnabled)
            View.VISIBLE else View.GONE
        binding.tvPlanSum.visibility = if (item.sumExtendedEnabled)
            View.VISIBLE else View.GONE

    }

    companion object {

        fun create(parent: ViewGroup): PaymentsSumViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemPaymentsSumBinding.inflate(layoutInflater, parent, false)
            return PaymentsSumViewHolder(binding)
        }
    }
}
