/*
 * Drives the filter screen: two lists (types and income sources), each headed by one extra "all"
 * row, plus a radio group and a set of checkbox rows. Every tap logs an analytics event and then
 * calls a FiltersViewModel method; the click handlers never change widgets themselves. Instead,
 * onActivityCreated observes the view model's flows through asLiveData and redraws the lists,
 * checkboxes, radio choice and plan/fact dialog from them. While planFactPurchased is false, the
 * plan/fact options are disabled and two extra clickable views send taps to planFactClicked. The
 * view binding is only valid between onCreateView and onDestroyView.
 */
package com.ixvenex.tadius.mysalary.presentation.filters

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentFiltersBinding
import com.ixvenex.tadius.mysalary.domain.model.IncomeSource
import com.ixvenex.tadius.mysalary.domain.model.Type
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.utils.DialogState
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FiltersFragment : Fragment() {
    private val analytics: AnalyticsRepository by inject()
    private val viewModel: FiltersViewModel by viewModel()

    /**
     * Holds the single header row built in the types observer; a tap toggles all types at once, so
     * the clicked item is ignored.
     */
    private val headerTypesAdapter = FiltersTypesAdapter {
        analytics.log(AnalyticsEvent.filterScreen_allTypes_click)
        viewModel.switchAllTypes()
    }
    private val typesAdapter = FiltersTypesAdapter {
        // Logs the tapped type's nameOfType as the type parameter before the view model updates
        // its selection.
        analytics.log(AnalyticsEvent.filterScreen_type_click, AnalyticsParam.type to it.nameOfType)
        viewModel.clickedOnType(it)
    }

    private val headerIncomeSourcesAdapter = FiltersIncomeSourcesAdapter {
        analytics.log(AnalyticsEvent.filterScreen_allIncomeSources_click)
        viewModel.switchAllIncomeSources()
    }
    private val incomeSourcesAdapter = FiltersIncomeSourcesAdapter {
        // The income source's name is logged under the same AnalyticsParam.type key used for
        // types.
        analytics.log(AnalyticsEvent.filterScreen_incomeSource_click, AnalyticsParam.type to it.name)
        viewModel.clickedOnIncomeSource(it)
    }

    /**
     * ConcatAdapter shows the header adapter's rows before the item adapter's rows, so the "all"
     * row sits above the list in the same RecyclerView. These adapters are fields, so they outlive
     * each view; onDestroyView detaches them.
     */
    private val concatTypesAdapter = ConcatAdapter().apply { addAdapter(headerTypesAdapter); addAdapter(typesAdapter) }
    private val concatIncomeSourcesAdapter = ConcatAdapter().apply { addAdapter(headerIncomeSourcesAdapter); addAdapter(incomeSourcesAdapter) }
    /**
     * Kept between calls so a repeated Visible state reuses one dialog; set back to null when the
     * state turns Hidden.
     */
    private var planFactDialog: AlertDialog? = null

    private var _binding: FragmentFiltersBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView clears
     * _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFiltersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.log(AnalyticsEvent.filterScreen_open)
        binding.btFiltersOk.setOnClickListener {
            analytics.log(AnalyticsEvent.filterScreen_apply_click)
            viewModel.applyFilters()
        }
        binding.rbByDateOfPayment.setOnClickListener {
            analytics.log(AnalyticsEvent.filterScreen_byDate_click)
            viewModel.setByDateOfPayment()
        }
        binding.rbByMonthOfPayment.setOnClickListener {
            analytics.log(AnalyticsEvent.filterScreen_byMonth_click)
            viewModel.setByMonthOfPayment()
        }
        // Each checkbox row is an included layout whose cbItem gets its label here. Clicks go to
        // the row's root, so the whole row acts as the toggle. The checked state is set only by
        // the observers.
        binding.cbFilterPlan.cbItem.setText(R.string.plan)
        binding.cbFilterFact.cbItem.setText(R.string.fact)
        binding.cbFilterSumExtended.cbItem.setText(R.string.sum_extended_enabled)
        binding.cbIncludePlanIntoTotalSum.cbItem.setText(R.string.include_plan_into_total_sum_enabled)
        binding.cbFilterPlanExpiredDays.cbItem.setText(R.string.plan_expired_days_enabled)
        binding.cbShowComment.cbItem.setText(R.string.show_comment_enabled)
        binding.cbFilterPlan.root.setOnClickListener {
            analytics.log(AnalyticsEvent.filterScreen_plan_click)
            viewModel.switchPlan()
        }
        binding.cbFilterFact.root.setOnClickListener {
            analytics.log(AnalyticsEvent.filterScreen_fact_click)
            viewModel.switchFact()
        }
        binding.cbFilterSumExtended.root.setOnClickListener {
            analytics.log(AnalyticsEvent.filterScreen_sumExtended_click)
            viewModel.switchSumExtended()
        }
        binding.cbIncludePlanIntoTotalSum.root.setOnClickListener {
            analytics.log(AnalyticsEvent.filterScreen_includePlanIntoTotalSum_click)
            viewModel.switchIncludePlanIntoTotalSum()
        }
        binding.cbFilterPlanExpiredDays.root.setOnClickListener {
            analytics.log(AnalyticsEvent.filterScreen_planExpiredDays_click)
            viewModel.switchPlanExpiredDays()
        }
        binding.cbShowComment.root.setOnClickListener {
            analytics.log(AnalyticsEvent.filterScreen_showComment_click)
            viewModel.switchShowComment()
        }
        // Both views send taps to the same view model action, and no analytics event is logged for
        // them.
        binding.vPlanFactClickable.setOnClickListener {
            viewModel.planFactClicked()
        }
        binding.vPlanFactVisualisationClickable.setOnClickListener {
            viewModel.planFactClicked()
        }
        setupRecyclerView()
    }

    /**
     * addItemDecoration runs once per new view, and each new binding brings new RecyclerViews, so
     * dividers do not pile up across view recreations.
     */
    private fun setupRecyclerView() {
        binding.rvFilterTypes.layoutManager = LinearLayoutManager(context)
        binding.rvFilterTypes.addItemDecoration(DividerItemDecoration(context, VERTICAL))
        binding.rvFilterTypes.adapter = concatTypesAdapter
        binding.rvFilterIncomeSources.layoutManager = LinearLayoutManager(context)
        binding.rvFilterIncomeSources.addItemDecoration(DividerItemDecoration(context, VERTICAL))
        binding.rvFilterIncomeSources.adapter = concatIncomeSourcesAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar(binding.toolbar, R.string.filters_title, true)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, and
        // a recreated view registers a fresh set.
        viewModel.types.asLiveData().observe(viewLifecycleOwner) {
            typesAdapter.submitList(it)
            val selectedTypes = it.filter { type -> type.selected }
            // The header counts as selected when every type is selected. For example, with 3 types
            // and 3 selected, 3 <= 3 is true; with 2 selected it is false. An empty list gives 0
            // <= 0, so the header shows as selected.
            val headerType = Type(FiltersTypesAdapter.HEADER_TYPE_ID, getString(R.string.all_categories), null, it.size <= selectedTypes.size)
            headerTypesAdapter.submitList(listOf(headerType))
        }
        viewModel.incomeSources.asLiveData().observe(viewLifecycleOwner) {
            incomeSourcesAdapter.submitList(it)
            val selectedIncomeSources = it.filter { incomeSource -> incomeSource.selected }
            // Same rule as the types header: the header is checked when the selected count reaches
            // the list size, including when the list is empty.
            val headerIncomeSource =
                IncomeSource(FiltersIncomeSourcesAdapter.HEADER_ID, getString(R.string.all_income_sources), null, it.size <= selectedIncomeSources.size)
            headerIncomeSourcesAdapter.submitList(listOf(headerIncomeSource))
        }
        viewModel.byMonthOfPayment.asLiveData().observe(viewLifecycleOwner) {
            val rgItemId = if (it) {
                R.id.rbByMonthOfPayment
            } else {
                R.id.rbByDateOfPayment
            }
            // RadioGroup.check changes the checked button without calling the buttons' click
            // listeners, so this does not loop back into setByDateOfPayment or
            // setByMonthOfPayment.
            binding.rgFilterComposition.check(rgItemId)
        }
        viewModel.plan.asLiveData().observe(viewLifecycleOwner) {
            binding.cbFilterPlan.cbItem.isChecked = it
        }
        viewModel.fact.asLiveData().observe(viewLifecycleOwner) {
            binding.cbFilterFact.cbItem.isChecked = it
        }
        viewModel.sumExtendedEnabled.asLiveData().observe(viewLifecycleOwner) {
            binding.cbFilterSumExtended.cbItem.isChecked = it
        }
        viewModel.showCommentEnabled.asLiveData().observe(viewLifecycleOwner) {
            binding.cbShowComment.cbItem.isChecked = it
        }
        viewModel.planExpiredDaysEnabled.asLiveData().observe(viewLifecycleOwner) {
            binding.cbFilterPlanExpiredDays.cbItem.isChecked = it
        }
        viewModel.includePlanIntoTotalSumEnabled.asLiveData().observe(viewLifecycleOwner) {
            binding.cbIncludePlanIntoTotalSum.cbItem.isChecked = it
        }


        viewModel.planFactPurchased.asLiveData().observe(viewLifecycleOwner) {
            // When the feature is not purchased, these views become visible and take plan/fact
            // taps. When it is purchased, they are hidden.
            binding.vPlanFactClickable.isVisible = !it
            binding.vPlanFactVisualisationClickable.isVisible = !it

            // Only the plan, fact, sum-extended and plan-expired-days rows are gated. The
            // include-into-total and show-comment rows stay enabled either way.
            binding.cbFilterFact.cbItem.isEnabled = it
            binding.cbFilterFact.root.isEnabled = it

            binding.cbFilterPlan.cbItem.isEnabled = it
            binding.cbFilterPlan.root.isEnabled = it

            binding.cbFilterSumExtended.cbItem.isEnabled = it
            binding.cbFilterSumExtended.root.isEnabled = it

            binding.cbFilterPlanExpiredDays.cbItem.isEnabled = it
            binding.cbFilterPlanExpiredDays.root.isEnabled = it
        }

        viewModel.planFactDialogState.asLiveData().observe(viewLifecycleOwner) {
            // Any state other than Visible or Hidden leaves the dialog as it is.
            if (it is DialogState.Visible) {
                showPlanFactDialog()
            } else if (it is DialogState.Hidden) {
                planFactDialog?.dismiss()
                planFactDialog = null
            }
        }
    }

    private fun showPlanFactDialog() {
        // A dialog that is already showing is not rebuilt. A new one is built when there is no
        // dialog or the stored one is not showing.
        if (planFactDialog?.isShowing != true) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(getString(R.string.planFactDialogTitle))
            builder.setMessage(getString(R.string.planFactDialogDescription))
            builder.setCancelable(true)
            builder.setPositiveButton(getString(R.string.go_to_paid_features)) { dialog, _ ->
                viewModel.goToPaidFeatures()
                // dialog.cancel() also runs the cancel listener set below, so hidePlanFactDialog
                // is reached through that listener as well as through the next line.
                dialog.cancel()
                viewModel.hidePlanFactDialog()
            }

            // Because the dialog is cancelable, back presses and outside touches end here too,
            // which keeps the view model's dialog state in step with the screen.
            builder.setOnCancelListener {
                viewModel.hidePlanFactDialog()
            }
            builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
                viewModel.hidePlanFactDialog()
            }
            planFactDialog = builder.create()
        }
        planFactDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the adapters unregisters them from the destroyed RecyclerViews, which the
        // field-held adapters would otherwise keep referencing.
        binding.rvFilterTypes.adapter = null
        binding.rvFilterIncomeSources.adapter = null
        // dismiss, unlike cancel, does not run the cancel listener, so the view model's dialog
        // state is left unchanged and planFactDialog still holds the dismissed instance.
        planFactDialog?.dismiss()
        _binding = null
    }
}
