/*
 * Shows the payments for one month and year, which are passed in as fragment arguments. The
 * instance factory stores both values, and the lazily created view model receives them as
 * parameters. The view model's flow of payments paired with a sort setting feeds the adapter and
 * shows or hides the empty-state text. Tapping a payment or the filter item only calls the view
 * model. The view binding exists only between onCreateView and onDestroyView.
 */
package com.ixvenex.tadius.mysalary.presentation.paymentsOfMonth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentPaymentsOfMonthBinding
import com.ixvenex.tadius.mysalary.domain.model.Payment
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsAdapter
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsViewModel
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PaymentsOfMonthFragment : Fragment() {
    private var _binding: FragmentPaymentsOfMonthBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: PaymentsViewModel by viewModel {
        // If arguments is null, both parameters are null; if a key is missing, getInt gives 0.
        parametersOf(
            arguments?.getInt(KEY_FOR_MONTH),
            arguments?.getInt(KEY_FOR_YEAR)
        )
    }
    /**
     * Belongs to the fragment rather than the view, so it outlives view recreation; onDestroyView
     * detaches it.
     */
    private val adapter = PaymentsAdapter { payment: Payment ->
        viewModel.openPayment(payment.id)
    }
    /**
     * Stays null until the menu is built, and changeFilterIcon does nothing while it is null.
     */
    private var menu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentsOfMonthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_filter, menu)
        // Reads only the current filter state; nothing in this fragment updates the icon when the
        // state changes later.
        changeFilterIcon(viewModel.isFilterActive.value)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.filter) {
            viewModel.goToFiltersScreen()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvPaymentItems.layoutManager = LinearLayoutManager(context)
        binding.rvPaymentItems.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(binding.toolbar, R.string.payments_of_month_title, true)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        subscribeToData()
    }

    private fun changeFilterIcon(isActive: Boolean) {
        val filterIcon = if (isActive) {
            R.drawable.ic_filter_list_active
        } else {
            R.drawable.ic_filter_list
        }

        menu?.findItem(R.id.filter)?.setIcon(filterIcon)
    }

    private fun subscribeToData() {
        viewModel.paymentsWithSortBy.asLiveData().observe(viewLifecycleOwner) { data ->
            adapter.submitData(data.first, data.second)
            // The no-payments text shows only when the payment list, the first of the pair, is
            // empty.
            binding.tvNoPayments.isVisible = data.first.isEmpty()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the fragment-owned adapter so the destroyed RecyclerView is no longer
        // referenced.
        binding.rvPaymentItems.adapter = null
        _binding = null
    }

    companion object {
        const val KEY_FOR_MONTH = "paymentsForMonth"
        const val KEY_FOR_YEAR = "paymentsForYear"

        /**
         * Builds the fragment with the month and year stored under KEY_FOR_MONTH and KEY_FOR_YEAR,
         * which the view model parameters read back.
         */
        fun instance(forMonth: Int, forYear: Int): PaymentsOfMonthFragment {
            return PaymentsOfMonthFragment().apply {
                arguments = bundleOf(
                    KEY_FOR_MONTH to forMonth,
                    KEY_FOR_YEAR to forYear,
                )
            }
        }
    }
}
