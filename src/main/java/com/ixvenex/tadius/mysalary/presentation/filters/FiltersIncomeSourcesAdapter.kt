/*
 * Shows income sources as checkbox rows in a filter list, drawing the row whose id is HEADER_ID on
 * a light gray background. Lists are diffed by DIFF_CALLBACK. Each holder gets one click listener
 * when it is created, and that listener passes the row's current item to onIncomeSourceClick.
 */
package com.ixvenex.tadius.mysalary.presentation.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.ItemFilterIncomeSourceBinding
import com.ixvenex.tadius.mysalary.domain.model.IncomeSource

class FiltersIncomeSourcesAdapter(private val onIncomeSourceClick: (IncomeSource) -> Unit) :
    ListAdapter<IncomeSource, FiltersIncomeSourcesAdapter.FilterIncomeSourceViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FilterIncomeSourceViewHolder {
        val holder = FilterIncomeSourceViewHolder.create(parent)
        // The position is read when the click happens, not when the listener is attached, so the
        // listener stays correct after the holder is rebound. NO_POSITION means the holder no
        // longer matches an adapter row, for example while it is being removed, so the click is
        // ignored.
        holder.binding.container.setOnClickListener {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                getItem(holder.bindingAdapterPosition)?.let { incomeSource ->
                    onIncomeSourceClick(incomeSource)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: FilterIncomeSourceViewHolder, position: Int) {
        val incomeSource = getItem(position) ?: return
        holder.bind(incomeSource)
    }

    class FilterIncomeSourceViewHolder(val binding: ItemFilterIncomeSourceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(incomeSource: IncomeSource) {
            // Both branches set a color, so a recycled header row does not keep its gray
            // background when it is rebound to a normal item.
            val color = when (incomeSource.id) {
                HEADER_ID -> R.color.colorLightGray
                else -> R.color.colorWhite
            }

            binding.container.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    color
                )
            )

            // A non-blank name wins. A blank or whitespace-only name falls back to the string from
            // defaultNameRes. With neither, the generic unknown label is shown.
            val name = when {
                incomeSource.name.isNotBlank() -> incomeSource.name
                incomeSource.defaultNameRes != null -> binding.root.context.getString(
                    incomeSource.defaultNameRes.resourceName
                )
                else -> binding.root.context.getString(R.string.unknownIncomeSource)
            }

            binding.cbIncomeSource.text = name

            // This is set on every bind so a recycled row shows this item's state. The click
            // handler does not change it, so it changes only when a list with a different selected
            // value is submitted.
            binding.cbIncomeSource.isChecked = incomeSource.selected

            if (incomeSource.color != null) {
                binding.vColor.setBackgroundColor(incomeSource.color)
                binding.vColor.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the swatch's space, so names stay aligned
                // whether or not a color is set.
                binding.vColor.visibility = View.INVISIBLE
            }
        }

        companion object {
            fun create(parent: ViewGroup): FilterIncomeSourceViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemFilterIncomeSourceBinding.inflate(inflater, parent, false)
                return FilterIncomeSourceViewHolder(binding)
            }
        }
    }

    companion object {
        /**
         * Rows are matched by id, so a changed item animates in place, and they are rebound only
         * when == reports that the models differ.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<IncomeSource>() {
            override fun areItemsTheSame(oldItem: IncomeSource, newItem: IncomeSource): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: IncomeSource, newItem: IncomeSource): Boolean =
                oldItem == newItem
        }

        const val HEADER_ID = -1
    }
}
