/*
 * Robolectric tests for the payments list and the payment form, run on a tall English screen so
 * that the rows being checked are laid out. Most tests either add payments through the form,
 * optionally picking a type on the types screen and a month in the picker, or seed one straight
 * into PaymentDb. They then compare the list as rendered text, the details screen and the rows
 * read back by stored(). The last test calls PaymentItemsBuildHelper directly to check how
 * payments are grouped under month headers and sum rows. Helpers wait with idleUntil after each
 * step because the screens fill their views asynchronously.
 */
package com.ixvenex.tadius.mysalary

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.data.local.model.PaymentEntity
import com.ixvenex.tadius.mysalary.domain.PaymentItemsBuildHelper
import com.ixvenex.tadius.mysalary.domain.model.Payment
import com.ixvenex.tadius.mysalary.domain.model.PaymentsHeader
import com.ixvenex.tadius.mysalary.domain.model.PaymentsSum
import com.ixvenex.tadius.mysalary.presentation.MainActivity
import com.ixvenex.tadius.mysalary.presentation.editPayment.EditPaymentFragment
import com.ixvenex.tadius.mysalary.presentation.paymentDetails.PaymentDetailsFragment
import com.ixvenex.tadius.mysalary.presentation.paymentDetails.PaymentDetailsViewModel
import com.ixvenex.tadius.mysalary.presentation.payments.PaymentsFragment
import com.ixvenex.tadius.mysalary.presentation.picker.PickerDialogFragment
import com.ixvenex.tadius.mysalary.presentation.types.TypesFragment
import com.ixvenex.tadius.mysalary.utils.getStartOfDay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Payments: the list, the add form, details, edit and delete (jobs 3, 4, 5). */
@Config(qualifiers = "en-w360dp-h1400dp")
class PaymentsTest : AppTest() {
    /**
     * These are getters, so each use reads the current Koin graph and resources.
     */
    private val db get() = GlobalContext.get().get<PaymentDb>()
    /**
     * The array is zero-based, so month m is months[m - 1].
     */
    private val months get() = app.resources.getStringArray(R.array.months)

    private fun stored(): List<PaymentEntity> = runBlocking {
        // Takes the first value of the DAO's payment flow, called with empty sets and fixed flags,
        // and unwraps each item to its entity.
        db.paymentDAO().getPayments(emptySet(), false, emptySet(), false, true, false).first()
    }.map { it.paymentEntity }

    private fun start(): MainActivity {
        // English is chosen before start, so the expected strings and the number format below
        // match.
        chooseLanguage("en")
        return startApp().also { it.awaitScreen<PaymentsFragment>() }
    }

    /** Lines logged under [tag] containing [text] (the analytics stand-ins log each event too). */
    private fun logs(text: String, tag: String = "MYSALARY_ANALYTICS") = ShadowLog.getLogsForTag(tag).count { it.msg.contains(text) }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainActivity.rowOf(rvId: Int, position: Int): View {
        val rv = findViewById<RecyclerView>(rvId)
        // A position has a view holder only once its row is laid out, hence the wait.
        idleUntil("row $position") { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The list as the screen shows it: "H month header", "P sum type", "S month sum". */
    private fun MainActivity.listRows(): List<String> {
        val rv = findViewById<RecyclerView>(R.id.rvPaymentItems)
        // Rows off screen have no holder and are dropped by mapNotNull; the tall screen keeps the
        // checked rows laid out.
        return (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }.map { v ->
            fun t(id: Int) = v.findViewById<TextView>(id)?.text?.toString()
            // A row's kind is told by its views: tvTitle makes it a header, tvSummOfPayment a
            // payment, anything else a sum. Example: a 234.5 payment of type X reads "P 234.50 X".
            t(R.id.tvTitle)?.let { "H $it" } ?: t(R.id.tvSummOfPayment)?.let { "P $it ${t(R.id.tvType)}" } ?: "S ${t(R.id.tvSum)}"
        }
    }

    /** Opens the form with the add button and waits until its default type and income source are in. */
    private fun MainActivity.openForm(): EditPaymentFragment {
        // Counts the isPaymentsCountOk lines under that tag before the tap, so the wait below sees
        // the form's own check log once more.
        val computed = logs("isPaymentsCountOk", "InAppReviewInteractor")
        findViewById<View>(R.id.fabAdd).click()
        return awaitScreen<EditPaymentFragment>().also {
            idleUntil("form defaults") {
                // The form counts as ready only when both hint texts are replaced and the new log
                // line has appeared.
                text(R.id.tvType) != app.getString(R.string.unknownTypeHint) &&
                    text(R.id.tvIncomeSource) != app.getString(R.string.unknownIncomeSourceHint) && logs("isPaymentsCountOk", "InAppReviewInteractor") > computed
            }
        }
    }

    /**
     * Sets the sum and taps save without waiting; callers wait for whatever screen or toast
     * follows.
     */
    private fun MainActivity.save(sum: String) {
        findViewById<EditText>(R.id.etSumm).setText(sum)
        findViewById<View>(R.id.btnSave).click()
    }

    /** Add: the form, optionally a type tapped on the Types select screen and a for-month picked, then save. */
    private fun MainActivity.addPayment(sum: String, typeRow: Int? = null, forMonth: Int? = null): String {
        openForm()
        // typeRow is an adapter position on the types screen. The name is read before the click
        // because the row goes away with that screen.
        val typeName = typeRow?.let {
            findViewById<View>(R.id.tvType).click()
            awaitScreen<TypesFragment>()
            val row = rowOf(R.id.rvTypes, it)
            row.findViewById<TextView>(R.id.tvTypeName).text.toString().also { row.click(); awaitScreen<EditPaymentFragment>() }
        }
        forMonth?.let {
            findViewById<View>(R.id.tvForWhichMonth).click()
            // The picker is found by its TAG_MONTH_PICKER tag, and its view must exist before the
            // NumberPicker can be read.
            idleUntil("month picker") { supportFragmentManager.findFragmentByTag("TAG_MONTH_PICKER")?.view != null }
            val picker = supportFragmentManager.findFragmentByTag("TAG_MONTH_PICKER") as PickerDialogFragment
            // The picker's values are zero-based, so month m is value m - 1, and the form then
            // shows months[m - 1].
            picker.requireView().findViewById<NumberPicker>(R.id.nmPicker).value = it - 1
            picker.requireView().findViewById<View>(R.id.btnSubmit).click()
            idleUntil("month set") { text(R.id.tvForWhichMonth) == months[it - 1] }
        }
        // Waits until the picked type name is shown in the form, so the value returned below is
        // the pick.
        typeName?.let { idleUntil("type $it in the form") { text(R.id.tvType) == it } }
        // Returns the type the form shows, so callers can compare a pick against the default.
        val formType = text(R.id.tvType)
        save(sum)
        awaitScreen<PaymentsFragment>()
        return formType
    }

    /** The name a type row shows: its own name, else its default name. */
    private fun typeName(id: Int) = runBlocking { db.typeDAO().getType(id) }
        .let { t -> t.nameOfType.ifBlank { app.getString(t.defaultNameRes!!.resourceName) } }

    /**
     * Three payments: two in the current month, one with the default type and one with a picked
     * type, plus one in another month.
     */
    @Test
    fun addedPaymentsAreListedUnderTheirMonthWithTheMonthSum() {
        val activity = start()
        // Calendar months are zero-based, so + 1 gives 1 to 12.
        val month = Calendar.getInstance().get(Calendar.MONTH) + 1
        // other is the month before, or 2 in January, so it always differs from month.
        val other = if (month == 1) 2 else month - 1

        val firstType = activity.addPayment("1000")
        val picked = activity.addPayment("234.5", typeRow = 1)
        assertTrue("$picked differs from the default $firstType", picked != firstType)
        activity.addPayment("50", forMonth = other)

        // The current month's group lists 234.50 above 1 000.00 and sums to 1 234.50, with a space
        // between thousands.
        val current = listOf("H For ${months[month - 1]}", "P 234.50 $picked", "P 1 000.00 $firstType", "S 1 234.50")
        val earlier = listOf("H For ${months[other - 1]}", "P 50.00 $firstType", "S 50.00")
        // The group with the higher month number comes first. In January other is 2, so the
        // earlier group leads.
        val expected = if (other > month) earlier + current else current + earlier
        idleUntil("the list $expected, shown ${activity.listRows()}") { activity.listRows() == expected }

        // In id order, the stored rows match the insert order: sum, shown type name and for-month.
        assertEquals(listOf(Triple(1000.0, firstType, month), Triple(234.5, picked, month), Triple(50.0, firstType, other)),
            stored().sortedBy { it.id }.map { Triple(it.summ, typeName(it.typeId), it.forMonth) })
        // The full-screen ad (stand-in) after the first save only: the rule then skips three openings.
        assertEquals(1, logs("editPaymentScreen_adsPoster_shown"))
        // None of the three saves showed the save error toast.
        assertTrue(!ShadowToast.showedToast(app.getString(R.string.payment_save_error)))
    }

    @Test
    fun anEmptyOrUnparsableSumOrNoTypeIsRefusedWithItsMessage() {
        val activity = start()
        activity.openForm()
        // Both an empty sum and one with a comma as the decimal separator are refused with the
        // same message.
        listOf("", "12,5").forEach { sum ->
            activity.save(sum)
            assertEquals("sum '$sum'", app.getString(R.string.enter_summ_error), ShadowToast.getTextOfLatestToast())
            // Reset so the next round cannot pass on the previous round's toast.
            ShadowToast.reset()
        }
        assertTrue(activity.currentFragment() is EditPaymentFragment)

        activity.onBackPressed()
        activity.awaitScreen<PaymentsFragment>()
        // With every type deleted, the form has no type to default to.
        runBlocking { db.typeDAO().getTypes().forEach { db.typeDAO().delete(it.id) } }
        activity.findViewById<View>(R.id.fabAdd).click()
        activity.awaitScreen<EditPaymentFragment>()
        // Waits only for the income source, since the type stays unset.
        idleUntil("income source") { activity.text(R.id.tvIncomeSource) != app.getString(R.string.unknownIncomeSourceHint) }
        activity.save("10")
        assertEquals(app.getString(R.string.select_type_error), ShadowToast.getTextOfLatestToast())
        // Neither refused save wrote a row.
        assertEquals(emptyList<PaymentEntity>(), stored())
    }

    private fun seedOne(): PaymentEntity = runBlocking {
        // Takes the type at index 1 and the first income source. The date is 5 March 2024 at
        // 00:00:00 local time, with the milliseconds of the current time left in place.
        val type = db.typeDAO().getTypes()[1]
        val source = db.incomeSourceDAO().getIncomeSources().first()
        val date = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 0, 0, 0) }.timeInMillis
        db.paymentDAO().insert(PaymentEntity(0, 1500.0, date, date, type.id, 2, 3, 2024, "bonus note", source.id))
        // single() fails unless this is the only stored payment.
        stored().single()
    }

    private fun MainActivity.openDetails(): PaymentDetailsFragment {
        idleUntil("a payment row") { listRows().any { it.startsWith("P ") } }
        // Position 1 is the first payment row, because position 0 is its month header.
        rowOf(R.id.rvPaymentItems, 1).click()
        return awaitScreen<PaymentDetailsFragment>()
    }

    @Test
    fun detailsShowTheStoredPaymentAndEditChangesItsSum() {
        val activity = start()
        val before = seedOne()
        activity.openDetails()
        idleUntil("details") { activity.text(R.id.tvSummOfPayment).isNotEmpty() }
        // Each field as the details screen formats it: a space before the thousands, the date as
        // day.month.year, and the month and year with the For prefix.
        assertEquals(
            listOf("1 500.00", "05.03.2024", "Non-cash", "For March", "For 2024", typeName(before.typeId),
                app.getString(R.string.defaultIncomeSourceName), app.getString(R.string.fact), "bonus note"),
            listOf(R.id.tvSummOfPayment, R.id.tvDateOfPayment, R.id.tvCash, R.id.tvForMonth, R.id.tvForYear, R.id.tvType,
                R.id.tvIncomeSource, R.id.tvPlanFact, R.id.tvComment).map { activity.text(it) }
        )
        // Back from the form the details view is built anew: nothing of the old view's is left
        // collecting, and the view model hands out its one payment flow again.
        activity.findViewById<View>(R.id.btnEdit).click()
        activity.awaitScreen<EditPaymentFragment>()
        activity.onBackPressed()
        val details = activity.awaitScreen<PaymentDetailsFragment>()
        // The fragment's lifecycleScope has no child jobs, so the rebuilt view left nothing
        // running in it.
        assertEquals(0, details.lifecycleScope.coroutineContext.job.children.count())
        val viewModel = details.getViewModel<PaymentDetailsViewModel>()
        val flows = mutableListOf<StateFlow<Payment?>>()
        // getPayment is called twice inside the view model's own scope. assertSame then checks
        // that both calls return the same StateFlow.
        viewModel.viewModelScope.launch { repeat(2) { flows += viewModel.getPayment() } }
        idleUntil("the payment flow") { flows.size == 2 }
        assertSame(flows[0], flows[1])

        activity.findViewById<View>(R.id.btnEdit).click()
        activity.awaitScreen<EditPaymentFragment>()
        // The form shows the sum with two decimals and no thousands separator.
        idleUntil("the filled form") { activity.text(R.id.etSumm) == "1500.00" }
        activity.save("1750")
        activity.awaitScreen<PaymentsFragment>()
        idleUntil("the list shows 1 750.00") { activity.listRows().any { it.startsWith("P 1 750.00") } }
        // Only summ changed; every other stored field is as seeded.
        assertEquals(listOf(before.copy(summ = 1750.0)), stored())
    }

    @Test
    fun deleteAsksToConfirmThenRemovesThePayment() {
        val activity = start()
        seedOne()
        activity.openDetails()
        activity.findViewById<View>(R.id.btnDelete).click()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).click()
        // The negative button keeps the payment.
        assertEquals(1, stored().size)

        activity.findViewById<View>(R.id.btnDelete).click()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).click()
        activity.awaitScreen<PaymentsFragment>()
        idleUntil("the empty list") { activity.findViewById<View>(R.id.tvNoPayments).isShown }
        assertEquals(emptyList<PaymentEntity>(), stored())
    }

    /**
     * Builds a domain Payment with only the id, sum, month, year, date and fact set. date fills
     * both time fields.
     */
    private fun pay(id: Int, summ: Double, forMonth: Int, forYear: Int, date: Long, fact: Boolean = true) =
        Payment(id, summ, "", date, "", date, "", 1, forMonth, forYear, null, null, null, null, null, null, null, fact)

    /**
     * The date falls at noon local time; the 1-based month is turned into Calendar's zero-based
     * one.
     */
    private fun date(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { set(y, m - 1, d, 12, 0, 0) }.timeInMillis

    @Test
    fun itemsAreGroupedByMonthWithPlanAndFactSumsRestartingEachMonth() {
        val helper = PaymentItemsBuildHelper()
        val mar1 = pay(1, 100.0, 3, 2024, date(2024, 3, 20))
        val mar2 = pay(2, 50.0, 3, 2024, date(2024, 3, 10), fact = false)
        val feb = pay(3, 30.0, 2, 2024, date(2024, 3, 1))
        // Only the month-sums and by-month flags change here; the other four arguments stay fixed.
        fun items(monthSums: Boolean, byMonth: Boolean, list: List<Payment>) =
            helper.getPaymentItems(list, monthSums, byMonth, false, true, false, false)

        // March holds 100 fact and 50 plan, so its sum row is 150 total, 50 plan and 100 fact.
        // February's 30 fact gives 30, 0 and 30.
        assertEquals(listOf(PaymentsHeader(R.string.for_prefix, 3), mar1, mar2, PaymentsSum(150.0, 50.0, 100.0, false, true),
            PaymentsHeader(R.string.for_prefix, 2), feb, PaymentsSum(30.0, 0.0, 30.0, false, true)),
            items(true, true, listOf(mar1, mar2, feb)))
        // With month sums off, only the headers and the payments are left.
        assertEquals(listOf(PaymentsHeader(R.string.for_prefix, 3), mar1, mar2, PaymentsHeader(R.string.for_prefix, 2), feb),
            items(false, true, listOf(mar1, mar2, feb)))
        // By date of payment: all three were paid in March; the same month a year earlier is its own group.
        val lastYear = pay(4, 7.0, 3, 2023, date(2023, 3, 1))
        // Grouped by payment date, feb (paid on 1 March 2024) joins March: 100 + 50 + 30 = 180
        // total, 50 plan and 130 fact. March 2023 gets its own header and sum, and these headers
        // carry no prefix.
        assertEquals(listOf(PaymentsHeader(null, 3), mar1, mar2, feb, PaymentsSum(180.0, 50.0, 130.0, false, true),
            PaymentsHeader(null, 3), lastYear, PaymentsSum(7.0, 0.0, 7.0, false, true)),
            items(true, false, listOf(mar1, mar2, feb, lastYear)))
        // An empty list gives no headers and no sums.
        assertEquals(emptyList<Any>(), items(true, true, emptyList()))

        // Days left are counted for plan payments only, when that display switch is on.
        val inThreeDays = getStartOfDay(System.currentTimeMillis()) + 3 * 86_400_000L + 3_600_000L
        val plan = pay(5, 1.0, 3, 2024, inThreeDays, fact = false)
        // The plan payment shows 3 days left and the fact payment shows null. Both show their
        // comment.
        val shown = helper.getPaymentItems(listOf(plan, mar1), false, true, false, true, true, true).filterIsInstance<Payment>()
        assertEquals(listOf(3 to true, null to true), shown.map { it.planExpiredDays to it.showComment })
        // With that switch off, even a plan payment gets no days left.
        assertNull(helper.getPaymentItems(listOf(plan), false, true, false, true, false, false).filterIsInstance<Payment>()[0].planExpiredDays)
    }
}
