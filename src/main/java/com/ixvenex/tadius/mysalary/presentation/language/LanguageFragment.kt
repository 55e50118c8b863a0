/*
 * Lists languages and sends a tap through the view model, which answers with a dialog state that
 * opens or closes a confirmation dialog. Confirming calls confirmChangeLanguage, and the activity
 * restarts when the view model emits a restart event. The FIRST_OPEN argument, set by instance, is
 * passed to the view model and to the toolbar setup. The dialog is kept in a field so that a
 * repeated Visible state reuses it, and both the Hidden state and onDestroyView dismiss it.
 * Analytics events are logged for the screen opening, a tap, a confirm and a cancel.
 */
package com.ixvenex.tadius.mysalary.presentation.language

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentLanguageBinding
import com.ixvenex.tadius.mysalary.domain.model.Language
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.utils.DialogState
import com.ixvenex.tadius.mysalary.utils.EventObserver
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import com.ixvenex.tadius.mysalary.utils.triggerRestart
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LanguageFragment : Fragment() {

    private var _binding: FragmentLanguageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val binding get() = _binding!!

    private var changeLanguageDialog: AlertDialog? = null

    private val analytics: AnalyticsRepository by inject()

    /**
     * The view model gets false when the fragment has no arguments.
     */
    internal val viewModel: LanguageViewModel by viewModel {
        parametersOf(arguments?.getBoolean(FIRST_OPEN) ?: false)
    }

    /**
     * Built when the fragment is constructed, but the lambda reads analytics and viewModel only on
     * a click, after the view exists.
     */
    private val adapter: LanguageAdapter =
        LanguageAdapter { item ->
            analytics.log(
                AnalyticsEvent.languageScreen_language_click,
                AnalyticsParam.language to item.code.name
            )
            viewModel.selectLanguage(item)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // firstOpen is the string form of a nullable Boolean, so a fragment with no arguments logs
        // the word null instead of false.
        analytics.log(AnalyticsEvent.languageScreen_open, AnalyticsParam.systemLanguage to viewModel.getSystemLanguage(), AnalyticsParam.firstOpen to (arguments?.getBoolean(FIRST_OPEN)).toString())
        // The flag passed is the negation of FIRST_OPEN, so it is true only when the argument is
        // present and false; it is false when there are no arguments.
        setupToolbar(binding.toolbar, R.string.language_title, arguments?.getBoolean(FIRST_OPEN)?.not() ?: false)
        setupRecyclerView()

        // Each flow becomes LiveData observed on viewLifecycleOwner, so updates stop when the view
        // is destroyed and start again for a new view.
        viewModel.languages.asLiveData().observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
        }

        viewModel.restartAppEvent.asLiveData().observe(viewLifecycleOwner, EventObserver {
            activity?.triggerRestart()
        })

        // Each Visible state goes to showConfirmDialog, which reuses a dialog that is already
        // showing.
        viewModel.changeLanguageDialogState.asLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is DialogState.Visible -> {
                    showConfirmDialog(state.data) {
                        viewModel.confirmChangeLanguage(state.data)
                    }
                }
                is DialogState.Hidden -> {
                    changeLanguageDialog?.dismiss()
                    changeLanguageDialog = null
                }
            }
        }
    }

    private fun showConfirmDialog(language: Language, action: () -> Unit) {
        // A new dialog is built only when none exists or the old one is not showing. A dialog that
        // is still on screen keeps the language it was built with.
        if (changeLanguageDialog == null || !changeLanguageDialog!!.isShowing) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
            builder.setTitle(getString(R.string.warning))
            // The language's display name is filled into the confirm_change_locale message.
            builder.setMessage(getString(R.string.confirm_change_locale, getString(language.nameRes)))
            builder.setPositiveButton(getString(R.string.confirm)) { _, _ ->
                analytics.log(AnalyticsEvent.languageScreen_confirmChangeLanguage_click, AnalyticsParam.language to language.code.name)
                action()
                // Resets the view model's dialog state, whose Hidden dismisses the dialog, without
                // the cancel listener that logs an abort.
                viewModel.hideChangeLanguageDialog()
            }
            // Runs for back press, outside touch and the cancel button, which calls cancel().
            builder.setOnCancelListener {
                analytics.log(AnalyticsEvent.languageScreen_abortChangeLanguage_click, AnalyticsParam.language to language.code.name)
                viewModel.hideChangeLanguageDialog()
            }
            builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            changeLanguageDialog = builder.create()
         }
         changeLanguageDialog?.show()
    }

    private fun setupRecyclerView() {
        binding.rvLanguage.layoutManager = LinearLayoutManager(context)
        binding.rvLanguage.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.rvLanguage.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed so the dialog does not outlive the view. The field is not cleared, but the old
        // dialog is no longer showing, so the next Visible state builds a new one.
        changeLanguageDialog?.dismiss()
        _binding = null
    }

    companion object {

        private const val FIRST_OPEN = "FIRST_OPEN"

        /**
         * Storing the flag in arguments keeps it available when the system recreates the fragment.
         */
        fun instance(firstOpen: Boolean): LanguageFragment {
            val args = Bundle()
            args.putBoolean(FIRST_OPEN, firstOpen)
            val fragment = LanguageFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
