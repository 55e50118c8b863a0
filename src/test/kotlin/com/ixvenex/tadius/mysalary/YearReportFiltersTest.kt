package com.ixvenex.tadius.mysalary

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.data.local.model.PaymentEntity
import com.ixvenex.tadius.mysalary.presentation.MainActivity
import com.ixvenex.tadius.mysalary.presentation.filters.FiltersFragment
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsFragment
import com.ixvenex.tadius.mysalary.presentation.paymentsOfMonth.PaymentsOfMonthFragment
import com.ixvenex.tadius.mysalary.presentation.picker.PickerDialogFragment
import com.ixvenex.tadius.mysalary.presentation.yearReport.YearReportFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * Year report, payments of a month and filters (jobs 6, 7), with five payments of two types:
 * type A 100 (for Jan 2023, paid 15 Jan 2023), 50 (for May, paid 10 May 2023), 400 (for Dec 2023,
 * paid 10 Jan 2024); type B 200 (for Jan 2023, paid 3 Feb 2023), 1000 (for Dec 2022, paid 5 Jan 2023).
 */
class YearReportFiltersTest : AppTest() {
    private var typeA = 0
    private var typeB = 0

    private fun seed() = runBlocking {
        val db = GlobalContext.get().get<PaymentDb>()
        val types = db.typeDAO().getTypes()
        typeA = types[0].id; typeB = types[1].id
        val source = db.incomeSourceDAO().getIncomeSources().first().id
        fun pay(sum: Double, type: Int, month: Int, year: Int, date: Long) = db.paymentDAO().insert(
            PaymentEntity(0, sum, date, date, type, 1, month, year, null, source)
        )
        pay(100.0, typeA, 1, 2023, date(2023, 1, 15))
        pay(50.0, typeA, 5, 2023, date(2023, 5, 10))
        pay(400.0, typeA, 12, 2023, date(2024, 1, 10))
        pay(200.0, typeB, 1, 2023, date(2023, 2, 3))
        pay(1000.0, typeB, 12, 2022, date(2023, 1, 5))
    }

    private fun date(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { set(y, m - 1, d, 12, 0, 0) }.timeInMillis

    private fun start(): MainActivity {
        chooseLanguage("en")
        seed()
        return startApp().also { it.awaitScreen<PaymentsFragment>() }
    }

    /** Payments menu → Year report, then the year picker → 2023. */
    private fun MainActivity.openReport2023(): YearReportFragment {
        shadowOf(this).clickMenuItem(R.id.reportByYear)
        val report = awaitScreen<YearReportFragment>()
        findViewById<View>(R.id.tvYear).click()
        idleUntil("year picker") { supportFragmentManager.findFragmentByTag("TAG_YEAR_PICKER_REPORT")?.view != null }
        val picker = supportFragmentManager.findFragmentByTag("TAG_YEAR_PICKER_REPORT") as PickerDialogFragment
        picker.requireView().findViewById<NumberPicker>(R.id.nmPicker).value = 2023
        picker.requireView().findViewById<View>(R.id.btnSubmit).click()
        idleUntil("year 2023") { text(R.id.tvYear) == "2023" }
        return report
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Month rows with a non-zero total, as "name=sum". */
    private fun MainActivity.monthRows(): List<String> {
        val rv = findViewById<RecyclerView>(R.id.rvMonthPayments)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.tvMonthName).text.toString() + "=" + it.findViewById<TextView>(R.id.tvMonthSumm).text }
            .filterNot { it.endsWith("=0.00") }
    }

    private fun MainActivity.report() = listOf(
        monthRows().joinToString(),
        listOf(R.id.tvQuarter1Total, R.id.tvQuarter2Total, R.id.tvQuarter3Total, R.id.tvQuarter4Total).joinToString { text(it) },
        text(R.id.tvYearSumm), text(R.id.tvAverageSumm)
    )

    private fun MainActivity.awaitReport(expected: List<String>) {
        idleUntil("report $expected, shown ${report()}") { report() == expected }
    }

    /** Sums of the payment rows the current list shows. */
    private fun MainActivity.paymentSums(): List<String> = allViews(window.decorView)
        .filter { it.id == R.id.tvSummOfPayment && it.isShown }.map { (it as TextView).text.toString() }

    private fun allViews(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

    private fun MainActivity.rowOf(rvId: Int, position: Int): View {
        val rv = findViewById<RecyclerView>(rvId)
        idleUntil("row $position") { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private val byMonth2023 = listOf("For January=300.00, For May=50.00, For December=400.00", "300.00, 50.00, 0.00, 400.00", "750.00", "250.00")

    @Test
    fun yearReportShowsMonthQuarterAndYearTotals() {
        val activity = start()
        activity.openReport2023()
        activity.awaitReport(byMonth2023)
        assertEquals("For 1st quarter", activity.text(R.id.tvQuarter1Title))
    }

    @Test
    fun tappingAMonthOpensThePaymentsOfThatMonth() {
        val activity = start()
        activity.openReport2023()
        activity.awaitReport(byMonth2023)
        activity.rowOf(R.id.rvMonthPayments, 0).click()
        activity.awaitScreen<PaymentsOfMonthFragment>()
        idleUntil("January's payments, shown ${activity.paymentSums()}") {
            activity.paymentSums().sorted() == listOf("100.00", "200.00")
        }
    }
}
