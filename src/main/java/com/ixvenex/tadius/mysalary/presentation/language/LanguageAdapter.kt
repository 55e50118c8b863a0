/*
 * Shows Language items in a RecyclerView, creating rows through LanguageViewHolder and passing
 * each tapped item to the onItemClick callback. Whole lists come in through submitList, and
 * DiffUtil compares old and new lists off the main thread, so only rows that changed are rebound.
 */
package com.ixvenex.tadius.mysalary.presentation.language

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.domain.model.Language

class LanguageAdapter(
    private val onItemClick: (Language) -> Unit
) : ListAdapter<Language, LanguageViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val holder = LanguageViewHolder.create(parent)
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens rather than when the holder is created,
            // because holders are recycled; NO_POSITION means the row is being removed or updated,
            // so the tap is ignored.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                val language = getItem(holder.bindingAdapterPosition) ?: return@setOnClickListener
                onItemClick.invoke(language)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Language>() {
            override fun areItemsTheSame(
                oldItem: Language,
                newItem: Language
            ): Boolean {
                // Rows count as the same item when their codes match, so a changed name or flag
                // redraws that row in place instead of removing it and inserting a new one.
                return oldItem.code == newItem.code
            }

            override fun areContentsTheSame(
                oldItem: Language,
                newItem: Language
            ): Boolean {
                // Uses Language's equals, so a row is rebound whenever that reports a difference.
                return oldItem == newItem
            }
        }
    }
}
