/*
 * Shows the colors passed in through arguments in a grid, with one no-color entry added at the
 * end, and returns the tapped item to the caller as a fragment result. newInstance packs the
 * request key, result key and color list into arguments, and onViewCreated reads the list back
 * into the adapter. On a click, the adapter callback reads both keys again, puts the item into a
 * bundle under the result key, posts it under the request key on the parent fragment manager, and
 * then dismisses.
 */
package com.ixvenex.tadius.mysalary.presentation.colorPicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.ixvenex.tadius.mysalary.databinding.FragmentColorPickerBinding
import com.ixvenex.tadius.mysalary.domain.model.ColorItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ColorPickerDialogFragment : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: FragmentColorPickerBinding? = null
    private val binding: FragmentColorPickerBinding
        get() = _binding!!

    /**
     * The lambda reads arguments at click time, not at construction. If either key is missing, the
     * click does nothing and the dialog stays open.
     */
    private val adapter = ColorsAdapter { selectedItem ->
        arguments?.getString(ARG_REQUEST_KEY)?.let { requestKey ->
            arguments?.getString(ARG_RESULT_KEY)?.let { resultKey ->

                val bundle = Bundle()
                bundle.putParcelable(resultKey, selectedItem)

                // Short pause so the click feedback is visible before the dialog closes
                lifecycleScope.launch {
                    delay(150)
                    parentFragmentManager.setFragmentResult(requestKey, bundle)
                    // The result is sent before dismiss, inside the fragment's lifecycle scope, so
                    // if the fragment is destroyed during the pause, nothing is sent.
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentColorPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.rvColors) {
            layoutManager = GridLayoutManager(binding.root.context, COLUMNS)
            adapter = this@ColorPickerDialogFragment.adapter
        }

        val colors = mutableListOf<ColorItem>()
        arguments?.getParcelableArrayList<ColorItem>(ARG_ITEMS_KEY)?.let {
            colors.addAll(it)
        }

        // The no-color item always goes last, even when no list was passed, so the grid always has
        // at least one cell.
        colors.add(ColorItem(null))
        // toList hands the adapter a separate copy, so later changes to colors cannot alter the
        // submitted list.
        adapter.submitList(colors.toList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_REQUEST_KEY = "ARG_REQUEST_KEY"
        private const val ARG_RESULT_KEY = "ARG_RESULT_KEY"
        private const val ARG_ITEMS_KEY = "ARG_ITEMS_KEY"
        private const val COLUMNS = 4

        fun newInstance(requestKey: String, items: ArrayList<ColorItem>, resultKey: String): ColorPickerDialogFragment {
            val args = Bundle()
            val fragment = ColorPickerDialogFragment()

            args.putString(ARG_REQUEST_KEY, requestKey)
            args.putString(ARG_RESULT_KEY, resultKey)
            args.putParcelableArrayList(ARG_ITEMS_KEY, items)

            fragment.arguments = args

            return fragment
        }
    }
}
