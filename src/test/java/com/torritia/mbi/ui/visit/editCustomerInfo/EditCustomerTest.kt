package com.torritia.mbi.ui.visit.editCustomerInfo

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.FragmentCheckInBinding
import com.torritia.mbi.databinding.FragmentEditCustomerBinding
import com.torritia.mbi.databinding.LayoutCustomerNooAttachmentBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.ui.visit.callplan.CallPlanFromBackend.today
import com.torritia.mbi.ui.visit.checkin.CheckInFragment
import com.torritia.mbi.ui.visit.detailcallplan.VisitDetailFromBackend
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Toko Makmur's info edited from its check-in screen (checked in at the shop's door from today's
 * call plan), with the NOO restrictions of the stand-in as the loading step saves them: phone
 * required, email optional, the "Foto KTP" (KTP) attachment required.
 */
@RunWith(RobolectricTestRunner::class)
class EditCustomerTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    private val screen = VisitDetailFromBackend(app)

    @Before
    fun setUp() {
        screen.setUp()
        val camera = ComponentName("com.android.camera", "com.android.camera.Camera")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @After
    fun tearDown() = screen.tearDown()

    private fun openEditCustomer(stubData: (JsonObject) -> Unit = {}): Pair<EditCustomerFragment, FragmentEditCustomerBinding> {
        val (_, detail) = screen.openVisit("Toko Makmur", -6.91752, 107.60912, stubData) { token ->
            getNooRestriction(token, true).first { it !is Resource.Loading }
            getAttachmentField(token, true).first { it !is Resource.Loading }
            getChannel(token, true).first { it !is Resource.Loading }
            getPaymentTerm(token, true).first { it !is Resource.Loading }
            getVisitFrequency(token, true).first { it !is Resource.Loading }
        }
        detail.btnCheckIn.performClick()
        screen.waitUntil { screen.find<CheckInFragment>()?.view != null }
        val checkIn = FragmentCheckInBinding.bind(screen.find<CheckInFragment>()!!.requireView())
        screen.waitUntil { checkIn.tvCustomerName.text.toString() == "Toko Makmur" }
        // the form loads its photos itself, not from what the check-in screen left in Glide's caches
        Glide.get(app).clearMemory()
        runBlocking(Dispatchers.IO) { Glide.get(app).clearDiskCache() }
        checkIn.ivEditCustomer.performClick()
        screen.waitUntil { screen.find<EditCustomerFragment>()?.view != null }
        val form = screen.find<EditCustomerFragment>()!!
        val b = FragmentEditCustomerBinding.bind(form.requireView())
        // ready once the attachment columns (Foto KTP, KTP, NPWP) are built
        screen.waitUntil { b.llAttachment.childCount == 3 && b.edNameValue.text.toString() == "Toko Makmur" }
        return form to b
    }

    private fun column(b: FragmentEditCustomerBinding, title: String) =
        (0 until b.llAttachment.childCount).map { LayoutCustomerNooAttachmentBinding.bind(b.llAttachment.getChildAt(it)) }
            .first { it.tvPhotoTitle.text.toString() == title }

    /** The camera app's part: it writes a photo into the file it was handed and returns OK. */
    private fun answerCamera() {
        val started = shadowOf(screen.activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        val uri = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", File(app.filesDir, uri.lastPathSegment!!))
        screen.activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, Intent())
        screen.idle()
    }

    private fun saveEnabled(b: FragmentEditCustomerBinding): Boolean {
        screen.idle()
        return b.btnSave.isEnabled
    }

    @Test
    fun customerInfoIsEditedWithinItsRules() {
        ImageUtils.BASE_URL = "http://127.0.0.1" // as the splash screen sets it from the stored address
        // the shop without its stored KTP photo
        val (_, b) = openEditCustomer { it.getAsJsonArray("customerImages").removeAll { i -> i.asJsonObject["code"].asString == "att-cust001-ktp" } }
        assertEquals("CUST-001", b.tvCodeValue.text.toString())
        // the restrictions mark phone required, email not
        assertEquals(View.VISIBLE, b.tvContactMustFill.visibility)
        assertEquals(View.GONE, b.tvEmailMustFill.visibility)
        assertEquals(View.VISIBLE, column(b, "Foto KTP").tvPhotoMustFill.visibility)
        assertEquals(View.GONE, column(b, "NPWP").tvPhotoMustFill.visibility)
        screen.waitUntil { saveEnabled(b) }

        // name required
        b.edNameValue.setText(" ")
        screen.waitUntil { !saveEnabled(b) }
        assertEquals("Nama tidak boleh kosong", b.edNameValue.error.toString())
        b.edNameValue.setText("Toko Makmur Baru")
        // phone required by the restrictions
        b.edContactValue.setText("")
        screen.waitUntil { !saveEnabled(b) }
        assertEquals("Kontak tidak boleh kosong", b.edContactValue.error.toString())
        b.edContactValue.setText("0221234999")
        // email: optional, but well formed when given
        b.edEmailValue.setText("makmur-at-example")
        screen.waitUntil { !saveEnabled(b) }
        assertEquals("Format email tidak sesuai", b.edEmailValue.error.toString())
        b.edEmailValue.setText("")
        screen.waitUntil { saveEnabled(b) }

        // at most 3 photos: the add button goes once the third is there
        screen.waitUntil { b.rvImage.adapter?.itemCount == 1 }
        // the stored photo is fetched from the server at the stored address, with the session's token
        screen.waitUntil { b.rvImage.getChildAt(0)?.findViewById<ImageView>(R.id.ivCustomer)?.drawable is BitmapDrawable }
        b.tvAddPhotoBackground.performClick()
        answerCamera()
        assertEquals(View.VISIBLE, b.tvAddPhoto.visibility)
        b.tvAddPhotoBackground.performClick()
        answerCamera()
        screen.waitUntil { b.rvImage.adapter?.itemCount == 3 && b.tvAddPhoto.visibility == View.GONE }
        assertEquals(View.GONE, b.tvAddPhotoBackground.visibility)

        // the required Foto KTP attachment is missing: not saved
        b.btnSave.performClick()
        screen.idle()
        assertEquals("KTP tidak boleh kosong", column(b, "Foto KTP").tvPhotoError.text.toString())
        assertEquals(View.VISIBLE, column(b, "Foto KTP").tvPhotoError.visibility)
        assertTrue(screen.find<EditCustomerFragment>()?.isResumed == true)
        // with it, the customer is saved and the screen closes
        column(b, "Foto KTP").tvAddPhotoBackground.performClick()
        screen.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        answerCamera()
        b.btnSave.performClick()
        screen.waitUntil { screen.find<EditCustomerFragment>() == null }
        val stored = runBlocking(Dispatchers.IO) {
            DatabaseModule().provideDatabase(app).visitDao().getVisits(1001L, today).first()
        }.single { it.visitWithSalesFailedReason.visit.code == "CUST-001" }.customer!!
        assertEquals("Toko Makmur Baru", stored.name)
        assertEquals("0221234999", stored.phone)
    }

    @Test
    fun savingANewPhotoKeepsTheStoredOne() {
        val (_, b) = openEditCustomer()
        screen.waitUntil { b.rvImage.adapter?.itemCount == 1 }
        b.tvAddPhotoBackground.performClick()
        answerCamera()
        screen.waitUntil { saveEnabled(b) }
        b.btnSave.performClick()
        screen.waitUntil { screen.find<EditCustomerFragment>() == null }
        val images = DatabaseModule().provideDatabase(app).imageDao()
        screen.waitUntil { runBlocking(Dispatchers.IO) { images.getImageUploadByCustomer("CUST-001").first() }.size == 2 }
    }
}
