/*
 * Shows types as checkbox rows in a filter list, with the row whose id is HEADER_TYPE_ID shaded
 * light gray. Holders get a single click listener at creation that forwards the row's current Type
 * to onTypeClick. bind draws the name, checked state and color swatch from that Type alone.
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
import com.ixvenex.tadius.mysalary.databinding.ItemFilterTypeBinding
import com.ixvenex.tadius.mysalary.domain.model.Type

class FiltersTypesAdapter(private val onTypeClick: (Type) -> Unit) :
    ListAdapter<Type, FiltersTypesAdapter.FilterTypeViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterTypeViewHolder {
        val holder = FilterTypeViewHolder.create(parent)
        // The whole flType area takes the click. Looking the item up by bindingAdapterPosition at
        // click time keeps the click tied to whatever item the holder now shows. A click on a
        // holder with NO_POSITION is ignored.
        holder.binding.flType.setOnClickListener {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                getItem(holder.bindingAdapterPosition)?.let { type ->
                    onTypeClick(type)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: FilterTypeViewHolder, position: Int) {
        val type = getItem(position) ?: return
        holder.bind(type)
    }


    class FilterTypeViewHolder(val binding: ItemFilterTypeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(type: Type) {
            // Every branch assigns a background, which clears a gray background left over from a
            // header row that used this view earlier.
            val color = when (type.id) {
                HEADER_TYPE_ID -> R.color.colorLightGray
                else -> R.color.colorWhite
            }

            binding.flType.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    color
                )
            )

            // Order of fallback: the user-entered nameOfType if it is non-blank, then the string
            // resource from defaultNameRes, then the generic unknown-type label.
            val name = when {
                type.nameOfType.isNotBlank() -> type.nameOfType
                type.defaultNameRes != null -> binding.root.context.getString(
                    type.defaultNameRes.resourceName
                )
                else -> binding.root.context.getString(R.string.unknownType)
            }

            binding.cbType.text = name
            // The check state mirrors type.selected only. The click handler leaves it untouched,
            // so it changes only when a new list is submitted.
            binding.cbType.isChecked = type.selected

            if (type.color != null) {
                binding.vColor.setBackgroundColor(type.color)
                binding.vColor.visibility = View.VISIBLE
            } else {
                // With no color, the swatch stays in the layout but is hidden, which keeps row
                // text aligned.
                binding.vColor.visibility = View.INVISIBLE
            }
        }

        companion object {
            fun create(parent: ViewGroup): FilterTypeViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemFilterTypeBinding.inflate(inflater, parent, false)
                return FilterTypeViewHolder(binding)
            }
        }
    }

    companion object {
        /**
         * Items with the same id are treated as one row. Equality decides whether that row needs
         * rebinding.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Type>() {
            override fun areItemsTheSame(oldItem: Type, newItem: Type): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Type, newItem: Type): Boolean =
                oldItem == newItem
        }

        const val HEADER_TYPE_ID = -1
    }
}
