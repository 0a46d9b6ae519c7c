/*
 * Shows a day's customer visits as numbered markers on an osmdroid map, synced with a horizontal
 * customer pager, and lets the user open a visit. Choosing today or tomorrow in visitState fetches
 * that date's list. Each successful result replaces allListVisit, which then passes through
 * setFiltered, setSorted and setFilterSortItem to rebuild the markers and the pager. Location
 * updates redraw the user marker and refill each customer's distance, then run the same filter
 * path again so distance sorts use the new values. A marker tap selects its pager page, and
 * selecting a page centers the map on that customer.
 */
package com.torritia.mbi.ui.visit.callplan.visitMap

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.maps.model.LatLng
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.DeepCopyUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.StatusUtils
import com.torritia.mbi.databinding.FragmentVisitMapBinding
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.extension.toString
import com.torritia.mbi.ui.BaseFragment
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.callplan.visit.VisitItemCallback
import com.torritia.mbi.ui.visit.model.SortFilterItem

import java.time.ZoneId

import kotlinx.coroutines.launch

import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

class VisitMapFragment : BaseFragment() {
    private lateinit var binding: FragmentVisitMapBinding
    private lateinit var visitActivity: VisitActivity

    /**
     * Nullable map handle; every map call goes through safe calls, so nothing happens before
     * initMap assigns it.
     */
    private var mMaps: MapView? = null
    /**
     * Kept so a replaced user marker can be removed from the overlays and so the locate button has
     * a position to center on.
     */
    private var currUserMarker: Marker? = null
    private var currentItem: Visit? = null
    /**
     * Full list from the latest successful load; the source for filtering, distance filling and
     * the check-in test.
     */
    private val allListVisit = ArrayList<Visit>()
    /**
     * Holds the last filtered and sorted list as handed to setFilterSortItem.
     */
    private val currentListVisit = ArrayList<Visit>()

    private lateinit var visitAdapter: VisitAdapterMap

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVisitMapBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            // The cast requires this fragment to be hosted by VisitActivity; the view setup and
            // observers depend on its view model and location.
            visitActivity = requireActivity() as VisitActivity

            setView()
            subscribeToObserver()
        }
    }

    private fun setView() {
        initMap()

        visitAdapter = VisitAdapterMap(
            visitActivity.applicationContext,
            visitActivity.lastUpdate
        )

        // Routes a pager card tap: the visit already in progress goes to check-in, and any other
        // visit opens its detail screen.
        visitAdapter.setOnClickListener(object : VisitItemCallback {
            override fun onClick(data: Visit) {
                val bundle = Bundle()
                bundle.putLong("customer", data.visitId)
                // If visitState or its name is null, the comparison is false, so the visit is
                // treated as tomorrow's.
                val isToday = visitActivity.viewModel.visitState.value?.name.equals("Hari ini")
                if ((isToday)) {
                    bundle.putBoolean("IS_TOMORROW_VISIT", false)
                } else {
                    bundle.putBoolean("IS_TOMORROW_VISIT", true)
                }

                // The in-progress visit only needs its ids on the shared view model before
                // check-in, so the bundle is not used on this path.
                if (data.status == "CURRENT_VISITED") {
                    visitActivity.viewModel.visitId = data.visitId
                    visitActivity.viewModel.customerId = data.customer.customerId

                    visitActivity.toCheckInFragment()
                    return
                } else {
                    // When no visit in the full list is CURRENT_VISITED, the tapped visit is also
                    // saved as the current visit before its detail opens.
                    if (isUserCheckIn()) {
                        visitActivity.toDetailVisitFragment(bundle)
                    } else {
                        // The write runs in a coroutine and is not awaited, so navigation below
                        // starts before it finishes.
                        writeCurrentVisitToDatastore(data)
                        visitActivity.toDetailVisitFragment(bundle)
                    }
                }
            }
        })

        binding.ivBack.setOnClickListener {
            visitActivity.onBackPressed()
        }

        val vp2Customer = binding.vp2Customer
        vp2Customer.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        vp2Customer.adapter = visitAdapter
        // Unregistered in onDetach.
        vp2Customer.registerOnPageChangeCallback(viewPagerListener)

        binding.llFilter.setOnClickListener {
            openBottomSheet()
        }

        binding.llList.setOnClickListener {
            visitActivity.onBackPressed()
        }

        binding.ivBackgroundToLocation.setOnClickListener {
            // Does nothing until a location has produced a user marker.
            currUserMarker?.position?.let { mMaps?.controller?.setCenter(it) }
        }

        binding.tvTitle.setOnClickListener {
            toVisitBottomSheet()
        }

        binding.ivDropdown.setOnClickListener {
            toVisitBottomSheet()
        }
    }

    /**
     * Opens the same bottom sheet as openBottomSheet, told apart only by the title in the bundle.
     */
    private fun toVisitBottomSheet() {
        val bundle = Bundle()
        bundle.putString("title", "Jadwal Kunjungan")
        visitActivity.toVisitBottomSheet(bundle)
    }

    private fun initMap() {
        mMaps = binding.map
        // Starting zoom; later calls only re-center and do not change the zoom.
        mMaps?.controller?.setZoom(11.0)

        mMaps?.zoomController?.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        mMaps?.setMultiTouchControls(true)
        mMaps?.setVerticalMapRepetitionEnabled(false)
        mMaps?.setHorizontalMapRepetitionEnabled(false)

        // Tile source named Mapnik with a minimum zoom of 9, and the maximum zoom and tile size
        // taken from osmdroid's MAPNIK source.
        val tileSource =
            XYTileSource(
                "Mapnik", 9, TileSourceFactory.MAPNIK.maximumZoomLevel, TileSourceFactory.MAPNIK.tileSizePixels, ".png",
                arrayOf("https://map1.tiles.example/map_tiles/")
            )
        mMaps?.setTileSource(tileSource)
    }

    private fun generateOverlay(visits: List<Visit>) {
        try {
            // Clearing also drops the user marker, so it is re-added on the next line whenever a
            // location is known.
            mMaps?.overlays?.clear()

            visitActivity.location.value?.let { generateUserOverlay(it) }

            // The index counts every visit, including ones skipped for missing coordinates, so
            // marker index N matches page N of the pager, which gets the same list in the same
            // order.
            visits.forEachIndexed { inx, it ->
                val customerMarker = mMaps?.let { map -> Marker(map) }

                if ((it.customer.latitude != null) && (it.customer.longitude != null)) {
                    val customerLatLng = LatLng(
                        it.customer.latitude!!,
                        it.customer.longitude!!
                    )
                    val latLng = GeoPoint(customerLatLng.latitude, customerLatLng.longitude)

                    customerMarker?.apply {
                        position = latLng
                        icon = getMarker(it)
                        title = inx.toString()

                        setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)

                        // A null info window stops the popup, and returning true consumes the tap
                        // so only the page change happens.
                        infoWindow = null
                        // The marker title holds its page index in the customer pager
                        setOnMarkerClickListener { marker, mapView ->
                            binding.vp2Customer.currentItem = marker.title.toInt()
                            true
                        }
                    }

                    customerMarker?.let { marker -> mMaps?.overlays?.add(marker) }
                }
            }
            mMaps?.invalidate()
        } catch (e: Exception) {
        }
    }

    /**
     * Picks the pin image from the status, and for VISITED also from whether any sales order
     * exists, with the sequence number drawn on it; other statuses get a null icon.
     */
    private fun getMarker(visit: Visit): Drawable? {
        when {
            visit.status == "UNVISITED" -> {
                return createMarkerWithText(
                    R.drawable.ic_marker_location_unvisited,
                    visit.sequence?.toString() ?: ""
                )
            }
            visit.status == "VISITED" -> {
                if (visit.salesOrderDomain.isEmpty()) {
                    return createMarkerWithText(
                        R.drawable.ic_marker_location_visited_with_no_order,
                        visit.sequence?.toString() ?: ""
                    )
                } else {
                    return createMarkerWithText(
                        R.drawable.ic_marker_location_visited_with_order,
                        visit.sequence?.toString() ?: ""
                    )
                }
            }
            visit.status == "CURRENT_VISITED" -> {
                return createMarkerWithText(
                    R.drawable.ic_marker_location_current_visit,
                    visit.sequence?.toString() ?: ""
                )
            }
            else -> return null
        }
    }

    /**
     * Renders the drawable to a bitmap and draws the text centered on it in 30px bold black; the
     * result is a new drawable, so each marker gets its own bitmap.
     */
    private fun createMarkerWithText(drawableRes: Int, sequence: String): Drawable {
        val drawable = ContextCompat.getDrawable(requireContext(), drawableRes)!!
        val bitmap = drawable.toBitmap()
        val paint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            textSize = 30f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

        // The baseline is height/2.7 minus (descent + ascent/2); for example, height 81, ascent
        // -28 and descent 7 give 30 - (7 - 14) = 37.
        Canvas(bitmap).apply {
            drawText(
                sequence,
                bitmap.width / 2.toFloat(), bitmap.height / 2.7f - ((paint.descent() + paint.ascent() / 2)),
                paint
            )
        }
        return BitmapDrawable(context?.resources, bitmap)
    }

    /**
     * Replaces the previous user marker rather than adding another, so at most one user marker
     * stays in the overlays.
     */
    private fun generateUserOverlay(location: Location) {
        try {
            currUserMarker?.let { mMaps?.overlays?.remove(it) }
            currUserMarker = mMaps?.let { Marker(it) }

            val userLatLng = LatLng(location.latitude, location.longitude)
            val latLng = GeoPoint(userLatLng.latitude, userLatLng.longitude)

            currUserMarker?.apply {
                position = latLng
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_user)
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            }

            // Centers on the user only while no visits are loaded; once visits exist, the view is
            // left where the pager or the user put it.
            if (allListVisit.isEmpty()) {
                mMaps?.controller?.setCenter(latLng)
            }

            currUserMarker?.let { mMaps?.overlays?.add(it) }
            mMaps?.invalidate()
        } catch (e: Exception) {
        }
    }

    private fun isUserCheckIn(): Boolean {
        // True if any visit in the full list, not just the filtered one, is CURRENT_VISITED.
        return allListVisit.any { item -> item.status == "CURRENT_VISITED" }
    }

    /**
     * Stores the visit as Gson JSON under CURRENT_VISIT_KEY in DataStore.
     */
    private fun writeCurrentVisitToDatastore(visit: Visit) = lifecycleScope.launch {
        DataStoreUtils.write(
            requireContext(),
            DataStoreUtils.CURRENT_VISIT_KEY,
            GsonUtils.getGsonParser().toJson(visit)
        )
    }

    private fun openBottomSheet() {
        val bundle = Bundle()
        bundle.putString("title", "Filter")
        visitActivity.toVisitBottomSheet(bundle)
    }

    override fun onPause() {
        super.onPause()
        // The osmdroid MapView is paused and resumed along with the fragment.
        mMaps?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMaps?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the map when the fragment is destroyed.
        mMaps?.onDetach()
    }

    override fun onDetach() {
        super.onDetach()
        binding.vp2Customer.unregisterOnPageChangeCallback(viewPagerListener)
    }

    /**
     * Centers the map on the selected page's customer; a page whose customer has no coordinates
     * leaves the map where it is.
     */
    private val viewPagerListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // Guards the index lookup while the adapter has no items.
            if (visitAdapter.listVisit.isNotEmpty()) {
                currentItem = visitAdapter.listVisit[position]
                currentItem?.let {
                    val lat = it.customer.latitude
                    val lng = it.customer.longitude

                    if ((lat != null) && (lng != null)) {
                        val customerLatLng = LatLng(lat, lng)
                        val latLng = GeoPoint(customerLatLng.latitude, customerLatLng.longitude)
                        mMaps?.controller?.setCenter(latLng)
                    }
                }
            }
        }
    }

    /**
     * Redraws the markers for the given list and updates the pager; an empty list gives the
     * adapter a fresh empty list.
     */
    private fun setFilterSortItem(filterListVisit: List<Visit>) {
        currentListVisit.clear()
        currentListVisit.addAll(filterListVisit)

        generateOverlay(filterListVisit)

        if (filterListVisit.isEmpty()) {
            visitAdapter.listVisit = arrayListOf()
        } else {
            visitAdapter.listVisit = DeepCopyUtils.getDeepCopyVisitList(filterListVisit)
        }
    }

    /**
     * Returns the distance in meters from Location.distanceBetween, or null when the customer
     * lacks latitude or longitude.
     */
    private fun calculateDistance(loc: Location, visit: Visit): Float? {
        val distanceBetween = FloatArray(1)
        val distance: Float? = if (visit.customer.latitude != null && visit.customer.longitude != null) {
            Location.distanceBetween(
                loc.latitude,
                loc.longitude,
                visit.customer.latitude!!,
                visit.customer.longitude!!,
                distanceBetween
            )

            distanceBetween[0]
        } else {
            null
        }

        return distance
    }

    /**
     * Runs only once visits are loaded; after filling each customer.distance it reapplies the
     * current filter, which also re-sorts and redraws.
     */
    private fun getDistance(loc: Location) {
        if (allListVisit.isNotEmpty()) {
            allListVisit.forEach {
                it.customer.distance = (calculateDistance(loc, it))?.toDouble()
            }

            setFiltered(visitActivity.viewModel.selectedFilterItem.value)
        }
    }

    /**
     * A null filter does nothing, so no markers or pager items change until a filter item is set.
     */
    private fun setFiltered(itemFilter: SortFilterItem?) {
        itemFilter?.let { filter ->
            val itemFiltered = arrayListOf<Visit>()

            // "Seluruhnya" keeps every visit; the two "Dikunjungi" options also split visits by
            // whether salesOrderDomain is empty; any other name matches status against the value
            // StatusUtils.getReverseStatus returns for it.
            when (filter.name) {
                "Seluruhnya" -> {
                    itemFiltered.addAll(allListVisit)
                }
                "Dikunjungi: Tidak Ada Penjualan" -> {
                    itemFiltered.addAll(allListVisit.filter { visit -> visit.status == StatusUtils.getReverseStatus(filter.name) && visit.salesOrderDomain.isEmpty() })
                }
                "Dikunjungi: Ada Penjualan" -> {
                    itemFiltered.addAll(allListVisit.filter { visit -> visit.status == StatusUtils.getReverseStatus(filter.name) && visit.salesOrderDomain.isNotEmpty() })
                }
                else -> {
                    itemFiltered.addAll(allListVisit.filter { visit -> visit.status == StatusUtils.getReverseStatus(filter.name) })
                }
            }

            // Position 0 hides the badge and any other position shows it.
            if (itemFilter.position != 0) {
                binding.ivFilterBadge.visibility = View.VISIBLE
            } else {
                binding.ivFilterBadge.visibility = View.GONE
            }

            // Sorting uses the current sort item from the view model, not one passed in.
            setSorted(itemFiltered, visitActivity.viewModel.selectedSortItem.value)
        }
    }

    /**
     * Sorts the list in place by the chosen option and pushes it on; with a null or unknown sort
     * name, only the closing overlay call runs.
     */
    private fun setSorted(filterListVisit: ArrayList<Visit>, itemFilter: SortFilterItem?) {
        itemFilter?.let { filter ->
            when (filter.name) {
                "Urutan Terawal" -> {
                    // Ascending sequence with nulls at the end: sequences 3, null, 1 become 1, 3,
                    // null.
                    filterListVisit.sortWith(compareBy(nullsLast(naturalOrder()), Visit::sequence))
                    setFilterSortItem(filterListVisit.toList())
                }
                "Urutan Terakhir" -> {
                    // nullsFirst then reversed gives descending sequence with nulls at the end: 3,
                    // null, 1 become 3, 1, null.
                    filterListVisit.sortWith(
                        compareBy(
                            nullsFirst(naturalOrder()),
                            Visit::sequence
                        ).reversed()
                    )
                    setFilterSortItem(filterListVisit.toList())
                }
                "Jarak Terjauh" -> {
                    // Farthest first with unknown distances at the end; distances stay null until
                    // a location has been seen.
                    filterListVisit.sortWith(
                        compareBy(
                            nullsFirst(naturalOrder()),
                            { visit: Visit -> visit.customer.distance }
                        ).reversed()
                    )
                    setFilterSortItem(filterListVisit)
                }
                "Jarak Terdekat" -> {
                    // Nearest first, with null distances at the end.
                    filterListVisit.sortWith(
                        compareBy(
                            nullsLast(naturalOrder()),
                            { visit: Visit -> visit.customer.distance }
                        )
                    )
                    setFilterSortItem(filterListVisit.toList())
                }
            }

            // Rebuilds the markers from the sorted list once more after setFilterSortItem has
            // already done so.
            generateOverlay(filterListVisit.toList())
        }
    }

    private fun getVisitListByDate(date: String) {
        visitActivity.viewModel.getVisitList(
            visitActivity.token,
            visitActivity.employeeId,
            date
        )
    }

    private fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    private fun subscribeToObserver() {
        visitActivity.viewModel.apply {
            // Loading, error and no-internet results change nothing, so the last shown list stays.
            listVisit.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Resource.Success -> {
                        result.data?.let {
                            visitAdapter.setToken(visitActivity.token)
                            allListVisit.clear()
                            // allListVisit gets the result of DeepCopyUtils.getDeepCopyVisitList,
                            // and distances are then written onto these entries.
                            allListVisit.addAll(DeepCopyUtils.getDeepCopyVisitList(it))

                            setFiltered(visitActivity.viewModel.selectedFilterItem.value)

                            // If a location is already known, distances are filled and the filter
                            // is applied again with them.
                            visitActivity.location.value?.let { loc ->
                                getDistance(loc)
                            }
                        }
                    }
                    is Resource.Error, is Resource.NoInternet -> {
                    }
                    is Resource.Loading -> {
                    }
                }
            }

            // Changing the filter reruns the filter and sort path on the loaded list.
            selectedFilterItem.observe(viewLifecycleOwner) { item ->
                setFiltered(item)
            }

            visitState.observe(viewLifecycleOwner) { item ->
                var date = ""
                if (item.name.equals("Hari ini")) {
                    // Today's date in the device zone as yyyy-MM-dd; the other branch adds one day
                    // for tomorrow's list.
                    date = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
                        .toString("yyyy-MM-dd")
                    setTitle("Kunjungan Hari Ini")
                } else {
                    date = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault())
                        .plusDays(1)
                        .toString("yyyy-MM-dd")
                    setTitle("Kunjungan Esok Hari")
                }

                // The fetched result comes back through the listVisit observer above.
                getVisitListByDate(date)
            }
        }

        visitActivity.location.observe(viewLifecycleOwner) { loc ->
            if (loc != null) {
                // Each non-null location moves the user marker and then refreshes distances, which
                // re-sorts when a distance sort is chosen.
                generateUserOverlay(loc)
                getDistance(loc)
            }
        }
    }
}
