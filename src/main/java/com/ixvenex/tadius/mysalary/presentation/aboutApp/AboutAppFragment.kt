/*
 * Shows the about screen: the app version, a button that sends an e-mail and a button that opens
 * the changelog dialog. Clicks are logged to analytics and then forwarded, the e-mail one to the
 * view model, which answers through navigateSendEmailEvent with the address that sendEmail turns
 * into a mailto intent. The version and e-mail flows are observed with the view lifecycle, so they
 * stop before onDestroyView drops the binding.
 */
package com.ixvenex.tadius.mysalary.presentation.aboutApp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentAboutAppBinding
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.presentation.changelog.ChangelogFragment
import com.ixvenex.tadius.mysalary.utils.EventObserver
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutAppFragment : Fragment() {

    private val analytics: AnalyticsRepository by inject()
    /**
     * Resolved through Koin and scoped to this fragment, so it survives configuration changes that
     * recreate the view.
     */
    private val viewModel: AboutAppViewModel by viewModel()
    private var _binding: FragmentAboutAppBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window it throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAboutAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on each view creation, so every recreated view logs another open.
        analytics.log(AnalyticsEvent.aboutScreen_open)
        setupToolbar(binding.toolbar, R.string.about_app, true)

        binding.btnEmail.setOnClickListener {
            analytics.log(AnalyticsEvent.aboutScreen_email_click)
            viewModel.sendEmailToAuthor()
        }

        binding.btnChangelog.setOnClickListener {
            analytics.log(AnalyticsEvent.aboutScreen_changeLog_click)
            showChangelog()
        }

        // Observing with viewLifecycleOwner ties delivery to the view, so no update reaches a
        // binding already set to null.
        viewModel.appVersion.asLiveData().observe(viewLifecycleOwner) { version ->
            binding.tvVersion.text = version
        }

        viewModel.navigateSendEmailEvent.asLiveData().observe(viewLifecycleOwner, EventObserver { email ->
            sendEmail(email)
        })
    }

    private fun sendEmail(email: String) {
        // Only mail apps handle the mailto scheme.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
        startActivity(intent)
    }

    /**
     * The full changelog, not only the unseen entries.
     */
    private fun showChangelog() {
        // The tag check keeps a second tap, or a dialog restored after recreation, from adding
        // another copy.
        if (childFragmentManager.findFragmentByTag(TAG_CHANGELOG) == null) {
            ChangelogFragment.newInstance(false)
                .show(childFragmentManager, TAG_CHANGELOG)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped to release the old views.
        _binding = null
    }

    companion object {
        private const val TAG_CHANGELOG = "TAG_CHANGELOG"
    }
}
