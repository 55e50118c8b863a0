/*
 * Adapts a list of Type to rows, with DiffUtil working out the changes between submitted lists.
 * Each row's click is forwarded to the callback given at construction.
 */
package com.ixvenex.tadius.mysalary.presentation.types

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixvenex.tadius.mysalary.domain.model.Type

class TypesAdapter(
    private val onItemClick: (Type) -> Unit
) : ListAdapter<Type, TypeViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Type>() {
            // Two types with the same id count as the same row, and areContentsTheSame then uses
            // equals to decide whether that row needs rebinding.
            override fun areItemsTheSame(oldItem: Type, newItem: Type)
                    = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Type, newItem: Type)
                    = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        val vh = TypeViewHolder.create(parent)
        // The listener is set once per holder and reads the position at click time, because a
        // reused holder can show a different item; NO_POSITION means the row is being removed or
        // is not yet laid out.
        vh.itemView.setOnClickListener {
            if (vh.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                getItem(vh.bindingAdapterPosition)?.let { onItemClick(it) }
            }
        }
        return vh
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }
}
