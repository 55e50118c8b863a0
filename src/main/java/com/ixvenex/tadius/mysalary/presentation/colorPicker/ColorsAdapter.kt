/*
 * Lists ColorItems for the picker grid, building holders through ColorViewHolder.create and
 * reporting taps through the constructor callback. The diff treats items with equal color as the
 * same entry, so the single null-color item matches itself across list updates.
 */
package com.ixvenex.tadius.mysalary.presentation.colorPicker

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.domain.model.ColorItem

class ColorsAdapter(private val onItemClick: (ColorItem) -> Unit) : ListAdapter<ColorItem, ColorViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val holder = ColorViewHolder.create(parent)
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at creation, because
            // recycled holders change position. NO_POSITION, seen during a pending removal or
            // layout, means the tap is ignored.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                getItem(holder.bindingAdapterPosition)?.let { onItemClick(it) }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ColorItem>() {
            override fun areItemsTheSame(oldItem: ColorItem, newItem: ColorItem): Boolean {
                return oldItem.color == newItem.color
            }

            override fun areContentsTheSame(oldItem: ColorItem, newItem: ColorItem): Boolean {
                return oldItem == newItem
            }

        }
    }
}
