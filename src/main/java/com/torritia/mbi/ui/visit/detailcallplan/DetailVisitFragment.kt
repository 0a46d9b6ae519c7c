/*
 * Shows one visit's customer in a fully expanded bottom sheet, with name, sequence, status,
 * photos, a map holding customer and user markers, the distance, and buttons for calling,
 * directions, changing the location and check-in. onViewCreated reads the arguments, sets up the
 * map and subscribes to the activity's location LiveData. It then either takes the activity's
 * extra-call visit or observes viewModel.listVisit, and asks the view model for the visit and the
 * geofence. Each time a visit arrives, setViewContent rebinds every view and listener from the
 * visit field. The check-in button runs a chain of checks (read mode, add-visit, user location,
 * geofence radius, customer coordinates, a visit already in progress) before toCheckInFragment
 * records history and hands control to VisitActivity.
 */
package com.torritia.mbi.ui.visit.detailcallplan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.DistanceCalculatorUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.data.utils.StatusUtils
import com.torritia.mbi.data.utils.VisitTypeUtils
import com.torritia.mbi.databinding.FragmentDetailVisitBinding
import com.torritia.mbi.domain.model.GeofenceDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.ui.visit.VisitActivity
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ImageListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * Hilt injects glide into this bottom sheet. The host must be VisitActivity, because onViewCreated
 * casts activity to it and most actions go through that activity and its view model.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class DetailVisitFragment : Hilt_DetailVisitFragment() {

    /**
     * Created in onCreateView. Several methods that can run from later callbacks check
     * isInitialized before touching it.
     */
    private lateinit var binding: FragmentDetailVisitBinding
    /**
     * Read from the "customer" argument with getLong, which gives 0 when arguments exist without
     * that key. It is null only when there are no arguments at all.
     */
    private var visitId: Long? = null
    /**
     * True when the sheet shows the activity's extra-call visit instead of a visit loaded by id.
     * It changes the labels, which status views show, the check-in action and the payload sent to
     * the location screen.
     */
    private var isAddVisit = false
    /**
     * When true, the check-in button group is hidden at the end of setViewContent.
     */
    private var isTomorrowVisit = false

    var visitActivity: VisitActivity? = null
    /**
     * The visit on screen. Every binding and action reads it, and toCheckInFragment changes it in
     * place before saving history.
     */
    var visit: Visit? = null
    /**
     * Filled from DataStore by readCurrentVisitFromDatastore and handed to the activity's
     * revertVisit when another visit is already in progress.
     */
    var currentVisit: Visit? = null
    /**
     * Set asynchronously by getGeofence. While it is null, checkGeofence skips the radius test and
     * toCheckInFragment sends a radius of 0.
     */
    var geofence: GeofenceDomain? = null
    /**
     * Latest non-null location from the activity. While it is null, checkGeofence refuses check-in
     * and shows a location-not-detected message.
     */
    private var currentLocation: Location? = null

    val viewModel: DetailVisitViewModel by viewModels()
    private var mMaps: MapView? = null
    /**
     * Kept so generateUserOverlay can remove the previous user marker before adding the next one,
     * which leaves at most one user marker on the map.
     */
    private var currUserMarker: Marker? = null

    @Inject
    lateinit var glide: RequestManager
    /**
     * Result of the last radius test. It stays null until checkGeofence measures a distance, and
     * toCheckInFragment then copies it onto the visit.
     */
    private var okCheckInRadius: Boolean? = null

    /**
     * Rebuilt by getImage on every bind. The carousel listener indexes into it by page position.
     */
    private val listImageUrl = ArrayList<GlideUrl>()
    /**
     * The carousel calls this once per page. URLs containing "api" are loaded as GlideUrl so the
     * Authorization header built in getImage is sent; other URLs are loaded from the plain string.
     */
    private val customerImageListener =
        ImageListener { position, imageView ->
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            if (visit != null) {
                if (listImageUrl.isNotEmpty()) {
                    val rawUrl = listImageUrl[position].toStringUrl()
                    if (rawUrl.contains("api")) {
                        glide.load(listImageUrl[position]).into(imageView)
                    } else {
                        glide.load(rawUrl).into(imageView)
                    }
                } else {
                    glide.load("").into(imageView)
                }

            }

        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDetailVisitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup runs only while attached. The cast means any host other than VisitActivity
        // throws ClassCastException here.
        if (activity != null) {
            visitActivity = activity as VisitActivity

            // Opens the sheet fully expanded instead of at its default collapsed height.
            dialog?.apply {
                this as BottomSheetDialog
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            setDialogView()

            visitId = arguments?.getLong("customer")
            isAddVisit = arguments?.getBoolean("IS_ADD_VISIT") ?: false
            isTomorrowVisit = arguments?.getBoolean("IS_TOMORROW_VISIT") ?: false
            // A blank or missing date leaves the view model's own visitDate as it was.
            val currentVisitDate = arguments?.getString("VISIT_DATE", "")
            currentVisitDate?.let {
                if (it.isNotBlank()) {
                    viewModel.visitDate = it
                }
            }
            // The map must exist before subscribeToObserver, because its add-visit path binds
            // content at once and generateOverlay needs mMaps.
            initMap()
            // Observers are registered before the load request so the result that reaches
            // listVisit is seen.
            subscribeToObserver()
            // runBlocking blocks the main thread until getVisitById returns. getGeofence only
            // launches a coroutine, so it returns at once and the geofence arrives later.
            runBlocking {
                visitId?.let { viewModel.getVisitById(it, visitActivity?.viewModel?.visitState?.value?.name ?: "") }

                visitActivity?.let { getGeofence(it.token) }
            }

        }
    }

    /**
     * Collects the geofence flow on the IO dispatcher for as long as the view lives. Only Success
     * results replace geofence; other results keep the previous value.
     */
    private fun getGeofence(token: String) = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        viewModel.getGeofence(token).collect { result ->
            if (result is Resource.Success) {
                geofence = result.data
            }
        }
    }

    /**
     * When the dialog shows, the peek height is set to the content's measured height so the sheet
     * opens at full content height. The root's grandparent is then asked to lay out again so the
     * new height takes effect.
     */
    private fun setDialogView() {
        dialog?.apply {
            setOnShowListener { dialogInterface ->
                if (::binding.isInitialized) {
                    val dialog: BottomSheetDialog = dialogInterface as BottomSheetDialog
                    dialog.behavior.peekHeight = binding.root.height
                    val parent = binding.root.parent.parent
                    parent.requestLayout()
                }
            }
        }
    }

    /**
     * Binds all views and click listeners from visit. It runs again on every listVisit success, so
     * it sets visibility both ways rather than only hiding views. It ends by adding the customer
     * marker and, in read mode, overriding labels and hiding the edit controls.
     */
    private fun setViewContent() {
        if (::binding.isInitialized) {
            binding.apply {
                tvName.text = visit?.customer?.name
                val sequence = visit?.sequence
                // A null sequence gives an empty suffix. For example, sequence 3 gives "#3" after
                // the visit type label.
                val order = sequence?.let { "#$it" } ?: ""
                tvSequence.text = StringBuilder("${VisitTypeUtils.getUIStatus(visit?.visitType ?: "")} $order" )
                tvStatus.text = StatusUtils.getStatus(visit?.status ?: "")
                // Locked coordinates hide the change-location link.
                tvChangeLocation.visibility =
                    if (visit?.customer?.lonLatLocked == true) View.GONE else View.VISIBLE

                if (isAddVisit) {
                    // hide and show view for add visit
                    tvSequence.visibility = View.INVISIBLE
                    ivHolderStatus.visibility = View.INVISIBLE
                    tvStatus.visibility = View.INVISIBLE
                    ivHolderStatusExtraCall.visibility = View.VISIBLE
                    tvStatusExtraCall.visibility = View.VISIBLE
                    tvStatusExtraCall.text = StatusUtils.getStatus(visit?.status ?: "")
                } else {
                    tvSequence.visibility = View.VISIBLE
                    ivHolderStatus.visibility = View.VISIBLE
                    tvStatus.visibility = View.VISIBLE
                    ivHolderStatusExtraCall.visibility = View.INVISIBLE
                    tvStatusExtraCall.visibility = View.INVISIBLE
                }
                tvDestinationLocation.text = visit?.customer?.name

                tvChangeLocation.setOnClickListener {
                    toChangeLocationFragment()
                }
                btnAddLocation.setOnClickListener {
                    toChangeLocationFragment()
                }
                btnCall.setOnClickListener {
                    // ACTION_CALL dials directly and needs the CALL_PHONE permission; without it the
                    // number is only put in the dialer. checkPhoneNotNull disables this button when
                    // there is no phone.
                    val canCall = ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                    val intent = Intent(if (canCall) Intent.ACTION_CALL else Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${visit?.customer?.phone}")
                    startActivity(intent)
                }
                btnDirection.setOnClickListener {
                    getGoogleMapDirection()
                }

                btnCheckIn.text = if (isAddVisit) {
                    "Masukkan Ke Daftar Kunjungan"
                } else {
                    "Check-in"
                }

                // Branch order matters. Read mode wins over add-visit, so a read-only sheet never
                // inserts or checks in; it only opens the check-in screen with the visit date and
                // closes.
                btnCheckIn.setOnClickListener {
                    when {
                        visitActivity?.viewModel?.isReadMode == true -> {
                            visitActivity?.viewModel?.visitId = visit?.visitId
                            visitActivity?.viewModel?.customerId = visit?.customer?.customerId
                            val bundle = Bundle()
                            bundle.putString("VISIT_DATE", viewModel.visitDate)
                            visitActivity?.toCheckInFragment(bundle)
                            dismiss()
                        }
                        isAddVisit -> {
                            // The location prompt appears only when both coordinates are null.
                            // Otherwise the extra-call visit is inserted on IO and
                            // VisitIdCollector handles the emitted result.
                            if (visit?.customer?.latitude == null && visit?.customer?.longitude == null) {
                                openDialog()
                            } else {
                                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    visit?.let { viewModel.insertExtraCallVisit(it).collect(VisitIdCollector(this@DetailVisitFragment)) }
                                }
                            }
                        }
                        else -> {
                            // Regular visits go through the location and geofence checks before
                            // check-in.
                            checkGeofence()
                        }
                    }
                }

                getImage(cvImage)

                // The detail card shows when at least one coordinate exists. With both missing,
                // the location-not-found card and the add-location button show instead.
                if (visit?.customer?.latitude == null && visit?.customer?.longitude == null)
                    showWarningMsg(View.GONE, View.VISIBLE)
                else showWarningMsg(View.VISIBLE, View.GONE)

                // init location data
                visitActivity?.location?.value?.let {
                    // Shows a distance right away from the activity's last known location, without
                    // waiting for the next update.
                    getDistanceFromRemote(it)
                }

                // set status color
                visit?.status?.let {
                    setStatusColor(it)
                }

                // check location and phone number valid
                checkLatLonNotNull()
                // Both methods only ever disable their button; nothing in this class enables it
                // again.
                checkPhoneNotNull()

                // Tomorrow's visits hide the check-in button together with its separator lines and
                // the "or" label.
                showHideButtonCheckIn(if (isTomorrowVisit) View.GONE else View.VISIBLE)
            }
        }

        generateOverlay()
        if (visitActivity?.viewModel?.isReadMode == true) {
            setReadModeView()
        }
    }

    /**
     * Runs after the rest of setViewContent, so its label and visibility overrides replace the
     * values just set there.
     */
    private fun setReadModeView() {
        if (::binding.isInitialized) {
            binding.apply {
                tvSequence.visibility = View.GONE
                tvChangeLocation.visibility = View.GONE
                btnAddLocation.visibility = View.GONE
                btnCheckIn.text = "Lihat Pelanggan"
            }
        }
    }

    /**
     * Applies one visibility value to the check-in button and to the lines and label around it.
     */
    private fun showHideButtonCheckIn(state: Int) {
        if (::binding.isInitialized) {
            binding.apply {
                bottomLine1.visibility = state
                bottomLine2.visibility = state
                btnCheckIn.visibility = state
                tvOr.visibility = state
            }
        }
    }

    /**
     * Decides whether check-in may go on. With no location, the elvis branch shows a not-detected
     * dialog with its title hidden. With no geofence loaded, check-in proceeds without a radius
     * test, and a missing customer coordinate also goes on to checkCurrentVisit. Otherwise the
     * distance is compared with radiusInMeter. For example, with radius 100 and distance 140,
     * okCheckInRadius becomes false: an active geofence then blocks check-in with a dialog, while
     * an inactive one asks the user to confirm.
     */
    private fun checkGeofence() {
        currentLocation?.let { loc ->
            if (geofence != null) {
                val geofenceRadius = geofence!!.radiusInMeter
                if (visit?.customer?.latitude == null || visit?.customer?.longitude == null) {
                    checkCurrentVisit()
                } else {
                    // visit!! holds here because the coordinate check just above read visit as
                    // non-null.
                    val distance = DistanceCalculatorUtils.calculateDistance(loc, visit!!)
                    if (distance <= geofenceRadius) {
                        okCheckInRadius = true
                        checkCurrentVisit()
                    } else {
                        okCheckInRadius = false
                        if (geofence!!.active) {
                            openGeofenceDialog(
                                resources.getString(R.string.geofence_subtitle),
                                resources.getString(R.string.geofence_title),
                                View.VISIBLE
                            )
                        } else {
                            openCheckInLocationMatchDialog()
                        }
                    }
                }
            } else {
                checkCurrentVisit()
            }
        }
            ?: openGeofenceDialog("Lokasi anda tidak terdeteksi", "", View.GONE)

    }

    /**
     * When both coordinates are null, the user is asked for a location. Otherwise the activity's
     * loaded list is searched for a visit already CURRENT_VISITED: the first match triggers the
     * cancel prompt with its customer name, and no match goes straight to check-in. A list that is
     * not a Success does nothing.
     */
    private fun checkCurrentVisit() {
        if (visit?.customer?.latitude == null && visit?.customer?.longitude == null) {
            openDialog()
        } else {
            val visitState = visitActivity?.viewModel?.listVisit?.value
            if (visitState is Resource.Success) {
                val currentVisit = visitState.data?.filter { visit ->
                    visit.status == "CURRENT_VISITED"
                }
                currentVisit?.let { visitValues ->

                    if (visitValues.isNotEmpty()) {
                        openDialog(visitValues, visitValues[0].customer.name)
                    } else {
                        toCheckInFragment()
                    }

                }
            }
        }
    }

    /**
     * Asks for a customer location before check-in. The positive button opens the change-location
     * screen and then closes the dialog.
     */
    private fun openDialog() {
        val builder = activity?.let { AlertDialog.Builder(it).create() }
        val dialogView = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)

        val btnNegative = dialogView.findViewById<TextView>(R.id.btnNegative)
        btnNegative.text = "Batal"
        btnNegative.setOnClickListener {
            builder?.dismiss()
        }

        val btnPositive = dialogView.findViewById<Button>(R.id.btnPositive)
        btnPositive.text = "Masukkan lokasi"
        btnPositive.setOnClickListener {
            toChangeLocationFragment()
            builder?.dismiss()
        }

        val warning: TextView = dialogView.findViewById(R.id.tvWarning)
        warning.text = "Harap masukkan lokasi terlebih dahulu sebelum check-in."

        // The transparent window background leaves only the inflated layout's own background
        // visible.
        builder?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        builder?.setView(dialogView)
        builder?.show()
    }

    /**
     * Confirms replacing the visit already in progress. On confirm it loads the stored current
     * visit, stores this visit under the same key, reverts the loaded one and continues to
     * check-in.
     */
    private fun openDialog(visitValues: List<Visit>, customerName: String?) {
        val builder = activity?.let { AlertDialog.Builder(it).create() }
        val dialogView = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)

        val btnNegative = dialogView.findViewById<TextView>(R.id.btnNegative)
        btnNegative.setOnClickListener {
            builder?.dismiss()
        }

        val btnPositive = dialogView.findViewById<Button>(R.id.btnPositive)
        btnPositive.setOnClickListener {
            lifecycleScope.launch {
                // The stored visit is read before the new one replaces it.
                readCurrentVisitFromDatastore().join()
                visit?.let { it1 ->
                    writeCurrentVisitToDatastore(it1)
                }
                revertVisit(visitValues)
                builder?.dismiss()
            }
        }

        val warning: TextView = dialogView.findViewById(R.id.tvWarning)
        val warningTextFormat =
            dialogView.resources.getString(R.string.cancel_current_visit, customerName)
        warning.text = warningTextFormat

        builder?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        builder?.setView(dialogView)
        builder?.show()
    }

    /**
     * An informational dialog with only a dismiss button. titleVisibility lets the no-location
     * case hide the empty title.
     */
    private fun openGeofenceDialog(subtitle: String, title: String, titleVisibility: Int) {
        val builder = activity?.let { AlertDialog.Builder(it).create() }
        val dialogView = layoutInflater.inflate(R.layout.dialog_geofence, null)

        val btnNegative = dialogView.findViewById<TextView>(R.id.btnNegative)
        btnNegative.setOnClickListener {
            builder?.dismiss()
        }

        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        tvTitle.visibility = titleVisibility
        tvTitle.text = title

        val tvSubtitle = dialogView.findViewById<TextView>(R.id.tvSubtitle)
        tvSubtitle.text = subtitle

        builder?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        builder?.setView(dialogView)
        builder?.show()
    }

    /**
     * Used when the user is outside an inactive geofence. Confirming continues to
     * checkCurrentVisit, with okCheckInRadius already set to false.
     */
    private fun openCheckInLocationMatchDialog() {
        val builder = activity?.let { AlertDialog.Builder(it).create() }
        val dialogView = layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)

        val btnNegative = dialogView.findViewById<TextView>(R.id.btnNegative)
        btnNegative.setOnClickListener {
            builder?.dismiss()
        }

        val btnPositive = dialogView.findViewById<Button>(R.id.btnPositive)
        btnPositive.text = "Lanjutkan Kunjungan"
        btnPositive.setOnClickListener {
            checkCurrentVisit()
            builder?.dismiss()
        }

        val warning: TextView = dialogView.findViewById(R.id.tvWarning)
        warning.text = dialogView.resources.getString(R.string.check_in_location_match_warning)

        builder?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        builder?.setView(dialogView)
        builder?.show()
    }

    /**
     * Reverts the visit read from DataStore, if any, and deletes the history of the first
     * in-progress visit. It then clears the stored key and continues to check-in. visitValues must
     * be non-empty; the only caller reaches this after an isNotEmpty check.
     */
    private fun revertVisit(visitValues: List<Visit>) {
        currentVisit?.let {
            visitActivity?.viewModel?.revertVisit(it)
        }

        visitActivity?.viewModel?.deleteCurrentVisitHistory(visitValues[0].visitId)
        lifecycleScope.launch {
            DataStoreUtils.remove(requireContext(), DataStoreUtils.CURRENT_VISIT_KEY)
        }
        toCheckInFragment()
    }

    /**
     * Returns the Job so the caller can join it and see currentVisit assigned before it is used.
     */
    private fun readCurrentVisitFromDatastore() = lifecycleScope.launch {
        // Only the first emission of the DataStore data is read, so the returned job completes.
        // If the key is absent, visitJson is null and Gson returns null.
        visitActivity?.applicationContext?.datastore?.data?.first()?.let { preferences ->
            val visitJson = preferences[DataStoreUtils.CURRENT_VISIT_KEY]
            currentVisit = GsonUtils.getGsonParser().fromJson(visitJson, Visit::class.java)
        }
    }

    /**
     * Serializes the visit as JSON under CURRENT_VISIT_KEY. The write runs in its own coroutine
     * and the caller does not wait for it.
     */
    private fun writeCurrentVisitToDatastore(visit: Visit) {
        lifecycleScope.launch {
            val visitString = GsonUtils.getGsonParser().toJson(visit)
            DataStoreUtils.write(requireContext(), DataStoreUtils.CURRENT_VISIT_KEY, visitString)
        }
    }

    /**
     * Builds one GlideUrl per customer image. URIs containing "api" are prefixed with
     * ImageUtils.BASE_URL and carry the activity token as the Authorization header; other URIs are
     * used as they are. Clearing first drops URLs from the previous bind, and an empty image list
     * hides the carousel.
     */
    private fun getImage(view: CarouselView) {
        listImageUrl.clear()
        if (visit == null) return
        if (visit!!.customer.images.isEmpty()) {
            view.visibility = View.GONE
        } else {
            for (img in visit!!.customer.images) {
                if (img.uri.contains("api")) {
                    val url = GlideUrl(
                        ImageUtils.BASE_URL + img.uri,
                        LazyHeaders.Builder()
                            .addHeader("Authorization", visitActivity?.token ?: "")
                            .build()
                    )
                    listImageUrl.add(url)
                } else {
                    val url = GlideUrl(img.uri)
                    listImageUrl.add(url)
                }
            }
        }

        view.setImageListener(customerImageListener)
        // The page count equals the image count, so every position the listener receives indexes
        // into listImageUrl.
        view.pageCount = visit!!.customer.images.size
    }

    /**
     * Maps a status to colours. VISITED also replaces the text, depending on whether the visit has
     * any sales orders. Unknown statuses keep the current styling.
     */
    private fun setStatusColor(status: String) {
        when (status) {
            "UNVISITED" -> setStatusStyle(R.color.status_black, R.color.text_black)

            "VISITED" -> if (visit != null) {
                if (visit!!.salesOrderDomain.isEmpty()) {
                    setStatusStyle(
                        R.color.status_red,
                        R.color.red_snackbar,
                        "Tidak Ada Penjualan"
                    )
                } else {
                    setStatusStyle(R.color.status_green, R.color.text_green, "Ada Penjualan")
                }
            }
            "CURRENT_VISITED" -> {
                setStatusStyle(R.color.status_blue, R.color.primary_blue)
            }
            else -> {
            }
        }
    }

    /**
     * Colours the status pill that the current mode shows. When statusText is given, both branches
     * write it to tvStatus.
     */
    private fun setStatusStyle(holderColor: Int, textColor: Int, statusText: String? = null) {
        if (::binding.isInitialized) {
            binding.apply {
                if (isAddVisit) {
                    statusText?.let {
                        tvStatus.text = statusText
                    }
                    tvStatusExtraCall.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            textColor
                        )
                    )
                    ivHolderStatusExtraCall.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding.root.context,
                                holderColor
                            )
                        )
                } else {
                    statusText?.let {
                        tvStatus.text = statusText
                    }
                    tvStatus.setTextColor(ContextCompat.getColor(binding.root.context, textColor))
                    ivHolderStatus.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                binding.root.context,
                                holderColor
                            )
                        )
                }
            }
        }
    }

    /**
     * A visit with a start time but no end time is already open and passes through unchanged. Any
     * other visit is marked CURRENT_VISITED, gets the current time as its start, has its end
     * cleared and receives the radius result. runBlocking then waits for the history insert to
     * finish before the check-in screen opens. Without a geofence, the radius sent is 0.
     */
    private fun toCheckInFragment() {
        val isOpenState = visit?.startVisitTime != null && visit?.endVisitTime == null

        if (!isOpenState) {
            visit?.apply {
                status = "CURRENT_VISITED"
                startVisitTime = DateUtils.getCurrentDateTimeAsString()
                endVisitTime = null
                okCheckInRadius = this@DetailVisitFragment.okCheckInRadius
            }
            runBlocking {
                visit?.let {
                    viewModel.insertHistory(
                        it,
                        visitActivity?.location?.value,
                        geofence?.radiusInMeter?.toLong() ?: 0
                    )?.join()
                }
            }

        }

        // The ids travel to the check-in screen through the activity's view model, so they are set
        // before navigating.
        visitActivity?.viewModel?.visitId = visit?.visitId
        visitActivity?.viewModel?.customerId = visit?.customer?.customerId
        visitActivity?.toCheckInFragment()
        dismiss()
    }

    /**
     * Needs both coordinates. It builds a navigation URI restricted to the maps app package and
     * starts it only when some activity resolves it; otherwise nothing happens.
     */
    private fun getGoogleMapDirection() {
        visit?.customer?.latitude?.let { latitude ->
            visit?.customer?.longitude?.let { longitude ->
                val destination = LatLng(latitude, longitude)

                val destinationMarker = GeoPoint(destination.latitude, destination.longitude)

                val gmmIntentUri =
                    Uri.parse("google.navigation:q=${destinationMarker.latitude}, ${destinationMarker.longitude}")

                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

                mapIntent.setPackage("com.google.android.apps.maps")
                visitActivity?.let {
                    if (mapIntent.resolveActivity(it.packageManager) != null) {
                        startActivity(mapIntent)
                    }
                }
            }
        }
    }

    /**
     * Sends the visit as JSON under the "customer" key. In add-visit mode the activity's
     * extraCallVisit is serialized instead, and IS_ADD_VISIT is set.
     */
    private fun toChangeLocationFragment() {
        var visitParser = GsonUtils.getGsonParser().toJson(visit)
        if (isAddVisit) {
            visitParser = GsonUtils.getGsonParser().toJson(visitActivity?.viewModel?.extraCallVisit)
        }

        val bundle = Bundle()
        bundle.putString("customer", visitParser)
        if (isAddVisit) {
            bundle.putBoolean("IS_ADD_VISIT", true)
        }

        visitActivity?.toChangeCustomerLocationFragment(bundle)
    }

    /**
     * Switches between the detail card with its background and the location-not-found card with
     * its add button.
     */
    private fun showWarningMsg(detailVisitVisibility: Int, warningVisibility: Int) {
        if (::binding.isInitialized) {
            binding.apply {
                cvDetailVisit.visibility = detailVisitVisibility
                ivBackground.visibility = detailVisitVisibility
                cvLocationNotFound.visibility = warningVisibility
                btnAddLocation.visibility = warningVisibility
            }
        }
    }

    /**
     * Sets zoom 11, hides the zoom buttons and enables pinch zoom. The tile source reuses MAPNIK's
     * maximum zoom and tile size, with minimum zoom 9 and its own tile server.
     */
    private fun initMap() {
        mMaps = binding.map
        mMaps?.controller?.setZoom(11.0)
        mMaps?.zoomController?.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        mMaps?.setMultiTouchControls(true)

        val customTileSource = XYTileSource(
            "Mapnik",
            9,
            TileSourceFactory.MAPNIK.maximumZoomLevel,
            TileSourceFactory.MAPNIK.tileSizePixels,
            ".png",
            arrayOf("https://map1.tiles.example/map_tiles/")
        )

        mMaps?.setTileSource(customTileSource)
    }

    /**
     * Adds the customer marker, anchored at bottom centre, and centres the map on it. Without
     * coordinates the map is only redrawn. Any exception thrown here is caught and ignored.
     */
    private fun generateOverlay() {
        try {
            val destinationMarker = mMaps?.let { Marker(it) }

            if (visit?.customer?.latitude != null && visit?.customer?.longitude != null) {
                val destination = LatLng(visit!!.customer.latitude!!, visit!!.customer.longitude!!)
                val destinationVector = GeoPoint(destination.latitude, destination.longitude)

                destinationMarker?.apply {
                    position = destinationVector
                    infoWindow = null
                    icon = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_marker_location_default
                    )
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                }

                mMaps?.overlays?.add(destinationMarker)
                mMaps?.controller?.setCenter(destinationVector)
            }

            mMaps?.invalidate()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Runs on every location update. It swaps the old user marker for a new centre-anchored one at
     * the given location and redraws the map; exceptions are caught and ignored.
     */
    private fun generateUserOverlay(location: Location) {
        try {

            currUserMarker?.let { mMaps?.overlays?.remove(it) }
            mMaps?.let { currUserMarker = Marker(it) }

            val currentLatLng = LatLng(location.latitude, location.longitude)
            val userVector = GeoPoint(currentLatLng.latitude, currentLatLng.longitude)

            currUserMarker?.apply {
                position = userVector
                infoWindow = null
                icon = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_marker_user
                )
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            }

            currUserMarker?.let { mMaps?.overlays?.add(it) }

            mMaps?.invalidate()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Disables directions only when both coordinates are null. With only one present the button
     * stays enabled, and getGoogleMapDirection then does nothing.
     */
    private fun checkLatLonNotNull() {
        if (visit?.customer?.latitude == null && visit?.customer?.longitude == null) {
            binding.btnDirection.apply {
                isEnabled = false
                isClickable = false
                isFocusable = false
                alpha = .7F
            }
        }
    }

    /**
     * Only a null phone disables the call button.
     */
    private fun checkPhoneNotNull() {
        if (visit?.customer?.phone == null) {
            binding.btnCall.apply {
                isEnabled = false
                isClickable = false
                isFocusable = false
                alpha = .7F
            }
        }
    }

    /**
     * The MapView's pause and resume are forwarded from the fragment lifecycle, as osmdroid
     * expects.
     */
    override fun onPause() {
        super.onPause()
        mMaps?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMaps?.onResume()
    }

    /**
     * Detaches the map and drops the reference, so later calls through mMaps?. do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMaps?.onDetach()
        mMaps = null
    }

    /**
     * Clears the carousel listener so it no longer refers to this fragment after dismissal.
     */
    override fun dismiss() {
        super.dismiss()
        if (::binding.isInitialized) {
            binding.cvImage.setImageListener(null)
        }
    }

    /**
     * Shows the distance with two decimals. Above 1000 it is in km, so 1534.2 gives "1.53 km"; at
     * 1000 or below it stays in metres, so 850 gives "850.00 m". String.format uses the default
     * locale, so the decimal separator may be a comma.
     */
    private fun getDistanceFromRemote(loc: Location) {
        visit?.let {
            val distance = DistanceCalculatorUtils.calculateDistance(loc, it).toDouble()

            binding.tvDistance.let { textView ->
                val distanceUnit = if (distance > 1000) {
                    String.format("%.2f", (distance / 1000)) + " km"
                } else {
                    String.format("%.2f", (distance)) + " m"
                }

                textView.text = distanceUnit
            }
        }
    }

    /**
     * Each location update stores currentLocation, moves the user marker and refreshes the
     * distance.
     */
    private fun subscribeToObserver() {
        visitActivity?.let { act ->
            act.location?.let { loc ->
                loc.observe(viewLifecycleOwner) {
                    it?.let { loc ->
                        currentLocation = loc

                        generateUserOverlay(loc)
                        getDistanceFromRemote(loc)
                    }

                }
            }
        }
        // In add-visit mode the visit comes straight from the activity and is bound at once, with
        // no observer.
        if(isAddVisit) {
            visit = visitActivity?.viewModel?.extraCallVisit
            setViewContent()
        } else {
            // Each Success rebinds the content and applies the activity's last location at once.
            // Error, NoInternet and Loading are ignored, so the previous content stays.
            viewModel.listVisit.observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        it.data?.let { data ->
                                                visit = data
                                                setViewContent()
                        
                                                visitActivity?.location?.value?.let { location ->
                                                    generateUserOverlay(location)
                                                    getDistanceFromRemote(location)
                                                    currentLocation = location
                                                }
                                            }
                    }
                    is Resource.Error -> {}
                    is Resource.NoInternet -> {}
                    is Resource.Loading -> {}
                }
            }
        }

        }

}
