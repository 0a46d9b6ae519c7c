/*
 * Lets the user set a customer's map position on an osmdroid map, starting from a `Visit` parsed
 * from the "customer" argument. Each non-null location from the hosting `VisitActivity` stores the
 * fix, redraws a user marker and rebuilds a draggable customer marker plus a scroll overlay.
 * Scrolling the map moves that marker to the map center and writes the center into
 * `visit.customer`. Saving hands the edited customer to the view model, then either moves on to
 * the existing-customer screen or uploads and goes back. The view model's customer status toggles
 * the save button and progress bar.
 */
package com.torritia.mbi.ui.visit.changePosition

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.model.LatLng
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.FragmentChangeCustomerLocationBinding
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.ui.visit.VisitActivity
import dagger.hilt.android.AndroidEntryPoint
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay

@AndroidEntryPoint(Fragment::class)
class ChangeCustomerLocationFragment : Hilt_ChangeCustomerLocationFragment() {

    private lateinit var binding : FragmentChangeCustomerLocationBinding
    /**
     * Assigned only when an activity is present in `onViewCreated`; the click handlers and
     * observers rely on it.
     */
    private lateinit var visitActivity : VisitActivity

    private val viewModel : ChangeCustomerLocationViewModel by viewModels()

    /**
     * Its customer's latitude and longitude are changed in place by the map handlers and the
     * location button, then passed as-is to the view model on save.
     */
    private var visit : Visit? = null
    /**
     * Picks the save path: true skips the server upload and continues to the existing-customer
     * screen.
     */
    private var isAddVisit : Boolean = false

    private var mMaps: MapView? = null

    /**
     * The customer marker, rebuilt on every location emission; kept so the old instance can be
     * removed first.
     */
    private var currMarker: Marker? = null
    private var currUserMarker: Marker? = null
    /**
     * Held only so the previous scroll overlay can be removed before a new one is added, keeping
     * one listener on the map.
     */
    private var scrollOverlay: Overlay? = null

    /**
     * Last non-null fix from the activity, used by the return-to-location button.
     */
    private var currLocation : Location? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChangeCustomerLocationBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            visitActivity = activity as VisitActivity

            val json = arguments?.getString("customer")
            visit = if (json != null) GsonUtils.getGsonParser().fromJson(json, Visit::class.java) else null

            isAddVisit = arguments?.getBoolean("IS_ADD_VISIT") ?: false

            // `initMap` must run first because the location observer and button handlers act on
            // `mMaps`.
            initMap()
            setView()
            subscribeToObserver()
        }
    }

    private fun initMap() {

        mMaps = binding.map
        mMaps?.controller?.setZoom(11.0)
        mMaps?.setMultiTouchControls(true)

        // Tiles are PNGs from one base URL, with minimum zoom 9 and the maximum zoom and tile size
        // taken from `MAPNIK`.
        val tileSource: ITileSource = XYTileSource(
            "Mapnik",
            9,
            TileSourceFactory.MAPNIK.maximumZoomLevel,
            TileSourceFactory.MAPNIK.tileSizePixels,
            ".png",
            arrayOf("https://map1.tiles.example/map_tiles/")
        )

        mMaps?.setTileSource(tileSource)
    }

    private fun setView() {
        binding.ivBackgroundBack.setOnClickListener { openDialog() }
        binding.btnSaveLocation.setOnClickListener {

            viewModel.updateCustomer(visit!!.customer)

            // In add-visit mode the customer is only handed to `updateCustomer` before navigating
            // with IS_EXTRA_CALL set; otherwise it is also uploaded with the activity token, and
            // the observer may pop back again on the result.
            if (isAddVisit) {
                val bundle = Bundle()
                bundle.putBoolean("IS_EXTRA_CALL", true)
                visitActivity.toExistingCustomer(bundle)

            } else {
                viewModel.updateCustomerToServer(visitActivity.token, visit!!.customer)
                visitActivity.onBackPressed()
            }
        }

        // Snaps the customer marker and stored coordinates to the last device fix. It does nothing
        // until both a marker and a fix exist.
        binding.ivBackgroundToLocation.setOnClickListener {

            if (currMarker != null) {

                // Removed before re-adding so the marker appears only once in the overlay list.
                mMaps?.overlays?.remove(currMarker)

                if (currLocation != null) {

                    val geoPoint = GeoPoint(currLocation!!.latitude, currLocation!!.longitude)

                    visit?.customer?.latitude = currLocation!!.latitude
                    visit?.customer?.longitude = currLocation!!.longitude

                    currMarker?.position = geoPoint

                    mMaps?.overlays?.add(currMarker)
                    mMaps?.controller?.setCenter(geoPoint)
                    mMaps?.invalidate()
                }
            }
        }
    }

    private fun openDialog() {
        // `create()` already yields the `AlertDialog`; it is null when the fragment has no
        // activity, and every later use is null-safe.
        val dialogBuilder = activity?.let { AlertDialog.Builder(it).create() }

        val dialogView: View = this.layoutInflater.inflate(R.layout.dialog_cancel_current_visit, null)
        val btnLeft = dialogView.findViewById<TextView>(R.id.btnNegative)
        val btnRight = dialogView.findViewById<Button>(R.id.btnPositive)
        val tvWarning = dialogView.findViewById<TextView>(R.id.tvWarning)

        btnLeft.text = "Keluar"
        btnLeft.setOnClickListener {
            visitActivity.onBackPressed()
            dialogBuilder?.dismiss()
        }

        btnRight.text = "Tetap di halaman ini"
        btnRight.setOnClickListener { dialogBuilder?.dismiss() }

        tvWarning.text = "Perubahan tidak akan disimpan jika anda meninggalkan halaman ini."

        // Transparent window background so only the inflated layout's own styling shows.
        dialogBuilder?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBuilder?.setView(dialogView)
        dialogBuilder?.show()
    }

    /**
     * Stored customer coordinates win, and the device fix fills only missing ones. For example,
     * latitude null, longitude 106.8 and fix (-6.2, 107.0) give a marker at (-6.2, 106.8) and set
     * latitude to -6.2. Any exception leaves the map in whatever state was reached.
     */
    private fun generateOverlay(location: Location) {

        try {

            mMaps?.overlays?.remove(currMarker)
            currMarker = mMaps?.let { Marker(it)}

            val latLng = LatLng(
                visit?.customer?.latitude ?: location.latitude,
                visit?.customer?.longitude ?: location.longitude
            )

            val geoPoint = GeoPoint(latLng.latitude, latLng.longitude)

            // Only nulls are filled, so later emissions don't overwrite a position the user
            // already chose; the map is still recentered on it each time.
            if (visit?.customer?.latitude == null)
                visit?.customer?.latitude = location.latitude
            if (visit?.customer?.longitude == null)
                visit?.customer?.longitude = location.longitude

            currMarker?.apply {

                isDraggable = true
                position = geoPoint
                infoWindow = null
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_location_default)
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
            }

            mMaps?.overlays?.add(currMarker)

            // Keeps the marker and the customer position at the map center while scrolling
            val events = object : Overlay() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float,
                    mapView: MapView?
                ): Boolean {

                    // The marker follows the map center; 0.0 is used if no map view is passed,
                    // while the customer fields fall back to the original fix instead.
                    currMarker!!.position = GeoPoint(
                        mapView?.mapCenter?.latitude ?: 0.0,
                        mapView?.mapCenter?.longitude ?: 0.0
                    )

                    visit?.customer?.latitude = mapView?.mapCenter?.latitude ?: location.latitude
                    visit?.customer?.longitude = mapView?.mapCenter?.longitude ?: location.longitude

                    // Defers to the base `Overlay` result so this listener does not change how the
                    // scroll itself is handled.
                    return super.onScroll(e1, e2, distanceX, distanceY, mapView)
                }
            }

            // Replaced on every location emission, like the marker.
            mMaps?.overlays?.remove(scrollOverlay)
            scrollOverlay = events
            mMaps?.overlays?.add(events)

            mMaps?.controller?.setCenter(geoPoint)
            mMaps?.invalidate()

        } catch (_: Exception) {}
    }

    /**
     * Shows the device position as a non-draggable, center-anchored marker, replacing the previous
     * one on each emission.
     */
    private fun generateUserOverlay(location: Location) {

        try {

            if (currUserMarker != null){
                mMaps?.overlays?.remove(currUserMarker)
            }

            currUserMarker = mMaps?.let { Marker(it)}

            val latLng = LatLng(
                location.latitude,
                location.longitude
            )

            val geoPoint = GeoPoint(latLng.latitude, latLng.longitude)

            currUserMarker?.apply {

                position = geoPoint
                infoWindow = null
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_user)
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            }

            mMaps?.overlays?.add(currUserMarker)

            mMaps?.invalidate()

        } catch (_: Exception) {}
    }

    /**
     * Keeps the save button and progress bar in step: one is shown while the other is hidden.
     */
    private fun setSaveButtonVisibility(btnVisibility: Int, progressBarVisibility: Int) {
        binding.btnSaveLocation.visibility = btnVisibility
        binding.pbUpdateLocation.visibility = progressBarVisibility
    }

    private fun subscribeToObserver() {

        // `Loading` uses `INVISIBLE`, so the button keeps its layout space while the progress bar
        // shows. `Error` restores the button before leaving, and `Success` simply leaves.
        viewModel.customer.observe(viewLifecycleOwner) { response ->

            when (response) {

                is Resource.Success -> {
                    visitActivity.onBackPressed()
                }

                is Resource.Error -> {
                    setSaveButtonVisibility(View.VISIBLE, View.GONE)
                    visitActivity.onBackPressed()
                }

                is Resource.Loading -> setSaveButtonVisibility(View.INVISIBLE, View.VISIBLE)
                else -> {}
            }
        }

        // The user marker is regenerated before the customer marker for each non-null fix; null
        // emissions are ignored and keep the previous fix.
        visitActivity.location.observe(viewLifecycleOwner) {

            if (it != null) {
                currLocation = it
                generateUserOverlay(it)
                generateOverlay(it)
            }
        }
    }
}
