/*
 * Robolectric tests that drive the whole app through MainActivity. They cover setting and removing
 * a PIN on the password settings page, the lock screen after a pause and resume, a backup and
 * restore round trip through the system document picker, and the paid features list with and
 * without purchases recorded in BillingClient.purchasedProductIds. Each test picks a language,
 * starts the app and navigates with the Cicerone Router taken from the Koin graph. It then checks
 * views, dialogs and toasts, and reads the SharedPreferencesStore and PaymentDb directly. The
 * private helpers pair every click with idleUntil waits, so each assertion runs only after the
 * screen, row or dialog it needs is present.
 */
package com.ixvenex.tadius.mysalary

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.github.terrakok.cicerone.Router
import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.data.local.model.PaymentEntity
import com.ixvenex.tadius.mysalary.navigation.Screens
import com.ixvenex.tadius.mysalary.presentation.MainActivity
import com.ixvenex.tadius.mysalary.presentation.backupRestore.BackupRestoreFragment
import com.ixvenex.tadius.mysalary.presentation.editIncomeSource.EditIncomeSourceFragment
import com.ixvenex.tadius.mysalary.presentation.incomeSources.IncomeSourcesFragment
import com.ixvenex.tadius.mysalary.presentation.paidFeatures.PaidFeaturesFragment
import com.ixvenex.tadius.mysalary.presentation.password.PasswordFragment
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsFragment
import com.ixvenex.tadius.mysalary.presentation.settings.SettingsFragment
import com.ixvenex.tadius.mysalary.presentation.settings.SettingsViewModel.Companion.SettingsPage
import com.ixvenex.tadius.mysalary.utils.sha256
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Password page and lock screen, backup & restore, paid features (jobs 10 password page, 11, 12, 13). */
class PasswordBackupPaidTest : AppTest() {

    /**
     * The purchased ids sit in a set reached through the BillingClient class, so all tests share
     * it. Clearing it after each test keeps the ids added by paidFeatures_boughtInTheStore from
     * making the unpaid test see bought features.
     */
    @After
    fun clearPurchases() = BillingClient.purchasedProductIds.clear()

    /**
     * A new PIN takes two rounds of four digits. A mismatching confirmation shows the mismatch
     * error and stays on the confirm prompt. A matching one returns to settings and stores the
     * hashed PIN.
     */
    @Test
    fun passwordPage_setPasswordWithConfirmation_fingerprintSwitch_disable() {
        chooseLanguage()
        val activity = startApp().apply { awaitScreen<PaymentsFragment>() }
        // Opens settings straight on the password page rather than through the main settings list.
        router().navigateTo(Screens.SettingsScreen(SettingsPage.PASSWORD))
        activity.awaitScreen<SettingsFragment>()
        activity.settingRow(R.string.enable_password).click()
        activity.awaitScreen<PasswordFragment>()
        assertEquals(s(R.string.enter_new_password_title), activity.textOf(R.id.tvPasswordTitle))

        activity.type("1234")
        assertEquals(s(R.string.confirm_new_password_title), activity.textOf(R.id.tvPasswordTitle))
        activity.type("1235")
        assertEquals(s(R.string.passwords_do_not_match), activity.textOf(R.id.tvPasswordInvalid))
        assertEquals(s(R.string.confirm_new_password_title), activity.textOf(R.id.tvPasswordTitle))
        activity.type("1234")

        activity.awaitScreen<SettingsFragment>()
        // The store keeps the sha256() of the digits, not the digits themselves.
        assertEquals("1234".sha256(), store().getSavedPassword())
        assertTrue(activity.switchOf(R.string.enable_password).isChecked)

        activity.settingRow(R.string.enable_fingerprint).click()
        assertTrue(store().getFingerprintEnabled())
        // Leaving and reopening the page shows that the fingerprint switch is read back from the
        // store, not just left as clicked. The switch can be bound after the screen appears, hence
        // the wait below.
        router().exit()
        activity.awaitScreen<PaymentsFragment>()
        router().navigateTo(Screens.SettingsScreen(SettingsPage.PASSWORD))
        activity.awaitScreen<SettingsFragment>()
        idleUntil("fingerprint switch on") { activity.switchOf(R.string.enable_fingerprint).isChecked }
        activity.settingRow(R.string.enable_fingerprint).click()
        assertFalse(store().getFingerprintEnabled())
        assertFalse(activity.switchOf(R.string.enable_fingerprint).isChecked)

        // Turning the password off clears the saved value, so the store returns null or an empty
        // string.
        activity.settingRow(R.string.enable_password).click()
        assertTrue(store().getSavedPassword().isNullOrEmpty())
        assertFalse(activity.switchOf(R.string.enable_password).isChecked)
    }

    /**
     * Uses the real activity controller because only it can pause and resume the activity.
     */
    @Test
    fun expiredSessionShowsThePasswordScreen_wrongPasswordErrs_rightOneUnlocks() {
        chooseLanguage()
        // startApp() gives no controller; the app has to be paused and resumed here.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get().apply { awaitScreen<PaymentsFragment>() }
        // The password is saved while payments are already on screen, so nothing locks until the
        // next resume.
        store().updateSavedPassword("2580".sha256())

        // With a password saved, a pause and resume brings up the lock screen with the
        // enter-password title.
        controller.pause().resume()
        activity.awaitScreen<PasswordFragment>()
        assertEquals(s(R.string.enter_password_title), activity.textOf(R.id.tvPasswordTitle))
        // A wrong four-digit entry shows the invalid message and leaves the lock screen in front.
        activity.type("1111")
        assertEquals(s(R.string.password_invalid), activity.textOf(R.id.tvPasswordInvalid))
        assertTrue(activity.currentFragment() is PasswordFragment)
        activity.type("2580")
        activity.awaitScreen<PaymentsFragment>()

        // Unlocked: leaving and coming back within the session does not lock again.
        controller.pause().resume()
        // Idling the main looper lets any navigation queued by the resume run before the fragment
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragment() is PaymentsFragment)
    }

    @Test
    fun backupThenRestore_roundTripsThePayments() {
        chooseLanguage()
        // Confirming the success dialogs below ends in an exit call. With blockExit() that call
        // surfaces as ExitBlocked, which the assertThrows lines expect.
        blockExit()
        var activity = startApp().apply { awaitScreen<PaymentsFragment>() }
        addPayment(100.0)
        // The backup goes into the cache directory so the test can read its bytes and later
        // restore from it as a plain file Uri.
        val backup = File(app.cacheDir, "backup.db")
        // The picked document: a content Uri that writes to the file (file:// output goes through a
        // ParcelFileDescriptor, which Robolectric can't close on Java 17 without --add-opens).
        val picked = Uri.parse("content://com.android.externalstorage.documents/document/backup.db")
        // Whenever the app opens the picked Uri for writing, Robolectric's content resolver hands
        // it a new FileOutputStream on the backup file.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(picked) { FileOutputStream(backup) }

        activity.openBackupScreen()
        activity.findViewById<View>(R.id.btnBackupDB).click()
        // The first dialog asks to confirm; its positive button starts the document picker, which
        // answerPicker then answers.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).click()
        activity.answerPicker(picked)
        activity.awaitDialog(R.string.message_backup_successful)
        // A valid backup starts with the SALT text. Only the first SALT.length bytes are decoded
        // and compared.
        assertEquals(SALT, backup.readBytes().decodeToString(endIndex = SALT.length))
        assertThrows(ExitBlocked::class.java) { latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).click() }

        // A new App and activity take the place of the restart. The 250.0 payment is added after
        // the backup so the restore has something to drop.
        activity = restartApp()
        addPayment(250.0)
        // Example: the backup holds only 100.0; after adding 250.0 the table holds both, in id
        // order.
        assertEquals(listOf(100.0, 250.0), sums())

        activity.openBackupScreen()
        activity.findViewById<View>(R.id.btnRestoreDB).click()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).click()
        // Restore reads from a file Uri, unlike the content Uri used for writing.
        activity.answerPicker(Uri.fromFile(backup))
        activity.awaitDialog(R.string.message_restore_successful)
        assertThrows(ExitBlocked::class.java) { latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).click() }

        restartApp()
        // After the restart the database is the restored one: 250.0 is gone and only 100.0
        // remains.
        assertEquals(listOf(100.0), sums())
    }

    @Test
    fun restoreFromAFileWithoutTheSalt_saysInvalidDatabase_andKeepsTheDatabase() {
        chooseLanguage()
        val activity = startApp().apply { awaitScreen<PaymentsFragment>() }
        addPayment(100.0)
        // A text file that does not begin with the SALT, so the restore has to reject it.
        val notABackup = File(app.cacheDir, "other.db").apply { writeText("SQLite format 3 but no salt here") }

        activity.openBackupScreen()
        activity.findViewById<View>(R.id.btnRestoreDB).click()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).click()
        activity.answerPicker(Uri.fromFile(notABackup))

        // The message is looked for among all shown texts in the window, not as a dialog message.
        // The single payment must survive the refused restore.
        idleUntil("invalid database message") { s(R.string.message_invalid_database) in texts(activity.window.decorView) }
        assertEquals(listOf(100.0), sums())
    }

    @Test
    fun paidFeatures_listedUnpaid_fromTheBuyPrompt_buyWithoutProductSaysNoDetails() {
        chooseLanguage()
        val activity = startApp().apply { awaitScreen<PaymentsFragment>() }
        router().navigateTo(Screens.SettingsScreen(SettingsPage.MAIN))
        activity.awaitScreen<SettingsFragment>()
        activity.settingRow(R.string.income_sources_title).click()
        activity.awaitScreen<IncomeSourcesFragment>()
        // With income_sources not bought, the screen shows the buy card and hides the add button.
        idleUntil("buy card") { activity.findViewById<View>(R.id.cvBuyFeature).isShown }
        assertFalse(activity.findViewById<View>(R.id.fabAdd).isShown)
        activity.findViewById<View>(R.id.cvBuyFeature).click()

        val rows = activity.paidFeatureRows()
        assertEquals(
            listOf(R.string.paid_feature_income_source_title, R.string.plan_fact_title, R.string.remove_ads_title).map(::s),
            rows.map { it.findViewById<TextView>(R.id.tvName).text.toString() }
        )
        // Every unpaid row shows its buy button and hides its price.
        assertTrue(rows.all { it.findViewById<View>(R.id.btnBuy).isShown && !it.findViewById<View>(R.id.tvPrice).isShown })
        // Buying the first feature with no product details available ends in the no-details toast.
        rows[0].findViewById<View>(R.id.btnBuy).click()
        idleUntil("no product details toast") { ShadowToast.getTextOfLatestToast() == s(R.string.no_product_details_error) }
    }

    @Test
    fun paidFeatures_boughtInTheStore_showAsBought_andTheGatedScreenOpens() {
        // The ids are added before the app starts, so all three features load as already bought.
        BillingClient.purchasedProductIds.addAll(listOf("income_sources", "plan_fact", "remove_ads"))
        chooseLanguage()
        val activity = startApp().apply { awaitScreen<PaymentsFragment>() }
        router().navigateTo(Screens.SettingsScreen(SettingsPage.MAIN))
        activity.awaitScreen<SettingsFragment>()
        activity.settingRow(R.string.paid_features).click()

        // A bought row hides its buy button.
        idleUntil("all bought") {
            activity.paidFeatureRows().all { !it.findViewById<View>(R.id.btnBuy).isShown }
        }
        // With remove_ads bought, the banner view is not shown.
        assertFalse(activity.findViewById<View>(R.id.bannerAds).isShown)

        router().navigateTo(Screens.IncomeSourcesScreen())
        activity.awaitScreen<IncomeSourcesFragment>()
        // With income_sources bought, the add button appears and opens the edit form.
        idleUntil("add button") { activity.findViewById<View>(R.id.fabAdd).isShown }
        activity.findViewById<View>(R.id.fabAdd).click()
        activity.awaitScreen<EditIncomeSourceFragment>()
    }

    // --- helpers ---

    private val SALT = "SALT_PLACEHOLDER_19"

    private fun s(id: Int) = app.getString(id)
    /**
     * Each lookup goes through GlobalContext again, so after restartApp these return the objects
     * of the new graph.
     */
    private fun router() = GlobalContext.get().get<Router>()
    private fun store() = GlobalContext.get().get<SharedPreferencesStore>()
    private fun db() = GlobalContext.get().get<PaymentDb>()

    /**
     * Inserts through the DAO inside runBlocking, so the row exists before the next line runs.
     * Both time fields get the current time and the other arguments are fixed.
     */
    private fun addPayment(sum: Double) = runBlocking {
        val now = System.currentTimeMillis()
        db().paymentDAO().insert(PaymentEntity(0, sum, now, now, 1, 0, 1, 2024, null, 1))
    }

    /**
     * Reads the summ column of every payment in id order with a raw query, skipping the DAO. The
     * sequence ends at the first moveToNext that returns false, and use closes the cursor.
     */
    private fun sums(): List<Double> =
        db().openHelper.readableDatabase.query("SELECT summ FROM payment_table ORDER BY id").use { c ->
            generateSequence { if (c.moveToNext()) c.getDouble(0) else null }.toList()
        }

    /** What the restart does to the process: a new App (Koin graph, database) and a new activity. */
    private fun restartApp(): MainActivity {
        // The old database is closed and Koin stopped before App.onCreate builds the graph again,
        // so the new graph opens the database file itself.
        db().close()
        stopKoin()
        (app as App).onCreate()
        return startApp().apply { awaitScreen<PaymentsFragment>() }
    }

    private fun MainActivity.textOf(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the digit keys, then lets the view model's pause after the fourth digit pass. */
    private fun MainActivity.type(digits: String) {
        // Each key is found by the resource id named tvKey plus the digit, looked up by name. Only
        // digit characters have such keys.
        digits.forEach { d -> findViewById<View>(resources.getIdentifier("tvKey$d", "id", packageName)).click() }
        // The 300 ms advance must outlast the view model's pause, or the title and error checks
        // that follow would still see the previous state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private fun MainActivity.settingRow(title: Int): View {
        // The list is taken from the current fragment, so this works only while SettingsFragment
        // is on top; otherwise the cast throws.
        val rv = (currentFragment() as SettingsFragment).requireView().findViewById<RecyclerView>(R.id.rvSettings)
        var position = 0
        idleUntil("setting ${s(title)}") {
            // Rows below the screen are not laid out: scroll down one row at a time.
            rv.scrollToPosition(position++ % (rv.adapter?.itemCount ?: 1))
            rv.children().any { it.findViewById<TextView>(R.id.tvTitle).text == s(title) }
        }
        // Returns the first laid-out child whose title matches the text.
        return rv.children().first { it.findViewById<TextView>(R.id.tvTitle).text == s(title) }
    }

    /**
     * The row is looked up anew on each call, so the switch belongs to whichever row is bound at
     * that moment.
     */
    private fun MainActivity.switchOf(title: Int) = settingRow(title).findViewById<CompoundButton>(R.id.swActivate)

    private fun MainActivity.paidFeatureRows(): List<View> {
        val rv = awaitScreen<PaidFeaturesFragment>().requireView().findViewById<RecyclerView>(R.id.rvPaidFeatures)
        // Waits until exactly three rows are laid out; a list with any other count never passes.
        idleUntil("three paid features") { rv.childCount == 3 }
        return rv.children()
    }

    /**
     * Always reaches the backup screen through the main settings page and its backup row.
     */
    private fun MainActivity.openBackupScreen() {
        router().navigateTo(Screens.SettingsScreen(SettingsPage.MAIN))
        awaitScreen<SettingsFragment>()
        settingRow(R.string.backup_title).click()
        awaitScreen<BackupRestoreFragment>()
    }

    private fun latestDialog(): AlertDialog {
        // Only a showing dialog counts, so a dismissed earlier dialog is not returned. Only
        // AlertDialogs that ShadowAlertDialog records are found.
        idleUntil("a dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun MainActivity.awaitDialog(message: Int) =
        idleUntil("dialog ${s(message)}") {
            // A missing or hidden dialog gives null, which never equals the message, so the wait
            // goes on.
            ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
                ?.let { shadowOf(it).message.toString() } == s(message)
        }

    /** Answers the system file picker the fragment started with [uri]. */
    private fun MainActivity.answerPicker(uri: Uri) {
        // Takes the next intent the activity started for a result. The result is fed back for that
        // intent with RESULT_OK and the Uri as data. If nothing was started, started is null and
        // the call fails.
        val started = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Idling lets the fragment handle the result before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }

    /**
     * Collects the text of every shown TextView under view, depth first. A hidden view adds
     * nothing, and neither do its children.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> view.children().flatMap { texts(it) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
