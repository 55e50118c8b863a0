/*
 * Holds the main screen's state and wiring. It exposes a bottom ad banner state, which turns off
 * when the purchased features include the remove-ads product and otherwise carries the banner id
 * from the ads repository. On creation it starts collecting products (only logged) and purchases
 * in viewModelScope, so both collectors stop when the view model is cleared. Navigation goes
 * through the Cicerone router, which acts through the navigator registered with setNavigator.
 * Session checks, language choice and billing intents are passed on to interactors and
 * repositories.
 */
package com.ixvenex.tadius.mysalary.presentation

import android.app.Activity
import android.content.Intent
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.ixvenex.tadius.mysalary.data.local.SharedPreferencesStore
import com.ixvenex.tadius.mysalary.domain.interactor.AdsRulesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.ChangelogInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.LanguagesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.PaidFeaturesInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.SessionInteractor
import com.ixvenex.tadius.mysalary.domain.interactor.ShowcaseInteractor
import com.ixvenex.tadius.mysalary.domain.model.AdsBannerState
import com.ixvenex.tadius.mysalary.domain.model.BillingProduct
import com.ixvenex.tadius.mysalary.domain.repository.AdsRepository
import com.ixvenex.tadius.mysalary.domain.repository.BillingRepository
import com.ixvenex.tadius.mysalary.navigation.Screens

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(
    private val paidFeaturesInteractor: PaidFeaturesInteractor,
    private val changelogInteractor: ChangelogInteractor,
    private val showcaseInteractor: ShowcaseInteractor,
    private val sharedPreferencesStore: SharedPreferencesStore,
    private val sessionInteractor: SessionInteractor,
    private val languagesInteractor: LanguagesInteractor,
    private val navigatorHolder: NavigatorHolder,
    private val billingRepository: BillingRepository,
    private val adsRepository: AdsRepository,
    private val adsRulesInteractor: AdsRulesInteractor,
    private val router: Router
) : ViewModel() {

    /**
     * Backing flow written only by the purchases collector in init; screens read it through the
     * read-only adsBannerState.
     */
    private val _adsBannerState = MutableStateFlow(AdsBannerState())
    val adsBannerState: StateFlow<AdsBannerState> = _adsBannerState.asStateFlow()

    init {
        viewModelScope.launch {
            paidFeaturesInteractor.getProducts().collect {
                Log.d("IN_APP_BILLING", it.toString())
            }
        }

        // Each emission decides the banner again. If any feature's name equals REMOVE_ADS.value,
        // the banner is disabled; otherwise it is enabled with the bottom banner id. A purchase
        // made later therefore hides the banner while the view model is alive.
        paidFeaturesInteractor.getPurchasedFeatures().onEach { features ->
            features.find { it.name == BillingProduct.REMOVE_ADS.value }?.let {
                _adsBannerState.update { state ->
                    state.copy(isEnabled = false)
                }
            } ?: _adsBannerState.update { state ->
                state.copy(isEnabled = true, bannerId = adsRepository.getBottomBannerAdsId())
            }
        }.launchIn(viewModelScope)

        // A changelog version above zero marks the add-payment showcase as shown. If no language
        // is chosen, it also sets Russian, after which openStartScreen no longer sees undefined.
        if (changelogInteractor.getChangelogVersion() > 0) {
            showcaseInteractor.markAsShownAddPaymentShowcase()

            if (languagesInteractor.getSelectedLanguage() == SharedPreferencesStore.Companion.LanguageCode.undefined) {
                languagesInteractor.changeLanguage(SharedPreferencesStore.Companion.LanguageCode.ru)
            }
        }
    }

    fun checkBillingConnection(activity: Activity) {
        paidFeaturesInteractor.checkConnection(activity, false)
    }

    fun checkSession() {
        // Runs only when a non-empty password is saved. An expired session is logged out and the
        // password screen opened, except while isLockedNow is true.
        if (!sharedPreferencesStore.getSavedPassword().isNullOrEmpty()) {
            val isSessionExpired = sessionInteractor.isSessionExpired()
            if (isSessionExpired && sessionInteractor.isLockedNow.not()) {
                sessionInteractor.logOut()
                router.navigateTo(Screens.PasswordScreen())
            }
        }
    }

    fun updateSessionExpiration() {
        sessionInteractor.updateSessionExpiration()
    }

    fun openStartScreen() {
        // An undefined language replaces the current screen with the language screen (firstOpen =
        // true). Any other value replaces it with the payments screen.
        when (languagesInteractor.getSelectedLanguage()) {
            SharedPreferencesStore.Companion.LanguageCode.undefined -> {
                router.replaceScreen(Screens.LanguageScreen(firstOpen = true))
            }

            else -> {
                router.replaceScreen(Screens.PaymentsScreen())
            }
        }
    }

    /**
     * Pair with removeNavigator so the holder does not keep a navigator after its host is gone.
     */
    fun setNavigator(navigator: AppNavigator) {
        navigatorHolder.setNavigator(navigator)
    }

    fun removeNavigator() {
        navigatorHolder.removeNavigator()
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * Hands the intent to the billing repository.
     */
    fun onNewIntent(intent: Intent) {
        billingRepository.onNewIntent(intent)
    }
}
