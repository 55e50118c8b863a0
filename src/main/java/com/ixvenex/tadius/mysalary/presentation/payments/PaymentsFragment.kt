/*
 * Shows the payments list with an add button, an options menu for filters, settings and the yearly
 * report, a one-time hint on the add button and a changelog dialog. Each user action is logged to
 * analytics first and then handed to the view model, which handles navigation. The fragment only
 * observes the view model's flows. The binding exists from onCreateView to onDestroyView, and
 * every observer uses viewLifecycleOwner so it stops with the view.
 */
package com.ixvenex.tadius.mysalary.presentation.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentPaymentsBinding
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.presentation.changelog.ChangelogFragment
import com.ixvenex.tadius.mysalary.utils.EventObserver
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PaymentsFragment : Fragment() {
    private var _binding: FragmentPaymentsBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView instead of yielding null.
     */
    private val binding get() = checkNotNull(_binding)
    private val analytics: AnalyticsRepository by inject()
    /**
     * Koin builds the view model with two null parameters.
     */
    private val viewModel: PaymentsViewModel by viewModel { parametersOf(null, null) }
    /**
     * Created with the fragment rather than the view, so it outlives view recreation. A row click
     * logs the click and asks the view model to open that payment by its id.
     */
    private val adapter = PaymentsAdapter {
        analytics.log(AnalyticsEvent.paymentsScreen_payment_click)
        viewModel.openPayment(it.id)
    }
    /**
     * Stays null until onCreateOptionsMenu runs, and changeFilterIcon does nothing while it is
     * null.
     */
    private var menu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.main_menu, menu)
        // The filter state is read once here, when the menu is built. It is not observed, so the
        // icon updates only when the menu is recreated.
        changeFilterIcon(viewModel.isFilterActive.value)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item logs its own event, delegates to the view model and returns true to
        // consume the click. Any other item falls through to the default handling.
        return when (item.itemId) {
            R.id.filter -> {
                analytics.log(AnalyticsEvent.paymentsScreen_filter_click)
                viewModel.goToFiltersScreen()
                true
            }
            R.id.settings -> {
                analytics.log(AnalyticsEvent.paymentsScreen_settings_click)
                viewModel.goToSettingsScreen()
                true
            }
            R.id.reportByYear -> {
                analytics.log(AnalyticsEvent.paymentsScreen_yearReport_click)
                viewModel.goToReportScreen()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.log(AnalyticsEvent.paymentsScreen_open)
        setupRecyclerView()
        // Hide the add button while scrolling down, show it again when scrolling up
        binding.rvPaymentItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A negative dy means scrolling up. The isShown checks make show and hide run only
                // when visibility actually changes.
                if (dy < 0 && !binding.fabAdd.isShown) {
                    binding.fabAdd.show()
                } else if (dy > 0 && binding.fabAdd.isShown) {
                    binding.fabAdd.hide()
                }
            }
        })
    }

    private fun setupRecyclerView() {
        binding.rvPaymentItems.layoutManager = LinearLayoutManager(context)
        binding.rvPaymentItems.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so the binding and viewLifecycleOwner are both available
        // to the toolbar and the observers.
        setupToolbar(binding.toolbar, R.string.payments_title, false)
        setupUserActionObservers()
        subscribeToNavigationEvents()
        subscribeToData()
    }

    private fun changeFilterIcon(isFilterActive: Boolean) {
        val filterIconRes = if (isFilterActive) {
            R.drawable.ic_filter_list_active
        } else {
            R.drawable.ic_filter_list
        }
        menu?.findItem(R.id.filter)?.setIcon(filterIconRes)
    }

    private fun setupUserActionObservers() {
        binding.fabAdd.setOnClickListener {
            analytics.log(AnalyticsEvent.paymentsScreen_addPayment_click)
            viewModel.addPayment()
        }
    }

    private fun subscribeToNavigationEvents() {
        viewModel.showcaseAddPaymentShown.asLiveData().observe(viewLifecycleOwner) {
            // False means the hint has not been shown yet, so the add button is highlighted.
            // Cancelling, tapping outside and tapping the target each report back to the view
            // model.
            if (!it) {
                TapTargetView.showFor(
                    requireActivity(),
                    TapTarget.forView(
                        binding.fabAdd,
                        getString(R.string.showcase_add_payment_title),
                        getString(R.string.showcase_add_payment_description)
                    ).cancelable(true).tintTarget(false),
                    object : TapTargetView.Listener() {
                        override fun onTargetCancel(view: TapTargetView) {
                            super.onTargetCancel(view)
                            viewModel.showcaseAddPaymentCanceled()
                        }

                        // A tap outside the target is reported as a cancel, and the view is
                        // dismissed explicitly here.
                        override fun onOuterCircleClick(view: TapTargetView) {
                            super.onOuterCircleClick(view)
                            viewModel.showcaseAddPaymentCanceled()
                            view.dismiss(true)
                        }

                        override fun onTargetClick(view: TapTargetView) {
                            super.onTargetClick(view)
                            viewModel.showcaseAddPaymentClicked()
                            view.dismiss(true)
                        }
                    }
                )
            }
        }
        viewModel.showChangelogEvent.asLiveData().observe(viewLifecycleOwner, EventObserver {
            // The changelog opens only when the event carries true.
            if (it) {
                showChangelog()
            }
        })
    }

    private fun subscribeToData() {
        viewModel.paymentsWithSortBy.asLiveData().observe(viewLifecycleOwner) {
            // The first element of the pair is the payments list and the second is the sort order.
            // The empty-state text is visible exactly when the list is empty.
            adapter.submitData(it.first, it.second)
            binding.tvNoPayments.isVisible = it.first.isEmpty()
        }
    }

    private fun showChangelog() {
        activity?.let { activity ->
            if (activity.supportFragmentManager.findFragmentByTag(TAG_CHANGELOG) == null) {
                ChangelogFragment.newInstance(true)
                    .show(activity.supportFragmentManager, TAG_CHANGELOG)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached before the binding is dropped.
        binding.rvPaymentItems.adapter = null
        _binding = null
    }

    companion object {
        private const val TAG_CHANGELOG = "TAG_CHANGELOG"
    }
}
