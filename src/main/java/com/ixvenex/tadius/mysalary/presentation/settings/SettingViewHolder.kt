/*
 * Draws one Setting row: the title, an optional subtitle, an optional switch, and an enabled or
 * disabled look. Row clicks reach onItemClick only for enabled settings. Because holders are
 * recycled, bind sets every view property in both branches, so nothing from an earlier row stays
 * behind.
 */
package com.ixvenex.tadius.mysalary.presentation.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.ItemSettingBinding
import com.ixvenex.tadius.mysalary.domain.model.Setting

class SettingViewHolder(
    private val binding: ItemSettingBinding,
    private val onItemClick: (Setting) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(setting: Setting) {

        binding.tvTitle.setText(setting.title)

        if (setting.description != null) {
            binding.tvSubtitle.setText(setting.description)
        } else {
            // Clears the text so a recycled holder does not show the previous row's subtitle while
            // it is hidden.
            binding.tvSubtitle.text = null
        }

        binding.tvSubtitle.visibility =
            if (setting.description != null) View.VISIBLE else View.GONE

        binding.swActivate.visibility = if (!setting.hasSwitcher) View.GONE else View.VISIBLE
        // The switch state is set even when the switch is hidden, so it always follows the current
        // setting.
        binding.swActivate.isChecked = setting.isSwitcherChecked


        // The listener is replaced on each bind and captures the setting that was just bound, not
        // an earlier one.
        binding.clSettingContainer.setOnClickListener {
            if (setting.isEnabled) {
                // Flips the switch right away, even when it is hidden. The next bind then resets
                // it from isSwitcherChecked.
                binding.swActivate.isChecked = !binding.swActivate.isChecked
                onItemClick(setting)
            }
        }

        // Only the title's colour changes with the enabled state. The subtitle keeps its colour.
        binding.clSettingContainer.isEnabled = setting.isEnabled
        binding.swActivate.isEnabled = setting.isEnabled
        binding.tvTitle.isEnabled = setting.isEnabled

        val textColor = if (setting.isEnabled) {
            R.color.textColorPrimary
        } else {
            R.color.textColorDisabled
        }
        binding.tvTitle.setTextColor(
            ContextCompat.getColor(binding.tvTitle.context, textColor)
        )

    }

    companion object {

        /**
         * The row is inflated with attachToRoot false because RecyclerView attaches the holder's
         * view itself.
         */
        fun create(parent: ViewGroup, onItemClick: (Setting) -> Unit): SettingViewHolder {
            return SettingViewHolder(
                binding = ItemSettingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onItemClick
            )
        }
    }

}
