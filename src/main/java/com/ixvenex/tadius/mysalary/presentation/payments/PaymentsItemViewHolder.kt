/*
 * Base for payment list view holders, where each subclass binds one PaymentItem into its itemView.
 */
package com.ixvenex.tadius.mysalary.presentation.payments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.domain.model.PaymentItem

abstract class PaymentsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(paymentItem: PaymentItem)
}
