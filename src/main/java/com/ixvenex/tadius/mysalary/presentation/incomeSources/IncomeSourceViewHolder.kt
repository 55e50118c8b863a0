/*
 * Binds one income source to a plain list row, showing its resolved name and an optional color
 * swatch. Clicks are not handled here; IncomeSourcesAdapter attaches them when it creates the
 * holder.
 */
package com.ixvenex.tadius.mysalary.presentation.incomeSources

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.ItemIncomeSourceBinding
import com.ixvenex.tadius.mysalary.domain.model.IncomeSource

class IncomeSourceViewHolder(private val binding: ItemIncomeSourceBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(model: IncomeSource) {
        // The stored name is used unless it is blank. Otherwise the defaultNameRes string is used,
        // and if that is null too, the unknown income source label is shown.
        val incomeSourceName = when {
            model.name.isNotBlank() -> model.name
            model.defaultNameRes != null -> binding.root.context.getString(
                model.defaultNameRes.resourceName
            )
            else -> binding.root.context.getString(R.string.unknownIncomeSource)
        }

        binding.tvName.text = incomeSourceName

        if (model.color != null) {
            binding.vColor.setBackgroundColor(model.color)
            binding.vColor.visibility = View.VISIBLE
        } else {
            // The swatch is hidden but keeps its space, so names line up across rows with and
            // without a color.
            binding.vColor.visibility = View.INVISIBLE
        }
    }

    companion object {
        fun create(parent: ViewGroup): IncomeSourceViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The view is inflated against parent so its layout params resolve, but it is not
            // attached, because RecyclerView adds item views itself.
            val binding = ItemIncomeSourceBinding.inflate(inflater, parent, false)
            return IncomeSourceViewHolder(binding)
        }
    }
}
