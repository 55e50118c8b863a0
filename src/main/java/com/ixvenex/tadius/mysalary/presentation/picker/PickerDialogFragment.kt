/*
 * Shows a number picker in a dialog and returns the chosen value to the parent fragment manager as
 * a fragment result. newInstance packs the request key, result key, range, optional labels and
 * starting value into the arguments, and onViewCreated reads them back to set up the picker. The
 * submit button posts a bundle that maps the result key to the picked value under the request key,
 * then closes the dialog. The binding exists only between onCreateView and onDestroyView.
 */
package com.ixvenex.tadius.mysalary.presentation.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.ixvenex.tadius.mysalary.databinding.FragmentPickerBinding

class PickerDialogFragment : DialogFragment() {

    private var _binding: FragmentPickerBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.nmPicker.apply {
            wrapSelectorWheel = false
            // Bundle.getInt gives 0 for a missing key, so the fallback applies only when there are
            // no arguments at all. The minimum and maximum are set before the labels because the
            // label array must already match the range.
            minValue = arguments?.getInt(ARG_MIN_VALUE) ?: 0
            maxValue = arguments?.getInt(ARG_MAX_VALUE) ?: 0
            // When labels are given, there must be at least max - min + 1 of them. For example, a
            // range of 1..12 needs 12 labels. The value stays a number in the range, not an index
            // into the array.
            arguments?.getStringArray(ARG_ITEMS)?.let { displayedValues = it }
            // A missing selection key gives 0, not minValue. The fallback applies only when there
            // are no arguments.
            value = arguments?.getInt(ARG_SELECTED) ?: minValue
        }

        binding.btnSubmit.setOnClickListener {
            // If either key is missing, the click does nothing and the dialog stays open.
            arguments?.getString(ARG_REQUEST_KEY)?.let { requestKey ->
                arguments?.getString(ARG_RESULT_KEY)?.let { resultKey ->
                    val result = bundleOf(resultKey to binding.nmPicker.value)
                    // The result goes to parentFragmentManager, so the listener must be registered
                    // there under the same request key.
                    parentFragmentManager.setFragmentResult(requestKey, result)
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        private const val ARG_REQUEST_KEY = "ARG_REQUEST_KEY"
        private const val ARG_RESULT_KEY = "ARG_RESULT_KEY"
        private const val ARG_MIN_VALUE = "ARG_MIN_VALUE"
        private const val ARG_MAX_VALUE = "ARG_MAX_VALUE"
        private const val ARG_SELECTED = "ARG_SELECTED"
        private const val ARG_ITEMS = "ARG_ITEMS"

        /**
         * selected should lie within minValue..maxValue. items is optional and is stored only when
         * it is not null.
         */
        fun newInstance(
            requestKey: String,
            minValue: Int,
            maxValue: Int,
            items: List<String>? = null,
            selected: Int,
            resultKey: String,
        ): PickerDialogFragment {

            val fragment = PickerDialogFragment()
            val args = Bundle().apply {
                putString(ARG_REQUEST_KEY, requestKey)
                putString(ARG_RESULT_KEY, resultKey)
                putInt(ARG_MIN_VALUE, minValue)
                putInt(ARG_MAX_VALUE, maxValue)
                putInt(ARG_SELECTED, selected)
                items?.let {
                    putStringArray(ARG_ITEMS, it.toTypedArray())
                }
            }
            fragment.arguments = args

            return fragment
        }
    }
}
