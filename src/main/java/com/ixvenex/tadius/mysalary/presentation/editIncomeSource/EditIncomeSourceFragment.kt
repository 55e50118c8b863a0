/*
 * Lets the user rename, recolor, save or delete one income source, with the screen driven by a
 * Koin-injected view model. Clicks and text edits go to the view model. Its flows are turned into
 * LiveData tied to the view lifecycle. One-shot events open the delete confirmation dialog and the
 * color picker, state events show toasts, and the income source flow refills the name field, color
 * swatch and delete button. A picked color comes back as a fragment result and goes to the view
 * model, and analytics events are logged for the main user actions.
 */
package com.ixvenex.tadius.mysalary.presentation.editIncomeSource

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentEditIncomeSourceBinding
import com.ixvenex.tadius.mysalary.domain.model.ColorItem
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.presentation.colorPicker.ColorPickerDialogFragment
import com.ixvenex.tadius.mysalary.utils.EventObserver
import com.ixvenex.tadius.mysalary.utils.Resource
import com.ixvenex.tadius.mysalary.utils.exception.UnableToDeleteDefaultIncomeSourceException
import com.ixvenex.tadius.mysalary.utils.onTextChanged
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EditIncomeSourceFragment : Fragment() {

    companion object {
        const val KEY_INCOME_SOURCE_ID = "incomeSourceId"

        private const val REQUEST_KEY_COLOR = "REQUEST_KEY_COLOR"
        private const val RESULT_KEY = "RESULT_KEY"
        private const val TAG_COLOR_PICKER = "TAG_COLOR_PICKER"

        /**
         * The id is stored under KEY_INCOME_SOURCE_ID, the same key the view model factory reads,
         * so a fragment created without arguments hands null to the view model.
         */
        fun instance(incomeSourceId: Int): EditIncomeSourceFragment {
            return EditIncomeSourceFragment().apply {
                arguments = Bundle().also {
                    it.putInt(KEY_INCOME_SOURCE_ID, incomeSourceId)
                }
            }
        }
    }

    private val analytics : AnalyticsRepository by inject()

    private var _binding: FragmentEditIncomeSourceBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window and the !! would throw.
     */
    private val binding get() = _binding!!

    /**
     * Created lazily by Koin on first access, with the income source id from the arguments as its
     * parameter.
     */
    private val viewModel: EditIncomeSourceViewModel by viewModel {
        parametersOf(arguments?.getInt(KEY_INCOME_SOURCE_ID))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEditIncomeSourceBinding.inflate(inflater, container, false)

        // Tied to viewLifecycleOwner, so the listener is dropped with the view; results under
        // REQUEST_KEY_COLOR carry a ColorItem under RESULT_KEY.
        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_COLOR,
            viewLifecycleOwner,
            { _, result ->
                val colorItem = result.getParcelable<ColorItem>(RESULT_KEY)
                // A result without a ColorItem is ignored, so nothing is logged and the color
                // stays unchanged.
                colorItem?.let {
                    analytics.log(AnalyticsEvent.editIncomeSourceScreen_color_pick, AnalyticsParam.color to colorItem.toString())
                    viewModel.onColorSelected(it.color)
                }
            }
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.log(AnalyticsEvent.editIncomeSourceScreen_open)
    }

    /**
     * Observers are attached here because this runs after onViewCreated, when binding and
     * viewLifecycleOwner both exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(binding.toolbar, R.string.edit_income_source_title, true)
        setupUserActionObservers()
        subscribeToEvents()
        subscribeToData()
    }

    private fun setupUserActionObservers() {
        binding.btnSave.setOnClickListener {
            analytics.log(AnalyticsEvent.editIncomeSourceScreen_save_click, AnalyticsParam.incomeSource to binding.etName.text.toString())
            viewModel.saveIncomeSource()
        }

        // In this fragment the confirmation dialog opens only through confirmDeleteEvent, and only
        // its positive button calls confirmDeletion.
        binding.btnDelete.setOnClickListener {
            viewModel.deleteIncomeSource()
        }

        binding.etName.onTextChanged {
            viewModel.changeName(it)
        }

        binding.cvColor.setOnClickListener {
            analytics.log(AnalyticsEvent.editIncomeSourceScreen_color_click)
            viewModel.showColorPicker()
        }
    }

    private fun subscribeToEvents() {
        viewModel.confirmDeleteEvent
            .asLiveData()
            .observe(viewLifecycleOwner, EventObserver {
                showConfirmDeletionDialog()
            })

        // peekContent picks the branch without consuming the event, and errors are then read
        // through getContentIfNotHandled. A null from it, or a non-Error value, shows no toast.
        viewModel.deleteIncomeSourceState.asLiveData().observe(viewLifecycleOwner, { event ->
            when(event.peekContent()) {
                is Resource.Error -> {
                    (event.getContentIfNotHandled() as? Resource.Error)?.let {
                        // An attempt to delete a default income source gets its own message, and
                        // any other exception gets the generic one.
                        val message = if(it.exception is UnableToDeleteDefaultIncomeSourceException) R.string.income_source_delete_error
                                        else R.string.income_source_delete_error_default
                        showToast(getString(message))
                    }
                }
                is Resource.Loading -> {

                }
                is Resource.Success -> {
                    showToast(getString(R.string.income_source_deleted_successfully))
                }
            }
        })

        viewModel.saveIncomeSourceState.asLiveData().observe(viewLifecycleOwner, { event ->
            when(event.peekContent()) {
                is Resource.Error -> {
                    (event.getContentIfNotHandled() as? Resource.Error)?.let {
                        showToast(getString(R.string.income_source_save_error))
                    }
                }
                is Resource.Loading -> {

                }
                is Resource.Success -> {
                    showToast(getString(R.string.income_source_saved_successfully))
                }
            }
        })

        viewModel.colorPickerState
            .asLiveData()
            .observe(viewLifecycleOwner, EventObserver {colors ->
                openColorPicker(colors)
            })
    }

    private fun subscribeToData() {
        viewModel.incomeSource.asLiveData().observe(viewLifecycleOwner) {
            // The stored name wins when it is not blank, then the default name resource, then an
            // empty string. For example, a name of "  " with no defaultNameRes gives "".
            val nameText = if(it.name.isNotBlank()) it.name else it.defaultNameRes?.resourceName?.let { binding.root.context.getString(it) } ?: ""
            // Without this check, setText would reset the cursor and send the same text back
            // through the onTextChanged listener to changeName.
            if(binding.etName.text.toString() != nameText) {
                binding.etName.setText(nameText)
            }

            // A null color becomes 0, a fully transparent ARGB value, so no tint is drawn.
            binding.cvColor.foreground = ColorDrawable(it.color ?: 0)

            // Income sources with id 0 and 1 cannot be deleted
            binding.btnDelete.isEnabled = it.id !in listOf(0,1)
        }
    }

    private fun showConfirmDeletionDialog() {
        val alertBuilder = AlertDialog.Builder(requireActivity())
        alertBuilder.setMessage(R.string.messageDeleteIncomeSource)
        // Cancel has no listener, so dismissing the dialog never reaches the view model.
        alertBuilder.setNegativeButton(R.string.btnCancel, null)
        alertBuilder.setPositiveButton(R.string.btnDelete) { _, _ ->
            analytics.log(AnalyticsEvent.editIncomeSourceScreen_deleteConfirm_click)
            viewModel.confirmDeletion()
        }
        alertBuilder.create().show()
    }

    private fun openColorPicker(colors: List<ColorItem>) {
        activity?.let { activity ->
            if(activity.supportFragmentManager.findFragmentByTag(TAG_COLOR_PICKER) == null) {
                // The list is copied into an ArrayList because newInstance takes that type.
                val fragment = ColorPickerDialogFragment.newInstance(REQUEST_KEY_COLOR, ArrayList(colors), RESULT_KEY)
                fragment.show(activity.supportFragmentManager, TAG_COLOR_PICKER)
            }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view hierarchy be collected while the fragment
        // instance itself may still live.
        _binding = null
    }
}
