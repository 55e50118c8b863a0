/*
 * Shows the changelog as a full-screen dialog. newInstance puts a flag in the arguments, and Koin
 * hands it to ChangelogViewModel. The fragment observes that model's item list, passing each
 * emission to ChangelogAdapter, and its rate-app events, which open the store page.
 */
package com.ixvenex.tadius.mysalary.presentation.changelog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentChangelogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChangelogFragment : DialogFragment() {

    /**
     * The arguments are read lazily on first access, after newInstance has set them; without
     * arguments the parameter passed is null.
     */
    private val viewModel: ChangelogViewModel by viewModel { parametersOf(arguments?.getBoolean(ARG_SHOW_ONLY_LAST_CHANGES)) }
    private val adapter = ChangelogAdapter()

    private var _binding: FragmentChangelogBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style when it builds its dialog, so the style has to be set
        // here, before that happens.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChangelogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvChangelog.layoutManager = LinearLayoutManager(binding.root.context)
        binding.rvChangelog.adapter = adapter
        binding.btnOk.setOnClickListener { dismiss() }
        binding.btnRate.setOnClickListener { viewModel.rateApp() }
        // The flow is collected only while the view is at least started. The empty initial list
        // arrives first, then the loaded one.
        viewModel.changelogItems.asLiveData().observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        viewModel.rateAppEvent.asLiveData().observe(viewLifecycleOwner) {
            navigateToRateApp()
        }
    }

    /**
     * Tries the store app's market: scheme first; if no activity handles it, the same package page
     * opens in a browser. Returns without doing anything when the fragment is not attached.
     */
    private fun navigateToRateApp() {
        val context = activity ?: return
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.packageName)
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here to stop holding the
        // destroyed view hierarchy.
        _binding = null
    }

    companion object {
        private const val ARG_SHOW_ONLY_LAST_CHANGES = "ARG_SHOW_ONLY_LAST_CHANGES"

        fun newInstance(showOnlyLastChanges: Boolean) =
            ChangelogFragment().apply {
                arguments =
                    Bundle().apply { putBoolean(ARG_SHOW_ONLY_LAST_CHANGES, showOnlyLastChanges) }
            }
    }
}
