/*
 * Robolectric tests for the language screen, the main settings page, the about screen and the
 * changelog dialog. A language change ends in a process restart. The tests catch it with blockExit
 * and expectRestart, then imitate it with restartApp, which rebuilds the App, its Koin graph and
 * database and starts a new activity. Settings are seeded and read back in the default
 * SharedPreferences under the keys language, monthSumEnabled and changelogVersion. Row and dialog
 * helpers wait with idleUntil because lists and dialogs appear only after the main looper runs.
 */
package com.ixvenex.tadius.mysalary

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.data.local.model.PaymentEntity
import com.ixvenex.tadius.mysalary.presentation.MainActivity
import com.ixvenex.tadius.mysalary.presentation.aboutApp.AboutAppFragment
import com.ixvenex.tadius.mysalary.presentation.backupRestore.BackupRestoreFragment
import com.ixvenex.tadius.mysalary.presentation.changelog.ChangelogFragment
import com.ixvenex.tadius.mysalary.presentation.incomeSources.IncomeSourcesFragment
import com.ixvenex.tadius.mysalary.presentation.language.LanguageFragment
import com.ixvenex.tadius.mysalary.presentation.paidFeatures.PaidFeaturesFragment
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsAdapter
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsFragment
import com.ixvenex.tadius.mysalary.presentation.settings.SettingsFragment
import com.ixvenex.tadius.mysalary.presentation.types.TypesFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Locale

/** Language, settings main page, about app, changelog dialog (jobs 2, 10 main page, 14, 15). */
@Config(qualifiers = "en-w360dp-h1000dp")
class SettingsTest : AppTest() {

    /**
     * The device locale is Russian here, so the first screen starts out in Russian.
     */
    @Test
    @Config(qualifiers = "ru-w360dp-h1000dp")
    fun firstLaunch_tapEnglish_storesIt_restartsIntoEnglish() {
        blockExit()
        val activity = startApp()
        activity.awaitScreen<LanguageFragment>()
        // str resolves the title for a given locale, independent of the app's current language.
        assertEquals(str(R.string.language_title, "ru"), activity.supportActionBar?.title)

        // On first launch, picking a language restarts at once with no confirm dialog.
        expectRestart { activity.row(R.id.rvLanguage, R.id.tvLanguageName, "English").click() }
        assertNull("no confirm dialog on first launch", ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("en", prefs().getString("language", null))
        // The restart starts MainActivity again and finishes the current one.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)

        val restarted = restartApp()
        assertEquals(str(R.string.payments_title, "en"), restarted.supportActionBar?.title)
        // After the restart, both the title and the empty-list text are in English.
        restarted.awaitEmptyText(str(R.string.empty_list, "en"))
    }

    @Test
    fun settingsLanguage_asksToConfirm_cancelKeeps_confirmSwitchesToRussian() {
        chooseLanguage("en")
        blockExit()
        val activity = startApp().apply { awaitScreen<PaymentsFragment>() }
        activity.openSettings()
        activity.settingRow(R.string.app_language).click()
        activity.awaitScreen<LanguageFragment>()

        activity.row(R.id.rvLanguage, R.id.tvLanguageName, "Русский").click()
        var dialog = latestDialog()
        // The confirm message names the language that was picked.
        assertEquals(app.getString(R.string.confirm_change_locale, "Русский"), shadowOf(dialog).message.toString())
        // Cancelling closes the dialog and keeps both the stored language and the screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).click()
        assertFalse(dialog.isShowing)
        assertEquals("en", prefs().getString("language", null))
        assertTrue(activity.currentFragment() is LanguageFragment)

        activity.row(R.id.rvLanguage, R.id.tvLanguageName, "Русский").click()
        dialog = latestDialog()
        // Confirming stores "ru" and then restarts.
        expectRestart { dialog.getButton(AlertDialog.BUTTON_POSITIVE).click() }
        assertEquals("ru", prefs().getString("language", null))

        val restarted = restartApp()
        assertEquals(str(R.string.payments_title, "ru"), restarted.supportActionBar?.title)
    }

    @Test
    fun mainPage_sevenRows_monthSumsSwitchPersists_andTheListFollows() {
        chooseLanguage("en")
        val activity = startApp().apply { awaitScreen<PaymentsFragment>() }
        addPayment(1500.0)
        // A sum row must exist first, so that the zero count later shows the switch took effect.
        idleUntil("a month sum row") { activity.sumRows() > 0 }

        activity.openSettings()
        val titles = listOf(R.string.sums_title, R.string.types_title, R.string.income_sources_title,
            R.string.paid_features, R.string.backup_title, R.string.app_language, R.string.about_app)
        // Waits for each title in turn before the whole list is read.
        titles.forEach { activity.settingRow(it) }
        assertEquals(titles.map { app.getString(it) }, activity.rows(R.id.rvSettings).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
        assertEquals(app.getString(R.string.sums_description), activity.settingRow(R.string.sums_title).findViewById<TextView>(R.id.tvSubtitle).text.toString())
        // Month sums are on by default.
        assertTrue(activity.switchOf(R.string.sums_title).isChecked)

        activity.settingRow(R.string.sums_title).click()
        idleUntil("switch off") { !activity.switchOf(R.string.sums_title).isChecked }
        // The default of true is passed, so a missing key would fail the check too.
        assertFalse(prefs().getBoolean("monthSumEnabled", true))

        activity.onSupportNavigateUp()
        activity.awaitScreen<PaymentsFragment>()
        // The single payment stays and only its month sum row is gone.
        idleUntil("no month sum rows") { activity.sumRows() == 0 && activity.paymentRows() == 1 }

        val restarted = restartApp()
        restarted.openSettings()
        // The switch stays off after a restart, so the value is read back from storage.
        assertFalse(restarted.switchOf(R.string.sums_title).isChecked)
    }

    @Test
    fun mainPage_eachRowOpensItsScreen() {
        chooseLanguage("en")
        val activity = startApp().apply { awaitScreen<PaymentsFragment>() }
        activity.openSettings()
        mapOf(
            R.string.types_title to TypesFragment::class.java,
            R.string.income_sources_title to IncomeSourcesFragment::class.java,
            R.string.paid_features to PaidFeaturesFragment::class.java,
            R.string.backup_title to BackupRestoreFragment::class.java,
            R.string.app_language to LanguageFragment::class.java,
            R.string.about_app to AboutAppFragment::class.java,
        ).forEach { (title, screen) ->
            activity.settingRow(title).click()
            // Waits for both the right fragment class and its view before navigating up.
            idleUntil(screen.simpleName) { screen.isInstance(activity.currentFragment()) && activity.currentFragment()?.view != null }
            activity.onSupportNavigateUp()
            activity.awaitScreen<SettingsFragment>()
        }
    }

    @Test
    fun about_showsVersion_mailsTheAuthor_showsTheWholeChangelog() {
        chooseLanguage("en")
        // 54 is the version that OK stores in the changelog test, so nothing counts as unseen and
        // no dialog opens at start.
        prefs().edit().putInt("changelogVersion", 54).commit()
        val activity = startApp().apply { awaitScreen<PaymentsFragment>() }
        activity.openSettings()
        activity.settingRow(R.string.about_app).click()
        val about = activity.awaitScreen<AboutAppFragment>()
        assertEquals(app.getString(R.string.about_app), activity.supportActionBar?.title)
        idleUntil("version") { about.requireView().findViewById<TextView>(R.id.tvVersion).text == "1.4.7 (Google Play)" }

        // Drains the intents already started, so the next one read is the button's.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        about.requireView().findViewById<View>(R.id.btnEmail).click()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The email button sends a SENDTO intent with a mailto Uri.
        assertEquals("mailto:author@app.example", mail.dataString)

        about.requireView().findViewById<View>(R.id.btnChangelog).click()
        // The about screen shows the changelog in its child fragment manager under TAG_CHANGELOG.
        val changelog = about.childFragmentManager.findFragmentByTag("TAG_CHANGELOG") as ChangelogFragment
        // The full list has 26 versions, newest first, from 1.4.5 down to 1.0.10.
        assertEquals(26, changelog.versions().size)
        assertEquals("1.4.5", changelog.versions().first())
        assertEquals("1.0.10", changelog.versions().last())
    }

    @Test
    fun changelogAfterUpdate_onlyUnseenNewestFirst_okStoresTheVersion_rateOpensTheStore() {
        chooseLanguage("en")
        // With 50 stored, only the entries above it count as unseen: two versions, newest first.
        prefs().edit().putInt("changelogVersion", 50).commit()
        val activity = startApp().apply { awaitScreen<PaymentsFragment>() }
        idleUntil("changelog dialog") { activity.supportFragmentManager.findFragmentByTag("TAG_CHANGELOG") != null }
        val changelog = activity.supportFragmentManager.findFragmentByTag("TAG_CHANGELOG") as ChangelogFragment
        assertEquals(listOf("1.4.5", "1.4.4"), changelog.versions())

        while (shadowOf(activity).nextStartedActivity != null) Unit
        changelog.requireView().findViewById<View>(R.id.btnRate).click()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Rate opens the store's details page for this app's package.
        assertEquals("market://details?id=${app.packageName}", store.dataString)

        changelog.requireView().findViewById<View>(R.id.btnOk).click()
        idleUntil("dialog closed") { activity.supportFragmentManager.findFragmentByTag("TAG_CHANGELOG") == null }
        // OK stores the newest version, 54.
        assertEquals(54, prefs().getInt("changelogVersion", 0))

        val restarted = restartApp()
        restarted.awaitEmptyText(app.getString(R.string.empty_list))
        // A real sleep plus an idle gives any delayed opening time to run before the check that
        // the dialog stays closed.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(restarted.supportFragmentManager.findFragmentByTag("TAG_CHANGELOG"))
    }

    // --- helpers ---

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(app)
    private fun db() = GlobalContext.get().get<PaymentDb>()

    /**
     * Copies the current configuration, sets the locale and resolves the string in that context.
     */
    private fun str(id: Int, lang: String) =
        app.createConfigurationContext(Configuration(app.resources.configuration).apply { setLocale(Locale(lang)) }).getString(id)

    /**
     * The restart ends with Runtime.exit, which blockExit() turns into ExitBlocked; thrown inside a
     * coroutine, it reaches the main thread's uncaught-exception handler.
     */
    private fun expectRestart(action: () -> Unit) {
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        var error: Throwable? = null
        // While the action runs, uncaught exceptions on this thread are recorded instead of
        // failing the test.
        thread.setUncaughtExceptionHandler { _, e -> error = e }
        try {
            // An exception from the action itself wins; otherwise the one the handler recorded is
            // kept. The wait ends as soon as anything is recorded.
            error = runCatching { action(); idleUntil("restart") { error != null } }.exceptionOrNull() ?: error
        } finally {
            // The earlier handler is always put back, even when the wait throws.
            thread.uncaughtExceptionHandler = previous
        }
        // Walks the cause chain, so an ExitBlocked wrapped in another exception also counts.
        assertTrue("expected the restart, got $error", generateSequence(error) { it.cause }.any { it is ExitBlocked })
    }

    /** What the restart does to the process: a new App (Koin graph, database) and a new activity. */
    private fun restartApp(): MainActivity {
        // The database is closed and Koin stopped before App.onCreate builds the graph again.
        db().close()
        stopKoin()
        (app as App).onCreate()
        return startApp().apply { awaitScreen<PaymentsFragment>() }
    }

    /**
     * Inserts through the DAO inside runBlocking, with the current time in both time fields and
     * the other arguments fixed.
     */
    private fun addPayment(sum: Double) = runBlocking {
        val now = System.currentTimeMillis()
        db().paymentDAO().insert(PaymentEntity(0, sum, now, now, 1, 0, 1, 2024, null, 1))
    }

    private fun MainActivity.openSettings() {
        // Settings open through the options menu item, not the router.
        shadowOf(this).clickMenuItem(R.id.settings)
        awaitScreen<SettingsFragment>()
    }

    /**
     * Only laid-out children of the current fragment's list are returned; with no fragment, the !!
     * throws.
     */
    private fun MainActivity.rows(rvId: Int): List<View> =
        currentFragment()!!.requireView().findViewById<RecyclerView>(rvId).children()

    private fun MainActivity.row(rvId: Int, textId: Int, text: String): View {
        idleUntil("row $text") { rows(rvId).any { it.findViewById<TextView>(textId).text == text } }
        return rows(rvId).first { it.findViewById<TextView>(textId).text == text }
    }

    /**
     * The title string is read from the activity, so it is in the current language.
     */
    private fun MainActivity.settingRow(title: Int) = row(R.id.rvSettings, R.id.tvTitle, getString(title))
    private fun MainActivity.switchOf(title: Int) = settingRow(title).findViewById<CompoundButton>(R.id.swActivate)

    private fun MainActivity.viewTypes(): List<Int> {
        val adapter = findViewById<RecyclerView>(R.id.rvPaymentItems).adapter!!
        // Reads the view type of every adapter item, not just the laid-out rows.
        return (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
    }
    private fun MainActivity.sumRows() = viewTypes().count { it == PaymentsAdapter.TYPE_PAYMENTS_SUM }
    private fun MainActivity.paymentRows() = viewTypes().count { it == PaymentsAdapter.TYPE_PAYMENT }

    private fun MainActivity.awaitEmptyText(text: String) =
        idleUntil("empty list text") { findViewById<TextView>(R.id.tvNoPayments).let { it.isShown && it.text == text } }

    private fun ChangelogFragment.versions(): List<String> {
        val rv = requireView().findViewById<RecyclerView>(R.id.rvChangelog)
        idleUntil("changelog rows") { (rv.adapter?.itemCount ?: 0) > 0 }
        // Binds every position into a freshly created holder rather than reading laid-out
        // children, so versions off screen are read too. View type 0 is used for every row.
        return (0 until rv.adapter!!.itemCount).map { position ->
            val holder = rv.adapter!!.createViewHolder(rv, 0)
            // The cast lets an adapter with an unknown holder type bind a plain ViewHolder.
            @Suppress("UNCHECKED_CAST")
            (rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.tvVersionName).text.toString()
        }
    }

    private fun latestDialog(): AlertDialog {
        // Only a showing dialog counts; the latest one is returned.
        idleUntil("a dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }
}
