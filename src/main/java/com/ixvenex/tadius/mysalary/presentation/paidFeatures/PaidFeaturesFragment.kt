/*
 * Shows the list of paid features and passes buy taps to the view model. The binding exists only
 * between onCreateView and onDestroyView. onViewCreated logs the screen opening and sets up the
 * list. onActivityCreated then sets the toolbar, starts observing the view model's feature list
 * and its missing-product event, and asks for a billing connection check. A tap logs an analytics
 * event and gives the host activity to the view model, which starts a purchase or emits an error
 * that appears here as a toast.
 */
package com.ixvenex.tadius.mysalary.presentation.paidFeatures

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentPaidFeaturesBinding
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.utils.EventObserver
import com.ixvenex.tadius.mysalary.utils.setupToolbar

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaidFeaturesFragment : Fragment() {
    private val analytics: AnalyticsRepository by inject()
    private val viewModel: PaidFeaturesViewModel by viewModel()
    /**
     * The tap handler does nothing while the fragment has no activity, because the purchase call
     * needs an Activity.
     */
    private val adapter = PaidFeaturesAdapter { paidFeature ->
        activity?.let { activity ->
            analytics.log(
                AnalyticsEvent.paidFeaturesScreen_buy_click,
                AnalyticsParam.product to paidFeature.paidFeatureInfo.name
            )
            viewModel.openPurchaseScreen(activity, paidFeature)
        }
    }

    private var _binding: FragmentPaidFeaturesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaidFeaturesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.log(AnalyticsEvent.paidFeaturesScreen_open)

        setupMigrateToAlternativeStoresView()
        setupRecyclerView()
    }

    private fun setupMigrateToAlternativeStoresView() {
        // The checkbox is made visible each time the view is created, with no condition.
        binding.cbMigrateToAlternativeStores.isVisible = true
    }

    private fun setupRecyclerView() {
        binding.rvPaidFeatures.layoutManager = LinearLayoutManager(context)
        binding.rvPaidFeatures.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.rvPaidFeatures.adapter = adapter
    }

    /**
     * Runs after onViewCreated, so the binding and viewLifecycleOwner already exist when the
     * observers are attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar(binding.toolbar, R.string.paid_features, true)
        subscribeToData()
        activity?.let { viewModel.checkBillingConnection(it) }
    }

    private fun subscribeToData() {
        // The StateFlow starts as an empty list and replays its current value. So the not-found
        // text is visible and the list is hidden until a non-empty list arrives; for example, a
        // list of three features reverses both. Observers stop when the view lifecycle ends.
        viewModel.paidFeatures.asLiveData().observe(viewLifecycleOwner) { features ->
            adapter.submitList(features)
            binding.tvNotFound.isVisible = features.isEmpty()
            binding.rvPaidFeatures.isVisible = features.isNotEmpty()
        }
        // The payload is the name of the feature whose product details were missing when buy was
        // tapped.
        viewModel.productDetailsIsEmptyErrorEvent.asLiveData().observe(viewLifecycleOwner, EventObserver { productNotFound ->
            analytics.log(
                AnalyticsEvent.paidFeaturesScreen_noProductDetails_error,
                AnalyticsParam.product to productNotFound
            )
            activity?.let { showError(it, R.string.no_product_details_error) }
        })
    }

    private fun showError(context: Context, messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no reference to the destroyed view hierarchy.
        _binding = null
    }
}
