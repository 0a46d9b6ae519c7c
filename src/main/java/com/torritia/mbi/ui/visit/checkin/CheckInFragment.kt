/*
 * Shows one customer visit and drives its check-out. onViewCreated sets up the tabbed pager, the
 * history observer and the employee-name reader. onStart starts a collector for the visit with its
 * deleted images and asks the view model for the visit and its history. The internal methods
 * (setContentView, the elapsed-time tickers, getSurveyCount, isCustomerDataCompleted,
 * getDataToUpload) work on visitUpload, which no method here assigns. Check-out first records the
 * end time and the history, then checks three conditions and stops at the first that fails. Only
 * after all pass does it queue the upload, close the screen and offer the order by WhatsApp.
 */
package com.torritia.mbi.ui.visit.checkin

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.google.android.material.tabs.TabLayoutMediator
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.FragmentCheckInBinding
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.BaseFragment
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.checkin.order.OrderListViewModel
import com.torritia.mbi.ui.visit.model.SortFilterItem
import com.torritia.mbi.utils.TotalUploadHolder
import com.torritia.mbi.utils.UploadCounter
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.showAlignTop
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ImageListener
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_CheckInFragment as a subclass of BaseFragment, which lets glide below be
 * injected.
 */
@AndroidEntryPoint(BaseFragment::class)
class CheckInFragment : Hilt_CheckInFragment() {
    /**
     * The one elapsed-time ticker. Each starter cancels the previous job, and onPause, onStop and
     * onDestroy cancel it too, so at most one ticker runs.
     */
    private var timeElapseJob: Job? = null
    /**
     * Replaced on every onStart, so repeated starts never leave two visit collectors running.
     */
    private var visitCollectorJob: Job? = null
    /**
     * First entry of the latest non-empty history result, also copied to the activity's view
     * model.
     */
    private var currentHistory: History? = null
    val viewModel by viewModels<CheckInViewModel>()
    /**
     * Scoped to the parent fragment, so it is shared with other fragments under the same parent;
     * requireParentFragment throws when there is no parent.
     */
    val orderListViewModel by viewModels<OrderListViewModel> (
        ownerProducer = {requireParentFragment()},
        factoryProducer = { defaultViewModelProviderFactory }
    )
    lateinit var binding: FragmentCheckInBinding
    /**
     * Null makes setContentView, getImage and the image listener do nothing, while getElapseTime
     * and getElapseTimeReadMode throw through their !! on it.
     */
    var visitUpload: UploadDomain? = null
    lateinit var visitActivity: VisitActivity
    /**
     * Filled by readSession and used as the salesman name in the order message.
     */
    var employeeName: String? = ""
    /**
     * Mirrors the last non-empty history result; at check-out its first entry gets the end time.
     */
    private val listHistory = arrayListOf<History>()
    private lateinit var pagerAdapter: CheckInPagerAdapter
    /**
     * Built by getImage in the same order as the customer images, so a carousel position indexes
     * straight into it.
     */
    private val listImageUrl = arrayListOf<GlideUrl>()
    @Inject
    lateinit var glide: RequestManager

    /**
     * Runs once per carousel page. Entries whose URL contains "api" are loaded as the GlideUrl
     * object, which keeps the token passed to getGlideUrl; other entries are loaded from the plain
     * URL string.
     */
    private var customerImageListener = ImageListener { position, imageView ->
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        visitUpload?.let {
            if (listImageUrl.isNotEmpty()) {
                val url: String = listImageUrl[position].toStringUrl()
                if(url.contains("api")) {
                    glide
                        .load(listImageUrl[position])
                        .into(imageView)
                } else {
                    glide
                        .load(url)
                        .into(imageView)
                }
            }else {
                glide
                    .load("")
                    .into(imageView)
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding= FragmentCheckInBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host is cast to VisitActivity below, so another host activity would throw
        // ClassCastException.
        if (activity != null) {
            // A blank or missing date leaves the view model's date unchanged, and the pager
            // receives "" in that case.
            val visitDate = arguments?.getString("VISIT_DATE","")
            if (!visitDate.isNullOrBlank()){
                viewModel.date = visitDate
            }
            // The root starts hidden, and no method in this class makes it visible again.
            binding.root.visibility = View.GONE
            visitActivity = activity as VisitActivity

            pagerAdapter = CheckInPagerAdapter(
                requireContext(),
                childFragmentManager,
                lifecycle,
                visitDate ?:"",
            )
            binding.viewPager.adapter = pagerAdapter
            // Tab titles come from the adapter, so the adapter must be set before attach is
            // called.
            TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                tab.text = pagerAdapter.getPageTitle(position)
            }.attach()
            subscribeToObserver()
            readSession()
        }

    }

    override fun onStart() {
        super.onStart()
        // Each start reloads the visit and history, so edits made on screens opened from here show
        // up on return. A null visitId loads nothing.
        val visitId = visitActivity.viewModel.visitId
        visitId?.let {
            getVisitWithDeletedImage(visitId)
            viewModel.getVisitById(visitId)
            viewModel.getHistoryByDate(visitId)
        }
        visitActivity.preventCloseResultByBackPressed = true
        // The "state" argument picks the starting tab (default 0), and the jump is not animated.
        val pageNumber = arguments?.getInt("state", 0) ?: 0
        binding.viewPager.setCurrentItem(pageNumber, false)
    }

    private fun getVisitWithDeletedImage(visitId: Long) {
        visitCollectorJob?.cancel()
        // Collects in the view's lifecycle scope, so collection stops when the view is destroyed.
        visitCollectorJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getVisitByIdWithDeletedImage(visitId).collect(VisitWithDeletedImageCollector(this@CheckInFragment, visitId))
        }
    }

    /**
     * Ticks about once a minute (60000 − 10 ms) and shows the time from the start until now.
     * Example: a start at 10:00:00 and a tick at 11:05:30 give 3930 s, which becomes 1 h, 5 min,
     * 30 s and shows as "01 : 05 : 30". Nothing is shown until the first delay ends.
     */
    internal suspend fun getElapseTime()  {
        val startVisitTime = visitUpload?.visit?.startVisitTime
        // Throws NullPointerException when visitUpload, its visit or the start time is null.
        val startVisitTimeLong = DateUtils.getDateTimeFromString(startVisitTime!!)
        var totalElapseTimeInSeconds = 0L
        timeElapseJob?.cancel()
        timeElapseJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                delay(1000 * 60 - 10)
                val currentTime = System.currentTimeMillis()

                totalElapseTimeInSeconds = ((currentTime - startVisitTimeLong) / 1000)

                val hour = totalElapseTimeInSeconds / 60 / 60
                val minute = totalElapseTimeInSeconds / 60 % 60
                val second = totalElapseTimeInSeconds % 60
                // The view must be touched on Main. Launching as a child of the ticker means
                // cancelling the ticker also cancels a pending update.
                launch(Dispatchers.Main) {
                    binding.tvTime.text = getTimeString(hour, minute, second)
                }
            }
        }
    }

    /**
     * In read mode the duration is fixed at end minus start, so every tick shows the same value.
     * Example: 12:00 to 12:30 gives 1800 s, shown as "00 : 30 : 00". Both times must be non-null.
     */
    fun getElapseTimeReadMode() {
        val startVisitTime = visitUpload?.visit?.startVisitTime
        val startVisitTimeLong = DateUtils.getDateTimeFromString(startVisitTime!!)
        val endVisitTime = visitUpload?.visit?.endVisitTime
        val endVisitTimeLong = DateUtils.getDateTimeFromString(endVisitTime!!)
        timeElapseJob?.cancel()
        timeElapseJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                delay(1000 * 60 - 10)

                val totalElapseTimeInSeconds = ((endVisitTimeLong - startVisitTimeLong) / 1000)

                val hour = totalElapseTimeInSeconds / 60 / 60
                val minute = totalElapseTimeInSeconds / 60 % 60
                val second = totalElapseTimeInSeconds % 60
                launch(Dispatchers.Main) {
                    binding.tvTime.text = getTimeString(hour, minute, second)
                }
            }
        }
    }

    /**
     * Pads each part below 10 with a leading zero and leaves larger values as they are; (125, 3,
     * 7) gives "125 : 03 : 07".
     */
    fun getTimeString(hour: Long, minute: Long, second: Long): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(if (hour < 10) "0" else "").append(hour).append(" : ")
        stringBuilder.append(if (minute < 10) "0" else "").append(minute).append(" : ")
        stringBuilder.append(if (second < 10) "0" else "").append(second)
        return stringBuilder.toString()
    }

    /**
     * Passes today's date in the device zone as yyyy-MM-dd. Customer ids that are absent are
     * passed as null, and the customerId falls back to 0. collect suspends for as long as the flow
     * emits.
     */
    internal suspend fun getSurveyCount(visitId: Long) {
        val currentDate =
            DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")
        viewModel.getSurveyCount(
            currentDate,
            visitActivity.viewModel.checkInCustomer?.warehouseId,
            visitActivity.viewModel.checkInCustomer?.channelId,
            visitActivity.viewModel.checkInCustomer?.categoryId,
            visitId,
            visitActivity.viewModel.checkInCustomer?.customerId ?: 0L
        ).collect(SurveyCountCollector(this))
    }

    /**
     * Builds a map of the keys of fields that are filled. "code" and "name" are always set; blank
     * strings and null ids are left out. Any unlabeled image adds "images", and each distinct
     * label becomes its own key, so labels [null, "front", "front"] give "images" and "front". The
     * view model judges the map, and the collector receives its verdict.
     */
    internal suspend fun isCustomerDataCompleted(
        customer: Customer,
        customerImages: List<ImageDomain>
    ) {
        val map = hashMapOf<String, Boolean>()
        map["code"] = true
        map["name"] = true
        if (!customer.phone.isNullOrBlank())
            map["phone"] = true
        if (!customer.email.isNullOrBlank())
            map["email"] = true

        if (customer.channelId != null)
            map["channelId"] = true

        if (customer.paymentTermId != null)
            map["paymentTermId"] = true

        if (!customer.address.isNullOrBlank())
            map["address"] = true

        if (!customer.pic.isNullOrBlank())
            map["pic"] = true

        if (customer.categoryId != null)
            map["categoryId"] = true

        if (customerImages.any { it.label == null })
            map["images"] = true

        customerImages.mapNotNull { it.label }.distinct().forEach {
            map[it] = true
        }
        viewModel.checkCustomerDataValid(map).collect(CustomerDataCompletedCollector(this))
    }

    /**
     * Requires a non-null visit customer and startVisitTime, or the !! throws. The check-in time
     * is shown in the device zone as HH:mm.
     */
    internal fun setContentView() {
        if (visitUpload == null) return
        binding.tvCustomerName.text = visitUpload?.visit?.customer!!.name

        val formatter = DateTimeFormatter.ofPattern("HH:mm")

        binding.tvCheckInTime.text = resources.getString(
            R.string.check_in_time,
            formatter.format(
                Instant.ofEpochMilli(DateUtils.getDateTimeFromString(visitUpload?.visit?.startVisitTime!!))
                    .atZone(ZoneId.systemDefault())
            )
        )

        // In read mode the button only closes the screen; otherwise it starts collectSalesOrders
        // with the current upload in the fragment's lifecycleScope.
        binding.btnCheckOut.setOnClickListener {
            if (visitActivity.viewModel.isReadMode) {
                visitActivity.preventCloseResultByBackPressed = false
                visitActivity.onBackPressed()
            } else {
                visitUpload?.let { upload ->
                    lifecycleScope.launch {
                        collectSalesOrders(upload)
                    }
                }
            }

        }

        // The warning shows only when okCheckInRadius is exactly false; null hides it.
        binding.ivWarning.visibility =
            if (visitUpload?.visit?.okCheckInRadius == false) View.VISIBLE else View.GONE

        getImage(binding.ivCustomer)

        binding.tvShowHistory.setOnClickListener {
            // Preselects the filter item with id 0 before opening the history screen.
            visitActivity.viewModel.setSelectedSalesOrderHistory(
                SortFilterItem(0, "Hari Ini"))
            toVisitHistoryFragment()
        }

        binding.rlLocationDetail.setOnClickListener {
            // Passes the visit as Gson JSON together with the visit date.
            val visitJson = GsonUtils.getGsonParser().toJson(visitUpload?.visit)
            val bundle = Bundle().apply {
                putString(VISIT_OBJECT, visitJson)
                putString("VISIT_DATE", viewModel.date)
            }
            visitActivity.toVisitLocationDetail(bundle)
        }

        binding.rlOther.setOnClickListener {
            visitActivity.toOtherFragment()
        }

        binding.ivEditCustomer.setOnClickListener {
            val visitJson = GsonUtils.getGsonParser().toJson(visitUpload?.visit)
            val bundle = Bundle().apply {
                putString("customer", visitJson)
            }
            visitActivity.toEditCustomer(bundle)
        }

        binding.ivWarning.setOnClickListener {
            showWarningBalloon()
        }
    }

    /**
     * Read mode hides editing and turns the check-out button into a close button.
     */
    internal fun setReadModeView() {
        binding.ivEditCustomer.visibility = View.GONE
        binding.btnCheckOut.text = StringBuilder("Tutup")
    }

    /**
     * The balloon dismisses itself after 3 s, and because it is bound to the view lifecycle it
     * also goes away with the view.
     */
    private fun showWarningBalloon() {
        val warningText = StringBuilder("Lokasi check-in salah!")
        val balloon = Balloon.Builder(requireContext())
            .setWidth(BalloonSizeSpec.WRAP)
            .setHeight(BalloonSizeSpec.WRAP)
            .setText(warningText)
            .setTextColorResource(android.R.color.white)
            .setTextSize(12f)
            .setPaddingTop(7)
            .setPaddingBottom(7)
            .setPaddingLeft(20)
            .setPaddingRight(20)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowSize(10)
            .setArrowPosition(0.5f)
            .setCornerRadius(10f)
            .setBackgroundColorResource(R.color.red_snackbar)
            .setLifecycleOwner(viewLifecycleOwner)
            .setAutoDismissDuration(3000L)
            .setMarginRight(10).build()

        binding.ivWarning.showAlignTop(balloon)
    }

    /**
     * Only a Success result does anything; Loading, Error and NoInternet are ignored.
     */
    internal suspend fun getDataToUpload(
        listSalesOrder: Resource<List<SalesOrderWithItemsDomain>>,
        visitUpload: UploadDomain
    ) {
        if (listSalesOrder is Resource.Success) {
            // Status, end time, the filtered orders and the history end time are written before
            // the guards below. If a guard returns, these changes stay on the objects, and the
            // next attempt writes them again with a new time.
            visitUpload.visit!!.status = "VISITED"
            visitUpload.visit!!.endVisitTime = DateUtils.getCurrentDateTimeAsString()
            val salesOrderDomains = listSalesOrder.data
            // Keeps only orders that are neither synchronized nor marked "uploading"; a null list
            // becomes empty. A null salesOrder would throw here.
            visitUpload.visit!!.salesOrderDomain =
                salesOrderDomains?.filter {
                    !it.salesOrder!!.isSynchronize && it.salesOrder!!.uploadStatus != "uploading"
                } ?: ArrayList()

            // Each join waits for the view model's write to finish before the histories are copied
            // into the visit.
            if (listHistory.isNotEmpty()) {
                listHistory[0].apply {
                    endVisitTime = DateUtils.getCurrentDateTimeAsString()
                }.also { history ->
                    viewModel.updateHistory(history).join()
                }
            } else {
                viewModel.updateHistoryEndVisitTime(DateUtils.getCurrentDateTimeAsString()).join()
            }
            visitUpload.visit!!.histories = listHistory.toList()
            visitUpload.customer = visitUpload.visit?.customer

            // First guard: the unfiltered order list is empty and the activity's visit has no
            // failed-sales reason.
            if (salesOrderDomains.isNullOrEmpty() && visitActivity.viewModel.visit?.salesFailedReason == null) {
                openDialog(
                    "Anda harus mengisi alasan tidak menjual sebelum melakukan check-out.",
                    "Alasan tidak menjual",
                    SALES_FAILED_REASON
                )
                return
            }

            // Second guard: fires only when the survey count is known and short, for example 2
            // answered of 3 required. A null count passes.
            if (viewModel.surveyCount?.let {
                    it.requiredQuestionAnswered < it.requiredQuestion
                } == true
            ) {
                openDialog(
                    "Anda harus mengisi survey sebelum melakukan check-out.",
                    "Isi survey",
                    SURVEY
                )
                return
            }

            // Third guard: the flag the view model keeps for customer data validity.
            if (!viewModel.isCustomerValid) {
                openDialog(
                    "Anda harus melengkapi data toko sebelum melakukan check-out.",
                    "Lengkapi data",
                    CUSTOMER_DATA
                )
                return
            }

            // Adds this visit's count to a shared total, with null counted as 0; a null total and
            // a count of 4 give 4.
            val uploadCount =
                UploadCounter.countUpload(visitUpload.customer!!, visitUpload.visit, visitUpload.merchandising)

            TotalUploadHolder.totalUpload =
                (TotalUploadHolder.totalUpload ?: 0) + uploadCount
            // The visit update and the waiting-upload insert are awaited in that order, and only
            // then is the background upload started, without waiting for it to finish.
            viewModel.updateVisit(visitUpload.visit!!).join()

            viewModel.insertWaitingUpload(visitUpload).join()
            viewModel.uploadVisitInBackground(visitActivity.token, visitUpload)

            visitActivity.preventCloseResultByBackPressed = false
            visitActivity.onBackPressed()
            /** send order by whatsapp */
            var message = "Order:\n"
            var totalBaseQty = 0
            salesOrderDomains?.forEach {
                it.itemOrders.forEach { order ->
                    val baseQty: Int = order.product.baseQty
                    order.product.apply {
                        message += "$name: $baseQty ${baseUnit?.name}\n"
                    }
                    totalBaseQty += order.product.baseQty
                }
            }
            // The quoted parts of the pattern are literal text, and only the date and time fields
            // are filled in.
            val currentDateTime = SimpleDateFormat("'Tanggal' dd/MM/yyyy '; jam' HH:mm", Locale.getDefault()).format(Date())
            val finalMessage = currentDateTime + "\nNama salesman: " + employeeName + "\nNama wholesaler: " + visitUpload.customer!!.warehouseName + "\nName outlet: " + visitUpload.customer!!.name + "\n" + message + "\nTotal: " + totalBaseQty
            Log.d("Test","finalMessage: $finalMessage")
            Log.d("Test","warehousePhone: ${visitUpload.customer?.warehousePhone}")

            // Sends only when the total is above zero. With a warehouse phone it opens WhatsApp;
            // without one it shows an alert. A total of zero shows a toast instead.
            if (totalBaseQty > 0) {
                if (visitUpload.customer?.warehousePhone?.isNotEmpty() == true) {
                    visitActivity.openWhatsApp(visitUpload.customer?.warehousePhone!!, finalMessage.trim())
                } else {
                    AlertDialog.Builder(visitActivity)
                        .setTitle(R.string.app_name)
                        .setMessage("Nomor telepon warehouse tidak tersedia")
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            } else {
                Toast.makeText(visitActivity, "Tidak ada order, sehingga tidak mengirim whatsapp", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * A missing visit id is passed as 0.
     */
    private fun toVisitHistoryFragment() {
        val bundle = Bundle().apply {
            putString(CUSTOMER_NAME, visitUpload?.visit?.customer?.name)
            putLong(VISIT_ID, visitUpload?.visit?.visitId ?: 0L)
        }
        visitActivity.toVisitHistoryFragment(bundle)
    }

    /**
     * Throws when visitUpload is non-null but its visit or customer is null. URIs containing "api"
     * get the BASE_URL prefix and the token; others are used as given. The page count is set after
     * the listener, so each page can be drawn from listImageUrl.
     */
    private fun getImage(ivCustomer: CarouselView) {
        if (visitUpload == null) return
        listImageUrl.clear()
        val customerImages = visitUpload!!.visit!!.customer!!.images
        if (customerImages.isNotEmpty()) {
            ivCustomer.visibility = View.VISIBLE
            customerImages.forEach {
                if (it.uri.contains("api")){
                    val url = "${ImageUtils.BASE_URL}${it.uri}"
                    listImageUrl.add(getGlideUrl(url,visitActivity.token))
                }else {
                    listImageUrl.add(GlideUrl(it.uri))
                }
            }
        } else {
            ivCustomer.visibility = View.GONE
        }
        ivCustomer.setImageListener(customerImageListener)
        ivCustomer.setPageCount(customerImages.size)
    }

    override fun onPause() {
        super.onPause()
        // Nothing here restarts the ticker on resume; it runs again only when getElapseTime or
        // getElapseTimeReadMode is called.
        timeElapseJob?.cancel()
    }

    override fun onStop() {
        super.onStop()
        timeElapseJob?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        timeElapseJob?.cancel()
    }

    /**
     * The state decides where the positive button goes. SALES_FAILED_REASON opens the reason
     * screen, CUSTOMER_DATA opens customer editing with the visit JSON, and any other state opens
     * the other fragment. When the fragment has no activity, mDialog is null and nothing is shown.
     */
    private fun openDialog(warningText: String, positiveButtonText: String, state: String) {
        val mDialog = activity?.let { AlertDialog.Builder(it).create() }
        val mInflater: LayoutInflater = layoutInflater
        val mView = mInflater.inflate(R.layout.dialog_cancel_current_visit, null)
        val btnNegative = mView.findViewById<TextView>(R.id.btnNegative)
        btnNegative.text = StringBuilder("Batal")
        btnNegative.setOnClickListener { mDialog?.dismiss() }
        val btnPositive = mView.findViewById<Button>(R.id.btnPositive)
        btnPositive.text = positiveButtonText
        btnPositive.setOnClickListener {
            if (state == SALES_FAILED_REASON) visitActivity.toSalesFailedReasonFragment()
            else if (state == CUSTOMER_DATA) {
                val visitJson = GsonUtils.getGsonParser().toJson(visitUpload?.visit)
                val bundle = Bundle().apply {
                    putString("customer", visitJson)
                }
                visitActivity.toEditCustomer(bundle)
            } else  visitActivity.toOtherFragment()
            mDialog?.dismiss()
        }
        val tvWarning = mView.findViewById<TextView>(R.id.tvWarning)
        tvWarning.text = StringBuilder(warningText)
        // A transparent window background lets the inflated layout draw its own shape.
        mDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        mDialog?.setView(mView)
        mDialog?.show()
    }

    private fun subscribeToObserver() {
        // Only a non-empty Success replaces the history; empty results, errors and loading keep
        // the previous list.
        viewModel.history.observe(viewLifecycleOwner) { history ->
            when (history) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    if (!history.data.isNullOrEmpty()) {
                        currentHistory = history.data[0]
                        visitActivity.viewModel.history = currentHistory
                        listHistory.clear()
                        listHistory.addAll(history.data)
                    }

                }
                is Resource.Error -> {
                }
                is Resource.NoInternet -> {}
            }
        }
    }

    private fun readSession() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Keeps collecting for the view's life, so employeeName follows session changes; a
            // missing key gives "".
            requireActivity().applicationContext.datastore.data.collect {
                employeeName = it[DataStoreUtils.EMPLOYEE_NAME] ?: ""
            }
        }
    }

    /**
     * Bundle keys and the dialog states that openDialog compares against.
     */
    companion object {
        const val VISIT_ID = "visit_id"
        const val CUSTOMER_NAME = "customer_name"
        const val SALES_FAILED_REASON = "SALES_FAILED_REASON"
        const val SURVEY = "SURVEY"
        const val CUSTOMER_UPLOAD = "customer_upload"
        const val CUSTOMER_DATA = "CUSTOMER_DATA"
        const val VISIT_OBJECT = "visit"
        const val STATE = "state"
    }
}
