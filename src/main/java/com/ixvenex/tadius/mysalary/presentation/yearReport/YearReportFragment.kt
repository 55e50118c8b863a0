/*
 * Shows a yearly salary report: a per-month list, the year total and average, four quarter totals
 * and a selectable year. Flows from YearReportViewModel are turned into LiveData and observed
 * against the view lifecycle, and each one writes text or a list into the view binding. Taps on a
 * month, the filter menu item and the year label are logged to analytics where the code does so,
 * then passed on to the view model. The year picker is opened from a view model event, and the
 * chosen year comes back through a fragment result listener keyed by REQUEST_KEY_YEAR_REPORT.
 */
package com.ixvenex.tadius.mysalary.presentation.yearReport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentYearReportBinding
import com.ixvenex.tadius.mysalary.domain.model.MonthTotal
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.presentation.picker.PickerDialogFragment
import com.ixvenex.tadius.mysalary.utils.EventObserver
import com.ixvenex.tadius.mysalary.utils.roundAndFormat
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class YearReportFragment : Fragment() {

    private var _binding: FragmentYearReportBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView and after onDestroyView,
     * so use it only while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Kept so changeFilterIcon can reach the filter item later; while it is null, changeFilterIcon
     * does nothing.
     */
    private var menu: Menu? = null

    private val analytics: AnalyticsRepository by inject()
    private val viewModel: YearReportViewModel by viewModel()

    /**
     * Builds a readable month name for analytics: the optional prefix string, then a space, then
     * the name from R.array.months at index month - 1, so month 3 reads index 2.
     */
    private val adapter = MonthPaymentAdapter { monthTotal: MonthTotal ->
        val monthName = monthTotal.monthPrefix?.let { binding.root.context.getString(it) + " " }.orEmpty() +
                binding.root.context.resources.getStringArray(R.array.months)[monthTotal.month - 1]
        analytics.log(AnalyticsEvent.yearReportScreen_month_click, AnalyticsParam.month to monthName)

        viewModel.goToPaymentsOfMonth(monthTotal)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_filter, menu)
        // The icon is set from the filter state only at the moment the menu is built.
        changeFilterIcon(viewModel.isFilterActive.value)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val isFilterSelected  = item.itemId == R.id.filter
        if (isFilterSelected) {
            analytics.log(AnalyticsEvent.yearReportScreen_filter_click)
            viewModel.goToFiltersScreen()
        }
        // Reports the event as handled only for the filter item and leaves any other item to the
        // default handling.
        return isFilterSelected || super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentYearReportBinding.inflate(inflater, container, false)

        // Bound to viewLifecycleOwner, so the listener is removed with the view and registered
        // again on each onCreateView.
        parentFragmentManager.setFragmentResultListener(REQUEST_KEY_YEAR_REPORT, viewLifecycleOwner) { requestKey, bundle ->
            when (requestKey) {
                REQUEST_KEY_YEAR_REPORT -> {
                    // -1 is returned when the bundle lacks the key, and takeIf drops it so no year
                    // gets selected in that case.
                    val year = bundle.getInt(REQUEST_KEY_YEAR_REPORT, -1)
                    year.takeIf { it != -1 }?.let { selectedYear ->
                        viewModel.selectYear(selectedYear)
                    }
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.log(AnalyticsEvent.yearReportScreen_open)
        with(binding) {
            rvMonthPayments.layoutManager = LinearLayoutManager(context)
            rvMonthPayments.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
            rvMonthPayments.adapter = adapter
            tvYear.setOnClickListener {
                viewModel.openYearPicker()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar(binding.toolbar, R.string.year_report_title, true)

        // Each observer uses viewLifecycleOwner, so updates stop while the view is destroyed,
        // which keeps the binding access valid.
        viewModel.selectedYear.asLiveData().observe(viewLifecycleOwner) {
            binding.tvYear.text = it.toString()
        }
        viewModel.monthPayments.asLiveData().observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.yearAverageSum.asLiveData().observe(viewLifecycleOwner) {
            binding.tvAverageSumm.text = roundAndFormat(it)
        }
        viewModel.totalYearSum.asLiveData().observe(viewLifecycleOwner) {
            binding.tvYearSumm.text = roundAndFormat(it)
        }
        // When isByMonth is true, every quarter title starts with the for_prefix string and a
        // space; when it is false, the titles are the plain quarter names.
        viewModel.isByMonthOfPayment.asLiveData().observe(viewLifecycleOwner) { isByMonth ->
            context?.let { context ->
                val prefix = isByMonth.takeIf { it }
                    ?.let { context.getString(R.string.for_prefix) + " " }.orEmpty()
                val qrt1 = prefix + getString(R.string.quarter_1)
                val qrt2 = prefix + getString(R.string.quarter_2)
                val qrt3 = prefix + getString(R.string.quarter_3)
                val qrt4 = prefix + getString(R.string.quarter_4)
                with(binding) {
                    tvQuarter1Title.text = qrt1
                    tvQuarter2Title.text = qrt2
                    tvQuarter3Title.text = qrt3
                    tvQuarter4Title.text = qrt4
                }
            }
        }
        // Quarters are looked up by keys 1 to 4, and a missing quarter is shown as the formatted
        // 0.0.
        viewModel.quartersPayments.asLiveData().observe(viewLifecycleOwner) { quartersPayments ->
            binding.tvQuarter1Total.text = roundAndFormat(quartersPayments[1] ?: 0.0)
            binding.tvQuarter2Total.text = roundAndFormat(quartersPayments[2] ?: 0.0)
            binding.tvQuarter3Total.text = roundAndFormat(quartersPayments[3] ?: 0.0)
            binding.tvQuarter4Total.text = roundAndFormat(quartersPayments[4] ?: 0.0)
        }
        viewModel.openYearPickerEvent.asLiveData().observe(viewLifecycleOwner, EventObserver {
            openYearPicker(it)
        })
    }

    /**
     * Shows nothing when a fragment with the picker tag already exists, so repeated events do not
     * stack dialogs; otherwise opens a picker limited to 0–3000 with the current year preselected.
     * The call yields null if the fragment has no activity.
     */
    private fun openYearPicker(currentYear: Int) = activity?.let { activity ->
        activity.supportFragmentManager.findFragmentByTag(TAG_YEAR_PICKER_REPORT)
            ?: PickerDialogFragment.newInstance(
                REQUEST_KEY_YEAR_REPORT,
                minValue = 0,
                maxValue = 3000,
                selected = currentYear,
                resultKey = REQUEST_KEY_YEAR_REPORT
            ).show(activity.supportFragmentManager, TAG_YEAR_PICKER_REPORT)
    }

    /**
     * Chooses the active icon variant while a filter is on and the plain one otherwise.
     */
    private fun changeFilterIcon(isActive: Boolean) {
        val filterIconRes =
            if (isActive) R.drawable.ic_filter_list_active else R.drawable.ic_filter_list
        menu?.findItem(R.id.filter)?.setIcon(filterIconRes)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a field that outlives the view, so it is detached from the old
        // RecyclerView before the binding is dropped.
        binding.rvMonthPayments.adapter = null
        _binding = null
    }

    companion object {
        /**
         * The same string is the fragment result request key and the bundle key that holds the
         * year.
         */
        private const val REQUEST_KEY_YEAR_REPORT = "REQUEST_KEY_YEAR_REPORT"
        private const val TAG_YEAR_PICKER_REPORT = "TAG_YEAR_PICKER_REPORT"
    }
}
