package com.ixvenex.tadius.mysalary

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.presentation.MainActivity
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Base of the tests: the app starts as Android starts it (App.onCreate, then MainActivity), and
 * each test ends by closing the database and stopping Koin, since Robolectric makes a new
 * Application per test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
abstract class AppTest {

    val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        GlobalContext.getOrNull()?.let { koin -> runCatching { koin.get<PaymentDb>().close() } }
        stopKoin()
        BillingClient.purchasedProductIds.clear()
        System.setSecurityManager(null)
    }

    /** Stores a language, so the app starts on the payments list instead of the language screen. */
    fun chooseLanguage(code: String = "en") {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", code).commit()
    }

    fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Starts the app with the billing stand-in reporting [productIds] as purchased (test code
     * only). The app re-checks purchases on every resume and stores them while its database is
     * open, so the activity is paused and resumed once the database is.
     */
    fun startAppWithPurchases(vararg productIds: String): MainActivity {
        BillingClient.purchasedProductIds.addAll(productIds)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val db = GlobalContext.get().get<PaymentDb>()
        idleUntil("the database open") { db.isOpen }
        controller.pause().resume()
        idleUntil("the purchases stored") {
            db.openHelper.readableDatabase.query("SELECT name FROM purchased_feature_table").use { it.count } == productIds.size
        }
        return controller.get()
    }

    fun MainActivity.currentFragment(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** Room and the view models work on other threads: idle the main looper until [cond] holds. */
    fun idleUntil(what: String, timeoutMs: Long = 10_000, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** Waits until the activity shows a fragment of class [T] and returns it. */
    inline fun <reified T : Fragment> MainActivity.awaitScreen(): T {
        idleUntil(T::class.java.simpleName) { currentFragment() is T && currentFragment()!!.view != null }
        return currentFragment() as T
    }

    fun View.click() {
        performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * triggerRestart() ends with Runtime.exit(0), which would end the test JVM: turn that exit
     * into an exception the test can catch. Removed again in [tearDown].
     */
    @Suppress("DEPRECATION")
    fun blockExit() {
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) = Unit
            override fun checkExit(status: Int) = throw ExitBlocked()
        })
    }

    class ExitBlocked : SecurityException("exit blocked in tests")
}
