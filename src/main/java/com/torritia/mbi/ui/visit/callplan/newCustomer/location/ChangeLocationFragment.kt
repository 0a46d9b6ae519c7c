/*
 * Lets the user choose where a new customer sits on the map before its first visit is saved. When
 * the view is created, it builds an unvisited visit dated today (local time) for the hosting
 * VisitActivity's customer. It then sets up the osmdroid map, the button listeners and the
 * location observer, in that order, because the later steps use the map and the visit. Two markers
 * share the map: one follows the device location from the activity's LiveData, and one is a
 * draggable customer pin whose position is written into the visit's customer coordinates. Saving
 * passes the visit, the customer and its images to the view models and moves the activity to its
 * result screen.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer.location

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.ChangePositionFragmentBinding
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.utils.DEFAULT_LAT
import com.torritia.mbi.utils.DEFAULT_LON
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource

/**
 * Hilt supplies the ChangeLocationViewModel behind viewModels(), and the host activity must be a
 * VisitActivity because onViewCreated casts to it.
 */
@AndroidEntryPoint(Fragment::class)
class ChangeLocationFragment : Hilt_ChangeLocationFragment() {

    private lateinit var binding: ChangePositionFragmentBinding
    private val viewModel: ChangeLocationViewModel by viewModels()
    /**
     * Null until initMap runs; every map call goes through safe calls, so calls made before that
     * are skipped.
     */
    private var mMaps: org.osmdroid.views.MapView? = null
    /**
     * Last known device position, which the to-location button moves the customer pin to.
     */
    internal var currLocation: Location? = null
    private var currUserMarker: Marker? = null
    /**
     * Customer pin; generateOverlay removes the old one and creates a new one each time it runs.
     */
    private var currMarker: Marker? = null
    private var visit: Visit? = null

    internal lateinit var visitActivity: VisitActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = ChangePositionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs only while attached; otherwise visitActivity stays uninitialized and no
        // listeners are set.
        if (activity != null) {
            visitActivity = activity as VisitActivity

            val utcDateTime : ZonedDateTime = DateUtils.getCurrentDateTime()
            // The current time is converted to the device zone before formatting, so visitDate is
            // the local day; e.g. 23:30 at offset +00:00 becomes 06:30 the next day at +07:00, and
            // that next day is used.
            val localZoneDateTime = utcDateTime.withZoneSameInstant(ZoneId.systemDefault())
            val dateFormatter = localZoneDateTime.toString("yyyy-MM-dd")

            // customer!! throws if the activity's view model holds no customer; the visit starts
            // UNVISITED, of type NOO, with no visit times.
            visit = Visit(
                    salesOrderDomain = ArrayList(),
                    employeeId = visitActivity.employeeId,
                    sequence = null,
                    visitDate = dateFormatter,
                    customer = visitActivity.viewModel.customer!!,
                    status = "UNVISITED",
                    startVisitTime = null,
                    endVisitTime = null,
                    histories = emptyList(),
                    visitType = "NOO",
                    salesFailedReason = null,
                    isSynchronize = false,
                    okCheckInRadius = null
            )
            initMap()
            setView()
            subscribeToObserver()
        }
    }

    private fun initMap() {
        mMaps = binding.map
        // Sets the starting zoom and pinch gestures; the centre is set later by the overlay
        // methods.
        mMaps?.controller?.setZoom(11.0)
        mMaps?.setMultiTouchControls(true)

        // Keeps MAPNIK's maximum zoom and tile size but loads .png tiles from the given base
        // address.
        val TILE_SOURCE = XYTileSource(
                "Mapnik", 9, TileSourceFactory.MAPNIK.maximumZoomLevel, TileSourceFactory.MAPNIK.tileSizePixels, ".png",
                arrayOf("https://map1.tiles.example/map_tiles/")
        )
        mMaps?.setTileSource(TILE_SOURCE)
    }

    private fun setView() {
        binding.ivBackgroundBack.setOnClickListener { visitActivity.onBackPressed() }
        binding.btnSaveLocation.setOnClickListener {
            // visit is assigned in onViewCreated before this listener is set, so the !! holds on
            // this path.
            visitActivity.viewModel.addVisit(visit!!)
            visitActivity.viewModel.customer?.let{ customer ->
                viewModel.addCustomer(customer)
                if (customer.images.isNotEmpty()) {
                    // Each image of the customer is inserted on its own after the customer itself.
                    customer.images.forEach { image ->
                        viewModel.insertImage(image)
                    }
                }
            }
            visitActivity.toResultFragment(null)
        }

        binding.ivBackgroundToLocation.setOnClickListener {
            // Does nothing until both the customer pin exists and a device location has arrived.
            currMarker?.let { marker ->
                currLocation?.let {
                    // The pin is taken out, moved to the device position and added back, and the
                    // customer's coordinates and the map centre follow it.
                    mMaps?.overlays?.remove(marker)
                    val point = GeoPoint(it.latitude, it.longitude)
                    visit?.customer?.latitude = it.latitude
                    visit?.customer?.longitude = it.longitude
                    marker.position = point
                    mMaps?.overlays?.add(marker)
                    mMaps?.controller?.setCenter(point)
                    mMaps?.invalidate()
                }
            }
        }
    }

    private fun subscribeToObserver() {
        visitActivity.viewModel.listVisit.value

        // Each non-null update only redraws the user marker; the customer pin stays where it is.
        visitActivity.location.observe(viewLifecycleOwner) {
            if (it != null) {
                currLocation = it
                generateUserOverlay(it)
            }
        }

        // Waits one second so the activity's location can arrive first, then switches to the main
        // thread to touch the map; the job is tied to the view lifecycle, so it ends with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            delay(1000)
            withContext(Dispatchers.Main) {
                // Fallback position used when no device location is known yet
                val latLonLocation = Location("")
                latLonLocation.latitude = DEFAULT_LAT
                latLonLocation.longitude = DEFAULT_LON

                val value = visitActivity.location.value
                // Without a device location the default coordinates are passed, though
                // generateOverlay still prefers coordinates the customer already has.
                if (value == null) {
                    generateOverlay(latLonLocation)
                } else {
                    currLocation = value
                    generateUserOverlay(value)
                    generateOverlay(value)
                }
            }
        }
    }

    /**
     * Replaces any earlier user marker so only one is shown, with a centred anchor and no info
     * window; the map is not recentred.
     */
    internal fun generateUserOverlay(location: Location) {
        try {
            currUserMarker?.let { mMaps?.overlays?.remove(it) }
            currUserMarker = mMaps?.let { Marker(it) }

            val newLatLng = LatLng(location.latitude, location.longitude)

            val point = GeoPoint(newLatLng.latitude, newLatLng.longitude)

            currUserMarker?.apply {
                this.position = point
                this.setInfoWindow(null)
                this.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_user)
                this.setAnchor(0.5f, 0.5f)
            }

            currUserMarker?.let { mMaps?.overlays?.add(it) }
            mMaps?.invalidate()
        } catch (e: Exception) {

        }
    }

    internal fun generateOverlay(location: Location) {
        try {
            currMarker?.let { mMaps?.overlays?.remove(it) }
            currMarker = mMaps?.let { Marker(it) }

            // Existing customer coordinates win over the passed location, and the chosen values
            // are written back; e.g. customer latitude null and location latitude 1.5 gives both
            // the pin and the customer 1.5.
            val latitude = visit?.customer?.latitude ?: location.latitude
            val longitude = visit?.customer?.longitude ?: location.longitude

            val newLatLng = LatLng(latitude, longitude)

            val point = GeoPoint(newLatLng.latitude, newLatLng.longitude)

            visit?.customer?.latitude = latitude
            visit?.customer?.longitude = longitude

            currMarker?.apply {
                this.isDraggable = true
                this.position = point
                this.setInfoWindow(null)
                this.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_location_default)
                // Anchors the bottom centre so the pin's tip marks the point.
                this.setAnchor(0.5f, 1.0f)
            }

            currMarker?.let { mMaps?.overlays?.add(it) }

            // Keeps the marker and the customer's coordinates on the map center while scrolling
            val mOverlay = object : Overlay() {
                override fun onScroll(pEvent1: MotionEvent?, pEvent2: MotionEvent?,
                                      pDistanceX: Float, pDistanceY: Float, pMapView: MapView?): Boolean {
                    // On every scroll event the pin jumps to the map centre, so the centre at the
                    // end of panning is what gets saved.
                    currMarker!!.position =
                        GeoPoint(pMapView?.mapCenter?.latitude ?: 0.0, pMapView?.mapCenter?.longitude ?: 0.0)
                    visit?.customer?.let { c ->
                        c.latitude = pMapView?.mapCenter?.latitude ?: location.latitude
                        c.longitude = pMapView?.mapCenter?.longitude ?: location.longitude
                    }
                    // Returns the base result so the map itself keeps handling the scroll.
                    return super.onScroll(pEvent1, pEvent2, pDistanceX, pDistanceY, pMapView)
                }
            }

            mMaps?.overlays?.add(mOverlay)

            // Centres the map on the chosen point.
            mMaps?.controller?.setCenter(point)
            mMaps?.invalidate()
        } catch (e: Exception) {

        }
    }
}
