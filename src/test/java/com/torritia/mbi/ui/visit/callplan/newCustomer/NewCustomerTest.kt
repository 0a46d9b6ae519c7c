/*
 * Drives VisitActivity under Robolectric through the new-customer flow against TestBackend. A
 * setup step logs in and stores the lists the form needs. The activity is then opened and clicked
 * through to NewCustomerFragment, the form is filled, and each photo comes from answering the
 * recorded camera intent; the location and result screens follow. setUp prepares WorkManager, the
 * location permission, a GPS fix and the bound LocationService before any activity starts, and
 * tearDown ends whatever activity a test opened. The waiting helpers share the paused main looper
 * and advance it in 20 ms steps, so background work and delayed main-thread tasks both get to run.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.ApplicationSettingsRepository
import com.torritia.mbi.data.repository.ChannelRepository
import com.torritia.mbi.data.repository.CustomerCategoryRepository
import com.torritia.mbi.data.repository.PaymentTermRepository
import com.torritia.mbi.data.source.local.datasource.LocalApplicationSettingsDataSource
import com.torritia.mbi.data.source.local.datasource.LocalChannelDataSource
import com.torritia.mbi.data.source.local.datasource.LocalCustomerCategoryDataSource
import com.torritia.mbi.data.source.local.datasource.LocalGeofenceDataSource
import com.torritia.mbi.data.source.local.datasource.LocalNooRestrictionDataSource
import com.torritia.mbi.data.source.local.datasource.LocalPaymentTermDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteApplicationSettingsDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteChannelDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteCustomerCategoryDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteGeofenceDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteNooRestrictionDataSource
import com.torritia.mbi.data.source.remote.datasource.RemotePaymentTermsDataSource
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.databinding.ChangePositionFragmentBinding
import com.torritia.mbi.databinding.FragmentEditCustomerBinding
import com.torritia.mbi.databinding.FragmentVisitBinding
import com.torritia.mbi.databinding.FragmentVisitBottomSheetBinding
import com.torritia.mbi.databinding.LayoutCustomerNooAttachmentBinding
import com.torritia.mbi.databinding.ResultFragmentBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.service.LocationService
import com.torritia.mbi.ui.visit.VisitActivity
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * A new customer registered from the call plan (VisitActivity as the dashboard's start-visit button
 * starts it, then "Tambah Kunjungan" / "Pelanggan Baru"), placed on the map at the device's fix, and
 * then either visited at once or left for the background upload; then the rules of its form.
 */
@RunWith(RobolectricTestRunner::class)
class NewCustomerTest {
    /**
     * The application object: its workerFactory configures WorkManager, and permissions and the
     * LocationService binding are registered on it.
     */
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * Set by openNewCustomerForm so tearDown can end the activity; in a test that never opens the
     * form it stays null and tearDown does nothing.
     */
    private var controller: ActivityController<VisitActivity>? = null
    /**
     * The one GPS fix used by every test. registerNewCustomer waits until the customer's latitude
     * equals it, and the upload test expects -6.2 and 106.8 back in the uploaded record. Its time
     * is the moment the test instance is built.
     */
    private val fix = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = -6.2
        longitude = 106.8
        time = System.currentTimeMillis()
    }

    /**
     * WorkManager as the app configures it, run by work-testing; the device's GPS fix, read by
     * LocationService through the fused-location stand-in; the service bound as Android binds it.
     */
    @Before
    fun setUp() {
        // Runs before any activity exists, because the app reaches WorkManager through its own
        // workerFactory. The synchronous executors run WorkManager's scheduling on the calling
        // thread instead of on a pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder()
            .setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor())
            .setTaskExecutor(SynchronousExecutor()).build())
        // Granting fine location and enabling GPS on the shadow LocationManager lets
        // simulateLocation deliver the fix to location requests.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(fix)
        // Creates LocationService once and registers its binder. A later bindService to that
        // component from VisitActivity is then answered with this instance.
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationService::class.java), service.onBind(Intent(app, LocationService::class.java)))
    }

    @After
    fun tearDown() {
        // The safe calls skip teardown when no activity was opened; pause, stop and destroy
        // reverse the order that openNewCustomerForm drives.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Advances the paused main looper's clock by 20 ms and runs every task due by then, so delayed
     * posts run as well.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Polls condition for up to 20 s of real time, idling the looper and sleeping 20 ms each
     * round. The final assert evaluates condition once more and fails the test if it is still
     * false, so condition must be cheap and repeatable.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Measures and lays the view out at exactly 480 x 4000 px so a RecyclerView inside creates its
     * row views; without this, rvItem has no children and getChildAt(0) is null.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 4000)
        idle()
    }

    /** Logs in as sales1 and stores what the loading step downloads for this form, and the session it writes. */
    private fun seedAsTheLoadingStep() = runBlocking(Dispatchers.IO) {
        // Points the app at TestBackend before anything is built from it; the retrofit below uses
        // the same client.
        TestBackend.useFrom(app)
        val retrofit = NetworkModule.provideRetrofit(TestBackend.client(app))
        // Logs in as the form's user. The idToken gets the Bearer prefix that every repository
        // call and the stored session use.
        val token = "Bearer " + NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken
        val module = DatabaseModule()
        val db = module.provideDatabase(app)
        val executors = AppExecutors()
        // Each repository flow is collected until its first Resource.Success, so the rows are
        // stored before the activity starts. If a flow ends without one, first throws and the test
        // fails.
        ChannelRepository(RemoteChannelDataSource(NetworkModule.provideChannelApi(retrofit)),
            LocalChannelDataSource(module.provideChannelDao(db)), executors).getAllChannel(token, true).first { it is Resource.Success }
        CustomerCategoryRepository(RemoteCustomerCategoryDataSource(NetworkModule.provideCustomerCategoryApi(retrofit)),
            LocalCustomerCategoryDataSource(module.provideCustomerCategoryDao(db)), executors).getAllCustomerCategory(token, true).first { it is Resource.Success }
        PaymentTermRepository(RemotePaymentTermsDataSource(NetworkModule.providePaymentTermApi(retrofit)),
            LocalPaymentTermDataSource(module.providePaymentTermDao(db)), executors).getAllPaymentTerm(token, true).first { it is Resource.Success }
        val settings = ApplicationSettingsRepository(
            LocalNooRestrictionDataSource(module.provideNooRestrictionDao(db), module.provideAttachmentFieldDao(db)),
            RemoteNooRestrictionDataSource(NetworkModule.provideNooRestrictionApi(retrofit)),
            LocalGeofenceDataSource(module.geofenceDao(db)), RemoteGeofenceDataSource(NetworkModule.provideGeofenceApi(retrofit)),
            LocalApplicationSettingsDataSource(module.provideApplicationSettingsDao(db)),
            RemoteApplicationSettingsDataSource(NetworkModule.provideApplicationSettingsApi(retrofit)), executors)
        // Restrictions, attachment fields and geofence all go through one
        // ApplicationSettingsRepository. The restrictions decide which fields the form marks
        // required, and the attachment fields produce the attachment columns.
        settings.getNooRestrictions(token, true).first { it is Resource.Success }
        settings.getNooAttachment(token, true).first { it is Resource.Success }
        settings.getGeofence(token, true).first { it is Resource.Success }
        // EMPLOYEE_ID 1001 is what openNewCustomerForm waits for and what the uploaded customer's
        // code starts with (C-1001-). Removing CURRENT_VISIT_KEY clears any value an earlier test
        // left behind.
        DataStoreUtils.write(app, DataStoreUtils.TOKEN, token)
        DataStoreUtils.write(app, DataStoreUtils.EMPLOYEE_ID, "1001")
        DataStoreUtils.remove(app, DataStoreUtils.CURRENT_VISIT_KEY)
    }

    /**
     * The last child of the NavHostFragment, which is the screen or sheet opened most recently.
     */
    private fun currentFragment(activity: VisitActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).childFragmentManager.fragments.last()

    /** VisitActivity as the dashboard starts it, then the call plan's add button and its first entry, "Pelanggan Baru". */
    private fun openNewCustomerForm(): Pair<VisitActivity, FragmentEditCustomerBinding> {
        seedAsTheLoadingStep()
        // Only create runs here; the rest of the lifecycle waits until the activity has read the
        // employee id written by the seed.
        val controller = Robolectric.buildActivity(VisitActivity::class.java, Intent(app, VisitActivity::class.java)).create()
        this.controller = controller
        val activity = controller.get()
        waitUntil { activity.employeeId == 1001L }
        controller.start().postCreate(null).resume().visible()
        idle()
        // ivAdd opens the add sheet. The sheet's list is laid out before its first row is clicked,
        // because it has no child views until then.
        FragmentVisitBinding.bind(currentFragment(activity).requireView()).ivAdd.performClick()
        idle()
        val sheet = FragmentVisitBottomSheetBinding.bind(currentFragment(activity).requireView())
        layout(sheet.rvItem)
        sheet.rvItem.getChildAt(0).performClick()
        // Navigation completes on the looper, so the fragment is awaited instead of read at once.
        waitUntil { currentFragment(activity) is NewCustomerFragment }
        val form = currentFragment(activity) as NewCustomerFragment
        val b = FragmentEditCustomerBinding.bind(form.requireView())
        // the form is ready once the attachment columns (Foto KTP and KTP, both of the field KTP, and NPWP) and the lists have arrived
        waitUntil { b.llAttachment.childCount == 3 && (b.spinnerPaymentTerm.adapter?.count ?: 0) == 3 && (b.spinnerChannel.adapter?.count ?: 0) == 3 }
        return activity to b
    }

    /**
     * Binds each attachment column and returns the one whose title matches exactly; first throws
     * if none does.
     */
    private fun attachment(b: FragmentEditCustomerBinding, title: String) =
        (0 until b.llAttachment.childCount).map { LayoutCustomerNooAttachmentBinding.bind(b.llAttachment.getChildAt(it)) }
            .first { it.tvPhotoTitle.text.toString() == title }

    /** The camera app's part: it writes a photo into the file it was handed and returns OK. */
    private fun answerCamera(activity: VisitActivity) {
        // nextStartedActivityForResult consumes the recorded launch, so each photo needs its own
        // answer, in order.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        val uri = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The file is written into filesDir under the last path segment of EXTRA_OUTPUT, so the
        // URI must name a file directly in that directory; the picture is an 8 x 8 RGB JPEG.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", File(app.filesDir, uri.lastPathSegment!!))
        // The result goes straight to the activity's registry with the request code that launch
        // used. The Intent is empty because the picture already sits in the file.
        activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, Intent())
        idle()
    }

    private fun takeMainPhoto(activity: VisitActivity, b: FragmentEditCustomerBinding) {
        // The main photo goes straight to the camera, without the camera-or-gallery dialog that
        // the attachment columns show.
        b.tvAddPhotoBackground.performClick()
        answerCamera(activity)
    }

    /** An attachment column asks camera or gallery first: "Take Photo". */
    private fun takeAttachmentPhoto(activity: VisitActivity, column: LayoutCustomerNooAttachmentBinding) {
        column.tvAddPhotoBackground.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        answerCamera(activity)
    }

    private fun select(root: View, spinner: Spinner, name: String) {
        // Picks the first entry whose toString equals name and throws if none matches. Spinner
        // reports a selection to its listener from a layout pass, so the root is laid out
        // afterwards.
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == name })
        layout(root)
    }

    /** Fills the form of "Toko Baru Jaya" with its photos, saves it, and saves the map's pin, which sits at the device's fix. */
    private fun registerNewCustomer(): VisitActivity {
        val (activity, b) = openNewCustomerForm()
        b.edNameValue.setText("Toko Baru Jaya")
        b.edContactValue.setText("081234567890")
        b.edEmailValue.setText("baru@toko.id")
        b.edAddressValue.setText("Jl. Melati 5")
        b.edPicValue.setText("Budi")
        select(b.root, b.spinnerCategory, "Grosir")
        select(b.root, b.spinnerPaymentTerm, "Cash")
        select(b.root, b.spinnerChannel, "Modern Trade") // its one child level then offers Minimarket
        // Selecting the channel fills llChannelChild later on the looper; the layout after the
        // wait gives that child spinner its views.
        waitUntil { b.llChannelChild.childCount == 1 }
        layout(b.root)
        takeMainPhoto(activity, b)
        takeAttachmentPhoto(activity, attachment(b, "KTP")) // one photo for the field that both KTP columns name
        // Save is enabled only once the form's checks pass, which is why every field is filled
        // before waiting on it.
        waitUntil { b.btnSave.isEnabled }
        b.btnSave.performClick()
        idle()

        val location = currentFragment(activity) as com.torritia.mbi.ui.visit.callplan.newCustomer.location.ChangeLocationFragment
        // The pin is read from activity.viewModel.customer. Waiting there for the fix's latitude
        // shows the map has taken the device's position before its save button is pressed.
        waitUntil { activity.viewModel.customer?.latitude == fix.latitude }
        ChangePositionFragmentBinding.bind(location.requireView()).btnSaveLocation.performClick()
        idle()
        val result = ResultFragmentBinding.bind(currentFragment(activity).requireView())
        assertEquals("Toko Baru Jaya", result.customerName.text.toString())
        assertEquals("Pelanggan berhasil dibuat!", result.success.text.toString())
        return activity
    }

    @Test
    fun aNewCustomerAtTheDeviceLocationIsVisitedAtOnce() {
        val activity = registerNewCustomer()
        // btnResultVisit starts a visit for the customer just created.
        ResultFragmentBinding.bind(currentFragment(activity).requireView()).btnResultVisit.performClick()
        // within the geofence (the pin is at the device's fix), so the visit starts without asking
        waitUntil { activity.findNavControllerDestination() == R.id.checkInFragment }
        val visit = activity.viewModel.visit!!
        assertEquals("CURRENT_VISITED", visit.status)
        assertEquals("NOO", visit.visitType)
        // okCheckInRadius true confirms the check-in radius check passed at the fix.
        assertTrue(visit.okCheckInRadius == true)
        assertEquals(3L, visit.customer.channelId)
        // the photo, then the attachment labelled with its field
        assertEquals(listOf(null, "KTP"), visit.customer.images.map { it.label })
    }

    @Test
    fun aNewCustomerLeftForLaterIsUploadedInTheBackground() {
        val activity = registerNewCustomer()
        // btnCloseLocation leaves the customer for later and returns to the call plan.
        ResultFragmentBinding.bind(currentFragment(activity).requireView()).btnCloseLocation.performClick()
        waitUntil { activity.findNavControllerDestination() == R.id.visitFragment }
        // the upload worker runs on its own coroutine
        fun uploaded() = runBlocking {
            // Reads the customers held by TestBackend and picks the one with the form's name; it
            // is null until the upload lands.
            TestBackend.stub.state().getAsJsonArray("customers").map { it.asJsonObject }
                .firstOrNull { it["name"]?.asString == "Toko Baru Jaya" }
        }
        waitUntil { uploaded() != null }
        val uploaded = uploaded()
        // The code starts with C- followed by the employee id 1001 that the seed stored.
        assertTrue(uploaded!!["code"].asString.startsWith("C-1001-"))
        assertEquals("081234567890", uploaded["phone"].asString)
        assertEquals("baru@toko.id", uploaded["email"].asString)
        assertEquals(3L, uploaded["channelId"].asLong)
        assertEquals(2L, uploaded["categoryId"].asLong)
        // The uploaded position is the fix, compared within a tolerance of 1e-9.
        assertEquals(-6.2, uploaded["latitude"].asDouble, 1e-9)
        assertEquals(106.8, uploaded["longitude"].asDouble, 1e-9)
    }

    @Test
    fun saveWaitsForTheNameAPhoneAValidEmailAndTheRequiredAttachments() {
        val (activity, b) = openNewCustomerForm()
        // the restrictions make the phone required and the email optional
        assertEquals(View.VISIBLE, b.tvContactMustFill.visibility)
        assertEquals(View.GONE, b.tvEmailMustFill.visibility)
        // With only the restrictions applied and no field filled, save starts disabled.
        waitUntil { !b.btnSave.isEnabled }
        b.edNameValue.setText("Toko Baru Jaya")
        waitUntil { !b.btnSave.isEnabled } // the phone is still empty
        b.edContactValue.setText("081234567890")
        waitUntil { b.btnSave.isEnabled }

        b.edEmailValue.setText("baru@")
        // An email that fails the format check disables save even though email is optional;
        // clearing the field re-enables it.
        assertEquals("Format email tidak sesuai", b.edEmailValue.error.toString())
        waitUntil { !b.btnSave.isEnabled }
        b.edEmailValue.setText("")
        waitUntil { b.btnSave.isEnabled }
        // A single space counts as empty for the phone, and likewise for the name below.
        b.edContactValue.setText(" ")
        assertEquals("Kontak tidak boleh kosong", b.edContactValue.error.toString())
        waitUntil { !b.btnSave.isEnabled }
        b.edContactValue.setText("081234567890")
        b.edNameValue.setText(" ")
        assertEquals("Nama tidak boleh kosong", b.edNameValue.error.toString())
        waitUntil { !b.btnSave.isEnabled }
        b.edNameValue.setText("Toko Baru Jaya")
        waitUntil { b.btnSave.isEnabled }

        // the required attachment columns are still empty: the form stays and says which
        b.btnSave.performClick()
        idle()
        // Save was enabled, yet the click is refused while required attachment columns are empty,
        // so the form stays the current screen.
        assertTrue(currentFragment(activity) is NewCustomerFragment)
        // Among these columns only Foto KTP is required. Its error names KTP, its field, while
        // NPWP shows neither an error nor a required mark.
        assertEquals("KTP tidak boleh kosong", attachment(b, "Foto KTP").tvPhotoError.text.toString())
        assertEquals(View.GONE, attachment(b, "NPWP").tvPhotoError.visibility)
        assertEquals(View.VISIBLE, attachment(b, "Foto KTP").tvPhotoMustFill.visibility)
        assertEquals(View.GONE, attachment(b, "NPWP").tvPhotoMustFill.visibility)
    }

    @Test
    fun photosStopAtThreePerList() {
        val (activity, b) = openNewCustomerForm()
        // Two photos leave room for a third, so the add button is still shown.
        repeat(2) { takeMainPhoto(activity, b) }
        waitUntil { b.tvAddPhotoBackground.visibility == View.VISIBLE }
        takeMainPhoto(activity, b)
        // The third photo hides both the add background and its label, and the list then holds
        // exactly 3.
        waitUntil { b.tvAddPhotoBackground.visibility == View.GONE && b.tvAddPhoto.visibility == View.GONE }
        assertEquals(3, b.rvImage.adapter!!.itemCount)

        val npwp = attachment(b, "NPWP")
        // The NPWP column counts its own photos toward the same limit of 3.
        repeat(2) { takeAttachmentPhoto(activity, npwp) }
        assertEquals(View.VISIBLE, npwp.tvAddPhotoBackground.visibility)
        takeAttachmentPhoto(activity, npwp)
        assertEquals(View.GONE, npwp.tvAddPhotoBackground.visibility)
        assertEquals(View.GONE, npwp.tvAddPhoto.visibility)
        assertEquals(3, npwp.rvImage.adapter!!.itemCount)
        // the other columns keep their own count
        assertEquals(View.VISIBLE, attachment(b, "KTP").tvAddPhotoBackground.visibility)
    }

    /**
     * Id of the NavController's current destination, or null if there is none.
     */
    private fun VisitActivity.findNavControllerDestination() =
        (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController.currentDestination?.id
}
