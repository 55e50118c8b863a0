/*
 * Shows the list of income sources and lets the user either pick one for a caller or open it for
 * editing, chosen by the boolean stored under KEY_SELECT in the arguments. The view model's
 * streams are turned into LiveData and observed with the view's lifecycle owner, so they stop
 * updating once the view is gone. The binding is valid only between onCreateView and
 * onDestroyView. Purchase state decides whether the add button or the buy card is shown.
 */
package com.ixvenex.tadius.mysalary.presentation.incomeSources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentIncomeSourcesBinding
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.utils.EventObserver
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class IncomeSourcesFragment : Fragment() {

    companion object {
        const val KEY_SELECT = "KEY_SELECT"

        /**
         * Puts the flag in the arguments, not in a field, because Fragment arguments are restored
         * when the system recreates the fragment.
         */
        fun instance(isSelect: Boolean): IncomeSourcesFragment {
            val fragment = IncomeSourcesFragment()

            val bundle = Bundle()
            bundle.putBoolean(KEY_SELECT, isSelect)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var _binding: FragmentIncomeSourcesBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private val analytics: AnalyticsRepository by inject()
    private val viewModel: IncomeSourcesViewModel by viewModel()

    /**
     * The adapter lives as long as the fragment, not the view, so the same instance is reattached
     * when the view is rebuilt. A blank name is logged as the number of its default string
     * resource.
     */
    private val adapter = IncomeSourcesAdapter { item ->
        analytics.log(
            AnalyticsEvent.incomeSourcesScreen_incomeSource_click,
            AnalyticsParam.incomeSource to item.name.ifBlank { item.defaultNameRes.toString() }
        )
        // instance(true) returns the tapped item to the caller; instance(false), or a fragment
        // with no arguments where the lookup gives null, opens the editor.
        if (arguments?.getBoolean(KEY_SELECT) == true) {
            viewModel.returnSelectedIncomeSource(item)
        } else {
            viewModel.editIncomeSource(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentIncomeSourcesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.log(AnalyticsEvent.incomeSourcesScreen_open)

        setupRecyclerView()

        binding.cvBuyFeature.setOnClickListener {
            viewModel.openPaidFeaturesScreen()
            analytics.log(AnalyticsEvent.incomeSourcesScreen_buyFeature_click)
        }
        
        // Does the same as the card above and logs the same event, so both entry points look alike
        // in analytics.
        binding.btnPaidFeatures.setOnClickListener {
            viewModel.openPaidFeaturesScreen()
            analytics.log(AnalyticsEvent.incomeSourcesScreen_buyFeature_click)
        }
    }
    
    private fun setupRecyclerView() {
        binding.rvItems.layoutManager = LinearLayoutManager(context)
        binding.rvItems.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        binding.rvItems.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar(binding.toolbar, R.string.income_sources_title, true)

        setupUserActionObservers()
        // All three observe with viewLifecycleOwner, so they are registered again whenever the
        // view is recreated.
        subscribeToNavigationEvents()
        subscribeToData()
    }

    private fun setupUserActionObservers() {
        binding.fabAdd.setOnClickListener {
            viewModel.addIncomeSource()
        }
    }

    private fun subscribeToNavigationEvents() {
        viewModel.needToBuyFeatureEvent
            .asLiveData()
            .observe(
                viewLifecycleOwner,
                EventObserver {
                    // Runs for each need-to-buy event that EventObserver passes on.
                    showToast(getString(R.string.incomeSources_need_to_buy))
                })
    }

    private fun subscribeToData() {
        viewModel.incomeSources
            .asLiveData()
            .observe(viewLifecycleOwner) { list ->
                adapter.submitList(list)
                // An empty list shows the not-found text and hides the list, so the two are never
                // visible together.
                binding.tvNotFound.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                binding.rvItems.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            }

        viewModel.featurePurchased
            .asLiveData()
            .observe(viewLifecycleOwner) { featurePurchased ->
                binding.fabAdd.visibility = if (featurePurchased) View.VISIBLE else View.GONE
                // If the feature is not purchased, the add button is hidden and the buy card is
                // shown instead, so adding is only possible after purchase.
                binding.groupBuyCard.visibility = if (featurePurchased) View.GONE else View.VISIBLE
            }
    }

    private fun showToast(message: String) {
        Toast.makeText(
            requireActivity(),
            message,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaching the adapter first stops the fragment-scoped adapter from keeping the destroyed
        // RecyclerView registered as an observer.
        binding.rvItems.adapter = null
        _binding = null
    }
}
