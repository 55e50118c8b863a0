/*
 * Edits one type by passing the id from its arguments to a Koin-built view model, then wiring the
 * name field, color swatch and buttons to that view model. View-model flows are observed as
 * LiveData bound to the view lifecycle. User actions become view-model calls, and the view model
 * answers with one-shot events that open a delete confirmation or a color picker, plus save and
 * delete states shown as toasts. A picked color returns through a fragment result keyed by
 * REQUEST_KEY_COLOR and RESULT_KEY. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.ixvenex.tadius.mysalary.presentation.editType

import android.graphics.Color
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
import com.ixvenex.tadius.mysalary.databinding.FragmentEditTypeBinding
import com.ixvenex.tadius.mysalary.domain.model.ColorItem
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.presentation.colorPicker.ColorPickerDialogFragment
import com.ixvenex.tadius.mysalary.utils.EventObserver
import com.ixvenex.tadius.mysalary.utils.Resource
import com.ixvenex.tadius.mysalary.utils.onTextChanged
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EditTypeFragment : Fragment() {

    /**
     * With no arguments bundle the parameter is null; a bundle lacking KEY_TYPE_ID gives getInt's
     * default of 0.
     */
    private val viewModel: EditTypeViewModel by viewModel {
        parametersOf(arguments?.getInt(KEY_TYPE_ID))
    }
    private var _binding: FragmentEditTypeBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so any access must stay inside
     * the view lifecycle.
     */
    private val binding: FragmentEditTypeBinding get() = _binding!!
    private val analytics: AnalyticsRepository by inject()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditTypeBinding.inflate(inflater, container, false)

        // Registered on the parent fragment manager with the view lifecycle owner, so it is
        // removed with the view; a result without a ColorItem under RESULT_KEY is ignored.
        parentFragmentManager.setFragmentResultListener(REQUEST_KEY_COLOR, viewLifecycleOwner) { _, result ->
            result.getParcelable<ColorItem>(RESULT_KEY)?.let {
                analytics.log(AnalyticsEvent.editTypeScreen_color_pick, AnalyticsParam.color to it.toString())
                viewModel.onColorSelected(it.color)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.log(AnalyticsEvent.editTypeScreen_open)
    }

    /**
     * Observers are attached here, after the binding exists, in a fixed order: click handlers,
     * then one-shot events, then data.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar(
            binding.toolbar,
            R.string.edit_type_title,
            true
        )

        setupUserActionObservers()
        subscribeToEvents()
        subscribeToData()
    }

    private fun setupUserActionObservers() {
        with(binding) {
            btnSaveType.setOnClickListener {
                analytics.log(AnalyticsEvent.editTypeScreen_save_click, AnalyticsParam.type to etTypeName.text.toString())
                viewModel.saveType()
            }
            btnDeleteType.setOnClickListener { viewModel.deleteType() }
            // Every edit is pushed to the view model, whose type flow then comes back to
            // subscribeToData.
            etTypeName.onTextChanged { viewModel.changeName(it) }
            cvColor.setOnClickListener {
                analytics.log(AnalyticsEvent.editTypeScreen_color_click)
                viewModel.showColorPicker()
            }
        }
    }

    private fun subscribeToEvents() {
        viewModel.confirmDeleteEvent.asLiveData().observe(viewLifecycleOwner, EventObserver {
            showConfirmDeletionDialog()
        })

        // Success is read with peekContent, so its toast appears each time this observer gets the
        // event; Error goes through getContentIfNotHandled, so its toast appears only once per
        // event.
        viewModel.deleteTypeState.asLiveData().observe(viewLifecycleOwner, { event ->
            when (event.peekContent()) {
                is Resource.Success -> showToast(getString(R.string.type_deleted_successfully))
                is Resource.Error -> (event.getContentIfNotHandled() as? Resource.Error)?.run {
                    showToast(getString(R.string.type_delete_error))
                }
                is Resource.Loading -> {
                }
            }
        })
        // Same handling as deleteTypeState; Loading shows nothing.
        viewModel.saveTypeState.asLiveData().observe(viewLifecycleOwner, { event ->
            when (event.peekContent()) {
                is Resource.Success -> showToast(getString(R.string.type_saved_successfully))
                is Resource.Error -> (event.getContentIfNotHandled() as? Resource.Error)?.run {
                    showToast(getString(R.string.type_save_error))
                }
                is Resource.Loading -> {
                }
            }
        })

        // The view model supplies the list of colors that the picker offers.
        viewModel.colorPickerState.asLiveData().observe(viewLifecycleOwner, EventObserver {
            openColorPicker(it)
        })
    }

    private fun subscribeToData() {
        viewModel.type.asLiveData().observe(viewLifecycleOwner, {
            // A blank custom name falls back to the type's default name resource
            val name: String = if (it.nameOfType.isBlank()) {
                // With a blank name and no defaultNameRes the field shows an empty string.
                it.defaultNameRes?.let { resName ->
                    binding.root.context
                        .getString(resName.resourceName)
                } ?: ""
            } else {
                it.nameOfType
            }

            // Skipping equal text keeps the field, and its cursor, untouched when the flow echoes
            // back what the user just typed.
            if (binding.etTypeName.text.toString() != name) {
                binding.etTypeName.setText(name)
            }

            // A null color falls back to a fixed grey.
            binding.cvColor.foreground = ColorDrawable(
                it.color ?: Color.parseColor("#757575")
            )

            // Delete is enabled only for a nonzero id; a missing id argument gives 0 and leaves it
            // disabled.
            binding.btnDeleteType.isEnabled = (it.id != 0)
        })
    }

    private fun showConfirmDeletionDialog() {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity()).apply {
            setMessage(R.string.messageDeleteType)
            setNegativeButton(R.string.btnCancel, null)
            // Deletion runs only through confirmDeletion here; the negative button just closes the
            // dialog.
            setPositiveButton(R.string.btnDelete) { _, _ ->
                analytics.log(AnalyticsEvent.editTypeScreen_deleteConfirm_click)
                viewModel.confirmDeletion()
            }
        }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    private fun showToast(message: String) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }

    private fun openColorPicker(colors: List<ColorItem>) {
        activity?.let {
            // The tag check keeps a repeated event from stacking a second picker, and nothing
            // opens while the fragment is detached from its activity.
            if (it.supportFragmentManager.findFragmentByTag(TAG_COLOR_PICKER) == null) {
                ColorPickerDialogFragment
                    .newInstance(REQUEST_KEY_COLOR, ArrayList(colors), RESULT_KEY)
                    .show(it.supportFragmentManager, TAG_COLOR_PICKER)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    companion object {
        /**
         * Stores typeId under KEY_TYPE_ID, which the viewModel delegate reads back when it creates
         * the view model.
         */
        fun instance(typeId: Int) = EditTypeFragment().apply {
            val bundle = Bundle()

            bundle.putInt(KEY_TYPE_ID, typeId)
            arguments = bundle
        }

        private const val REQUEST_KEY_COLOR = "REQUEST_KEY_COLOR"
        private const val RESULT_KEY = "RESULT_KEY"
        private const val TAG_COLOR_PICKER = "TAG_COLOR_PICKER"

        const val KEY_TYPE_ID = "typeId"
    }
}
