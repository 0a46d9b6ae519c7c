/*
 * Runs the home dashboard: a greeting with the profile picture, today's visit and sales totals,
 * recent visits, a carousel of promotions and broadcasts, and tiles that open other screens.
 * onViewCreated sets up the adapters and click handlers. It then registers observers on the
 * activity-scoped MainViewModel, starts collecting the session from the datastore and checks for
 * pending uploads. Each session emission sets token and employeeId, requests visit data, loads the
 * user and then the news: promotions first, then broadcasts. canForceRefresh and isStillVisit are
 * set by the upload check, the WorkManager observer and the visit-list observer, and together they
 * decide what the refresh tile does.
 */
package com.torritia.mbi.ui.dashboard.home

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.data.utils.PromotionFilterUtils
import com.torritia.mbi.databinding.FragmentHomeBinding
import com.torritia.mbi.domain.model.RetryUploadDomain
import com.torritia.mbi.domain.model.UserDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.BaseFragment
import com.torritia.mbi.ui.dashboard.MainActivity
import com.torritia.mbi.ui.dashboard.MainViewModel
import com.torritia.mbi.ui.document.DocumentActivity
import com.torritia.mbi.ui.news.NewsActivity
import com.torritia.mbi.ui.news.newsList.adapter.OnNewsClickListener
import com.torritia.mbi.ui.news.newsList.model.NewsModel
import com.torritia.mbi.ui.order.OrderActivity
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.history.adapter.HistoryAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt generates Hilt_HomeFragment on top of BaseFragment, and that generated superclass injects
 * glide before the fragment's views are created.
 */
@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Set in onCreateView. Any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHomeBinding
    private lateinit var recentAdapter: HistoryAdapter
    lateinit var newsAdapter: NewsDashboardAdapter
    /**
     * Stays null until onViewCreated. Calls made through it use the safe-call operator, so they do
     * nothing while it is null.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Empty until the first datastore emission in readSession. It is sent with getVisitList,
     * getUser and the profile image request.
     */
    var token: String = ""
    /**
     * True when today's visit list holds a CURRENT_VISITED entry. While true, the refresh tile
     * shows the still-visit dialog instead of syncing.
     */
    private var isStillVisit: Boolean = false
    /**
     * 0 means the session has not been read yet or holds no id. downloadData does nothing while it
     * is 0.
     */
    var employeeId: Long = 0
    /**
     * Stays at -1 when the session has no warehouse key. It filters promotions in getNews and is
     * passed to NewsActivity.
     */
    var employeeWarehouseId: Long = -1
    /**
     * Starts true. checkCanForceRefresh sets it false when any upload item is not "uploaded", and
     * the work observer sets it false while work is running. Only the work observer sets it back
     * to true, even if non-uploaded items remain.
     */
    var canForceRefresh: Boolean = true

    @Inject
    lateinit var glide: RequestManager

    /**
     * Scoped to the activity, so the LiveData and the employeeId written in readSession are shared
     * with MainActivity's other fragments and outlive this fragment's view.
     */
    private val viewModel by activityViewModels<MainViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        if (activity != null) mainActivity = activity as MainActivity

        recentAdapter = HistoryAdapter()
        newsAdapter = NewsDashboardAdapter(requireContext())
        newsAdapter.setOnClickListener(object : OnNewsClickListener {
            override fun onClick(item: NewsModel) {
                val bundle = Bundle()
                // "Promo" matches the type set in getNews. Every other type, including "Broadcast"
                // from getBroadcast, opens the broadcast detail.
                if (item.type == "Promo") {
                    bundle.putLong("PROMOTION_ID", item.id)
                    mainActivity?.toDetailPromoFragmentDashboard(bundle)
                } else {
                    bundle.putLong("BROADCAST_ID", item.id)
                    mainActivity?.toDetailBroadcastDashboardFragment(bundle)
                }
            }

        })

        binding.btnStartVisit.setOnClickListener{ startActivity(Intent(context,
            VisitActivity::class.java)) }
        binding.cvProduct.setOnClickListener{ mainActivity?.toProductActivity() }
        binding.cvCustomer.setOnClickListener{
            val intent = Intent(context, VisitActivity::class.java)
            intent.putExtra("VISIT_ACTIVITY_MENU_MODE", "CUSTOMER_MENU")
            startActivity(intent)
        }
        // Example: if canForceRefresh is true and there is no visit in progress, the loading
        // screen starts. If a visit is in progress, the still-visit dialog opens whatever
        // canForceRefresh is. If canForceRefresh is false and there is no visit, the upload dialog
        // opens.
        binding.cvRefresh.setOnClickListener{
            if (canForceRefresh && !isStillVisit) {
                (activity as MainActivity).showLoadingScreen()
            } else {
                if (isStillVisit) {
                    openStillVisitDialog()
                } else {
                    openUploadDialog()
                }
            }
        }
        binding.cvOrder.setOnClickListener{
            startActivity(Intent(context,
                OrderActivity::class.java)) }
        binding.cvDocument.setOnClickListener{
            startActivity(Intent(context,
                DocumentActivity::class.java)) }

        binding.rvRecentActivity.apply {
            layoutManager = LinearLayoutManager(context)

            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            adapter = recentAdapter
        }

        binding.rvNews.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = newsAdapter
        }

        binding.tvNewsSeeMore.setOnClickListener {
            val intent = Intent(context, NewsActivity::class.java)
            intent.putExtra("EMPLOYEE_WAREHOUSE_ID", employeeWarehouseId)
            startActivity(intent)
        }
        binding.tvCategorySeeMore.setOnClickListener {  }
        binding.tvRecentActivitySeeMore.setOnClickListener {
            val intent = Intent(context, VisitActivity::class.java)
            intent.putExtra("VISIT_ACTIVITY_MENU_MODE", "HISTORY_MENU")
            startActivity(intent)
        }

        // Observers are registered before readSession starts downloads, so results from those
        // downloads reach the screen. checkCanForceRefresh reads the employee id from the
        // datastore itself.
        subscribeToObserver()
        readSession()
        checkCanForceRefresh()
    }

    /**
     * Collects today's promotions (yyyy-MM-dd) on IO and handles each emission on Main.
     * getBroadcast is called inside that handler, so every promotion emission rebuilds the
     * carousel as those promotions plus freshly collected broadcasts. readSession calls this after
     * every user emission, and each call launches another collection.
     */
    fun getNews() {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.getProductPromotion(DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")).collect { resource ->
                withContext(Dispatchers.Main) {
                    val listPromo = mutableListOf<NewsModel>()
                    // A failed or empty result leaves listPromo empty. getBroadcast still runs, so
                    // broadcasts alone can fill the carousel.
                    if (resource is Resource.Success && resource.data != null && resource.data.isNotEmpty()) {
                        val newsList = PromotionFilterUtils.getFilteredPromotionByEmployeeWarehouse(resource.data, employeeWarehouseId)
                        for (news in newsList) {
                            val newsModel = NewsModel(
                                id = news.id,
                                type = "Promo",
                                name = news.name,
                                createdAt = news.createdAt
                            )
                            listPromo.add(newsModel)
                        }
                    }

                    getBroadcast(listPromo)
                }
            }
        }
    }

    /**
     * Suspends until the broadcast flow completes, so the promotion collector that called it waits
     * before handling its next emission.
     */
    suspend fun getBroadcast(listPromo: List<NewsModel>) {
        withContext(Dispatchers.IO) {
            viewModel.getBroadcast(DateUtils.getCurrentDateTime().toString()).collect { resource ->
                withContext(Dispatchers.Main) {
                    // The merged list puts promotions first, then broadcasts in the order the
                    // ViewModel returned them.
                    val listNews = mutableListOf<NewsModel>()
                    listNews.addAll(listPromo)
                    if (resource is Resource.Success && resource.data != null && resource.data.isNotEmpty()) {
                        for (news in resource.data) {
                            val newsModel = NewsModel(
                                id = news.id,
                                type = "Broadcast",
                                name = news.name,
                                createdAt = news.createdAt
                            )
                            listNews.add(newsModel)
                        }
                    }

                    // Example: with 0 promotions and 0 broadcasts, the whole news section is
                    // hidden, including the heading and the see-more link.
                    if (listNews.isNotEmpty()) {
                        showNewsView()
                        newsAdapter.setListNews(listNews)
                    } else {
                        hideNewsView()
                    }
                }
            }
        }
    }

    /**
     * Hides the four news views together so the heading and the list never disagree.
     */
    fun hideNewsView() {
        binding.ivGuideline2.visibility = View.GONE
        binding.tvNews.visibility = View.GONE
        binding.tvNewsSeeMore.visibility = View.GONE
        binding.rvNews.visibility = View.GONE
    }

    fun showNewsView() {
        binding.ivGuideline2.visibility = View.VISIBLE
        binding.tvNews.visibility = View.VISIBLE
        binding.tvNewsSeeMore.visibility = View.VISIBLE
        binding.rvNews.visibility = View.VISIBLE
    }

    /**
     * Runs every time the fragment becomes visible. On the first start, readSession may not have
     * set employeeId yet, so the download may be skipped until the session emission repeats these
     * calls.
     */
    override fun onStart() {
        super.onStart()

        val date = getCurrentDateTime()
        downloadData(false)
        getRecentVisitData()
        binding.tvDate.text = date.toString("dd MMMM yyyy")
    }

    private fun checkCanForceRefresh() {
        // Collects only once the view lifecycle is at least CREATED. Example: items with statuses
        // uploaded and failed give one non-uploaded item, so refresh is blocked. An empty or
        // failed result leaves canForceRefresh unchanged.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The pending uploads are the session's employee's, so the id is read from the session
            // here: readSession may not have set employeeId yet.
            viewModel.getUploadItems(requireContext().datastore.data.first()[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?: 0).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        if (resource.data != null && resource.data.isNotEmpty()) {
                            val listNonUploaded = mutableListOf<RetryUploadDomain>()
                            resource.data.forEach {
                                if (it.itemStatus != "uploaded") {
                                    listNonUploaded.add(it)
                                }
                            }

                            if (listNonUploaded.isNotEmpty()) canForceRefresh = false
                        }
                    }
                    is Resource.Error -> {}
                    is Resource.NoInternet -> {}
                }
            }
        }
    }

    /**
     * Shows the indefinite snackbar again on every resume while MainActivity reports no
     * connection. The activity's message is used when it is non-empty; otherwise the fixed default
     * text is shown.
     */
    override fun onResume() {
        super.onResume()
        val activity = activity as MainActivity
        if (activity.isNoInternet) {
            if (activity.noInternetMessage != null && activity.noInternetMessage
                    ?.isNotEmpty() == true
            ) {
                showErrorMsg(activity.noInternetMessage ?: "")
            } else {
                showErrorMsg("Tidak ada koneksi internet")
            }
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the bar up until it is dismissed. Its action restarts MainActivity's
     * loading screen. maxLines is raised so longer messages are not cut at the default limit.
     */
    private fun showErrorMsg(errorMsg: String) {
        val snackbar = Snackbar.make(binding.root, errorMsg, Snackbar.LENGTH_INDEFINITE)
            .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.red_snackbar))
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
            .setAction("ULANGI") {
                (activity as MainActivity).showLoadingScreen()
            }
            .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
        val snackbarView = snackbar.view
        snackbarView.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
        snackbar.show()
    }

    /**
     * Unlike downloadData, this has no guard, so it also runs with employeeId 0.
     */
    private fun getRecentVisitData() {
        viewModel.getRecentVisitList(getCurrentDateTime().toString("yyyy-MM-dd"), employeeId)
    }

    /**
     * isForceUpdate is true only from the retry action in the visit-list error snackbar.
     */
    private fun downloadData(isForceUpdate: Boolean) {
        if (employeeId != 0L) viewModel.getVisitList(token, employeeId, getCurrentDateTime().toString("yyyy-MM-dd"), isForceUpdate)
    }

    /**
     * Collects for the whole view lifetime. Any preference change, such as a new LAST_UPDATE,
     * repeats the downloads, the user load and the news load. employeeId is set before
     * downloadData so the call is not skipped, and employeeWarehouseId is set before getNews
     * filters by it.
     */
    private fun readSession() {
        viewLifecycleOwner.lifecycleScope.launch {
            mainActivity?.applicationContext?.datastore?.data?.collect {
                token = it[DataStoreUtils.TOKEN] ?: ""
                employeeId = it[DataStoreUtils.EMPLOYEE_ID]?.toLong() ?: 0
                viewModel.employeeId = employeeId
                downloadData(false)
                getRecentVisitData()
                employeeWarehouseId = it[DataStoreUtils.EMPLOYEE_WAREHOUSE_ID_KEY]?.toLong() ?: -1
                // Shown when no sync has happened yet, that is, when LAST_UPDATE is absent.
                val lastSync = it[DataStoreUtils.LAST_UPDATE] ?: "Belum Sinkronisasi"
                binding.tvLastSync.text = resources.getString(R.string.last_sync, lastSync)

                // The user flow is collected to completion inside the datastore collector, so
                // later session emissions wait until it finishes.
                withContext(Dispatchers.IO) {
                    viewModel.getUser(token).collect { resource ->
                        withContext(Dispatchers.Main) {
                            // Success, Error and NoInternet all render whatever user data they
                            // carry; Loading renders nothing. getNews is called after every
                            // emission, including Loading.
                            when (resource) {
                                is Resource.Success -> {
                                    if (resource.data != null)
                                        showUserData(resource.data.position == null, resource.data)
                                }
                                is Resource.Error -> {
                                    if (resource.data != null)
                                        showUserData(resource.data.position == null, resource.data)
                                }
                                is Resource.Loading -> {}
                                is Resource.NoInternet -> {
                                    if (resource.data != null)
                                        showUserData(resource.data.position == null, resource.data)
                                }
                            }

                            getNews()
                        }
                    }
                }
            }
        }
    }

    /**
     * A null position selects the welcome layout with the name alone. Otherwise the name and
     * position are shown in their own views.
     */
    fun showUserData(isStatusNull: Boolean, user: UserDomain) {
        if (isStatusNull) {
            binding.tvUsername.visibility = View.GONE
            binding.tvUserStatus.visibility = View.GONE
            binding.tvWelcome.visibility = View.VISIBLE
            binding.tvUsernameNoStatus.visibility = View.VISIBLE
            binding.tvUsernameNoStatus.text = user.name
        } else {
            binding.tvWelcome.visibility = View.GONE
            binding.tvUsernameNoStatus.visibility = View.GONE
            binding.tvUsername.visibility = View.VISIBLE
            binding.tvUsername.text = user.name
            binding.tvUserStatus.visibility = View.VISIBLE
            binding.tvUserStatus.text = user.position
        }

        // The image address uses ImageUtils.BASE_URL and the user's employeeId and is requested
        // together with token.
        val glideUrl = getGlideUrl(
            "${ImageUtils.BASE_URL}/api/employees/${user.employeeId}/image",
            token
        )

        // Set only while it is null, so later calls keep the first value.
        if (ImageUtils.timestamp == null) {
            ImageUtils.timestamp = DateUtils.getCurrentDateTime().toString()
        }

        // DiskCacheStrategy.NONE skips the disk cache, so a changed profile photo is fetched
        // again. The default picture is shown while loading and on failure.
        glide.load(glideUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.ic_no_profile_picture)
            .error(R.drawable.ic_no_profile_picture)
            .into(binding.ivUser)
    }

    /**
     * The current instant in the device's default time zone.
     */
    private fun getCurrentDateTime(): Date = Calendar.getInstance().time

    /**
     * Example: statuses VISITED, FAILED and CURRENT_VISITED give 2. A visit still in progress does
     * not count.
     */
    private fun countVisit(visits: List<Visit>): Int {
        var count = 0
        for (visit in visits) {
            if (visit.status == "VISITED" || visit.status == "FAILED") {
                count++
            }
        }
        return count
    }

    /**
     * Example: a VISITED entry with no sales orders is not counted. FAILED entries never count.
     */
    private fun countEffectiveVisit(visits: List<Visit>): Int {
        var count = 0
        for (visit in visits) {
            if (visit.status == "VISITED" && visit.salesOrderDomain.isNotEmpty()) count += 1
        }
        return count
    }

    /**
     * Sums amounts from every visit regardless of status, and a missing sales order adds 0.
     * Example: 150000 + 250000 gives 400000 before currency formatting.
     */
    private fun countSalesToday(visits: List<Visit>): String {
        var salesTotal = 0L
        for (visit in visits) {
            for (salesOrderDomain in visit.salesOrderDomain) {
                salesTotal += salesOrderDomain.salesOrder?.salesAmountAfterTax ?: 0L
            }
        }
        return salesTotal.toString().toCurrency()
    }

    /**
     * Opened when refresh is blocked by pending uploads. It reuses the cancel-visit layout and
     * overwrites its texts. If the activity is null, the view is inflated but never shown.
     */
    private fun openUploadDialog() {
        val dialog = activity?.let { AlertDialog.Builder(it).create() }

        val view = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)
        view.findViewById<TextView>(R.id.btnNegative).apply {
            text = "Batal"
            setOnClickListener { dialog?.dismiss() }
        }
        view.findViewById<Button>(R.id.btnPositive).apply {
            text = "Lihat unggahan"
            setOnClickListener {
                (activity as MainActivity).toStatusUpload()
                dialog?.dismiss()
            }
        }
        view.findViewById<TextView>(R.id.tvWarning).text = "Harap selesaikan proses unggah sebelum melakukan sinkronisasi."

        dialog?.apply {
            // Clears the window background so only the inflated layout's own background is
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setView(view)
            show()
        }
    }

    /**
     * Hides the negative button, so the dialog offers only a close action.
     */
    private fun openStillVisitDialog() {
        val dialog = activity?.let { AlertDialog.Builder(it).create() }

        val view = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)
        view.findViewById<TextView>(R.id.btnNegative).apply {
            visibility = View.GONE
        }
        view.findViewById<Button>(R.id.btnPositive).apply {
            text = "Tutup"
            setOnClickListener { dialog?.dismiss() }
        }
        view.findViewById<TextView>(R.id.tvWarning).text = "Harap selesaikan kunjungan sebelum melakukan sinkronisasi."

        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setView(view)
            show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun subscribeToObserver() {
        // Each Success recomputes isStillVisit and the three daily figures from the full list. An
        // Error shows a retry bar that forces a fresh download.
        viewModel.listVisit.observe(
            viewLifecycleOwner
        ) { event ->
            when (event) {
                is Resource.Loading<*> -> {}
                is Resource.Success<*> -> {
                    event.data?.run {
                        isStillVisit = this.filter { it.status == "CURRENT_VISITED" }.isNotEmpty()

                        binding.tvTodayVisit.text = countVisit(this).toString()
                        binding.tvTodayEffectiveVisit.text = countEffectiveVisit(this).toString()
                        binding.tvTodaySale.text = countSalesToday(this)
                    }
                }

                is Resource.Error<*> -> {
                    val snackbar = Snackbar.make(binding.root, "Tidak ada koneksi internet", Snackbar.LENGTH_LONG)
                        .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.red_snackbar))
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
                        .setAction("ULANGI") {
                            downloadData(true)
                        }
                        .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
                    val snackbarView = snackbar.view
                    snackbarView.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
                    snackbar.show()
                }

                is Resource.NoInternet<*> -> {}
            }
        }

        viewModel.listRecentVisit.observe(viewLifecycleOwner) { event ->
            when (event) {
                is Resource.Loading<*> -> {}
                is Resource.Success<*> -> {
                    event.data?.run {
                        recentAdapter.setVisits(this)
                    }
                }
                is Resource.Error<*> -> {}
                is Resource.NoInternet<*> -> {}
            }
        }
        // A null or empty list leaves the state unchanged. Example: states SUCCEEDED and RUNNING
        // are not all finished, so uploading is marked true and refresh is blocked. SUCCEEDED,
        // FAILED and CANCELLED all count as finished.
        viewModel.outputWorkInfos.observe(
            viewLifecycleOwner
        ) { workInfoList ->
            if (workInfoList == null || workInfoList.isEmpty()) return@observe
            val allFinished = workInfoList.all { it.state.isFinished }
            if (allFinished) {
                viewModel.isUploading = false
                canForceRefresh = true
            } else {
                viewModel.isUploading = true
                canForceRefresh = false
            }
        }
    }
}
