/*
 * Hosts the app's fragment container and a bottom banner ad, and hands navigation, session,
 * billing and incoming intents to MainViewModel. The Cicerone navigator is given to the view model
 * in onResumeFragments and taken back in onPause, so the view model holds it only between those
 * callbacks. The banner follows the view model's banner state flow: each emitted state either
 * sizes and loads the bannerAds view or hides it, and every step is logged to analytics. The view
 * binding lives from onCreate until onDestroy, where the banner is destroyed and the binding
 * cleared.
 */
package com.ixvenex.tadius.mysalary.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.facebook.stetho.Stetho
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.ActivityMainBinding
import com.ixvenex.tadius.mysalary.domain.interactor.LocaleManager
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.utils.collectWithLifecycleCreated
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

class MainActivity : AppCompatActivity() {

    private val analytics: AnalyticsRepository by inject()
    private var _binding: ActivityMainBinding? = null
    /**
     * Throws if read before onCreate inflates the layout or after onDestroy clears it.
     */
    private val binding get() = _binding!!
    private val viewModel: MainViewModel by viewModel()
    /**
     * Points at the same view as binding.bannerAds once a load starts, so onDestroy and the loaded
     * callback can destroy it; stays null if the banner is never enabled.
     */
    private var bannerAd: BannerAdView? = null
    /**
     * Gives every fragment transition the fade animations for enter, exit, pop-enter and pop-exit
     * alike.
     */
    private val navigator = object : AppNavigator(this, R.id.fragmentContainer) {
        override fun setupFragmentTransaction(
            screen: FragmentScreen,
            fragmentTransaction: FragmentTransaction,
            currentFragment: Fragment?,
            nextFragment: Fragment
        ) {
            fragmentTransaction.setCustomAnimations(
                R.anim.fade_anim_in,
                R.anim.fade_anim_out,
                R.anim.fade_anim_in,
                R.anim.fade_anim_out,
            )
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        viewModel.setNavigator(navigator)
    }

    override fun onResume() {
        super.onResume()
        // Billing and the session are rechecked on every resume, not only when the activity is
        // created.
        viewModel.checkBillingConnection(this)
        viewModel.checkSession()
    }

    override fun onPause() {
        super.onPause()
        viewModel.removeNavigator()
        viewModel.updateSessionExpiration()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Stetho.initializeWithDefaults(this)

        // Runs only on a fresh start, so after recreation the start screen and the launch intent
        // are not handled again on top of the restored fragments; later intents arrive through
        // onNewIntent.
        if (savedInstanceState == null) {
            viewModel.openStartScreen()
            viewModel.onNewIntent(intent)
        }

        setupAdsBanner()
    }

    private fun setupAdsBanner() {
        // Runs for each emitted state, so a later enabled state reconfigures and reloads the same
        // view with the current size and unit id.
        viewModel.adsBannerState.collectWithLifecycleCreated(lifecycle, lifecycleScope) { bannerState ->
            if (bannerState.isEnabled && bannerState.bannerId != null) {
                analytics.log(AnalyticsEvent.mainScreen_bottomBanner_startLoading)
                bannerAd = loadBannerAd(getAdSize(), bannerState.bannerId)
                binding.bannerAds.isVisible = true
            } else {
                analytics.log(AnalyticsEvent.mainScreen_bottomBanner_disable)
                binding.bannerAds.isGone = true
            }
        }
    }

    private fun loadBannerAd(adSize: BannerAdSize, bannerId: String): BannerAdView {
        val bannerAdView = binding.bannerAds

        bannerAdView.setAdSize(adSize)
        bannerAdView.setAdUnitId(bannerId)
        bannerAdView.setBannerAdEventListener(object : BannerAdEventListener {
            override fun onAdLoaded() {
                // A load can finish after the activity is gone; the view is then destroyed instead
                // of being logged as loaded.
                if (isDestroyed) {
                    bannerAd?.destroy()
                } else {
                    analytics.log(AnalyticsEvent.mainScreen_bottomBanner_loaded)
                }
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                analytics.log(
                    AnalyticsEvent.mainScreen_bottomBanner_loadFailed,
                    AnalyticsParam.message to adRequestError.description,
                    AnalyticsParam.errorCode to adRequestError.code.toString()
                )
            }

            override fun onAdClicked() {
                analytics.log(AnalyticsEvent.mainScreen_bottomBanner_clicked)
            }

            override fun onLeftApplication() {
                analytics.log(AnalyticsEvent.mainScreen_bottomBanner_onLeftApplication)
            }

            override fun onReturnedToApplication() {
                analytics.log(AnalyticsEvent.mainScreen_bottomBanner_onReturnedToApplication)
            }

            override fun onImpression(impressionData: ImpressionData?) {
                analytics.log(
                    AnalyticsEvent.mainScreen_bottomBanner_onImpression,
                    mapOf(AnalyticsParam.message to (impressionData?.rawData ?: "N/A"))
                )
            }
        })

        val adRequest = AdRequest.Builder().build()
        bannerAdView.loadAd(adRequest)

        return bannerAdView
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.onNewIntent(intent)
    }

    override fun attachBaseContext(newBase: Context) {
        // The locale is applied to the context before any resources are loaded, so the whole
        // activity uses the chosen language.
        super.attachBaseContext(LocaleManager.updateBaseContextLocale(newBase))
    }

    private fun getAdSize(): BannerAdSize {
        // Width is 0 until the view is laid out, so the screen width is used instead.
        val adWidthPixels = if (binding.bannerAds.width == 0) {
            // Если ширина binding.bannerAds еще не вычислена из-за проблем с макетом, то используем ширину экрана.
            resources.displayMetrics.widthPixels
        } else {
            binding.bannerAds.width
        }

        val density = resources.displayMetrics.density
        // Ширина баннера в DP
        val adWidth = (adWidthPixels / density).roundToInt()
        return BannerAdSize.stickySize(this, adWidth)
    }

    /**
     * The toolbar up button goes through the view model's back handling; returning true marks the
     * event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is released after the lifecycle callback, and the binding is cleared after it
        // so that nothing keeps the destroyed views alive.
        bannerAd?.destroy()
        _binding = null
    }

}
