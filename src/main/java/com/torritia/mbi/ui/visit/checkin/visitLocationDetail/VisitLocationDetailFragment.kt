/*
 * Shows a visit customer's stored location and the user's live position on an osmdroid map, with
 * the distance between them. onViewCreated sets up the map, subscribes to the observers and asks
 * the view model for the visit whose id the host activity holds. When a visit loads, setView wires
 * the buttons and places the customer marker, and read mode hides the update-location section.
 * Each fix from the activity's location LiveData replaces the user marker and refreshes the
 * distance text. The map is set up before the observers subscribe, so both overlay methods find it
 * in place.
 */
package com.torritia.mbi.ui.visit.checkin.visitLocationDetail

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.model.LatLng
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DistanceCalculatorUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.databinding.FragmentVisitLocationDetailBinding
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.ui.visit.VisitActivity
import dagger.hilt.android.AndroidEntryPoint
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

@AndroidEntryPoint(Fragment::class)
class VisitLocationDetailFragment : Hilt_VisitLocationDetailFragment() {

    /**
     * Assigned in onViewCreated only when the fragment is attached, and used afterwards by the
     * click handlers and observers.
     */
    private lateinit var visitActivity: VisitActivity
    private lateinit var binding: FragmentVisitLocationDetailBinding

    private var mMaps: MapView? = null
    /**
     * The marker fields are kept so that each redraw can remove the previous overlay before adding
     * a new one, which leaves at most one marker of each kind on the map.
     */
    private var currMarker: Marker? = null
    private var currUserMarker: Marker? = null
    /**
     * The latest user fix, which the recenter button reads; it stays null until the first location
     * arrives, and the button does nothing until then.
     */
    private var currLocation: Location? = null
    private var visit: Visit? = null
    private val viewModel by viewModels<VisitLocationDetailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVisitLocationDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            visitActivity = activity as VisitActivity
            // Lets back presses leave this screen in the normal way.
            visitActivity.preventCloseResultByBackPressed = false

            // The date is copied into the view model only when the argument is present and not
            // blank; otherwise the view model keeps its own value.
            val date = arguments?.getString("VISIT_DATE", "").orEmpty()
            if (date.isNotBlank()) {
                viewModel.apply {
                    this.date = date
                }
            }

            // The map must exist before subscribeToObserver, because cached LiveData values can
            // reach the overlay methods right away.
            initMap()
            subscribeToObserver()
            // Nothing is requested when the activity has no visit id, so the screen stays without
            // a customer marker.
            visitActivity.viewModel.visitId?.let {
                viewModel.getVisitById(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mMaps?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMaps?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMaps?.onDetach()
    }

    /**
     * Called on every successful visit load, so listeners are set again and the customer marker is
     * redrawn for the new visit.
     */
    private fun setView() {
        binding.ivBackgroundBack.setOnClickListener {
            visitActivity.onBackPressed()
        }
        binding.tvDestinationLocation.text = visit?.customer?.name ?: ""

        binding.btnUpdateLocation.apply {
            setOnClickListener {
                // A locked customer location only shows an explanatory dialog; otherwise the whole
                // visit is serialized to JSON and passed under the "customer" key to the
                // change-location screen.
                if (visit?.customer?.lonLatLocked == true) {
                    openDialog(resources.getString(R.string.latlon_locked_subtitle), resources.getString(R.string.latlon_locked_title), View.VISIBLE)
                } else {
                    val visitJson = GsonUtils.getGsonParser().toJson(visit)
                    val bundle = Bundle().apply {
                        putString("customer", visitJson)
                    }
                    visitActivity.toChangeCustomerLocationFragment(bundle)
                }
            }
        }

        // Recenters on the last user fix and keeps the current zoom.
        binding.ivBackgroundToLocation.setOnClickListener {
            currLocation?.let {
                mMaps?.let { map ->
                    map.controller?.setCenter(GeoPoint(it.latitude, it.longitude))
                }
            }
        }

        generateOverlay()
    }

    private fun setReadModeView() {
        binding.clUpdateLocation.visibility = View.GONE
    }

    /**
     * Opens at zoom 11 with pinch zoom enabled.
     */
    private fun initMap() {
        mMaps = binding.map
        mMaps?.controller?.setZoom(11.0)
        mMaps?.setMultiTouchControls(true)

        // A Mapnik-style XYTileSource whose minimum zoom is 9, with the maximum zoom and tile size
        // copied from the built-in MAPNIK source and PNG tiles fetched from the given base URL.
        val tileSource = XYTileSource(
            "Mapnik",
            9,
            TileSourceFactory.MAPNIK.maximumZoomLevel,
            TileSourceFactory.MAPNIK.tileSizePixels,
            ".png",
            arrayOf("https://map1.tiles.example/map_tiles/")
        )

        mMaps?.setTileSource(tileSource)
    }

    /**
     * The old customer marker is removed even when the new visit has no coordinates, so a visit
     * without a location shows no customer marker.
     */
    private fun generateOverlay() {
        try {
            val m = mMaps?.let { map ->
                Marker(map)
            }
            if (currMarker != null) {
                mMaps?.overlays?.remove(currMarker)
            }

            val latitude = visit?.customer?.latitude
            val longitude = visit?.customer?.longitude

            // The map centers on the customer only when both coordinates are present.
            if (latitude != null && longitude != null) {
                val latLong = LatLng(latitude, longitude)
                val markerGp = GeoPoint(latLong.latitude, latLong.longitude)
                m?.apply {
                    position = markerGp
                    infoWindow = null
                    icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_location_default)
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                }
                currMarker = m
                currMarker?.let {
                    mMaps?.overlays?.add(it)
                }

                mMaps?.controller?.setCenter(markerGp)
            }
            mMaps?.invalidate()
        } catch (ignored: Exception) {
            // Map drawing errors are ignored
        }
    }

    /**
     * Stores the fix first, so the recenter button works even if drawing the marker later fails.
     */
    private fun generateUserOverlay(location: Location) {
        try {
            currLocation = location

            if (currUserMarker != null) {
                mMaps?.overlays?.remove(currUserMarker)
            }
            currUserMarker = mMaps?.let { Marker(it) }
            val latLong = LatLng(location.latitude, location.longitude)
            val markerGp = GeoPoint(latLong.latitude, latLong.longitude)

            currUserMarker?.apply {
                position = markerGp
                infoWindow = null

                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_user)
                // Centered on both axes, unlike the customer pin, which is anchored at its bottom.
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            }

            currUserMarker?.let {
                mMaps?.overlays?.add(it)
            }
            mMaps?.invalidate()
        } catch (ignored: Exception) {
            // Map drawing errors are ignored
        }
    }

    /**
     * Shows nothing until both a location fix and a loaded visit exist.
     */
    private fun getDistanceFromRemote(loc: Location?) {
        if (loc != null) {
            visit?.let {
                val dist = DistanceCalculatorUtils.calculateDistance(loc, it)

                // Values over 1000 are shown in kilometres with two decimals, so 1534.2 becomes
                // "1.53 km"; exactly 1000 stays "1000.00 m". String.format follows the default
                // locale, so the decimal separator can differ.
                binding.tvDistance.text = if (dist > 1000) "${String.format("%.2f", (dist / 1000))} km" else "${String.format("%.2f", dist)} m"
            }
        }
    }

    /**
     * Reuses the geofence dialog layout, sets its title and subtitle, and closes it with the
     * negative button. The transparent window background lets the layout's own shape show.
     */
    private fun openDialog(subtitle: String, title: String, titleVisibility: Int) {
        // Null when the fragment is detached, in which case the view is inflated but no dialog
        // appears.
        val mDialog = activity?.let {
            AlertDialog.Builder(it).create()
        }

        val mDialogView = layoutInflater.inflate(R.layout.dialog_geofence, null)

        mDialogView.findViewById<TextView>(R.id.btnNegative).setOnClickListener {
            mDialog?.dismiss()
        }

        mDialogView.findViewById<TextView>(R.id.tvTitle).apply {
            visibility = titleVisibility
            this.text = title
        }

        mDialogView.findViewById<TextView>(R.id.tvSubtitle).text = subtitle

        mDialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        mDialog?.setView(mDialogView)
        mDialog?.show()
    }

    private fun subscribeToObserver() {
        viewModel.visitItem.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    val visitData = it.data
                    // Loading and error states are ignored, and so is a success without data,
                    // which leaves the screen as it was.
                    if (visitData != null) {
                        visit = visitData
                        setView()
                        // Read mode is applied after setView, so the update-location section is
                        // hidden even though its listener was already set.
                        if (visitActivity.viewModel.isReadMode) {
                            setReadModeView()
                        }
                    }
                }
                else -> Unit
            }
        }

        // Observed with the view lifecycle, so the map updates stop when the view is destroyed,
        // and a null location is skipped.
        visitActivity.location.observe(viewLifecycleOwner) {
            it?.let { location ->
                generateUserOverlay(location)
                getDistanceFromRemote(location)
            }
        }
    }
}
