/*
 * Binds one ColorItem to a grid cell. A set color fills the cell background with no overlay, while
 * a null color shows a white cell with the ic_cross drawable on top.
 */
package com.ixvenex.tadius.mysalary.presentation.colorPicker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.ItemColorBinding
import com.ixvenex.tadius.mysalary.domain.model.ColorItem

class ColorViewHolder(private val binding: ItemColorBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(colorItem: ColorItem) {
        if (colorItem.color != null) {
            binding.vColor.background = ColorDrawable(colorItem.color)
            // Clearing the foreground matters because holders are recycled, and a cell that last
            // showed the cross would otherwise keep it.
            binding.vColor.foreground = null
        } else {
            // An item without a color is shown as a white cell with a cross
            binding.vColor.setBackgroundColor(Color.WHITE)
            binding.vColor.foreground = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_cross)
        }
    }

    companion object {
        /**
         * Inflates without attaching to parent, since RecyclerView attaches item views itself.
         */
        fun create(parent: ViewGroup): ColorViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemColorBinding.inflate(inflater, parent, false)
            return ColorViewHolder(binding)
        }
    }
}
