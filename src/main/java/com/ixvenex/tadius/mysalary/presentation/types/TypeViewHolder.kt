/*
 * Holds one row of the types list and fills a name label and a colour swatch from a Type. create
 * inflates the row without attaching it, because RecyclerView attaches rows itself.
 */
package com.ixvenex.tadius.mysalary.presentation.types

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView

import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.ItemTypeBinding
import com.ixvenex.tadius.mysalary.domain.model.Type

class TypeViewHolder(private val binding: ItemTypeBinding) :
	RecyclerView.ViewHolder(binding.root) {

	companion object {
		fun create(parent: ViewGroup): TypeViewHolder {
			val binding = ItemTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return TypeViewHolder(binding)
		}
	}

	fun bind(type: Type) {
		// The name falls back in order: the user-entered name if not blank, then the default
		// string resource, then a generic unknown-type string.
		val nameOfType = if (type.nameOfType.isNotBlank())
			type.nameOfType
		else if (type.defaultNameRes != null)
			binding.root.context.getString(type.defaultNameRes.resourceName)
		else
			binding.root.context.getString(R.string.unknownType)

		binding.tvTypeName.text = nameOfType

		// INVISIBLE keeps the swatch's space so the names stay aligned, and VISIBLE is set again
		// because rows are reused.
		if (type.color != null) {
			binding.vColor.setBackgroundColor(type.color)
			binding.vColor.visibility = View.VISIBLE
		}
		else binding.vColor.isInvisible = true
	}
}
