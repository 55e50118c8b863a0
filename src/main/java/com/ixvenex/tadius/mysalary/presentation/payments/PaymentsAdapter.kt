/*
 * Shows a mixed list of header, payment and sum rows in a RecyclerView through a ListAdapter.
 * getItemViewType maps each item class to a type constant, and onCreateViewHolder builds the
 * matching holder for that constant. Only payment rows get a click listener, which forwards the
 * clicked Payment to onPaymentClick. submitData passes lists to the adapter's diffing and forces a
 * full rebind when the grouping flag changes.
 */
package com.ixvenex.tadius.mysalary.presentation.payments

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.domain.model.Payment
import com.ixvenex.tadius.mysalary.domain.model.PaymentItem
import com.ixvenex.tadius.mysalary.domain.model.PaymentsHeader
import com.ixvenex.tadius.mysalary.domain.model.PaymentsSum
import com.ixvenex.tadius.mysalary.presentation.payments.viewHolders.PaymentViewHolder
import com.ixvenex.tadius.mysalary.presentation.payments.viewHolders.PaymentsHeaderViewHolder
import com.ixvenex.tadius.mysalary.presentation.payments.viewHolders.PaymentsSumViewHolder

class PaymentsAdapter(private val onPaymentClick: (Payment) -> Unit) : ListAdapter<PaymentItem, PaymentsItemViewHolder>(DIFF_CALLBACK) {

    companion object {
        const val TYPE_PAYMENTS_HEADER = 0
        const val TYPE_PAYMENT = 1
        const val TYPE_PAYMENTS_SUM = 2

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PaymentItem>() {
            override fun areItemsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
                // Rows with equal uniqueField count as the same row, so a changed payment is
                // animated as an update rather than as a removal plus an insertion.
                return oldItem.uniqueField == newItem.uniqueField
            }

            override fun areContentsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
                // Uses equals, so a row is rebound only when equals reports a difference.
                return oldItem == newItem
            }
        }
    }

    /**
     * Starts true and is only compared in submitData to decide whether every row must be
     * refreshed.
     */
    private var byMonthOfPayment = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentsItemViewHolder {
        return when (viewType) {
            TYPE_PAYMENTS_HEADER -> PaymentsHeaderViewHolder.create(parent)
            TYPE_PAYMENT -> {
                val holder = PaymentViewHolder.create(parent)
                holder.itemView.setOnClickListener {
                    // The position is looked up at click time and can be NO_POSITION while the row
                    // is being removed or laid out; the check keeps getItem from being called with
                    // it.
                    if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        val item = getItem(holder.bindingAdapterPosition)
                        if (item is Payment) {
                            onPaymentClick(item)
                        }
                    }
                }
                return holder
            }
            TYPE_PAYMENTS_SUM -> PaymentsSumViewHolder.create(parent)
            else -> throw IllegalStateException("Unknown PaymentItem type")
        }
    }

    override fun onBindViewHolder(holder: PaymentsItemViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            holder.bind(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any other PaymentItem subtype throws here, so a new subtype needs a constant here and a
        // branch in onCreateViewHolder.
        return when(getItem(position)) {
            is PaymentsHeader -> TYPE_PAYMENTS_HEADER
            is PaymentsSum -> TYPE_PAYMENTS_SUM
            is Payment -> TYPE_PAYMENT
            else -> throw IllegalStateException("Unknown PaymentItem type")
        }
    }

    fun submitData(items: List<PaymentItem>, byMonthOfPayment: Boolean) {
        // submitList diffs the list asynchronously, while notifyDataSetChanged below rebinds every
        // row at once. For example, resubmitting the same items with the flag changed from true to
        // false gives an empty diff, but the rows are still rebound.
        submitList(items)
        if (this.byMonthOfPayment != byMonthOfPayment) {
            this.byMonthOfPayment = byMonthOfPayment
            notifyDataSetChanged()
        }
    }

}
