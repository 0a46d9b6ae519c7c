/*
 * Robolectric tests of the visit detail screen: each test asks the `screen` helper to open a visit
 * with the device at given coordinates, acts on the binding's views, and checks the result.
 * Results are read from the intents the activity started, from the latest dialog, from the nav
 * controller's current destination and from the Room database. `setUp` must run before `openVisit`
 * and `tearDown` after each test. Position changes go through `standAt`. Asynchronous results,
 * such as the distance text or the next fragment, are awaited with `waitUntil` or `idle` before
 * they are asserted.
 */
package com.torritia.mbi.ui.visit.detailcallplan

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonNull
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend.today
import com.torritia.mbi.ui.visit.checkin.CheckInFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A visit's detail sheet, opened from today's call plan, and its check-in with the geofence check
 * (the stand-in's geofence: active, 100 m). Toko Makmur (CUST-001) stands at -6.9175, 107.6091;
 * Toko Sejahtera (CUST-002) about 450 m from it; Minimarket Segar (CUST-003) about 2.7 km.
 */
@RunWith(RobolectricTestRunner::class)
class DetailVisitTest {
    /**
     * The application context, shared by the screen helper and every direct database read in these
     * tests.
     */
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * JUnit makes a new test-class instance per test, so each test gets its own helper.
     */
    private val screen = VisitDetailFromBackend(app)

    @Before
    fun setUp() = screen.setUp()

    @After
    fun tearDown() = screen.tearDown()

    /**
     * Reads a view's text from the most recently shown dialog; it fails with an exception if no
     * dialog is shown or the id is not in it.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /**
     * Reads employee 1001's visits for `today` from Room, taking the Flow's first emission on the
     * IO dispatcher so the blocking query stays off the main thread.
     */
    private fun storedVisit(code: String) = runBlocking(Dispatchers.IO) {
        // `single` throws when no stored visit, or more than one, has the code, so a duplicate row
        // fails the test too.
        DatabaseModule().provideDatabase(app).visitDao().getVisits(1001L, today).first()
    }.map { it.visitWithSalesFailedReason.visit }.single { it.code == code }

    @Test
    fun aVisitsDetailCallsDirectsShowsPhotosAndDistance() {
        // a maps app that takes navigation intents
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        // Registering the activity and its `google.navigation` intent filter lets an implicit
        // navigation intent resolve to the maps package under Robolectric.
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("google.navigation"); addCategory(Intent.CATEGORY_DEFAULT) })
        // standing at Toko Sejahtera, Toko Makmur's detail
        val (detail, b) = screen.openVisit("Toko Makmur", -6.921, 107.607)
        // Toko Makmur is first in the call plan, so its sequence label ends in #1.
        assertTrue(b.tvSequence.text.toString().endsWith("#1"))
        assertEquals(View.VISIBLE, b.cvDetailVisit.visibility)
        assertEquals(View.GONE, b.cvLocationNotFound.visibility)
        assertEquals("Check-in", b.btnCheckIn.text.toString())
        // The distance is filled in asynchronously, so the test waits for non-empty text before
        // matching it.
        screen.waitUntil { b.tvDistance.text.isNotEmpty() }
        // The regex accepts 400.00 to 499.99 m, around the expected 450 m; the actual text is the
        // failure message.
        assertTrue(b.tvDistance.text.toString(), b.tvDistance.text.matches(Regex("4\\d\\d\\.\\d\\d m")))
        // the customer's photos in the carousel
        assertEquals(View.VISIBLE, b.cvImage.visibility)
        assertTrue(detail.visit!!.customer.images.isNotEmpty())
        // One carousel page per customer image.
        assertEquals(detail.visit!!.customer.images.size, b.cvImage.pageCount)

        // without the phone permission the number goes to the dialer; with it the call is placed
        b.btnCall.performClick()
        // `nextStartedActivity` removes the intent it returns, so each click's intent is read
        // exactly once.
        val dial = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:0221234001"), dial.data)
        // The same button gives the other intent only because the permission is granted between
        // the two clicks.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        b.btnCall.performClick()
        val call = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals(Uri.parse("tel:0221234001"), call.data)

        b.btnDirection.performClick()
        val directions = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, directions.action)
        assertEquals("com.google.android.apps.maps", directions.`package`)
        // The URI is compared as an exact string, including the space after the comma.
        assertEquals("google.navigation:q=-6.9175, 107.6091", directions.data.toString())

        // moving closer updates the distance
        screen.standAt(-6.9175, 107.6091)
        // Standing exactly on the customer's coordinates gives a distance of zero, formatted with
        // two decimals.
        screen.waitUntil { b.tvDistance.text.toString() == "0.00 m" }
    }

    @Test
    fun checkInIsRefusedOutsideAnActiveGeofenceAndPassesInsideIt() {
        // at Minimarket Segar, about 2.7 km from Toko Makmur
        val (_, b) = screen.openVisit("Toko Makmur", -6.893, 107.613)
        b.btnCheckIn.performClick()
        screen.idle()
        assertEquals("Di luar radius pelanggan", dialogText(R.id.tvTitle))
        assertEquals(app.getString(R.string.geofence_subtitle), dialogText(R.id.tvSubtitle))
        // A refused check-in leaves the app on the detail destination, and the stored status is
        // unchanged.
        assertEquals(R.id.detailVisitFragment, screen.host.navController.currentDestination?.id)
        assertEquals("UNVISITED", storedVisit("CUST-001").status)
        // The dialog is dismissed before retrying, so the next dialog lookup does not see this
        // one.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnNegative).performClick()

        // at the shop's door
        screen.standAt(-6.91752, 107.60912)
        b.btnCheckIn.performClick()
        // The check-in fragment's view appearing is the sign that navigation finished.
        screen.waitUntil { screen.find<CheckInFragment>()?.view != null }
        // Visit id 1 is the row the history query below filters on.
        assertEquals(1L, screen.activity.viewModel.visitId)
        val stored = storedVisit("CUST-001")
        assertEquals("CURRENT_VISITED", stored.status)
        assertEquals(true, stored.okCheckInRadius)
        // the check-in's history row: where the customer and the device were, and the radius
        runBlocking(Dispatchers.IO) {
            DatabaseModule().provideDatabase(app).query("SELECT * FROM history WHERE visit_id = 1", null).use { row ->
                assertTrue(row.moveToFirst())
                val column = { name: String -> row.getColumnIndexOrThrow(name) }
                assertEquals(100L, row.getLong(column("radiusToleranceInMeters")))
                // The check-in latitude comes from the device and the customer latitude from the
                // customer, so the two differ by the 0.00002° offset.
                assertEquals(-6.91752, row.getDouble(column("checkInLatitude")), 1e-9)
                assertEquals(-6.9175, row.getDouble(column("customerLatitude")), 1e-9)
                assertEquals(1, row.getInt(column("okCheckInRadius")))
                // Exactly one history row exists, so the refused first attempt wrote none.
                assertEquals(1, row.count)
            }
        }
    }

    @Test
    fun aCustomerWithoutCoordinatesIsAskedForALocation() {
        // `stubData` edits the backend JSON before the screen opens, removing CUST-003's
        // coordinates.
        val (_, b) = screen.openVisit("Minimarket Segar", -6.921, 107.607, stubData = { state ->
            state.getAsJsonArray("customers").map { it.asJsonObject }.single { it["code"].asString == "CUST-003" }.apply {
                add("latitude", JsonNull.INSTANCE)
                add("longitude", JsonNull.INSTANCE)
            }
        })
        assertEquals(View.VISIBLE, b.cvLocationNotFound.visibility)
        assertEquals(View.VISIBLE, b.btnAddLocation.visibility)
        assertEquals(View.GONE, b.cvDetailVisit.visibility)
        // With no coordinates there is nowhere to navigate to, so directions are disabled.
        assertFalse(b.btnDirection.isEnabled)
        b.btnCheckIn.performClick()
        screen.idle()
        assertEquals("Harap masukkan lokasi terlebih dahulu sebelum check-in.", dialogText(R.id.tvWarning))
        assertEquals("Masukkan lokasi", dialogText(R.id.btnPositive))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnPositive).performClick()
        // The dialog's positive button leads to the location-editing screen instead of checking
        // in.
        screen.waitUntil { screen.host.navController.currentDestination?.id == R.id.changeCustomerLocationFragment }
        assertEquals("UNVISITED", storedVisit("CUST-003").status)
    }

    /** Outside the radius of an inactive geofence the visit goes on once confirmed, recorded as outside. */
    @Test
    fun outsideAnInactiveGeofenceTheVisitGoesOnOnceConfirmed() {
        // The device is about 2.7 km away, as in the refused case, but the first geofence is
        // switched to inactive.
        val (_, b) = screen.openVisit("Toko Makmur", -6.893, 107.613, stubData = { state ->
            state.getAsJsonArray("geofences")[0].asJsonObject.addProperty("active", false)
        })
        b.btnCheckIn.performClick()
        screen.idle()
        assertEquals(app.getString(R.string.check_in_location_match_warning), dialogText(R.id.tvWarning))
        assertEquals("Lanjutkan Kunjungan", dialogText(R.id.btnPositive))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnPositive).performClick()
        screen.waitUntil { screen.find<CheckInFragment>()?.view != null }
        val stored = storedVisit("CUST-001")
        assertEquals("CURRENT_VISITED", stored.status)
        // The visit proceeds, but the out-of-radius result is stored as false rather than left
        // null.
        assertEquals(false, stored.okCheckInRadius)
    }
}
