/*
 * Fills one paid-feature row with the feature's title and description and hides the price and buy
 * button once it is bought. The price is shown only if the feature is unpurchased and its product
 * has a price.
 */
package com.ixvenex.tadius.mysalary.presentation.paidFeatures

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.databinding.ItemPaidFeatureBinding
import com.ixvenex.tadius.mysalary.domain.model.PaidFeature

class PaidFeatureViewHolder(val binding: ItemPaidFeatureBinding) : RecyclerView.ViewHolder(binding.root) {
    
    fun bind(paidFeature: PaidFeature) {
        binding.tvName.setText(paidFeature.paidFeatureInfo.title)
        binding.tvDescription.setText(paidFeature.paidFeatureInfo.description)
    
        val priceStr = paidFeature.product?.price
        // A null price leaves the old text of a recycled row in place, but the next line hides
        // that view in this case.
        priceStr?.let { binding.tvPrice.text = it }
    
        // For example, an unpurchased feature with a null product hides the price but still shows
        // the buy button.
        binding.tvPrice.visibility = if (!paidFeature.purchased && priceStr != null) View.VISIBLE else View.GONE
        binding.btnBuy.visibility = if (!paidFeature.purchased) View.VISIBLE else View.GONE
    }
    
    companion object {
        fun create(parent: ViewGroup): PaidFeatureViewHolder {
            val binding = ItemPaidFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PaidFeatureViewHolder(binding)
        }
    }
}
