/*
 * Edits one payment: every change to the form's widgets is pushed into EditPaymentViewModel, and
 * the whole form is redrawn from its paymentEditable stream. One-shot streams from the view model
 * open the date, month and year pickers, show error toasts, toggle the plan/fact upsell dialog and
 * drive an interstitial ad. Month and year picks come back as fragment results, whose listeners
 * are registered in onCreateView. Input listeners are wired in onViewCreated and view-model
 * observers in onActivityCreated. The binding and the dialog live with the view, while the ad
 * loader and loaded ad live until onDestroy.
 */
package com.ixvenex.tadius.mysalary.presentation.editPayment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentEditPaymentBinding
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsEvent
import com.ixvenex.tadius.mysalary.domain.model.analytics.AnalyticsParam
import com.ixvenex.tadius.mysalary.domain.repository.AnalyticsRepository
import com.ixvenex.tadius.mysalary.presentation.picker.PickerDialogFragment
import com.ixvenex.tadius.mysalary.utils.DialogState
import com.ixvenex.tadius.mysalary.utils.EventObserver
import com.ixvenex.tadius.mysalary.utils.getStringDate
import com.ixvenex.tadius.mysalary.utils.onTextChanged
import com.ixvenex.tadius.mysalary.utils.setupToolbar
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Calendar

class EditPaymentFragment:
    Fragment()
{
    private var _binding: FragmentEditPaymentBinding? = null
    /**
     * Throws if read outside the window between onCreateView and onDestroyView, when _binding is
     * null.
     */
    private val binding get() = _binding!!

    private val analytics by inject<AnalyticsRepository>()

    /**
     * The payment id is read from arguments set by instance(). With no arguments at all, null is
     * passed to the view model. With arguments lacking the key, Bundle.getInt gives 0.
     */
    private val viewModel: EditPaymentViewModel by viewModel {
        parametersOf(arguments?.getInt(PAYMENT_ID))
    }

    /**
     * Kept so the Hidden state and onDestroyView can dismiss the same dialog that was shown.
     */
    private var planFactDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditPaymentBinding.inflate(
            inflater,
            container,
            false
        )

        // The picker works in indices 0..11, so 1 is added to get the month number 1..12 used
        // elsewhere (see forMonth - 1 below). For example, index 2 becomes month 3. A bundle
        // without the key gives -1 and is ignored. Tying the listener to viewLifecycleOwner
        // removes it when the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_MONTH,
            viewLifecycleOwner
        ) { _, bundle ->
            val selectedIndex = bundle.getInt(RESULT_KEY_MONTH, -1)
            if (selectedIndex != -1) {
                viewModel.updateForMonth(selectedIndex + 1)
            }
        }

        // Unlike the month, the picker value is the year itself, so it is passed on unchanged.
        parentFragmentManager.setFragmentResultListener(
            REQUEST_KEY_YEAR,
            viewLifecycleOwner
        ) { _, bundle ->
            val selectedYear = bundle.getInt(RESULT_KEY_YEAR, -1)
            if (selectedYear != -1) {
                viewModel.updateForYear(selectedYear)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged on every view creation, so returning from the back stack counts as another open.
        analytics.log(AnalyticsEvent.editPaymentScreen_open)

        // Every keystroke reaches the view model. The observer below writes the text back only
        // when it differs, which stops an endless update loop.
        binding.etSumm
            .onTextChanged {
                viewModel.updateSumm(it)
            }

        binding.etComment
            .onTextChanged {
                viewModel.updateComment(it)
            }

        // Only the two known radio ids are mapped; any other id, such as -1 when the group is
        // cleared, is ignored.
        binding.radioGroupCash
            .setOnCheckedChangeListener { _, checkedId ->

                when (checkedId) {
                    R.id.rBtnCash ->
                        viewModel.updateCash(CASH_TYPE_CASH)
                    R.id.rBtnNonCash ->
                        viewModel.updateCash(CASH_TYPE_NON_CASH)
                }

            }

        binding.rgPlanFact
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rbFact ->
                        viewModel.setFact(true)
                    R.id.rbPlan ->
                        viewModel.setFact(false)
                }
            }

        // This overlay is visible only while plan/fact is not purchased (see planFactPurchased
        // below), so taps that would hit the radio buttons reach planFactClicked instead.
        binding.vPlanFactClickable.setOnClickListener {
            viewModel.planFactClicked()
        }

        binding.btnSave
            .setOnClickListener {
                // activity may be null if the fragment is detached; the view model receives it as
                // is.
                viewModel.savePayment(
                    activity
                )

                // Logs the texts shown on screen, not view-model values, and is logged whether or
                // not saving later fails.
                analytics.log(
                    event = AnalyticsEvent.editPaymentScreen_save_click,
                    params = mapOf(
                        AnalyticsParam.dateOfPayment to binding.tvDate.text.toString(),
                        AnalyticsParam.sum to binding.etSumm.text.toString(),
                        AnalyticsParam.cash to binding.rBtnCash.isChecked.toString(),
                        AnalyticsParam.type to binding.tvType.text.toString(),
                        AnalyticsParam.forMonth to binding.tvForWhichMonth.text.toString(),
                        AnalyticsParam.forYear to binding.tvForWhichYear.text.toString(),
                        AnalyticsParam.comment to binding.etComment.text.toString(),
                    )
                )
            }

        binding.tvDate
            .setOnClickListener {
                // These clicks do not open anything directly: the view model answers through the
                // matching event streams observed in onActivityCreated, passing the current value
                // to preselect.
                viewModel.showDatePicker()
            }

        binding.tvType
            .setOnClickListener {
                viewModel.goToSelectType()
            }

        binding.tvIncomeSource
            .setOnClickListener {
                viewModel.goToSelectIncomeSource()
            }

        binding.tvForWhichMonth
            .setOnClickListener {
                viewModel.openMonthPicker()
            }

        binding.tvForWhichYear
            .setOnClickListener {
                viewModel.openYearPicker()
            }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar(
            toolbar = binding.toolbar,
            title = R.string.edit_payment_title,
            isHomeBtnEnabled = true,
        )

        // Redraws every field on each emission of the editable payment.
        viewModel.paymentEditable
            .asLiveData()
            .observe(viewLifecycleOwner) {
                with(binding) {

                    // Written only when it differs, because setText fires onTextChanged, which
                    // calls updateComment and would emit again and move the cursor to the start.
                    if (etComment.text.toString() != it.comment)
                        etComment.setText(it.comment)

                    if (etSumm.text.toString() != it.summ)
                        etSumm.setText(it.summ)

                    tvDate.setText(getStringDate(it.dateOfPayment))

                    val months = resources.getStringArray(R.array.months)
                    // forMonth is 1-based, so forMonth 3 shows months[2]. A value outside
                    // 1..months.size throws.
                    tvForWhichMonth.setText(months[it.forMonth - 1])

                    // Label priority: a non-blank user-given name, else the default name resource,
                    // else a generic hint.
                    tvIncomeSource.setText(
                        if (it.incomeSource?.name != null && !it.incomeSource.name.isNullOrBlank())
                            it.incomeSource.name
                        else if (it.incomeSource?.defaultNameRes != null)
                            root.context.getString(it.incomeSource.defaultNameRes.resourceName)
                        else
                            root.context.getString(R.string.unknownIncomeSourceHint)
                    )

                    // The colour swatch is shown only when the income source has a colour.
                    vIncomeSourceColor.isVisible = it.incomeSource?.color != null
                    if (it.incomeSource?.color != null)
                        vIncomeSourceColor.setBackgroundColor(it.incomeSource.color)

                    // Same name, resource, hint fallback as the income source label.
                    tvType.setText(
                        if (it.type?.nameOfType != null && !it.type.nameOfType.isNullOrBlank())
                            it.type.nameOfType
                        else if (it.type?.defaultNameRes != null)
                            root.context.getString(it.type.defaultNameRes.resourceName)
                        else
                            root.context.getString(R.string.unknownTypeHint)
                    )

                    vTypeColor.isVisible = it.type?.color != null
                    if (it.type?.color != null)
                        vTypeColor.setBackgroundColor(it.type.color)

                    tvForWhichYear.setText(it.forYear.toString())

                    // A cash value other than the two constants leaves the radio group as it was.
                    when (it.cash) {
                        CASH_TYPE_CASH -> radioGroupCash.check(R.id.rBtnCash)
                        CASH_TYPE_NON_CASH -> radioGroupCash.check(R.id.rBtnNonCash)
                    }

                    if (it.fact)
                        rgPlanFact.check(R.id.rbFact)
                    else
                        rgPlanFact.check(R.id.rbPlan)

                    tvDate.setText(getStringDate(it.dateOfPayment))
                }
            }



        // Shows a toast through the activity, so nothing appears if the fragment is detached. The
        // text typed in the sum field is logged with the error.
        viewModel.enterSummErrorEvent
            .asLiveData()
            .observe(
                viewLifecycleOwner,
                EventObserver {
                    activity?.showError(R.string.enter_summ_error)
                    analytics.log(
                        AnalyticsEvent.editPaymentScreen_invalidSum_error,
                        AnalyticsParam.sum to binding.etSumm.text.toString()
                    )
                }
            )

        viewModel.selectTypeEvent
            .asLiveData()
            .observe(
                viewLifecycleOwner,
                EventObserver {
                    activity?.showError(R.string.select_type_error)
                    analytics.log(
                        AnalyticsEvent.editPaymentScreen_invalidType_error,
                        AnalyticsParam.type to binding.tvType.text.toString()
                    )
                }
            )

        viewModel.savePaymentErrorEvent
            .asLiveData()
            .observe(
                viewLifecycleOwner,
                EventObserver {
                    activity?.showError(R.string.payment_save_error)
                }
            )

        // Each picker event carries the current value so the dialog opens preselected on it.
        viewModel.showDatePickerEvent
            .asLiveData()
            .observe(
                viewLifecycleOwner,
                EventObserver {
                    showDatePicker(it)
                }
            )

        viewModel.openMonthPickerEvent
            .asLiveData()
            .observe(
                viewLifecycleOwner,
                EventObserver {
                    openMonthPicker(it)
                }
            )

        viewModel.openYearPickerEvent
            .asLiveData()
            .observe(
                viewLifecycleOwner,
                EventObserver {
                    openYearPicker(it)
                }
            )

        // Without the purchase the overlay covers the switch and rbPlan is disabled, so the
        // payment can only stay fact. With it, the overlay is hidden and both choices work.
        viewModel.planFactPurchased
            .asLiveData()
            .observe(viewLifecycleOwner) { purchased ->

                binding.vPlanFactClickable.isVisible = !purchased

                binding.rbPlan.isEnabled = purchased
            }

        // Dialog visibility follows view-model state, so a Visible state replayed after view
        // recreation builds and shows the dialog again.
        viewModel.planFactDialogState
            .asLiveData()
            .observe(viewLifecycleOwner) {
                when (it) {
                    is DialogState.Visible -> {
                        showPlanFactDialog()
                    }
                    is DialogState.Hidden -> {
                        planFactDialog?.dismiss()
                        planFactDialog = null
                    }
                }
            }

        // A disabled state or a missing id only logs. Otherwise a new loader is created and
        // loading starts; showing happens later on showAdEvent.
        viewModel.adsBannerState
            .asLiveData()
            .observe(viewLifecycleOwner) {
                if (!it.isEnabled || it.bannerId == null) {
                    analytics.log(AnalyticsEvent.editPaymentScreen_adsPoster_disable)
                    return@observe
                }

                analytics.log(AnalyticsEvent.editPaymentScreen_adsPoster_startLoading)
                initAd(it.bannerId)
            }

        viewModel.showAdEvent
            .asLiveData()
            .observe(viewLifecycleOwner, EventObserver { showAd(it) })
    }

    /**
     * These outlive the view and are cleared only in onDestroy, so an ad loaded before a view
     * recreation can still be shown.
     */
    private var interstitialAd: InterstitialAd? = null
    private var interstitialAdLoader: InterstitialAdLoader? = null

    /**
     * Needs an attached activity; without one, no loader is created. The loader is kept in a field
     * so later reloads after dismissal can reuse it.
     */
    private fun initAd(bannerId: String) {
        activity?.let { context ->

            val loader = InterstitialAdLoader(context).apply {

                setAdLoadListener(object : InterstitialAdLoadListener {

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        analytics.log(AnalyticsEvent.editPaymentScreen_adsPoster_loaded)
                        // Stored for showAd; until this runs, showAd does nothing.
                        this@EditPaymentFragment.interstitialAd = interstitialAd
                    }

                    // A failure is only logged. No retry is made, and interstitialAd keeps
                    // whatever it held.
                    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                        analytics.log(
                            AnalyticsEvent.editPaymentScreen_adsPoster_loadFailed,
                            AnalyticsParam.message to adRequestError.description,
                            AnalyticsParam.errorCode to adRequestError.code.toString()
                        )
                    }
                })
            }

            interstitialAdLoader = loader

            loadInterstitialAd(bannerId)
        }
    }

    private fun loadInterstitialAd(bannerId: String) {
        val configuration = AdRequestConfiguration
            .Builder(bannerId)
            .build()

        // Does nothing once onDestroy has cleared the loader.
        interstitialAdLoader?.loadAd(configuration)
    }

    /**
     * Does nothing if no ad has loaded yet or the fragment is detached. The event listener is
     * attached just before show so callbacks reach this fragment instance.
     */
    private fun showAd(bannerId: String) {

        activity?.let { context ->

            interstitialAd?.apply {
                setAdEventListener(object : InterstitialAdEventListener {

                    override fun onAdShown() {
                        analytics.log(AnalyticsEvent.editPaymentScreen_adsPoster_shown)
                        // Tells the view model the ad was seen.
                        viewModel.onFullScreenAdShown()
                    }

                    override fun onAdFailedToShow(adError: AdError) {}

                    // The ad is released after one showing, and the next one is requested with the
                    // same id, so a later showAdEvent has a fresh ad ready.
                    override fun onAdDismissed() {
                        analytics.log(AnalyticsEvent.editPaymentScreen_adsPoster_dismissed)
                        interstitialAd?.setAdEventListener(null)
                        interstitialAd = null

                        loadInterstitialAd(bannerId)
                    }

                    override fun onAdClicked() {
                        analytics.log(AnalyticsEvent.editPaymentScreen_adsPoster_clicked)
                    }

                    override fun onAdImpression(impressionData: ImpressionData?) {
                        analytics.log(
                            event = AnalyticsEvent.editPaymentScreen_adsPoster_onImpression,
                            params = mapOf(
                                AnalyticsParam.message to (impressionData?.rawData ?: "N/A")
                            )
                        )
                    }
                })

                show(context)
            }
        }

    }

    /**
     * Receiver is the activity, so callers use activity?.showError and nothing shows when
     * detached.
     */
    private fun Context.showError(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * The picker's month is 0-based like Calendar's, so it is passed straight through.
     * Calendar.getInstance starts from now, so the time of day comes from the moment of picking.
     * For example, picking 2/5 at 14:30 stores that date at 14:30 local time.
     */
    private val onDateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        val newDate = Calendar.getInstance()
        newDate.set(year, monthOfYear, dayOfMonth)
        viewModel.updateDateOfPayment(newDate.timeInMillis)
    }

    private fun openMonthPicker(
        forMonth: Int,
    ) {
        // The dialog is looked up by tag in the activity's manager, so repeated taps do not stack
        // several pickers.
        activity?.let { context ->

            val dialogAlreadyExists = context
                .supportFragmentManager
                .findFragmentByTag(TAG_MONTH_PICKER) != null

            if (!dialogAlreadyExists) {

                val months = resources.getStringArray(R.array.months)

                // Indices 0..11 map to the month names; selected converts the 1-based forMonth
                // back to an index.
                PickerDialogFragment.newInstance(
                    requestKey = REQUEST_KEY_MONTH,
                    minValue = 0,
                    maxValue = 11,
                    items = months.toList(),
                    selected = forMonth - 1,
                    resultKey = RESULT_KEY_MONTH
                )
                    .show(
                        context.supportFragmentManager,
                        TAG_MONTH_PICKER
                    )
            }

        }
    }

    private fun openYearPicker(
        forYear: Int,
    ) {
        activity?.let { context ->

            val dialogAlreadyExists = context
                .supportFragmentManager
                .findFragmentByTag(TAG_YEAR_PICKER) != null

            if (!dialogAlreadyExists) {

                // Values 0..3000 are the years themselves, with no item labels, so selected is the
                // year unchanged.
                PickerDialogFragment.newInstance(
                    requestKey = REQUEST_KEY_YEAR,
                    minValue = 0,
                    maxValue = 3000,
                    selected = forYear,
                    resultKey = RESULT_KEY_YEAR
                )
                    .show(
                        context.supportFragmentManager,
                        TAG_YEAR_PICKER
                    )

            }

        }
    }

    private fun showDatePicker(
        currentDate: Long,
    ) {

        // Splits the stored millis into year, 0-based month and day in the device's default time
        // zone.
        val calendar = Calendar.getInstance()
            .apply {
                timeInMillis = currentDate
            }

        val year = calendar.get(Calendar.YEAR)
        val monthOfYear = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

        // requireActivity throws if the fragment is not attached when the event arrives.
        DatePickerDialog(
            requireActivity(),
            onDateSetListener,
            year,
            monthOfYear,
            dayOfMonth
        )
            .show()
    }

    private fun showPlanFactDialog() {
        // A dialog that is already showing is reused; otherwise, including after onDestroyView
        // dismissed the old one, a new one is built.
        if (planFactDialog?.isShowing != true) {
            planFactDialog = AlertDialog.Builder(activity).apply {

                setTitle(getString(R.string.planFactDialogTitle))

                setMessage(getString(R.string.planFactDialogDescription))

                setCancelable(true)

                // Every way of closing the dialog calls hidePlanFactDialog, so the view-model
                // state returns to Hidden and the dialog is not shown again on recreation.
                // dialog.cancel() also fires the cancel listener below.
                setPositiveButton(getString(R.string.go_to_paid_features)) { dialog, _ ->
                    viewModel.goToPaidFeatures()
                    dialog.cancel()
                    viewModel.hidePlanFactDialog()
                }

                setOnCancelListener {
                    viewModel.hidePlanFactDialog()
                }

                setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                    dialog.cancel()
                    viewModel.hidePlanFactDialog()
                }
            }
                .create()
        }

        planFactDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed so the dialog window does not outlive the view. The field is kept, and the
        // next Visible state builds a new dialog because this one is no longer showing.
        planFactDialog?.dismiss()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are detached and references dropped so ad callbacks can no longer reach this
        // fragment after it is destroyed.
        interstitialAdLoader?.setAdLoadListener(null)
        interstitialAdLoader = null
        destroyInterstitialAd()
    }

    private fun destroyInterstitialAd() {
        interstitialAd?.setAdEventListener(null)
        interstitialAd = null
    }

    companion object {
        /**
         * Argument key for the payment id read when the view model is created.
         */
        const val PAYMENT_ID = "paymentId"

        /**
         * Values for the payment's cash field, mapped to and from the two radio buttons.
         */
        const val CASH_TYPE_CASH = 1
        const val CASH_TYPE_NON_CASH = 2

        /**
         * Request keys must match those the picker posts its results with, and result keys name
         * the bundle entry read above.
         */
        private const val REQUEST_KEY_MONTH = "REQUEST_KEY_MONTH"
        private const val RESULT_KEY_MONTH = "RESULT_KEY_MONTH"
        private const val REQUEST_KEY_YEAR = "REQUEST_KEY_YEAR"
        private const val RESULT_KEY_YEAR = "RESULT_KEY_YEAR"
        private const val TAG_MONTH_PICKER = "TAG_MONTH_PICKER"
        private const val TAG_YEAR_PICKER = "TAG_YEAR_PICKER"

        /**
         * Puts the id in arguments rather than a constructor parameter, because the framework
         * restores arguments when it recreates the fragment.
         */
        fun instance(
            paymentId: Int
        ): EditPaymentFragment {
            val editPaymentFragment = EditPaymentFragment()

            val bundle = Bundle()
            bundle.putInt(PAYMENT_ID, paymentId)
            editPaymentFragment.arguments = bundle

            return editPaymentFragment
        }
    }
}
