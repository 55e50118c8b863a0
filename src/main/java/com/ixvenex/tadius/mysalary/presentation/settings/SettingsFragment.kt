/*
 * Shows a settings screen for one SettingsPage, which instance() passes in the arguments. The page
 * is read lazily and handed to the Koin-built SettingsViewModel as a parameter. The view model's
 * settings flow is observed as LiveData, sorted by position and submitted to SettingsAdapter. Row
 * clicks go back to viewModel.onSettingClick with the setting's key, and viewModel.onStart runs
 * each time the fragment starts.
 */
package com.ixvenex.tadius.mysalary.presentation.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentSettingsBinding
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    /**
     * This is read on first use, after instance() has set the arguments. The cast throws if the
     * key is missing.
     */
    private val settingsPage: SettingsViewModel.Companion.SettingsPage by lazy {
        arguments?.getSerializable(KEY_SETTINGS_PAGE) as SettingsViewModel.Companion.SettingsPage
    }

    /**
     * The page is read when the view model is first accessed, which here is in onViewCreated.
     */
    private val viewModel by viewModel<SettingsViewModel> { parametersOf(settingsPage) }

    /**
     * The adapter lives as long as the fragment, not the view. The lambda reaches viewModel only
     * when a row is clicked.
     */
    private val adapter = SettingsAdapter { setting ->
        viewModel.onSettingClick(setting.key)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only PASSWORD has its own title. Every other page uses the generic settings title.
        val titleId = when (settingsPage) {
            SettingsViewModel.Companion.SettingsPage.PASSWORD -> R.string.password_settings_title
            else -> R.string.settings
        }

        setupToolbar(binding.toolbar, titleId, true)

        setupRecyclerView()
        subscribeToData()
    }

    private fun setupRecyclerView() {
        binding.rvSettings.layoutManager = LinearLayoutManager(context)
        binding.rvSettings.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // With no animator, rows are rebound without change animations when an updated list
        // arrives.
        binding.rvSettings.itemAnimator = null
        binding.rvSettings.adapter = adapter
    }

    private fun subscribeToData() {
        // Using viewLifecycleOwner stops updates once the view is destroyed. sortedBy returns a
        // new list and keeps the incoming order for equal positions.
        viewModel.settings.asLiveData().observe(viewLifecycleOwner) { list ->
            adapter.submitList(list.sortedBy { it.position })
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including when the user returns to this screen from another
        // one.
        viewModel.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because the adapter outlives the view, it is detached so it no longer refers to the
        // destroyed RecyclerView.
        binding.rvSettings.adapter = null
        _binding = null
    }

    companion object {
        const val KEY_SETTINGS_PAGE = "settingsPage"

        /**
         * The page is stored with putSerializable and read back the same way by settingsPage.
         */
        fun instance(settingsPage: SettingsViewModel.Companion.SettingsPage): SettingsFragment {
            return SettingsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        KEY_SETTINGS_PAGE,
                        settingsPage
                    )
                }
            }
        }
    }
}
