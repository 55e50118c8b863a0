/*
 * Backup and restore screen. The buttons ask the view model to open a dialog, and the view model's
 * three dialog-state flows decide when each AlertDialog is shown or dismissed. A confirmed dialog
 * launches a system document picker, and the chosen URI goes back to the view model, which writes
 * a backup to it or restores from it. Each dialog field caches one dialog, and cancelling a dialog
 * tells the view model to hide it, so the state and the screen stay in step. The outcome arrives
 * through the restart dialog, which cannot be cancelled and offers only a restart button.
 */
package com.ixvenex.tadius.mysalary.presentation.backupRestore

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.google.android.material.snackbar.Snackbar
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentBackupRestoreDbBinding
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.utils.DialogState
import com.ixvenex.tadius.mysalary.utils.EventObserver
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import com.ixvenex.tadius.mysalary.utils.triggerRestart
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BackupRestoreFragment : Fragment() {

    private val analytics: AnalyticsRepository by inject()
    private val viewModel: BackupRestoreViewModel by viewModel()
    private var _binding: FragmentBackupRestoreDbBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * the view's lifetime.
     */
    private val binding get() = _binding!!

    private var backupDialog: AlertDialog? = null
    private var confirmRestoreDialog: AlertDialog? = null
    private var restartDialog: AlertDialog? = null

    /**
     * Registered as a property initializer, because the Activity Result API needs registration
     * before the fragment is created. If the picker is dismissed, result.data is null, and the
     * view model receives a null uri.
     */
    private val openFileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            viewModel.restoreFile(uri)
        }

    /**
     * Same pattern as openFileLauncher, but for the create-document picker that showBackupDialog
     * leads to; a dismissed picker also yields a null uri.
     */
    private val createFileLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            viewModel.createBackup(uri)
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBackupRestoreDbBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.log(AnalyticsEvent.backupScreen_open)
        setupToolbar(binding.toolbar, R.string.backup_title, true)

        binding.btnBackupDB.setOnClickListener {
            analytics.log(AnalyticsEvent.backupScreen_create_click)
            viewModel.askBackup()
        }

        binding.btnRestoreDB.setOnClickListener {
            analytics.log(AnalyticsEvent.backupScreen_restore_click)
            viewModel.askRestore()
        }

        // Observed with viewLifecycleOwner, so the observer stops with the view. A state that is
        // still Visible when a new view is created shows the dialog again.
        viewModel.backupDialogState.asLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is DialogState.Visible -> showBackupDialog(state.data)
                is DialogState.Hidden -> {
                    backupDialog?.dismiss()
                    backupDialog = null
                }
            }
        }

        viewModel.confirmRestoreDialogState.asLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is DialogState.Visible -> showConfirmRestoreDialog()
                is DialogState.Hidden -> {
                    confirmRestoreDialog?.dismiss()
                    confirmRestoreDialog = null
                }
            }
        }

        viewModel.restartDialogState.asLiveData().observe(viewLifecycleOwner) { state ->
            when (state) {
                is DialogState.Visible -> {
                    // With no attached activity, nothing is shown for this Visible state.
                    activity?.let { activity ->
                        showRestartDialog(state.data) {
                            activity.triggerRestart()
                        }
                    }
                }

                is DialogState.Hidden -> {
                    restartDialog?.dismiss()
                    restartDialog = null
                }
            }
        }

        viewModel.restoreInvalidFileEvent.asLiveData().observe(viewLifecycleOwner, EventObserver {
            analytics.log(AnalyticsEvent.backupScreen_invalidFile_error)
            val messageText = getString(R.string.message_invalid_database)
            showMessage(messageText)
        })
    }

    private fun showConfirmRestoreDialog() {
        // A dialog that is already showing is reused. A missing or dismissed one is rebuilt, and
        // show() on a visible dialog changes nothing.
        if (confirmRestoreDialog == null || confirmRestoreDialog?.isShowing == false) {
            val builder = AlertDialog.Builder(activity)

            builder.setTitle(getString(R.string.warning))
            builder.setMessage(getString(R.string.confirm_restore_warning))
            builder.setPositiveButton(getString(R.string.restore)) { dialog, _ ->
                analytics.log(AnalyticsEvent.backupScreen_restoreConfirm_click)
                openFile()
                // cancel() fires the OnCancelListener below, so confirming, pressing cancel and
                // tapping outside all end in hideConfirmRestoreDialog.
                dialog.cancel()
            }
            builder.setOnCancelListener {
                viewModel.hideConfirmRestoreDialog()
            }
            builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            confirmRestoreDialog = builder.create()
        }
        confirmRestoreDialog?.show()
    }

    private fun showRestartDialog(data: Pair<Int, Boolean>, action: () -> Unit) {
        val messageRes = data.first
        // The Boolean picks both the title and the analytics event. For example, (someMessageRes,
        // false) gives the error title and backupScreen_backup_failure.
        val titleRes = if (data.second) R.string.success else R.string.error

        // The message and title are set only when the dialog is built. A call that arrives while
        // the dialog is already showing keeps the old text but still logs analytics below.
        if (restartDialog == null || restartDialog?.isShowing == false) {
            val builder = AlertDialog.Builder(activity)

            builder.setMessage(getString(messageRes))
            builder.setTitle(getString(titleRes))
            // Not cancelable, so there is no cancel path back to the view model. The only way out
            // is the restart action, or onDestroyView.
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.restart)) { _, _ ->
                action.invoke()
            }
            restartDialog = builder.create()
        }
        if (data.second) {
            analytics.log(
                AnalyticsEvent.backupScreen_backup_success,
                AnalyticsParam.message to getString(messageRes)
            )
        } else {
            analytics.log(
                AnalyticsEvent.backupScreen_backup_failure,
                AnalyticsParam.message to getString(messageRes)
            )
        }

        restartDialog?.show()
    }

    private fun openFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // Any MIME type is accepted. The view model judges the file afterwards and reports a bad
        // file through restoreInvalidFileEvent.
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        openFileLauncher.launch(intent)
    }

    private fun showBackupDialog(fileName: String) {
        if (backupDialog == null || backupDialog?.isShowing == false) {
            val builder = AlertDialog.Builder(activity)

            builder.setMessage(getString(R.string.backupDialogDescription))
            builder.setCancelable(true)
            // Same flow as the restore dialog: the positive button launches the picker, then
            // cancel() runs the listener that calls hideBackupDialog.
            builder.setPositiveButton(getString(R.string.select)) { dialog, _ ->
                analytics.log(AnalyticsEvent.backupScreen_createConfirm_click)
                createFileForBackup(fileName)
                dialog.cancel()
            }
            builder.setOnCancelListener {
                viewModel.hideBackupDialog()
            }
            builder.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
            backupDialog = builder.create()
        }
        backupDialog?.show()
    }

    private fun createFileForBackup(fileName: String) {
        // EXTRA_TITLE only suggests fileName as the default name; the user can change it in the
        // picker.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/vnd.sqlite3"
            putExtra(Intent.EXTRA_TITLE, fileName)
        }
        createFileLauncher.launch(intent)
    }

    private fun showMessage(message: String) {
        // view is null once the view is destroyed, and then the message is dropped.
        view?.let { view ->
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps any dialog window from outliving the view. The fields keep their
        // dismissed dialogs, which the next show call rebuilds because isShowing is false.
        backupDialog?.dismiss()
        confirmRestoreDialog?.dismiss()
        restartDialog?.dismiss()
        _binding = null
    }

}
