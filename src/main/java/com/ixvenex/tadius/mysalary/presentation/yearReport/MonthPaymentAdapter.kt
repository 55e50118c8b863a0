/*
 * Shows month totals in a RecyclerView list and diffs new lists by month number and by full
 * equality. Each holder gets one click listener when it is created. That listener reads the item
 * at the holder's current position, so clicks stay correct after items move.
 */
package com.ixvenex.tadius.mysalary.presentation.yearReport

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.domain.model.MonthTotal

class MonthPaymentAdapter(private val onItemClick: (MonthTotal) -> Unit) :
    ListAdapter<MonthTotal, MonthPaymentViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthPaymentViewHolder {
        val holder = MonthPaymentViewHolder.create(parent)
        holder.itemView.setOnClickListener {
            // The position is NO_POSITION while a row is being removed or the layout is
            // recalculating, and such clicks are ignored.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION)
                getItem(holder.bindingAdapterPosition)?.let { onItemClick(it) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: MonthPaymentViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MonthTotal>() {
            // Rows with the same month count as the same item, so a changed sum is shown as an
            // in-place update rather than a removal and an insert.
            override fun areItemsTheSame(oldItem: MonthTotal, newItem: MonthTotal) =
                oldItem.month == newItem.month

            override fun areContentsTheSame(oldItem: MonthTotal, newItem: MonthTotal) =
                oldItem == newItem

        }
    }

}
