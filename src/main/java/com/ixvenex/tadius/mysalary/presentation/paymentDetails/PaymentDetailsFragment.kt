/*
 * Shows one payment's details, looked up by the id stored in the fragment arguments and passed to
 * a Koin-provided view model. The view model's payment flow fills the labels while the view is
 * started. The edit button calls the view model directly. Deletion runs as two events: the
 * fragment shows a confirmation dialog when confirmDeleteEvent fires, then reports the outcome of
 * deletePayment in a toast. The binding is only valid between onCreateView and onDestroyView, and
 * all wiring happens in onActivityCreated, after the view exists.
 */
package com.ixvenex.tadius.mysalary.presentation.paymentDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentPaymentDetailsBinding
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.utils.EventObserver
import com.ixvenex.tadius.mysalary.utils.Resource
import com.ixvenex.tadius.mysalary.utils.getCashStringRes
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PaymentDetailsFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after its
     * view is gone.
     */
    private var _binding: FragmentPaymentDetailsBinding? = null

    private val analytics: AnalyticsRepository by inject()

    /**
     * Throws if read outside the view's lifetime, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: PaymentDetailsViewModel by viewModel {
        // The id becomes a constructor parameter of the view model; with no arguments it passes
        // null, and with arguments but no key Bundle.getInt gives 0.
        parametersOf(arguments?.getInt(KEY_PAYMENT_ID))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.log(AnalyticsEvent.paymentDetailsScreen_open)
    }

    /**
     * The toolbar, listeners and subscriptions all touch the binding, so they must run after
     * onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar(binding.toolbar, R.string.payment_details_title, true)
        setupClickListeners()
        subscribeToEvents()
        subscribeToData()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    private fun subscribeToEvents() {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so no
        // dialog is built on a dead view.
        viewModel.confirmDeleteEvent.asLiveData()
            .observe(viewLifecycleOwner, EventObserver {
                showConfirmDeletionDialog()
            })
        viewModel.deletePayment.asLiveData()
            .observe(viewLifecycleOwner, EventObserver { resource ->
                when (resource) {
                    is Resource.Success -> {
                        showToast("Запись успешно удалена!")
                    }
                    is Resource.Error -> {
                        showToast(
                            resource.exception.localizedMessage ?: "Ошибка удаления записи"
                        )
                    }
                    is Resource.Loading -> {}
                }
            })
    }

    private fun subscribeToData() {
        // Collection is suspended whenever the view drops below STARTED and ends with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // A null payment is skipped, leaving whatever was shown before.
            viewModel.getPayment().collect { payment ->
                if(payment != null) {
                    binding.tvDateOfCreating.text = payment.dateOfCreatingText
                    binding.tvSummOfPayment.text = payment.summText
                    binding.tvDateOfPayment.text = payment.dateOfPaymentText
                    binding.tvCash.setText(getCashStringRes(payment.cash))
                    // forMonth is treated as 1-based: forMonth 3 reads index 2 of the months
                    // array, and any value outside 1 to the array size throws.
                    binding.tvForMonth.text = "${
                        binding.root.context.getString(R.string.for_prefix)
                    } ${
                        binding.root.context.resources.getStringArray(R.array.months)[payment.forMonth - 1]
                    }"
                    binding.tvForYear.text =
                        "${binding.root.context.getString(R.string.for_prefix)} ${payment.forYear}"
                    binding.tvComment.text = payment.comment

                    // Name resolution order is the custom name, then the default name's string
                    // resource, then the unknown-type text.
                    binding.tvType.text = payment.typeName
                        ?: payment.defaultTypeNameRes?.let { binding.root.context.getString(it.resourceName) }
                        ?: binding.root.context.getString(R.string.unknownType)
                    // Without a type colour the text uses the secondary text colour and the swatch
                    // is hidden.
                    binding.tvType.setTextColor(
                        payment.typeColor ?: ContextCompat.getColor(
                            binding.root.context,
                            R.color.textColorSecondary
                        )
                    )
                    binding.vTypeColor.isVisible = payment.typeColor != null
                    payment.typeColor?.let {
                        binding.vTypeColor.setBackgroundColor(it)
                    }

                    // Same fallback order as the type: custom name, default resource, then the
                    // unknown-source text.
                    binding.tvIncomeSource.text = payment.incomeSourceName
                        ?: payment.defaultIncomeSourceNameRes?.let { binding.root.context.getString(it.resourceName) }
                        ?: binding.root.context.getString(R.string.unknownIncomeSource)
                    binding.vIncomeSourceColor.isVisible = payment.incomeSourceColor != null
                    payment.incomeSourceColor?.let {
                        binding.vIncomeSourceColor.setBackgroundColor(it)
                    }

                    // The fact flag picks between the fact and plan labels.
                    binding.tvPlanFact.setText(if (payment.fact) R.string.fact else R.string.plan)
                }
            }
        }
    }

    private fun setupClickListeners() {
        binding.btnEdit.setOnClickListener {
            analytics.log(AnalyticsEvent.paymentDetailsScreen_edit_click)
            viewModel.editPayment()
        }

        binding.btnDelete.setOnClickListener {
            analytics.log(AnalyticsEvent.paymentDetailsScreen_delete_click)
            // This only starts deletion; the record is removed through confirmDeletion after the
            // dialog is accepted.
            viewModel.deletePayment()
        }
    }

    private fun showConfirmDeletionDialog() {
        AlertDialog.Builder(requireActivity()).apply {
            setMessage(R.string.messageDelete)
            // A null listener makes Cancel just dismiss the dialog.
            setNegativeButton(R.string.btnCancel, null)
            setPositiveButton(R.string.btnDelete) { _, _ ->
                analytics.log(AnalyticsEvent.paymentsScreen_deleteConfirm_click)
                viewModel.confirmDeletion()
            }
        }.create().show()
    }

    private fun showToast(text: String) =
        Toast.makeText(requireActivity(), text, Toast.LENGTH_SHORT).show()

    companion object {
        const val KEY_PAYMENT_ID = "paymentId"

        // The id goes into the arguments rather than a field, because arguments are restored when
        // the system recreates the fragment.
        fun instance(paymentId: Int) = PaymentDetailsFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_PAYMENT_ID, paymentId)
            }
        }
    }
}
