/*
 * Feeds a RecyclerView with changelog entries: each submitted list is diffed off the main thread
 * against the previous one, and only the rows that changed are rebound through
 * ChangelogViewHolder.
 */
package com.ixvenex.tadius.mysalary.presentation.changelog

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixvenex.tadius.mysalary.domain.model.ChangelogItem

internal class ChangelogAdapter :
    ListAdapter<ChangelogItem, ChangelogViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangelogViewHolder {
        return ChangelogViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ChangelogViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    companion object {
        /**
         * Entries count as the same row when their versionCode matches, and a matching row is
         * rebound only when equals reports a difference, so resubmitting an identical list redraws
         * nothing.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChangelogItem>() {
            override fun areItemsTheSame(oldItem: ChangelogItem, newItem: ChangelogItem): Boolean {
                return oldItem.versionCode == newItem.versionCode
            }

            override fun areContentsTheSame(
                oldItem: ChangelogItem,
                newItem: ChangelogItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
