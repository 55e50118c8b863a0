/*
 * Seeds seven payments straight into the database, starts the app on the payments list, and checks
 * the year report, a month's payment list and the filters screen against totals worked out from
 * those payments. monthRows, report and paymentSums read the values as the strings the views show.
 * The tests wait until those strings equal the expected text. Filter tests change the counting
 * mode, the selected types or the display switches, then read the list and the report again. The
 * last test restarts the app in-process to check that the switches persist.
 */
package com.ixvenex.tadius.mysalary

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.data.local.model.PaymentEntity
import com.ixvenex.tadius.mysalary.presentation.MainActivity
import com.ixvenex.tadius.mysalary.presentation.filters.FiltersFragment
import com.ixvenex.tadius.mysalary.presentation.paidFeatures.PaidFeaturesFragment
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsFragment
import com.ixvenex.tadius.mysalary.presentation.paymentsOfMonth.PaymentsOfMonthFragment
import com.ixvenex.tadius.mysalary.presentation.picker.PickerDialogFragment
import com.ixvenex.tadius.mysalary.presentation.yearReport.YearReportFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * Year report, payments of a month and filters (jobs 6, 7), with seven payments of two types:
 * type A 100 (for Jan 2023, paid 15 Jan 2023), 50 (for May, paid 10 May 2023), 400 (for Dec 2023,
 * paid 10 Jan 2024); type B 200 (for Jan 2023, paid 3 Feb 2023), 1000 (for Dec 2022, paid 5 Jan 2023),
 * 30 (for Jan 2023, paid 31 Jan 2023), 20 (for Mar 2023, paid 1 Mar 2023).
 */
@Config(qualifiers = "en-w400dp-h3000dp")
class YearReportFiltersTest : AppTest() {
    /**
     * Ids of the first two stored types, set by seed.
     */
    private var typeA = 0
    private var typeB = 0

    private fun seed() = runBlocking {
        val db = GlobalContext.get().get<PaymentDb>()
        val types = db.typeDAO().getTypes()
        // Types come in the DAO's order, so A and B are its first two entries.
        typeA = types[0].id; typeB = types[1].id
        // Every payment uses the first stored income source.
        val source = db.incomeSourceDAO().getIncomeSources().first().id
        // The payment date is passed twice. month and year give the period the payment is for,
        // which can differ from the date, as with the 1000 for December 2022 paid on 5 January
        // 2023.
        suspend fun pay(sum: Double, type: Int, month: Int, year: Int, date: Long) = db.paymentDAO().insert(
            PaymentEntity(0, sum, date, date, type, 1, month, year, null, source)
        )
        pay(100.0, typeA, 1, 2023, date(2023, 1, 15))
        pay(50.0, typeA, 5, 2023, date(2023, 5, 10))
        pay(400.0, typeA, 12, 2023, date(2024, 1, 10))
        pay(200.0, typeB, 1, 2023, date(2023, 2, 3))
        pay(1000.0, typeB, 12, 2022, date(2023, 1, 5))
        pay(30.0, typeB, 1, 2023, date(2023, 1, 31))
        pay(20.0, typeB, 3, 2023, date(2023, 3, 1))
    }

    /**
     * Calendar months count from zero, hence m - 1. Noon keeps the instant well inside the day.
     */
    private fun date(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { set(y, m - 1, d, 12, 0, 0) }.timeInMillis

    private fun start(): MainActivity {
        chooseLanguage("en")
        // Seeding runs after the language is stored and before startApp, so the first list already
        // holds all seven payments.
        seed()
        return startApp().also { it.awaitScreen<PaymentsFragment>() }
    }

    /** Payments menu → Year report, then the year picker → 2023. */
    private fun MainActivity.openReport2023(): YearReportFragment {
        shadowOf(this).clickMenuItem(R.id.reportByYear)
        val report = awaitScreen<YearReportFragment>()
        findViewById<View>(R.id.tvYear).click()
        // The year picker is a dialog fragment found by its tag. Its view must exist before the
        // NumberPicker is set.
        idleUntil("year picker") { supportFragmentManager.findFragmentByTag("TAG_YEAR_PICKER_REPORT")?.view != null }
        val picker = supportFragmentManager.findFragmentByTag("TAG_YEAR_PICKER_REPORT") as PickerDialogFragment
        // setValue does not call the picker's change listener, so the test relies on the submit
        // click to apply 2023.
        picker.requireView().findViewById<NumberPicker>(R.id.nmPicker).value = 2023
        picker.requireView().findViewById<View>(R.id.btnSubmit).click()
        idleUntil("year 2023") { text(R.id.tvYear) == "2023" }
        return report
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Month rows with a non-zero total, as "name=sum". */
    private fun MainActivity.monthRows(): List<String> {
        // Only attached rows are read. The 3000dp-high qualifier leaves room for every month row
        // to be laid out.
        val rv = findViewById<RecyclerView>(R.id.rvMonthPayments)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.tvMonthName).text.toString() + "=" + it.findViewById<TextView>(R.id.tvMonthSumm).text }
            .filterNot { it.endsWith("=0.00") }
    }

    /**
     * Four parts in order: the non-zero months, the four quarter totals, the year total and the
     * average.
     */
    private fun MainActivity.report() = listOf(
        monthRows().joinToString(),
        listOf(R.id.tvQuarter1Total, R.id.tvQuarter2Total, R.id.tvQuarter3Total, R.id.tvQuarter4Total).joinToString { text(it) },
        text(R.id.tvYearSumm), text(R.id.tvAverageSumm)
    )

    private fun MainActivity.awaitReport(expected: List<String>) {
        // The label is built once, when the wait begins, so a timeout message shows the report as
        // it was at that moment.
        idleUntil("report $expected, shown ${report()}") { report() == expected }
    }

    /** Sums of the payment rows the current list shows. */
    private fun MainActivity.paymentSums(): List<String> = allViews(window.decorView)
        .filter { it.id == R.id.tvSummOfPayment && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Returns the view and all its descendants in pre-order. paymentSums scans the whole window
     * this way, whichever list holds the sums.
     */
    private fun allViews(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

    private fun MainActivity.rowOf(rvId: Int, position: Int): View {
        val rv = findViewById<RecyclerView>(rvId)
        // Waits until the adapter position has a bound holder.
        idleUntil("row $position") { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Counted by the period each payment is for: January 100 + 200 + 30 = 330; first quarter 330 +
     * 20 = 350; year 330 + 20 + 50 + 400 = 800. The 1000 for December 2022 falls outside the year.
     * The average 200 is 800 divided by the four months that have a total.
     */
    private val byMonth2023 = listOf("For January=330.00, For March=20.00, For May=50.00, For December=400.00", "350.00, 50.00, 0.00, 400.00", "800.00", "200.00")

    @Test
    fun yearReportShowsMonthQuarterAndYearTotals() {
        val activity = start()
        activity.openReport2023()
        activity.awaitReport(byMonth2023)
        // In this mode the titles carry a For prefix;
        // byDateOfPaymentCountsMonthsByTheDateOfPayment expects them without it.
        assertEquals("For 1st quarter", activity.text(R.id.tvQuarter1Title))
    }

    @Test
    fun tappingAMonthOpensThePaymentsOfThatMonth() {
        val activity = start()
        activity.openReport2023()
        activity.awaitReport(byMonth2023)
        // Row 0 is January.
        activity.rowOf(R.id.rvMonthPayments, 0).click()
        activity.awaitScreen<PaymentsOfMonthFragment>()
        idleUntil("January's payments, shown ${activity.paymentSums()}") {
            // The 200 paid in February still counts for January here. The sums are sorted as
            // strings, so 30.00 comes last.
            activity.paymentSums().sorted() == listOf("100.00", "200.00", "30.00")
        }
    }

    /** Payments menu → Filters. */
    private fun MainActivity.openFilters(): FiltersFragment {
        shadowOf(this).clickMenuItem(R.id.filter)
        return awaitScreen<FiltersFragment>()
    }

    /** The checked state of the rows of the types list: the "all" row first. */
    private fun MainActivity.typeChecks(): List<Boolean> {
        val rv = findViewById<RecyclerView>(R.id.rvFilterTypes)
        // Row 0 is the all row, so type A is row 1 and type B is row 2.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<CheckBox>(R.id.cbType).isChecked }
    }

    private fun MainActivity.filterIcon(): Int? {
        // The icons are compared by constant state to tell which of the two drawables the toolbar
        // item holds. The result is null when neither matches or the item is absent.
        val icon = findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.filter)?.icon?.constantState
        return listOf(R.drawable.ic_filter_list, R.drawable.ic_filter_list_active)
            .firstOrNull { getDrawable(it)!!.constantState == icon }
    }

    private fun MainActivity.ok() {
        // Confirming returns to the payments list, which is awaited before the caller goes on.
        findViewById<View>(R.id.btFiltersOk).click()
        awaitScreen<PaymentsFragment>()
    }

    @Test
    fun aTypeFilterChangesTheListAndTheTotals() {
        val activity = start()
        // With no filter set, the plain icon is shown and all seven payments are listed.
        idleUntil("the plain filter icon") { activity.filterIcon() == R.drawable.ic_filter_list }
        idleUntil("all payments") { activity.paymentSums().size == 7 }
        activity.openFilters()
        // Tapping row 1 selects type A alone; the all row and type B stay unchecked.
        activity.rowOf(R.id.rvFilterTypes, 1).click()
        idleUntil("type A checked") { activity.typeChecks().take(3) == listOf(false, true, false) }
        activity.ok()
        idleUntil("the active filter icon") { activity.filterIcon() == R.drawable.ic_filter_list_active }
        // Type A alone lists 100, 50 and 400.
        idleUntil("type A payments, shown ${activity.paymentSums()}") {
            activity.paymentSums().sorted() == listOf("100.00", "400.00", "50.00")
        }
        activity.openReport2023()
        // With type A only: 100 + 50 + 400 = 550 over three months gives 183.33, and the May 50 is
        // the whole second quarter.
        activity.awaitReport(listOf("For January=100.00, For May=50.00, For December=400.00", "100.00, 50.00, 0.00, 400.00", "550.00", "183.33"))
        // The report's toolbar also shows the active icon while a filter is set.
        idleUntil("the report's active filter icon") { activity.filterIcon() == R.drawable.ic_filter_list_active }
    }

    @Test
    fun byDateOfPaymentCountsMonthsByTheDateOfPayment() {
        val activity = start()
        activity.openFilters()
        // Switches the counting so each payment falls in the month it was paid.
        activity.findViewById<View>(R.id.rbByDateOfPayment).click()
        activity.ok()
        activity.openReport2023()
        // By payment date within 2023: January 100 + 1000 + 30 = 1 130, February 200, March 20,
        // May 50. The 400 paid in January 2024 drops out. The first quarter is 1 350, the year 1
        // 400, and the average is 1 400 / 4 = 350. Thousands are grouped with a space.
        activity.awaitReport(listOf("January=1 130.00, February=200.00, March=20.00, May=50.00", "1 350.00, 50.00, 0.00, 0.00", "1 400.00", "350.00"))
        assertEquals("1st quarter", activity.text(R.id.tvQuarter1Title))
        activity.rowOf(R.id.rvMonthPayments, 0).click()
        activity.awaitScreen<PaymentsOfMonthFragment>()
        idleUntil("payments dated in January, shown ${activity.paymentSums()}") {
            // Sorted as strings, 1 000.00 comes first, because a space sorts before a digit.
            activity.paymentSums().sorted() == listOf("1 000.00", "100.00", "30.00")
        }
        // February's list ends with February: the payment of 1 March is not in it.
        activity.onBackPressed()
        activity.awaitScreen<YearReportFragment>()
        // In this mode row 1 is February.
        activity.rowOf(R.id.rvMonthPayments, 1).click()
        activity.awaitScreen<PaymentsOfMonthFragment>()
        idleUntil("payments dated in February, shown ${activity.paymentSums()}") { activity.paymentSums().isNotEmpty() }
        // A plain assertion after waiting for a non-empty list, so an extra payment fails the test
        // instead of being waited out.
        assertEquals(listOf("200.00"), activity.paymentSums())
    }

    @Test
    fun selectAllSelectsEveryTypeOrClearsAFullSelection() {
        val activity = start()
        activity.openFilters()
        val all = { activity.rowOf(R.id.rvFilterTypes, 0).click() }
        // The check waits for the all row plus at least three type rows before toggling.
        idleUntil("types listed") { activity.typeChecks().size > 3 }
        all()
        idleUntil("all selected") { activity.typeChecks().all { it } }
        // With everything selected, tapping the all row clears every check, the all row included.
        all()
        idleUntil("none selected") { activity.typeChecks().none { it } }
        activity.rowOf(R.id.rvFilterTypes, 2).click()
        idleUntil("one selected") { activity.typeChecks().count { it } == 1 }
        // From a partial selection, the all row selects everything instead of clearing.
        all()
        idleUntil("all selected again") { activity.typeChecks().all { it } }
    }

    @Test
    fun planFactWithoutThePurchaseLeadsToPaidFeatures() {
        val activity = start()
        activity.openFilters()
        // Plan is disabled without the purchase, so the tap goes to a clickable overlay instead.
        assertFalse(activity.findViewById<View>(R.id.cbFilterPlan).findViewById<CheckBox>(R.id.cbItem).isEnabled)
        activity.findViewById<View>(R.id.vPlanFactClickable).click()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Accepting the dialog leads to the paid features screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).click()
        activity.awaitScreen<PaidFeaturesFragment>()
    }

    @Test
    fun displaySwitchesPersistAcrossARestart() {
        var activity = start()
        activity.openFilters()
        activity.findViewById<View>(R.id.cbShowComment).click()
        activity.findViewById<View>(R.id.cbIncludePlanIntoTotalSum).click()
        activity.findViewById<View>(R.id.rbByDateOfPayment).click()
        activity.ok()
        // The activity is finished, the database closed and Koin stopped before App.onCreate runs
        // again. The next startApp therefore builds a fresh graph, and whatever the filters show
        // must come from storage.
        activity.finish()
        GlobalContext.get().get<PaymentDb>().close()
        stopKoin()
        (app as App).onCreate()
        activity = startApp()
        activity.awaitScreen<PaymentsFragment>()
        activity.openFilters()
        val checked = { id: Int -> activity.findViewById<View>(id).findViewById<CheckBox>(R.id.cbItem).isChecked }
        // Each switch was clicked once. After the restart, the comment switch is expected on and
        // the plan switch off, each read from its cbItem box.
        idleUntil("the stored switches") { checked(R.id.cbShowComment) && !checked(R.id.cbIncludePlanIntoTotalSum) }
        assertTrue(activity.findViewById<RadioButton>(R.id.rbByDateOfPayment).isChecked)
    }
}
