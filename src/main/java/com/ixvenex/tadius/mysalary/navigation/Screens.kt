/*
 * Builds every navigation destination as a Cicerone FragmentScreen whose lambda creates the
 * fragment only when the navigator applies the screen. Any ids, flags or pages passed to these
 * functions are captured by the lambda and forwarded to the fragment's companion instance factory
 * at that moment. Screens without parameters call plain constructors instead. Adding an argument
 * to a destination therefore means changing both the function here and the matching fragment
 * factory.
 */
package com.ixvenex.tadius.mysalary.navigation

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.ixvenex.tadius.mysalary.presentation.aboutApp.AboutAppFragment
import com.ixvenex.tadius.mysalary.presentation.backupRestore.BackupRestoreFragment
import com.ixvenex.tadius.mysalary.presentation.editIncomeSource.EditIncomeSourceFragment
import com.ixvenex.tadius.mysalary.presentation.editPayment.EditPaymentFragment
import com.ixvenex.tadius.mysalary.presentation.editType.EditTypeFragment
import com.ixvenex.tadius.mysalary.presentation.filters.FiltersFragment
import com.ixvenex.tadius.mysalary.presentation.incomeSources.IncomeSourcesFragment
import com.ixvenex.tadius.mysalary.presentation.language.LanguageFragment
import com.ixvenex.tadius.mysalary.presentation.paidFeatures.PaidFeaturesFragment
import com.ixvenex.tadius.mysalary.presentation.password.PasswordFragment
import com.ixvenex.tadius.mysalary.presentation.paymentDetails.PaymentDetailsFragment
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsFragment
import com.ixvenex.tadius.mysalary.presentation.paymentsOfMonth.PaymentsOfMonthFragment
import com.ixvenex.tadius.mysalary.presentation.settings.SettingsFragment
import com.ixvenex.tadius.mysalary.presentation.settings.SettingsViewModel
import com.ixvenex.tadius.mysalary.presentation.types.TypesFragment
import com.ixvenex.tadius.mysalary.presentation.yearReport.YearReportFragment

object Screens {

    // Authentication
    fun PasswordScreen() = FragmentScreen {
        PasswordFragment()
    }

    fun SetPasswordScreen() = FragmentScreen {
        // Opens the same fragment as PasswordScreen, but builds it through the factory with the
        // flag set to true instead of the bare constructor.
        PasswordFragment.instance(true)
    }

    // Payments
    fun PaymentsScreen() = FragmentScreen {
        PaymentsFragment()
    }

    /**
     * Month and year are forwarded to the factory in this order, and no range check happens here.
     */
    fun PaymentsOfMonthScreen(forMonth: Int, forYear: Int) = FragmentScreen {
        PaymentsOfMonthFragment.instance(forMonth, forYear)
    }

    fun PaymentDetailsScreen(paymentId: Int) = FragmentScreen {
        PaymentDetailsFragment.instance(paymentId)
    }

    /**
     * Add and edit share EditPaymentFragment: the bare constructor gets no payment id, while
     * EditPaymentScreen passes one through instance.
     */
    fun AddPaymentScreen() = FragmentScreen {
        EditPaymentFragment()
    }

    fun EditPaymentScreen(paymentId: Int) = FragmentScreen {
        EditPaymentFragment.instance(paymentId)
    }

    fun YearReportScreen() = FragmentScreen {
        YearReportFragment()
    }

    // Settings and filters
    fun SettingsScreen(settingsPage: SettingsViewModel.Companion.SettingsPage) = FragmentScreen {
        // The chosen page is passed unchanged to the fragment's factory.
        SettingsFragment.instance(settingsPage)
    }

    fun FiltersScreen() = FragmentScreen {
        FiltersFragment()
    }

    // Types
    fun TypesScreen(isSelect: Boolean = false) = FragmentScreen {
        TypesFragment.instance(isSelect)
    }

    /**
     * As with payments, no type id here; EditTypeScreen supplies one via instance.
     */
    fun AddTypeScreen() = FragmentScreen {
        EditTypeFragment()
    }

    fun EditTypeScreen(typeId: Int) = FragmentScreen {
        EditTypeFragment.instance(typeId)
    }

    // Incomes and IncomeSources
    fun IncomeSourcesScreen(isSelect: Boolean = false) = FragmentScreen {
        IncomeSourcesFragment.instance(isSelect)
    }

    /**
     * This name has two overloads: this one builds the fragment with no source id, and the one
     * below passes incomeSourceId through instance.
     */
    fun EditIncomeSourceScreen() = FragmentScreen {
        EditIncomeSourceFragment()
    }

    fun EditIncomeSourceScreen(incomeSourceId: Int) = FragmentScreen {
        EditIncomeSourceFragment.instance(incomeSourceId)
    }

    // Paid features
    fun PaidFeaturesScreen() = FragmentScreen {
        PaidFeaturesFragment()
    }

    // About app
    fun AboutAppScreen() = FragmentScreen {
        AboutAppFragment()
    }

    // Backup and restore
    fun BackupRestoreScreen() = FragmentScreen {
        BackupRestoreFragment()
    }

    // Language
    fun LanguageScreen(firstOpen: Boolean) = FragmentScreen {
        // firstOpen is captured now and passed to the factory when the fragment is created.
        LanguageFragment.instance(firstOpen)
    }
}
