/*
 * Feeds a list of Setting into RecyclerView rows, and every holder shares the one click callback.
 * DiffUtil matches rows by key and redraws a row when the new item is not equal to the old one.
 */
package com.ixvenex.tadius.mysalary.presentation.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixvenex.tadius.mysalary.domain.model.Setting

class SettingsAdapter (private val onItemClick: (Setting) -> Unit) : ListAdapter<Setting, SettingViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        return SettingViewHolder.create(parent, onItemClick)
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        val item = getItem(position)
        item?.let { holder.bind(it) }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Setting>() {
            override fun areItemsTheSame(oldItem: Setting, newItem: Setting): Boolean {
                // A setting whose key stays the same but whose fields change is rebound in place,
                // not removed and inserted again.
                return oldItem.key == newItem.key
            }

            override fun areContentsTheSame(oldItem: Setting, newItem: Setting): Boolean {
                // This relies on Setting's equals, so any field that equals compares triggers a
                // rebind.
                return oldItem == newItem
            }
        }
    }
}
