/*
 * Walks the categories and income-source screens the way a user does, from the payments list
 * through the settings menu, and checks both the rows shown and what the database stores.
 * openSetting stores English, starts the app with any given purchases and taps a settings row by
 * its title. types and sources then wait for the current list's fragment and return its
 * RecyclerView. Rows are matched by their first visible text. pickColour drives the colour-picker
 * dialog and returns the colour it expects to be applied; the tests compare that value with the
 * form's swatch and the saved entity.
 */
package com.ixvenex.tadius.mysalary

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ixvenex.tadius.mysalary.data.local.PaymentDb
import com.ixvenex.tadius.mysalary.databinding.FragmentEditIncomeSourceBinding
import com.ixvenex.tadius.mysalary.databinding.FragmentEditTypeBinding
import com.ixvenex.tadius.mysalary.domain.model.BillingProduct
import com.ixvenex.tadius.mysalary.presentation.MainActivity
import com.ixvenex.tadius.mysalary.presentation.colorPicker.ColorPickerDialogFragment
import com.ixvenex.tadius.mysalary.presentation.editIncomeSource.EditIncomeSourceFragment
import com.ixvenex.tadius.mysalary.presentation.editPayment.EditPaymentFragment
import com.ixvenex.tadius.mysalary.presentation.editType.EditTypeFragment
import com.ixvenex.tadius.mysalary.presentation.incomeSources.IncomeSourcesFragment
import com.ixvenex.tadius.mysalary.presentation.paidFeatures.PaidFeaturesFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Types and income sources with the colour picker (jobs 8, 9), from Settings as a user goes. */
@Config(qualifiers = "en-w360dp-h640dp")
class TypesIncomeSourcesTest : AppTest() {

    /**
     * A getter, so PaymentDb is looked up in Koin on every access rather than once when the test
     * object is built.
     */
    private val db get() = GlobalContext.get().get<PaymentDb>()
    /**
     * The English names of the seeded types in stored order. Visible rows are compared against
     * this list, whole or with one entry removed.
     */
    private val defaults = listOf("Advance", "Salary", "Bonus", "Vacation pay", "Sick leave", "Other")


    @Test
    fun typesListShowsTheSeededDefaultsAndAddsAndEditsATypeWithAPickedColour() {
        val activity = openSetting("Categories")
        // Waiting for six rows first keeps the comparison from running on a list that is still
        // empty.
        idleUntil("six types") { rowTexts(activity.types()).size == 6 }
        assertEquals(defaults, rowTexts(activity.types()))

        activity.findViewById<View>(R.id.fabAddType).click()
        var edit = FragmentEditTypeBinding.bind(activity.awaitScreen<EditTypeFragment>().requireView())
        edit.etTypeName.setText("Rent")
        // Index 2 of contrastColors. The returned value is the raw colour int, checked against the
        // swatch and then against the stored row.
        val picked = pickColour(activity, edit.cvColor, 2)
        // The chosen colour is shown as the swatch's foreground drawable.
        assertEquals(picked, (edit.cvColor.foreground as ColorDrawable).color)
        edit.btnSaveType.click()
        idleUntil("Rent listed") { "Rent" in rowTexts(activity.types()) }
        // single throws if no type or more than one type is called Rent, so this also checks that
        // exactly one row was saved.
        val saved = runBlocking { db.typeDAO().getTypes() }.single { it.nameOfType == "Rent" }
        assertEquals(picked, saved.color)

        clickRow(activity.types(), "Rent")
        edit = FragmentEditTypeBinding.bind(activity.awaitScreen<EditTypeFragment>().requireView())
        // The stored name is awaited in the field before it is replaced, so the edit acts on the
        // loaded type.
        idleUntil("stored name shown") { edit.etTypeName.text.toString() == "Rent" }
        edit.etTypeName.setText("Rent and bills")
        edit.btnSaveType.click()
        idleUntil("renamed") { "Rent and bills" in rowTexts(activity.types()) }
        val edited = runBlocking { db.typeDAO().getTypes() }
        // Six seeded types plus Rent: renaming must update the row, not add another.
        assertEquals(7, edited.size)
        // Only the name may change. The id, the colour and every other field must equal the row
        // saved above.
        assertEquals(saved.copy(nameOfType = "Rent and bills"), edited.single { it.id == saved.id })
    }

    @Test
    fun deletingATypeAsksToConfirmFirst() {
        val activity = openSetting("Categories")
        idleUntil("six types") { rowTexts(activity.types()).size == 6 }
        clickRow(activity.types(), "Bonus")
        val edit = FragmentEditTypeBinding.bind(activity.awaitScreen<EditTypeFragment>().requireView())
        // For a stored type, delete is expected to become enabled; for a new type it stays
        // disabled (see aBlankTypeNameShowsTheErrorAndSavesNothing).
        idleUntil("delete enabled") { edit.btnDeleteType.isEnabled }
        edit.btnDeleteType.click()
        // The tap only opens a confirmation. The count check that follows shows nothing is deleted
        // before the dialog is accepted.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(6, runBlocking { db.typeDAO().getTypes() }.size)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).click()
        idleUntil("five left") { rowTexts(activity.types()) == defaults - "Bonus" }
        // Each remaining type keeps its default name resource, so resolving the resources in
        // English gives the defaults minus Bonus. The !! fails if any row lacks a resource.
        assertEquals(defaults - "Bonus", runBlocking { db.typeDAO().getTypes() }.map { app.getString(it.defaultNameRes!!.resourceName) })
    }

    @Test
    fun aBlankTypeNameShowsTheErrorAndSavesNothing() {
        val activity = openSetting("Categories")
        activity.awaitScreen<TypesFragment>()
        activity.findViewById<View>(R.id.fabAddType).click()
        val edit = FragmentEditTypeBinding.bind(activity.awaitScreen<EditTypeFragment>().requireView())
        // A type being created has nothing to delete.
        assertFalse(edit.btnDeleteType.isEnabled)
        // Both the empty string and a whitespace-only name must be refused.
        for (name in listOf("", "   ")) {
            // Resetting before each attempt makes the awaited toast belong to this attempt, not
            // the previous one.
            ShadowToast.reset()
            edit.etTypeName.setText(name)
            edit.btnSaveType.click()
            idleUntil("error toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.type_save_error) }
            assertTrue(activity.currentFragment() is EditTypeFragment)
        }
        // After two refused saves, the six seeded types are still all that is stored.
        assertEquals(6, runBlocking { db.typeDAO().getTypes() }.size)
    }

    @Test
    fun withoutThePurchaseIncomeSourcesPromptToBuyAndLeadToPaidFeatures() {
        val activity = openSetting("Income sources")
        val screen = activity.awaitScreen<IncomeSourcesFragment>().requireView()
        // Without the income-sources purchase, only the seeded Main job is listed.
        idleUntil("default source") { rowTexts(activity.sources()) == listOf("Main job") }
        // The add button is hidden, and a buy card is shown in its place.
        assertFalse(screen.findViewById<View>(R.id.fabAdd).isShown)
        assertTrue(screen.findViewById<View>(R.id.cvBuyFeature).isShown)

        clickRow(activity.sources(), "Main job")
        // Tapping a row opens nothing. A toast asks for the purchase, and the list stays on
        // screen.
        idleUntil("need to buy") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.incomeSources_need_to_buy) }
        assertTrue(activity.currentFragment() is IncomeSourcesFragment)

        screen.findViewById<View>(R.id.btnPaidFeatures).click()
        activity.awaitScreen<PaidFeaturesFragment>()
        // Going to paid features stores no new source.
        assertEquals(1, runBlocking { db.incomeSourceDAO().getIncomeSources() }.size)
    }

    @Test
    fun withThePurchaseIncomeSourcesAreAddedEditedAndDeleted() {
        // The purchase identifier is passed through openSetting to startAppWithPurchases.
        val activity = openSetting("Income sources", BillingProduct.INCOME_SOURCES.value)
        val screen = activity.awaitScreen<IncomeSourcesFragment>().requireView()
        idleUntil("add button") { screen.findViewById<View>(R.id.fabAdd).isShown }
        assertFalse(screen.findViewById<View>(R.id.cvBuyFeature).isShown)

        screen.findViewById<View>(R.id.fabAdd).click()
        var edit = FragmentEditIncomeSourceBinding.bind(activity.awaitScreen<EditIncomeSourceFragment>().requireView())
        edit.etName.setText("Freelance")
        val picked = pickColour(activity, edit.cvColor, 4)
        edit.btnSave.click()
        // New sources are listed after the default one.
        idleUntil("listed") { rowTexts(activity.sources()) == listOf("Main job", "Freelance") }
        val saved = runBlocking { db.incomeSourceDAO().getIncomeSources() }.single { it.name == "Freelance" }
        // Index 4 of the colour array is the colour stored with the new source.
        assertEquals(picked, saved.color)

        clickRow(activity.sources(), "Freelance")
        edit = FragmentEditIncomeSourceBinding.bind(activity.awaitScreen<EditIncomeSourceFragment>().requireView())
        idleUntil("stored name shown") { edit.etName.text.toString() == "Freelance" }
        edit.etName.setText("Consulting")
        edit.btnSave.click()
        idleUntil("renamed") { rowTexts(activity.sources()) == listOf("Main job", "Consulting") }

        clickRow(activity.sources(), "Consulting")
        edit = FragmentEditIncomeSourceBinding.bind(activity.awaitScreen<EditIncomeSourceFragment>().requireView())
        idleUntil("delete enabled") { edit.btnDelete.isEnabled }
        edit.btnDelete.click()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).click()
        // Accepting the confirmation removes the row from the list and from the table.
        idleUntil("deleted") { rowTexts(activity.sources()) == listOf("Main job") }
        // Looked up by id rather than by name, because the name was changed to Consulting.
        assertNull(runBlocking { db.incomeSourceDAO().getIncomeSources() }.find { it.id == saved.id })
    }

    @Test
    fun theDefaultIncomeSourceRefusesDeletionWithItsOwnMessage() {
        val activity = openSetting("Income sources", BillingProduct.INCOME_SOURCES.value)
        val screen = activity.awaitScreen<IncomeSourcesFragment>().requireView()
        idleUntil("add button") { screen.findViewById<View>(R.id.fabAdd).isShown }
        clickRow(activity.sources(), "Main job")
        val edit = FragmentEditIncomeSourceBinding.bind(activity.awaitScreen<EditIncomeSourceFragment>().requireView())
        idleUntil("default name shown") { edit.etName.text.toString() == "Main job" }
        // The seeded source may not be deleted, so its delete button starts disabled.
        assertFalse(edit.btnDelete.isEnabled)
        // The button is disabled; its handler still must refuse when reached.
        edit.btnDelete.click()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).click()
        // The refusal has its own toast text. The form stays open and the source is still stored.
        idleUntil("refusal") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.income_source_delete_error) }
        assertTrue(activity.currentFragment() is EditIncomeSourceFragment)
        assertEquals(1, runBlocking { db.incomeSourceDAO().getIncomeSources() }.size)
    }

    @Test
    fun selectModeReturnsTheTappedTypeAndTheDefaultSourceToThePaymentForm() {
        chooseLanguage("en")
        val activity = startApp()
        activity.awaitScreen<PaymentsFragment>().requireView().findViewById<View>(R.id.fabAdd).click()
        val form = activity.awaitScreen<EditPaymentFragment>().requireView()
        // Tapping the type field opens the types list for picking, not for editing.
        form.findViewById<View>(R.id.tvType).click()
        idleUntil("six types") { rowTexts(activity.types()).size == 6 }
        // Picking a row returns to the payment form with the chosen name in the field, instead of
        // opening the edit screen as it does from settings.
        clickRow(activity.types(), "Salary")
        idleUntil("type returned") { activity.currentFragment() is EditPaymentFragment && activity.findViewById<TextView>(R.id.tvType).text == "Salary" }

        // No purchase is made in this test, yet picking the default source is expected to work,
        // unlike tapping it in the settings list.
        activity.findViewById<View>(R.id.tvIncomeSource).click()
        idleUntil("default source") { rowTexts(activity.sources()) == listOf("Main job") }
        clickRow(activity.sources(), "Main job")
        idleUntil("source returned") { activity.currentFragment() is EditPaymentFragment && activity.findViewById<TextView>(R.id.tvIncomeSource).text == "Main job" }
    }

    /** Payments list → settings menu → the setting row titled [title]. */
    private fun openSetting(title: String, vararg purchases: String): MainActivity {
        chooseLanguage("en")
        val activity = startAppWithPurchases(*purchases)
        activity.awaitScreen<PaymentsFragment>()
        // The settings screen is reached through the activity's options menu item.
        shadowOf(activity).clickMenuItem(R.id.settings)
        val list = activity.awaitScreen<SettingsFragment>().requireView().findViewById<RecyclerView>(R.id.rvSettings)
        // The wait makes sure the titled row is attached before tapping, because clickRow only
        // sees attached rows and throws if none matches.
        idleUntil("setting $title") { title in rowTexts(list) }
        clickRow(list, title)
        return activity
    }

    /** Opens the colour picker from [colourView], checks it lists contrastColors, taps item [index]. */
    private fun pickColour(activity: MainActivity, colourView: View, index: Int): Int {
        colourView.click()
        // The dialog is found by its fragment tag. Waiting for its view makes sure the grid exists
        // before it is read.
        idleUntil("colour picker") { activity.supportFragmentManager.findFragmentByTag("TAG_COLOR_PICKER")?.view != null }
        val picker = activity.supportFragmentManager.findFragmentByTag("TAG_COLOR_PICKER") as ColorPickerDialogFragment
        val colours = app.resources.getIntArray(R.array.contrastColors)
        val grid = picker.requireView().findViewById<RecyclerView>(R.id.rvColors)
        // The grid has one cell per contrastColors entry plus a final no-colour cell. The wait
        // also needs the target cell bound so it can be tapped.
        idleUntil("colours listed") { grid.adapter?.itemCount == colours.size + 1 && grid.findViewHolderForAdapterPosition(index) != null }
        // The cell of the "no colour" entry (last), bound again to a colour as on recycling, loses its cross.
        val noColourCell = grid.findViewHolderForAdapterPosition(colours.size)!!
        // Before rebinding, the no-colour cell shows its cross as a foreground drawable.
        assertTrue(noColourCell.itemView.findViewById<View>(R.id.vColor).foreground != null)
        // The adapter's item type is unknown here, so it is cast so that onBindViewHolder can be
        // called directly with the no-colour holder and position 0.
        @Suppress("UNCHECKED_CAST")
        (grid.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(noColourCell, 0)
        assertNull(noColourCell.itemView.findViewById<View>(R.id.vColor).foreground)
        grid.findViewHolderForAdapterPosition(index)!!.itemView.click()
        // Advances the main looper's clock by 300 ms, so work the tap posted with a delay up to
        // that long runs before the dialog's removal is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        idleUntil("picker closed") { activity.supportFragmentManager.findFragmentByTag("TAG_COLOR_PICKER") == null }
        // The colour at the given index of the resource array is the value the picker is expected
        // to have applied.
        return colours[index]
    }

    /**
     * Each call waits for the types screen first, so it can be used right after a tap that
     * navigates there.
     */
    private fun MainActivity.types() = awaitScreen<TypesFragment>().requireView().findViewById<RecyclerView>(R.id.rvTypes)

    private fun MainActivity.sources() = awaitScreen<IncomeSourcesFragment>().requireView().findViewById<RecyclerView>(R.id.rvItems)

    /**
     * Only the RecyclerView's attached children are returned, so rows that are not laid out are
     * never seen.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * A row with no visible text is left out rather than giving an empty string.
     */
    private fun rowTexts(list: RecyclerView) = rows(list).mapNotNull { texts(it).firstOrNull() }

    /**
     * Throws NoSuchElementException when no attached row has the text as its first visible text.
     */
    private fun clickRow(list: RecyclerView, text: String) = rows(list).first { texts(it).firstOrNull() == text }.click()

    /**
     * Unlike the version in StartTest, visibility is checked on each TextView through isShown,
     * which also covers hidden ancestors.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        else -> emptyList()
    }
}
