/*
 * Lists income sources as plain rows and reports a tapped row through onItemClick. Submitted lists
 * are diffed by DIFF_CALLBACK. Each holder is created through IncomeSourceViewHolder.create and
 * receives one click listener, which resolves the tapped item at click time.
 */
package com.ixvenex.tadius.mysalary.presentation.incomeSources

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.domain.model.IncomeSource

class IncomeSourcesAdapter(private val onItemClick: (incomeSource: IncomeSource) -> Unit) :
    ListAdapter<IncomeSource, IncomeSourceViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncomeSourceViewHolder {
        val holder = IncomeSourceViewHolder.create(parent)
        // The listener sits on the whole itemView and reads the current binding position when
        // tapped, so rebinding never leaves it pointing at an old item. NO_POSITION, seen while a
        // row is being removed, suppresses the callback.
        holder.itemView.setOnClickListener {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                getItem(holder.bindingAdapterPosition)?.let { incomeSource ->
                    onItemClick(incomeSource)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: IncomeSourceViewHolder, position: Int) {
        val incomeSource = getItem(position) ?: return
        holder.bind(incomeSource)
    }

    companion object {
        /**
         * Identity is the id, and content equality is the model's ==, so only rows whose model
         * changed are rebound.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<IncomeSource>() {
            override fun areItemsTheSame(oldItem: IncomeSource, newItem: IncomeSource): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: IncomeSource, newItem: IncomeSource): Boolean =
                oldItem == newItem
        }
    }
}
