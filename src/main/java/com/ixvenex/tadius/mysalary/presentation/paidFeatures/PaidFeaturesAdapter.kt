/*
 * Shows paid features in a RecyclerView and reports taps on a row's buy button through onBuyClick.
 * Rows are matched by title and are rebound when the items are not equal.
 */
package com.ixvenex.tadius.mysalary.presentation.paidFeatures

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.domain.model.PaidFeature

class PaidFeaturesAdapter(
    private val onBuyClick: (PaidFeature) -> Unit
) : ListAdapter<PaidFeature, PaidFeatureViewHolder>(DIFF_CALLBACK) {
    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaidFeatureViewHolder {
        val holder = PaidFeatureViewHolder.create(parent)
        // The listener is set once per holder, so the item is looked up at click time and not
        // captured at bind time.
        holder.binding.btnBuy.setOnClickListener {
            // The position is NO_POSITION while the row is being removed or a layout is pending,
            // so such clicks are ignored.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            getItem(holder.bindingAdapterPosition)?.let { onBuyClick(it) }
        }
        return holder
    }
    
    override fun onBindViewHolder(
        holder: PaidFeatureViewHolder,
        position: Int
    ) {
        getItem(position)?.let { holder.bind(it) }
    }
    
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PaidFeature>() {
            override fun areItemsTheSame(
                oldItem: PaidFeature,
                newItem: PaidFeature
            ): Boolean = oldItem.paidFeatureInfo.title == newItem.paidFeatureInfo.title
            
            override fun areContentsTheSame(
                oldItem: PaidFeature,
                newItem: PaidFeature
            ): Boolean = oldItem == newItem
        }
    }
    
}
