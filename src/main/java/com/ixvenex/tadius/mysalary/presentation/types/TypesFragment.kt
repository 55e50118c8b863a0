/*
 * Shows the list of types, lets the user add one, and either edits a tapped type or returns it to
 * the caller. The adapter is filled by observing the view model's types flow, and the KEY_SELECT
 * argument decides which of the two tap actions runs. The binding exists only between onCreateView
 * and onDestroyView, so the setup in onViewCreated and onActivityCreated must stay inside that
 * window.
 */
package com.ixvenex.tadius.mysalary.presentation.types

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentTypesBinding
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent.*
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.utils.setupToolbar

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TypesFragment : Fragment() {

	companion object {
		const val KEY_SELECT = "KEY_SELECT"

		/**
		 * Defaults to edit mode, and the flag is read on every click rather than cached.
		 */
		fun instance(isSelect: Boolean = false) =
			TypesFragment().apply { arguments = Bundle().apply { putBoolean(KEY_SELECT, isSelect) } }
	}

	private val analytics: AnalyticsRepository by inject()
	private val viewModel: TypesViewModel by viewModel()

	// In select mode the clicked type is returned to the caller instead of being opened for editing
	private val adapter = TypesAdapter {
		// Logs the user's name, or the text form of the default resource when the name is blank.
		analytics.log(typesScreen_type_click, AnalyticsParam.type to (it.nameOfType.ifBlank { it.defaultNameRes.toString() }))
		if (arguments?.getBoolean(KEY_SELECT) == true)
			viewModel.returnSelectedType(it)
		else viewModel.editType(it)
	}

	private var _binding: FragmentTypesBinding? = null
	/**
	 * Throws when used outside the view's lifetime instead of touching a stale view.
	 */
	private val binding get() = checkNotNull(_binding)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentTypesBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		analytics.log(typesScreen_open)
		setupRecyclerView()
	}

	private fun setupRecyclerView() {
		binding.rvTypes.layoutManager = LinearLayoutManager(context)
		binding.rvTypes.addItemDecoration(
			DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
		)
		binding.rvTypes.adapter = adapter
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		setupToolbar(binding.toolbar, R.string.types_title, true)
		setupUserActionObservers()
		subscribeToData()
	}

	private fun setupUserActionObservers() {
		binding.fabAddType.setOnClickListener { viewModel.addType() }
	}

	private fun subscribeToData() {
		// Tying the observer to viewLifecycleOwner stops updates when the view is destroyed, so
		// the binding is not used after it is cleared.
		viewModel.types.asLiveData().observe(viewLifecycleOwner) {
			adapter.submitList(it)
			// The empty-list label is hidden whenever at least one type is present.
			binding.tvNoTypes.isGone = it.isNotEmpty()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The adapter is a fragment field and outlives the view, so detaching it lets the
		// RecyclerView release its holders.
		binding.rvTypes.adapter = null
		_binding = null
	}
}
