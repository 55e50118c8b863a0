/*
 * Renders one Payment as a row of the payments list. The adapter gets a holder from create, which
 * inflates ItemPaymentBinding, and then calls bind for each Payment it shows. bind reads the
 * item's fields and the context's resources and writes text, colors and visibility onto the bound
 * views. Rows are recycled, so bind sets the visibility of each optional view on every call
 * instead of relying on the layout's defaults.
 */
package com.ixvenex.tadius.mysalary.presentation.payments.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.ItemPaymentBinding
import com.ixvenex.tadius.mysalary.domain.model.Payment
import com.ixvenex.tadius.mysalary.domain.model.PaymentItem
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsItemViewHolder
import com.ixvenex.tadius.mysalary.utils.getCashStringRes
import kotlin.math.abs

class PaymentViewHolder(private val binding: ItemPaymentBinding) :
    PaymentsItemViewHolder(binding.root) {

    override fun bind(paymentItem: PaymentItem) {
        // The cast throws ClassCastException for any other PaymentItem, so the adapter must send
        // only Payment items to this holder.
        val item = paymentItem as Payment

        // A stored type name wins, then the default name resource, then the generic unknown-type
        // string.
        val typeName = when {
            item.typeName != null -> item.typeName
            item.defaultTypeNameRes != null -> binding.root.context.getString(item.defaultTypeNameRes.resourceName)
            else -> binding.root.context.getString(R.string.unknownType)
        }
        binding.tvType.text = typeName
        binding.tvCash.setText(getCashStringRes(item.cash))
        binding.tvDateOfPayment.text = item.dateOfPaymentText
        binding.tvForMonth.text = buildString {
            append(binding.root.context.getString(R.string.for_prefix))
            append(" ")
            // forMonth is 1-based and the array is 0-based, so forMonth 3 reads index 2; a value
            // outside the array's range throws.
            append(binding.root.context.resources.getStringArray(R.array.months)[item.forMonth - 1])
            append(" ")
            append(item.forYear)
        }
        binding.tvSummOfPayment.text = item.summText

        // A missing source color falls back to 0, which as an ARGB color is fully transparent.
        binding.vColor.setBackgroundColor(item.incomeSourceColor ?: 0)

        val summColor: Int
        val factTextColor: Int
        // Non-fact payments are drawn entirely in the disabled color; fact ones use the primary
        // color for the sum and the secondary color for the other texts.
        if (item.fact) {
            summColor = ContextCompat.getColor(binding.root.context, R.color.textColorPrimary)
            factTextColor = ContextCompat.getColor(binding.root.context, R.color.textColorSecondary)
        } else {
            summColor = ContextCompat.getColor(binding.root.context, R.color.textColorDisabled)
            factTextColor = ContextCompat.getColor(binding.root.context, R.color.textColorDisabled)
        }
        binding.tvSummOfPayment.setTextColor(summColor)
        binding.tvCash.setTextColor(factTextColor)
        binding.tvDateOfPayment.setTextColor(factTextColor)
        binding.tvForMonth.setTextColor(factTextColor)
        binding.tvType.setTextColor(item.typeColor ?: ContextCompat.getColor(binding.root.context, R.color.textColorSecondary))

        binding.vTypeColor.visibility = if (item.typeColor == null) View.GONE else View.VISIBLE
        if (item.typeColor != null) {
            binding.vTypeColor.setBackgroundColor(item.typeColor)
        }

        binding.tvPlanExpiredDays.visibility = if (item.planExpiredDays == null) View.GONE else View.VISIBLE

        item.planExpiredDays?.let {
            binding.tvPlanExpiredDays.visibility = View.VISIBLE

            val context = binding.root.context

            val text: String
            val color: Int

            // Zero and positive counts show as days left in green, negatives as days overdue in
            // red; abs drops the sign, so -3 shows the expired label followed by 3.
            if (it >= 0) {
                text = context.getString(R.string.plan_days) + " " + abs(it)
                color = ContextCompat.getColor(context, R.color.colorGreen)
            } else {
                text = context.getString(R.string.plan_days_expired) + " " + abs(it)
                color = ContextCompat.getColor(context, R.color.colorRed)
            }
            binding.tvPlanExpiredDays.text = text
            binding.tvPlanExpiredDays.setTextColor(color)
        }

        // Shown only when enabled and the comment has non-whitespace text; the text is assigned
        // either way.
        binding.tvComment.visibility =
            if (item.showComment && item.comment != null && item.comment.isNotBlank())
                View.VISIBLE
            else
                View.GONE
        binding.tvComment.text = item.comment
    }

    companion object {

        /**
         * Inflating with attachToRoot false leaves attaching to the RecyclerView, which adds the
         * item view itself.
         */
        fun create(parent: ViewGroup): PaymentViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemPaymentBinding.inflate(layoutInflater, parent, false)
            return PaymentViewHolder(binding)
        }
    }
}
