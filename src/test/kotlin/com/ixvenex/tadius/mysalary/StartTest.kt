/*
 * Drives the app from launch under Robolectric and checks the first screens and the contents of a
 * fresh database. Most tests store a language with chooseLanguage before startApp, so the payments
 * list opens first; without a stored language the language screen opens. show walks the window's
 * view tree with texts, prints the visible texts, then draws the decor view into a bitmap and
 * writes it as a PNG under target/. Drawing a real picture relies on the class's native graphics
 * mode.
 */
package com.ixvenex.tadius.mysalary

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.data.local.model.DefaultIncomeSourceNameRes
import com.ixvenex.tadius.mysalary.data.local.model.DefaultTypeNameRes
import com.ixvenex.tadius.mysalary.domain.model.BillingProduct
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.navigation.Screens
import com.ixvenex.tadius.mysalary.presentation.MainActivity
import com.ixvenex.tadius.mysalary.presentation.language.LanguageFragment
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsFragment
import com.ixvenex.tadius.mysalary.presentation.settings.SettingsViewModel.Companion.SettingsPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The start (job 1). Also the README's start command: each test prints the texts the screen shows
 * and saves a picture of it under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-w360dp-h640dp-xhdpi")
class StartTest : AppTest() {

    @Test
    fun freshInstallOpensTheLanguageScreen() {
        val activity = startApp()
        activity.awaitScreen<LanguageFragment>()
        show(activity, "start-language")
        // The banner is expected on the very first screen, with no purchase made;
        // theBannerIsHiddenOnceRemoveAdsIsPurchased checks the opposite case.
        assertTrue(activity.findViewById<View>(R.id.bannerAds).isShown)
    }

    @Test
    fun withALanguageStoredThePaymentsListOpens() {
        chooseLanguage("en")
        val activity = startApp()
        activity.awaitScreen<PaymentsFragment>()
        idleUntil("the empty list") { activity.findViewById<View>(R.id.tvNoPayments).isShown }
        show(activity, "start-payments")
    }

    @Test
    fun aNewDatabaseHoldsTheDefaultTypesAndIncomeSource() {
        // No activity is started here: the database is taken straight from the Koin graph and read
        // with raw SQL.
        val db = GlobalContext.get().get<PaymentDb>().openHelper.readableDatabase
        // Reads the first column of every row as a string. List(count) calls moveToNext once per
        // element, so the values come back in query order.
        fun column(sql: String) = db.query(sql).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        // Types ordered by id must carry the enum constants' names in declaration order, one
        // stored row per constant.
        assertEquals(
            DefaultTypeNameRes.values().map { it.name },
            column("SELECT default_resource_name FROM type_table ORDER BY id")
        )
        // Exactly one income source is expected, named after the first constant of
        // DefaultIncomeSourceNameRes.
        assertEquals(
            listOf(DefaultIncomeSourceNameRes.values().first().name),
            column("SELECT default_resource_name FROM income_source_table")
        )
    }

    @Test
    fun theBannerIsHiddenOnceRemoveAdsIsPurchased() {
        chooseLanguage("en")
        val activity = startAppWithPurchases(BillingProduct.REMOVE_ADS.value)
        activity.awaitScreen<PaymentsFragment>()
        idleUntil("the banner hidden") { !activity.findViewById<View>(R.id.bannerAds).isShown }
    }

    @Test
    fun analyticsEventsReachEveryProviderThatAppSetsUp() {
        chooseLanguage("en")
        startApp().awaitScreen<PaymentsFragment>()
        // Each provider is checked through its log tag. The test passes only if every tag holds a
        // message that begins with the name of the payments-screen open event.
        listOf("MYSALARY_ANALYTICS", "FirebaseAnalytics", "AppMetrica").forEach { tag ->
            assertTrue(tag, ShadowLog.getLogsForTag(tag).any { it.msg.startsWith(AnalyticsEvent.paymentsScreen_open.name) })
        }
    }

    @Test
    fun everyScreenOpensWithItsViewModel() {
        chooseLanguage("en")
        val activity = startApp()
        activity.awaitScreen<PaymentsFragment>()
        val router = GlobalContext.get().get<Router>()
        val screens = listOf(
            Screens.PaymentDetailsScreen(1), Screens.AddPaymentScreen(), Screens.EditPaymentScreen(1),
            Screens.PaymentsOfMonthScreen(1, 2024), Screens.YearReportScreen(), Screens.FiltersScreen(),
            Screens.SettingsScreen(SettingsPage.MAIN), Screens.SettingsScreen(SettingsPage.PASSWORD),
            Screens.TypesScreen(), Screens.AddTypeScreen(), Screens.EditTypeScreen(1),
            Screens.IncomeSourcesScreen(), Screens.EditIncomeSourceScreen(), Screens.EditIncomeSourceScreen(1),
            Screens.PaidFeaturesScreen(), Screens.AboutAppScreen(), Screens.BackupRestoreScreen(),
            Screens.SetPasswordScreen(), Screens.PasswordScreen(), Screens.LanguageScreen(false),
        )
        // The expected fragment class comes from a throwaway fragment the screen creates through
        // the activity's fragment factory, so the wait compares classes rather than titles.
        screens.forEach { screen: FragmentScreen ->
            router.navigateTo(screen)
            val name = screen.createFragment(activity.supportFragmentManager.fragmentFactory).javaClass
            // The wait also needs a view, so the fragment must have built its layout, not just be
            // current.
            idleUntil(name.simpleName) { activity.currentFragment()?.javaClass == name && activity.currentFragment()?.view != null }
        }
        // The assertion expects one back-stack entry per navigateTo and does not count the
        // payments list, so twenty screens give twenty entries.
        assertEquals(screens.size, activity.supportFragmentManager.backStackEntryCount)
    }

    private fun show(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        println("SCREEN $name: " + texts(root).joinToString(" | "))
        // The bitmap takes the decor view's laid-out size, which the class's screen-size qualifier
        // fixes.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 100 has no effect. Each test names its own
        // file, so each leaves its own picture.
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Collects texts depth-first in child order. A hidden view drops its whole subtree, and blank
     * texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
