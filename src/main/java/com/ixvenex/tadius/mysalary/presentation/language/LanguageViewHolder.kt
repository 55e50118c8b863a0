/*
 * Holds one inflated language row and fills its name text and flag image from a Language's
 * resource IDs. create inflates against the parent without attaching, because RecyclerView adds
 * rows itself.
 */
package com.ixvenex.tadius.mysalary.presentation.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.databinding.ItemLanguageBinding
import com.ixvenex.tadius.mysalary.domain.model.Language

class LanguageViewHolder(
    private val binding: ItemLanguageBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): LanguageViewHolder {
            val binding = ItemLanguageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LanguageViewHolder(binding)
        }
    }

    /**
     * Both views are set on every bind, so a recycled holder shows nothing from its previous item.
     */
    fun bind(model: Language) {
        binding.tvLanguageName.setText(model.nameRes)
        binding.ivFlag.setImageResource(model.flagRes)
    }

}
