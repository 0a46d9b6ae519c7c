/*
 * Shows the result screen after a customer is created or added to a visit, and lets the user
 * either start visiting that customer now or leave them unvisited. On view creation it takes the
 * host VisitActivity, blocks closing by back press and fetches the geofence in the background.
 * Both buttons save the visit held by the activity's view model and then branch. Leaving queues an
 * upload and returns to the visit list. Visiting first looks for another visit already in
 * progress, then checks the distance to the store, before moving to check-in, and stores the
 * current visit as JSON in DataStore.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer.result

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.ResultFragmentBinding
import com.torritia.mbi.domain.model.GeofenceDomain
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.ui.visit.VisitActivity

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first

/**
 * Hilt does the injection through the Hilt_ResultFragment base class, which is why the fragment
 * extends it instead of Fragment directly.
 */
@AndroidEntryPoint(Fragment::class)
class ResultFragment : Hilt_ResultFragment() {

    /**
     * Scoped to this fragment, while the visit, customer and visit list shared across screens live
     * on visitActivity.viewModel.
     */
    private val viewModel: ResultViewModel by viewModels()

    /**
     * Set only when the fragment is attached to an activity, which is assumed to be a
     * VisitActivity; every handler below reads it.
     */
    internal lateinit var visitActivity: VisitActivity
    private lateinit var binding: ResultFragmentBinding

    /**
     * Read from the IS_ADD_VISIT argument; true means the visit already exists and is updated,
     * false means a new visit row is inserted.
     */
    private var isAddVisit = false
    /**
     * Holds the visit read back from DataStore before a replace, so revertVisit can undo it; it is
     * null if nothing was stored.
     */
    internal var currentVisit: Visit? = null
    /**
     * Stays null until the geofence request succeeds, so distance checks made earlier leave
     * okCheckInRadius unchanged.
     */
    internal var geofence: GeofenceDomain? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ResultFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            visitActivity = requireActivity() as VisitActivity
            // Back press stays blocked until one of the navigation paths below clears this flag.
            visitActivity.preventCloseResultByBackPressed = true

            isAddVisit = arguments?.getBoolean("IS_ADD_VISIT") ?: false

            // The let forces the lazy view model to be created; the block does not use it.
            viewModel.let {
                setContentView()
                getGeofence(visitActivity.token)
            }
        }
    }

    private fun setContentView() {
        binding.customerName.text = visitActivity.viewModel.customer?.name

        // Marking the visit and its customer as not synchronized ensures that whatever is saved
        // next is treated as pending.
        visitActivity.viewModel.visit?.let {
            it.isSynchronize = false
            it.customer.isSynchronize = false
        }

        binding.btnResultVisit.setOnClickListener {
            visitActivity.viewModel.customer = null
            addOrUpdateVisit("CURRENT_VISITED")
        }

        binding.btnCloseLocation.setOnClickListener {
            visitActivity.viewModel.customer = null
            addOrUpdateVisit("UNVISITED")
        }

        binding.success.text = if (isAddVisit) {
            "Pelanggan berhasil ditambah!"
        } else {
            "Pelanggan berhasil dibuat!"
        }
    }

    /**
     * Runs on IO; loading and error emissions are ignored, so a failed request just leaves
     * geofence null.
     */
    private fun getGeofence(token: String) = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        viewModel.getGeofence(token).collect {
            when (it) {
                is Resource.Success -> it.data?.let { map -> geofence = map }
                else -> {}
            }
        }
    }

    /**
     * Saves the visit, queues an upload when the visit is being left, and then navigates on the
     * main thread; the status argument only picks the branch and is not written to the visit.
     */
    private fun addOrUpdateVisit(status: String) = viewLifecycleOwner.lifecycleScope.launch(
        Dispatchers.IO) {
        // The force unwrap assumes the activity's view model still holds a visit at this point.
        if (isAddVisit) viewModel.updateVisit(visitActivity.viewModel.visit!!) else {
            viewModel.addVisit(visitActivity.viewModel.visit!!).collect {
                withContext(Dispatchers.Main) {
                    // An id of 0L is treated as no insert, so the activity's visit ids stay as
                    // they were.
                    if (it != 0L) {
                        visitActivity.viewModel.visit?.visitId = it
                        visitActivity.viewModel.visitId = it
                        visitActivity.viewModel.customerId =
                            visitActivity.viewModel.visit?.customer?.customerId
                    }
                }
            }
        }

        // Only the UNVISITED path uploads here; a visit that is being started is not queued at
        // this step.
        if (status != "CURRENT_VISITED") {
            visitActivity.viewModel.visit?.let {
                // The upload carries the customer's images and empty lists for deletions and
                // merchandising, since a new customer has none yet.
                val uploadVisit = UploadDomain(
                    visit = it,
                    images = it.customer.images,
                    imagesDelete = ArrayList(),
                    customer = it.customer,
                    merchandising = emptyList(),
                    deletedMerchandising = emptyList(),
                    deleteSurveyImage = emptyList()
                )

                viewModel.insertWaitingUpload(uploadVisit)
                viewModel.uploadVisitInBackground(visitActivity.token, uploadVisit)
            }
        }

        // Navigation and view changes must run on the main thread, while the work above ran on IO.
        withContext(Dispatchers.Main) {
            if (status == "UNVISITED") {
                visitActivity.preventCloseResultByBackPressed = false
                visitActivity.popBackStack()
                visitActivity.toVisitFragment()
            } else {
                checkCurrentVisit()
            }
        }
    }

    /**
     * Computes the straight-line distance in meters from the device to the store and sets
     * okCheckInRadius when a geofence is known. If the customer has no coordinates, distance[0]
     * stays 0, so with a 100 m radius the check passes. If there is no location fix, nothing is
     * changed.
     */
    private fun calculateDistance() {
        val distance = FloatArray(1)
        val location = visitActivity.location.value
        val visit = visitActivity.viewModel.visit

        if (location != null) {
            if (visit?.customer?.latitude != null && visit.customer.longitude != null) {
                val currentLatitude = location.latitude
                val currentLongitude = location.longitude
                val storeLatitude = visit.customer.latitude!!
                val storeLongitude = visit.customer.longitude!!

                Location.distanceBetween(
                    currentLatitude,
                    currentLongitude,
                    storeLatitude,
                    storeLongitude,
                    distance
                )
            }

            geofence?.let {
                // For example, 80 m from the store with a 100 m radius gives true, and 150 m gives
                // false.
                visit?.okCheckInRadius = distance[0] <= it.radiusInMeter
            }
        }
    }

    /**
     * Does nothing unless the activity's visit list has loaded successfully with data.
     */
    internal fun checkCurrentVisit() {
        when (val result = visitActivity.viewModel.listVisit.value) {
            is Resource.Success -> {
                result.data?.filter { it.status == "CURRENT_VISITED" }?.let { currentVisit ->
                    if (currentVisit.isNotEmpty()) {
                        // Another visit is already in progress, so the user must confirm canceling
                        // it; only the first one found is named and reverted.
                        openDialog(currentVisit, currentVisit[0].customer.name)
                    } else {
                        visitActivity.viewModel.visit?.let {
                            writeCurrentVisitToDatastore(it)
                        }

                        // The distance is computed right before okCheckInRadius is read, so it
                        // uses the current location.
                        calculateDistance()

                        if (visitActivity.viewModel.visit?.okCheckInRadius == true) {
                            toCheckInFragment()
                        } else {
                            openCheckInLocationMatchDialog()
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Starts the visit (status, start time, history entry) and then moves to check-in.
     */
    private fun toCheckInFragment() {
        // A visit that is already in progress (started, not yet ended) is left as it is
        if (visitActivity.viewModel.visit?.startVisitTime == null ||
            visitActivity.viewModel.visit?.endVisitTime != null
        ) {
            visitActivity.viewModel.visit?.let { visit ->
                calculateDistance()
                visit.status = "CURRENT_VISITED"
                visit.startVisitTime = DateUtils.getCurrentDateTimeAsString()
                visit.endVisitTime = null
            }

            // runBlocking waits on the main thread until the history insert finishes, so the
            // check-in screen opens after it is written; without a geofence the radius is recorded
            // as 0.
            runBlocking {
                visitActivity.viewModel.visit?.let { visit ->
                    viewModel.insertHistory(
                        visit = visit,
                        currentLocation = visitActivity.location.value,
                        radiusInMeter = geofence?.radiusInMeter?.toLong() ?: 0L
                    )?.join()
                }
            }
        }

        visitActivity.preventCloseResultByBackPressed = false
        visitActivity.popBackStack()
        visitActivity.toCheckInFragment()
    }

    /**
     * Asks whether to cancel the visit that is in progress. Confirming replaces the stored current
     * visit with this one and reverts the old visit.
     */
    private fun openDialog(visits: List<Visit>, name: String) {
        val alertDialog = activity?.let {
            AlertDialog.Builder(it).create()
        }

        val view = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)

        view.findViewById<TextView>(R.id.btnNegative).setOnClickListener {
            alertDialog?.dismiss()
        }

        // Runs on the fragment's lifecycle scope, so it is canceled if the fragment is destroyed
        // while the dialog is open.
        view.findViewById<Button>(R.id.btnPositive).setOnClickListener {
            lifecycleScope.launch {
                // The stored visit is read before the new one replaces it.
                readCurrentVisitFromDatastore().join()
                visitActivity.viewModel.visit?.let { visit ->
                    writeCurrentVisitToDatastore(visit)
                }
                revertVisit(visits)
                alertDialog?.dismiss()
            }
        }

        view.findViewById<TextView>(R.id.tvWarning).text =
            view.resources.getString(R.string.cancel_current_visit, name)

        alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog?.setView(view)
        alertDialog?.show()
    }

    /**
     * Shown when the device is outside the geofence radius; the positive button still lets the
     * user check in anyway.
     */
    private fun openCheckInLocationMatchDialog() {
        val alertDialog = activity?.let {
            AlertDialog.Builder(it).create()
        }

        // Reuses the cancel dialog's layout and only changes the positive button's text and the
        // warning message.
        val view = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)

        view.findViewById<TextView>(R.id.btnNegative).setOnClickListener {
            alertDialog?.dismiss()
        }

        view.findViewById<Button>(R.id.btnPositive).let {
            it.text = StringBuilder("Lanjutkan Kunjungan")
            it.setOnClickListener {
                toCheckInFragment()
                alertDialog?.dismiss()
            }
        }

        view.findViewById<TextView>(R.id.tvWarning).text =
            view.resources.getString(R.string.check_in_location_match_warning)

        alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog?.setView(view)
        alertDialog?.show()
    }

    /**
     * Reverts the visit read from DataStore, deletes the history of the first visit in progress,
     * clears the stored key and then starts the new visit.
     */
    private fun revertVisit(visits: List<Visit>) {
        currentVisit?.let { visitActivity.viewModel.revertVisit(it) }
        visitActivity.viewModel.deleteCurrentVisitHistory(visits[0].visitId)
        lifecycleScope.launch { DataStoreUtils.remove(requireContext(), DataStoreUtils.CURRENT_VISIT_KEY) }
        toCheckInFragment()
    }

    private fun readCurrentVisitFromDatastore() = lifecycleScope.launch {
        // Only the first emission of the DataStore data is read, so the returned job completes.
        visitActivity.applicationContext?.datastore?.data?.first()?.let { preferences ->
            val json = preferences[DataStoreUtils.CURRENT_VISIT_KEY]
            // If nothing is stored under the key, json is null and Gson returns null, so
            // currentVisit becomes null and no revert happens.
            currentVisit = GsonUtils.getGsonParser().fromJson(json, Visit::class.java)
        }
    }

    /**
     * The whole visit is stored as Gson JSON under CURRENT_VISIT_KEY, and
     * readCurrentVisitFromDatastore parses it back into a Visit.
     */
    private fun writeCurrentVisitToDatastore(visit: Visit) = lifecycleScope.launch {
        val json = GsonUtils.getGsonParser().toJson(visit)
        DataStoreUtils.write(requireContext(), DataStoreUtils.CURRENT_VISIT_KEY, json)
    }
}
