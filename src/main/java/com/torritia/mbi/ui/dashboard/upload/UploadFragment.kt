/*
 * Shows the queue of pending visit uploads and lets the user send every item that is not yet
 * uploaded, or one customer's entry, as background work. A polling coroutine keeps reloading the
 * queue from UploadViewModel into listAllUpload and hands deep copies to UploadAdapter. An
 * observer on MainViewModel.outputWorkInfos sums the worker outputs into the progress text and
 * bar. MainViewModel.isUploading is shared with the activity, so a recreated view can draw the
 * running or finished state again. countTotalUpload recomputes the pending counters, and
 * TotalUploadHolder is filled from them only while it is still null, so the first total stays the
 * progress denominator.
 */
package com.torritia.mbi.ui.dashboard.upload

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.databinding.FragmentUploadBinding
import com.torritia.mbi.databinding.LayoutUploadProgressBinding
import com.torritia.mbi.domain.model.RetryUploadDomain
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.ui.dashboard.MainViewModel
import com.torritia.mbi.utils.TotalUploadHolder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

const val TAG = "UPLOAD_FRAGMENT"

@AndroidEntryPoint(Fragment::class)
class UploadFragment : Hilt_UploadFragment() {

    private lateinit var binding: FragmentUploadBinding
    private lateinit var layoutUploadProgressBinding: LayoutUploadProgressBinding

    private lateinit var uploadAdapter: UploadAdapter
    private val viewModel: UploadViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Holds the polling job from setDataListener, so onViewCreated does not start a second one
     * while this one is active.
     */
    private var getDataFromRoomJob: Job? = null


    /**
     * The latest upload queue loaded by getData. It is cleared and refilled in place, and
     * canModify is false during that refill.
     */
    private var listAllUpload = arrayListOf<RetryUploadDomain>()
    /**
     * Scratch list that is filled just before an upload call and cleared right after it, so it is
     * empty between clicks.
     */
    private var listToBeUploaded = arrayListOf<RetryUploadDomain>()
    /**
     * employeeId and token are filled by readSession from the datastore. token stays "" until the
     * first preferences emission arrives.
     */
    var employeeId: Int = 0
    var token = ""
    /**
     * False only while getData replaces listAllUpload. isUploaded returns false during that window
     * instead of judging a half-filled list.
     */
    private var canModify = true
    /**
     * The four counters are pending counts per kind, set by countTotalUpload. Their sum is the
     * progress total whenever TotalUploadHolder is null.
     */
    private var customerCounter = 0
    private var orderCounter = 0
    private var imagesCounter = 0
    private var visitCounter = 0
    /**
     * The last summed worker output. setProgressBarToView reads it, setUploadProgressVisibility
     * copies it into the bar, and it is reset to 0 when all work has finished.
     */
    private var progress = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUploadBinding.inflate(inflater, container, false)
        // The progress layout is bound onto the fragment's own root, so its views are looked up
        // inside that layout rather than inflated separately.
        layoutUploadProgressBinding = LayoutUploadProgressBinding.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity == null) return

        // Session collection starts here, so token can be filled before the user presses either
        // upload control.
        readSession()
        val behavior = BottomSheetBehavior.from(binding.layoutUploadNotEmpty.layoutBottomSheet.root)
            .apply {
                // peekHeight is in pixels, so the collapsed sheet height changes with screen
                // density.
                peekHeight = 300
                state = BottomSheetBehavior.STATE_COLLAPSED
                addBottomSheetCallback(bottomSheetCallback)
            }

        uploadAdapter =
            UploadAdapter(requireContext()).apply {
                setOnClickListener(
                    object : OnUploadClickListener {
                        override fun onClick(item: RetryUploadDomain) {
                            // Looks the entry up in listAllUpload by customer code, because the
                            // adapter holds deep copies rather than the queue objects.
                            // visitData[0] needs at least one match, and the first match wins if
                            // several entries share a code.
                            val visitData =
                                listAllUpload.filter {
                                    it.customer.customerCode == item.customer.customerCode
                                }
                            listToBeUploaded.add(visitData[0])
                            showProgress()
                            // Set before enqueuing so that subscribeToObserver and
                            // setUploadStateView treat the view as uploading.
                            mainViewModel.isUploading = true
                            showBubbleState(View.VISIBLE, View.INVISIBLE, View.INVISIBLE)
                            // Each RetryUploadDomain is reduced to an UploadDomain with the same
                            // seven fields; itemStatus is not passed on.
                            viewModel.uploadVisitInBackground(
                                token,
                                listToBeUploaded.map {
                                    UploadDomain(
                                        it.visit,
                                        it.images,
                                        it.imagesDelete,
                                        it.customer,
                                        it.merchandising,
                                        it.deletedMerchandising,
                                        it.deleteSurveyImage,
                                    )
                                }
                            )
                            // Unlike the upload-all button, this path does not call
                            // countTotalUpload, so the counters keep their earlier values.
                            listToBeUploaded.clear()
                        }
                    }
                )
            }
        binding.layoutUploadNotEmpty.layoutBottomSheet.rvUploadItem.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = uploadAdapter
        }

        // showInitialData runs asynchronously, so setContentView and subscribeToObserver are
        // attached before the first load has finished.
        showInitialData()
        setContentView()
        subscribeToObserver()

        // Creates a listener job for this view and starts it only if none is running yet.
        if (getDataFromRoomJob?.isActive != true) {
            getDataFromRoomJob = setDataListener()
            getDataFromRoomJob?.start()
        }
    }

    /**
     * Collects the upload flow for mainViewModel.employeeId and returns its job. Callers join that
     * job, so they resume only once the flow completes. Each Success emission with non-null data
     * replaces listAllUpload in place; any other Resource, or null data, leaves the list as it
     * was.
     */
    private fun getData(): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getUploadItems(mainViewModel.employeeId).collect { resource ->
                if (resource is Resource.Success && resource.data != null) {
                    canModify = false
                    listAllUpload.clear()
                    listAllUpload.addAll(resource.data)
                    canModify = true
                }
            }
        }

    /**
     * Waits for one full load and then chooses between the empty and non-empty layouts. For
     * example, a queue in which every item is "uploaded" shows the non-empty layout and jumps
     * straight to the 100 % view.
     */
    private fun showInitialData() {
        viewLifecycleOwner.lifecycleScope.launch {
            getData().join()
            if (listAllUpload.isNotEmpty()) {
                setLayoutVisibility(View.GONE, View.VISIBLE)
                // Counts the whole queue; this also sets TotalUploadHolder if it is still null.
                countTotalUpload(listAllUpload)
                // A deep copy means later in-place refills of listAllUpload do not change rows the
                // adapter already shows.
                uploadAdapter.listUpload = DeepCopyUtils.deepCopyRetryUploadDomains(listAllUpload)
                if (isUploaded()) setViewUploaded()
            } else {
                setLayoutVisibility(View.VISIBLE, View.GONE)
            }
        }
    }

    /**
     * Shows the running or finished state again after the view is recreated during an upload. View
     * changes are switched to Main so this stays safe whichever dispatcher the caller uses.
     */
    private suspend fun setUploadStateView() {
        if (mainViewModel.isUploading) {
            if (!isUploaded()) {
                withContext(Dispatchers.Main) {
                    showProgress()
                    showBubbleState(View.VISIBLE, View.INVISIBLE, View.INVISIBLE)
                }
            } else {
                withContext(Dispatchers.Main) {
                    // isUploaded is read again on Main, so a refill that started after the first
                    // check returns false and skips the finished view.
                    if (isUploaded()) setViewUploaded()
                }
            }
        }
    }

    /**
     * True when no item has a status other than "uploaded", so an empty list counts as uploaded.
     * It is always false while canModify is false.
     */
    private fun isUploaded(): Boolean =
        if (canModify) listAllUpload.none { it.itemStatus != "uploaded" } else false

    /**
     * Opens the progress area but replaces the bar with a fixed "100 %" text and hides every
     * status bubble.
     */
    private fun setViewUploaded() {
        showProgress()
        layoutUploadProgressBinding.apply {
            progressBar.visibility = View.GONE
            tvCountUploaded.text = StringBuilder("100 %")
        }
        showBubbleState(View.GONE, View.GONE, View.GONE)
        binding.layoutUploadNotEmpty.ivBubble.visibility = View.GONE
    }

    private fun setContentView() {
        binding.layoutUploadNotEmpty.ivUpload.setOnClickListener {
            showProgress()
            // Takes every item whose status is not "uploaded", including those marked
            // "not_uploaded" after a failed run, so a retry sends only what is left.
            listToBeUploaded.addAll(listAllUpload.filter { it.itemStatus != "uploaded" })
            countTotalUpload(listToBeUploaded)
            showBubbleState(View.VISIBLE, View.INVISIBLE, View.INVISIBLE)
            mainViewModel.isUploading = true
            viewModel.uploadVisitInBackground(
                token,
                listToBeUploaded.map {
                    UploadDomain(
                        it.visit,
                        it.images,
                        it.imagesDelete,
                        it.customer,
                        it.merchandising,
                        it.deletedMerchandising,
                        it.deleteSurveyImage,
                    )
                }
            )
            listToBeUploaded.clear()
        }
    }
    /**
     * INVISIBLE keeps the upload button's space in the layout while the progress widgets take
     * over.
     */
    private fun showProgress() = with(binding.layoutUploadNotEmpty) {
        clUploadInfo.visibility = View.GONE
        ivUpload.visibility = View.INVISIBLE
        setUploadProgressVisibility(View.VISIBLE)
    }

    /**
     * Reverses showProgress: it restores the info card and the upload button and hides the
     * progress widgets.
     */
    private fun hideProgress() = with(binding.layoutUploadNotEmpty) {
        clUploadInfo.visibility = View.VISIBLE
        ivUpload.visibility = View.VISIBLE
        setUploadProgressVisibility(View.GONE)
    }


    /**
     * The denominator is TotalUploadHolder when it is set, otherwise the counter sum. For example,
     * currentProgress 3 with a total of 10 fills the string resource with "3" and "10". The value
     * is stored in progress for the bar.
     */
    private fun setProgressToView(currentProgress: Int) {
        val totalUpload = if (TotalUploadHolder.totalUpload != null) TotalUploadHolder.totalUpload!! else
            customerCounter + orderCounter + imagesCounter + visitCounter
        layoutUploadProgressBinding.apply {
            tvCountUploaded.text =
                resources.getString(R.string.progress_upload_count, currentProgress.toString(), totalUpload.toString())
        }
        progress = currentProgress
    }

    /**
     * Example: progress 3 out of a total of 8 gives 3 / 8.0 * 100 = 37.5, truncated to 37. The
     * animated setProgress(int, boolean) exists only from API 24, so below that the bar is not
     * moved here.
     */
    private fun setProgressBarToView() {
        val totalUpload = if (TotalUploadHolder.totalUpload != null) TotalUploadHolder.totalUpload!! else
            customerCounter + orderCounter + imagesCounter + visitCounter
        val percentage = (progress / totalUpload.toDouble() * 100).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layoutUploadProgressBinding.progressBar.setProgress(percentage, true)
        }
    }

    /**
     * Launched with launchWhenCreated. After two seconds it shows the failed bubble if any item is
     * not "uploaded" and the done bubble otherwise. After two more seconds it either marks the
     * failed items "not_uploaded", recounts, refreshes the adapter and restores the upload button,
     * or shows "100 %". Then it hides the bubbles and shows a short toast.
     */
    private fun checkIsUploadDone() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // During this first wait the polling loop can refill listAllUpload with statuses
            // written by the workers, before failedUpload reads them.
            delay(2000)
            val failedUpload = listAllUpload.filter { it.itemStatus != "uploaded" }
            if (failedUpload.isNotEmpty()) showBubbleState(View.INVISIBLE, View.INVISIBLE, View.VISIBLE)
            else showBubbleState(View.INVISIBLE, View.VISIBLE, View.INVISIBLE)
            delay(2000)
            if (failedUpload.isNotEmpty()) {
                countTotalUpload(failedUpload)
                for (item in failedUpload) {
                    // Changes the items in place; setItemState then gives the adapter a deep copy
                    // that carries the new status.
                    item.itemStatus = "not_uploaded"
                }
                setItemState()
                setUploadCounter()
                hideProgress()
            } else {
                layoutUploadProgressBinding.apply {
                    progressBar.visibility = View.GONE
                    tvCountUploaded.text = StringBuilder("100 %")
                }
            }
            showBubbleState(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE)
            binding.layoutUploadNotEmpty.ivBubble.visibility = View.GONE
            Toast.makeText(requireContext(), "Proses unggah selesai", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Collects the preferences for as long as the view lifecycle lasts, so later datastore changes
     * update token and employeeId. A missing token becomes "" and a missing employee id becomes 0.
     */
    private fun readSession() {
        viewLifecycleOwner.lifecycleScope.launch {
            activity?.applicationContext?.datastore?.data?.collect { preferences ->
                token = preferences[DataStoreUtils.TOKEN] ?: ""
                employeeId = preferences[DataStoreUtils.EMPLOYEE_ID]?.toInt() ?: 0
            }
        }
    }

    /**
     * Customers count when statusUpload is non-null and not "uploaded". Visits count when they are
     * non-null and not "uploaded". Orders count when salesOrder.isSynchronize is false, so a null
     * salesOrder is skipped. Images add unsynchronised item images, unsynchronised merchandising
     * entries and the images of survey responses with imageSize > 0. Example: one pending customer
     * whose pending visit has 1 unsynced order and 2 unsynced item images gives 1 + 1 + 1 + 2 = 5.
     */
    private fun countTotalUpload(totalOrderToday: List<RetryUploadDomain>) {
        customerCounter = totalOrderToday.count {
            it.customer.statusUpload != "uploaded" && it.customer.statusUpload != null
        }
        visitCounter =
            totalOrderToday.mapNotNull { it.visit }
                .count { it.statusUpload != "uploaded" }
        orderCounter = 0
        imagesCounter = 0

        for (customerWithOrder in totalOrderToday) {
            customerWithOrder.visit?.let { visit ->
                orderCounter += visit.salesOrderDomain.count {
                    it.salesOrder?.isSynchronize == false
                }
            }
            val itemImages = customerWithOrder
                .images
                .count { !it.isSynchronized }
            val merchandisingImages =
                customerWithOrder
                    .merchandising
                    .count { !it.isSynchronize }
            val surveyImages = customerWithOrder
                .visit?.surveyResponses
                ?.filter { it.imageSize > 0 }?.sumOf { it.images.size } ?: 0

            imagesCounter += itemImages + merchandisingImages + surveyImages
        }
        // Only the first computation is stored, so a later recount on a smaller subset does not
        // shrink the progress denominator.
        if (TotalUploadHolder.totalUpload == null)
            TotalUploadHolder.totalUpload =
                customerCounter + orderCounter + imagesCounter + visitCounter
        setUploadCounter()
    }

    /**
     * The first argument controls the empty layout and the second the non-empty layout. The
     * progress widgets are hidden either way.
     */
    private fun setLayoutVisibility(firstLayoutState: Int, secondLayoutState: Int) {
        binding.layoutUploadEmpty.root.visibility = firstLayoutState
        binding.layoutUploadNotEmpty.root.visibility = secondLayoutState

        setUploadProgressVisibility(View.GONE)
    }

    /**
     * max is 100, so the bar shows a percentage. secondaryProgress at 100 draws the secondary
     * track in full, and progress is restored from the stored value each time the visibility is
     * set.
     */
    private fun setUploadProgressVisibility(progressLayoutState: Int) {
        layoutUploadProgressBinding.apply {
            ivBackground.visibility = progressLayoutState
            ivSecondLayer.visibility = progressLayoutState
            tvCountUploaded.visibility = progressLayoutState
            tvUploaded.visibility = progressLayoutState
            progressBar.apply {
                visibility = progressLayoutState
                progress = this@UploadFragment.progress
                secondaryProgress = 100
                max = 100
            }
        }
        binding.layoutUploadNotEmpty.ivBubble.visibility = progressLayoutState
    }

    /**
     * Sets the uploading, done and failed labels independently. Callers pass at most one VISIBLE.
     */
    private fun showBubbleState(uploadingState: Int, doneState: Int, failState: Int) {
        binding.layoutUploadNotEmpty.apply {
            tvUploadStatusUploading.visibility = uploadingState
            tvUploadStatusDone.visibility = doneState
            tvUploadStatusFailed.visibility = failState
        }
    }

    private fun setUploadCounter() {
        binding.layoutUploadNotEmpty.apply {
            // Customers and visits are shown together as one summed number.
            tvCustomerVisitValue.text = StringBuilder("${customerCounter + visitCounter}")
            tvOrderValue.text = StringBuilder(orderCounter.toString())
            tvImageValue.text = StringBuilder(imagesCounter.toString())
        }
    }

    private fun setItemState() {
        uploadAdapter.listUpload = DeepCopyUtils.deepCopyRetryUploadDomains(listAllUpload)
    }

    // Keeps reloading the upload queue and refreshing the list while the scope is active
    private fun setDataListener(): Job {
        // Runs on IO and waits for a first load. Each loop pass then redraws on Main and joins a
        // new getData before the next pass, so its pace depends on when the upload flow completes.
        // Cancelling the view lifecycle scope ends it at the isActive check.
        return viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            if (!isActive) return@launch
            getData().join()
            while (true) {
                withContext(Dispatchers.Main) {
                    uploadAdapter.listUpload = DeepCopyUtils.deepCopyRetryUploadDomains(listAllUpload)
                    setUploadStateView()
                }
                if (!isActive) break
                getData().join()
            }
        }
    }

    /**
     * Unfinished WorkInfos clear isFinished and add nothing. Finished ones (succeeded, failed or
     * cancelled) add their "WORKER_OUTPUT" value, which defaults to 0. Example: outputs 2 and 3
     * from finished work plus one running request show 5 and keep isUploading true. Once
     * everything has finished, the isUploading guard makes checkIsUploadDone run once per upload,
     * not on every later emission.
     */
    private fun subscribeToObserver() {
        mainViewModel.outputWorkInfos.observe(viewLifecycleOwner) { workInfoList ->
            if (workInfoList.isNullOrEmpty()) {
                return@observe
            }
            var totalProgress = 0
            var isFinished = true
            for (workInfo: WorkInfo in workInfoList) {
                if (!workInfo.state.isFinished) {
                    isFinished = false
                    continue
                }
                val output = workInfo.outputData.getInt("WORKER_OUTPUT", 0)
                totalProgress += output
            }
            setProgressToView(totalProgress)
            setProgressBarToView()
            if (isFinished) {
                if (mainViewModel.isUploading) {
                    mainViewModel.isUploading = false
                    progress = 0
                    checkIsUploadDone()
                }
            } else {
                mainViewModel.isUploading = true
            }
        }
    }

    /**
     * Swaps the state icon only for the collapsed and expanded states; other states keep the
     * current icon.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    binding.layoutUploadNotEmpty.layoutBottomSheet.ivState.setImageResource(R.drawable.ic_upload_bottomsheet_collapse)
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    binding.layoutUploadNotEmpty.layoutBottomSheet.ivState.setImageResource(R.drawable.ic_upload_bottomsheet_expand)
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }
}
