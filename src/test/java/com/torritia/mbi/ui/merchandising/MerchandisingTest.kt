/*
 * Robolectric tests for MerchandisingActivity, opened for visit 1 in edit mode: listing items,
 * adding one through a bottom sheet, taking before and after photos, viewing a photo full screen
 * and deleting an item. Rows are seeded straight into Room through MerchandisingRepository. On
 * first use, the lazy repository logs in to TestBackend and stores the three POSM types, so any
 * test that seeds or names the repository has types available. Results are checked on screen, with
 * helpers that walk the nav host's child fragments, and in the DAO through stored().
 */
package com.torritia.mbi.ui.merchandising

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.MerchandisingRepository
import com.torritia.mbi.data.source.local.datasource.LocalMerchandisingDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteMerchandisingDataSource
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.domain.model.MerchandisingDomain
import com.torritia.mbi.domain.model.MerchandisingTypeDomain
import com.torritia.mbi.ui.merchandising.beforeAfter.AfterFragment
import com.torritia.mbi.ui.merchandising.beforeAfter.BeforeFragment
import com.torritia.mbi.ui.merchandising.bottomsheet.MerchandisingBottomSheetFragment
import com.torritia.mbi.ui.merchandising.detailMerchandising.DetailMerchandisingFragment
import com.torritia.mbi.ui.merchandising.editMerchandising.EditMerchandisingFragment
import com.torritia.mbi.ui.merchandising.imageViewerMerchandising.ImageViewerMerchandisingFragment
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class MerchandisingTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * One DAO serves both the repository and stored(), so what the screen writes can be read back
     * directly.
     */
    private val dao = DatabaseModule().let { it.provideMerchandisingDao(it.provideDatabase(app)) }

    /** The POSM types from the backend stand-in, stored through the app's repository as the loading screen does. */
    private val repository: MerchandisingRepository by lazy {
        TestBackend.useFrom(app)
        val client = TestBackend.client(app)
        val retrofit = NetworkModule.provideRetrofit(client)
        val repository = MerchandisingRepository(
            RemoteMerchandisingDataSource(NetworkModule.provideMerchandisingApi(retrofit)),
            LocalMerchandisingDataSource(dao), AppExecutors()
        )
        runBlocking(Dispatchers.IO) {
            val token = "Bearer " + NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken
            repository.getAllMerchandisingType(token, true).first { it is Resource.Success && it.data?.size == 3 }
        }
        repository
    }

    /**
     * The before timestamp is set only when a before image is given, so a seeded row without a
     * photo has an empty timestamp.
     */
    private fun seed(typeId: Long, typeName: String, quantity: Int, imageBefore: String = "", description: String = "") =
        runBlocking(Dispatchers.IO) {
            repository.insertMerchandising(
                MerchandisingDomain(
                    0, null, MerchandisingTypeDomain(typeId, typeName), quantity, description, "", imageBefore, "",
                    if (imageBefore.isBlank()) "" else DateUtils.getCurrentDateTimeAsString(), "", 1L, isSynchronize = false
                )
            )
        }

    /**
     * first() takes the DAO flow's current emission for visit 1, the same visit launch() opens.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { dao.getMerchandisingByVisitId(1L).first() }

    /** As the visit's "other" tab starts it (OthersFragment). */
    private fun launch(): MerchandisingActivity {
        val intent = Intent(app, MerchandisingActivity::class.java).putExtra("VISIT_ID", 1L).putExtra("IS_READ_MODE", false)
        return Robolectric.buildActivity(MerchandisingActivity::class.java, intent).setup().get()
    }

    /**
     * Checks the condition, then advances the main looper's clock by 20 ms, running delayed posts,
     * and sleeps 20 ms, for up to 10,000 ms. The final assertTrue re-checks, so a timeout fails
     * without a label.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun MerchandisingActivity.fragments(): List<Fragment> =
        supportFragmentManager.findFragmentById(R.id.merchandisingNavHost)!!.childFragmentManager.fragments

    /**
     * Requiring a non-null view skips fragments whose views have been destroyed, such as those
     * left on the back stack.
     */
    private inline fun <reified T : Fragment> MerchandisingActivity.shown(): T? =
        fragments().filterIsInstance<T>().firstOrNull { it.view != null }

    /**
     * The before and after pages are children of the shown DetailMerchandisingFragment, so they
     * are searched only inside it.
     */
    private inline fun <reified T : Fragment> MerchandisingActivity.page(): T? =
        shown<DetailMerchandisingFragment>()?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull { it.view != null }

    /**
     * Positions with no bound view holder are dropped, so the size can be below itemCount until
     * layout runs; the tests wait on this size.
     */
    private fun MerchandisingActivity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.rvProduct)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A real JPEG, as a camera writes it. */
    private fun photoFile(name: String) = File(app.filesDir, name).apply {
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", this)
    }

    @Test
    fun listsTheVisitsPosmItemsWithTheirPhotoStatus() {
        // Poster has a before photo and Chiller has none, so the two rows show different photo
        // statuses.
        seed(1, "Poster", 2, imageBefore = photoFile("poster.jpg").absolutePath)
        seed(3, "Chiller", 1)

        val activity = launch()
        waitFor { activity.rows().size == 2 }

        val (poster, chiller) = activity.rows()
        assertEquals("Poster 2 barang", poster.text(R.id.tvMerchandisingName))
        assertEquals("Foto sesudah perlu dilengkapi", poster.text(R.id.tvStatus))
        assertEquals("Chiller 1 barang", chiller.text(R.id.tvMerchandisingName))
        assertEquals("Foto tidak lengkap", chiller.text(R.id.tvStatus))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutEmptyMerchandising).visibility)
    }

    @Test
    fun addsAnItemOfTheChosenTypeAndQuantityButNeverBelowZero() {
        // Named only to trigger the lazy login and type sync before the activity opens.
        repository // the POSM types, loaded from the backend stand-in
        val activity = launch()
        waitFor { activity.findViewById<View>(R.id.layoutEmptyMerchandising).visibility == View.VISIBLE }
        assertEquals("Belum ada merchandising", activity.findViewById<View>(R.id.layoutEmptyMerchandising).text(R.id.tvTitle))

        activity.findViewById<View>(R.id.fabAdd).performClick()
        waitFor { activity.shown<MerchandisingBottomSheetFragment>()?.listMerchandisingType?.size == 3 }
        val sheet = activity.shown<MerchandisingBottomSheetFragment>()!!.requireView()
        // Index 1 selects the second type, which the assertions below show as type id 2, Shelf
        // Talker.
        sheet.findViewById<Spinner>(R.id.spinnerChannel).setSelection(1)
        // A decrement from the initial quantity leaves "0", so the quantity never goes below zero.
        sheet.findViewById<View>(R.id.ivDecrement).performClick()
        assertEquals("0", sheet.findViewById<EditText>(R.id.edValueUnit).text.toString())
        // Three increments from 0 give 3, the quantity asserted as saved.
        repeat(3) { sheet.findViewById<View>(R.id.ivIncrement).performClick() }
        sheet.findViewById<View>(R.id.btnSave).performClick()

        waitFor { activity.rows().size == 1 && activity.shown<MerchandisingBottomSheetFragment>() == null }
        assertEquals("Shelf Talker 3 barang", activity.rows()[0].text(R.id.tvMerchandisingName))
        val saved = stored().single().merchandising
        // Saved as type 2, quantity 3, visit 1.
        assertEquals(listOf(2L, 3L, 1L), listOf(saved.merchandisingTypeId, saved.quantity.toLong(), saved.visitId))
    }

    @Test
    fun takesTheBeforeAndAfterPhotoWithADescription() {
        seed(1, "Poster", 2)
        // Registers an activity with a default-category ACTION_IMAGE_CAPTURE filter, so the
        // package manager resolves the camera intent.
        val camera = ComponentName("com.example.camera", "com.example.camera.CaptureActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) }
        )
        val activity = launch()
        waitFor { activity.rows().size == 1 }
        activity.rows()[0].performClick()

        // Waits for the page to show the Poster type, taps add photo, writes a JPEG named after
        // the last segment of EXTRA_OUTPUT into filesDir and answers RESULT_OK. It then fills the
        // description in the edit screen, saves and waits for the detail destination. The returned
        // path must equal what the app stores, so the output URI's last segment has to be a file
        // name under filesDir.
        fun capture(page: () -> View?, description: String): File {
            waitFor { page()?.text(R.id.tvTypeValue) == "Poster" }
            page()!!.findViewById<View>(R.id.btnAddPhoto).performClick()
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
            // The class-typed getParcelableExtra overload is the API 33 form.
            val output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
            val photo = photoFile(output.lastPathSegment!!) // what the camera writes to EXTRA_OUTPUT
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
            waitFor { activity.shown<EditMerchandisingFragment>() != null }
            val edit = activity.shown<EditMerchandisingFragment>()!!.requireView()
            edit.findViewById<EditText>(R.id.edDescriptionValue).setText(description)
            edit.findViewById<View>(R.id.btnSave).performClick()
            waitFor { activity.navController?.currentDestination?.id == R.id.detailMerchandisingFragment }
            return photo
        }
        val before = capture({ activity.page<BeforeFragment>()?.view }, "Rak masih kosong")
        val after = capture({ activity.page<AfterFragment>()?.view }, "Poster terpasang")

        // Waiting until the after page shows its description makes sure the second save finished
        // before the database is read.
        waitFor { activity.page<AfterFragment>()?.view?.text(R.id.tvDescriptionValue) == "Poster terpasang" }
        val saved = stored().single().merchandising
        assertEquals(listOf(before.absolutePath, "Rak masih kosong"), listOf(saved.imageBefore, saved.descriptionBefore))
        assertEquals(listOf(after.absolutePath, "Poster terpasang"), listOf(saved.imageAfter, saved.descriptionAfter))
        // The after timestamp must parse as a date, not just be non-empty.
        assertNotNull(DateUtils.getZonedDateFromDateTime(saved.timestampAfter))
    }

    @Test
    fun showsAPhotoFullScreenButNotAnEmptySlot() {
        val photo = photoFile("shelf.jpg")
        seed(2, "Shelf Talker", 4, imageBefore = photo.absolutePath, description = "Di kasir")
        val activity = launch()
        waitFor { activity.rows().size == 1 }
        activity.rows()[0].performClick()
        waitFor { activity.page<BeforeFragment>()?.view?.text(R.id.tvDescriptionValue) == "Di kasir" }
        // An item with no after description shows "-" in the after slot.
        waitFor { activity.page<AfterFragment>()?.view?.text(R.id.tvDescriptionValue) == "-" }

        // Tapping the empty after slot must not navigate: after one idle the destination is still
        // the detail screen.
        activity.page<AfterFragment>()!!.requireView().findViewById<View>(R.id.ivMerchandising).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.detailMerchandisingFragment, activity.navController?.currentDestination?.id)

        activity.page<BeforeFragment>()!!.requireView().findViewById<View>(R.id.ivMerchandising).performClick()
        waitFor { activity.shown<ImageViewerMerchandisingFragment>() != null }
        val viewer = activity.shown<ImageViewerMerchandisingFragment>()!!.requireView()
        // A non-null drawable shows that the before photo was actually loaded into the viewer.
        assertNotNull(viewer.findViewById<ImageView>(R.id.ivImage).drawable)
        viewer.findViewById<Button>(R.id.btnClose).performClick()
        waitFor { activity.navController?.currentDestination?.id == R.id.detailMerchandisingFragment }
    }

    @Test
    fun deletesAnItemFromTheList() {
        seed(1, "Poster", 2)
        seed(3, "Chiller", 1)
        val activity = launch()
        waitFor { activity.rows().size == 2 }

        activity.rows()[0].findViewById<View>(R.id.ivMore).performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's listener is called directly with the delete item, as a menu tap would do;
        // the confirm dialog's positive button then carries out the delete.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.actionMerchandiseListDelete))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnPositive).performClick()

        waitFor { activity.rows().size == 1 }
        assertEquals("Chiller 1 barang", activity.rows()[0].text(R.id.tvMerchandisingName))
        // Only the Chiller row, type 3, remains in the database.
        assertEquals(listOf(3L), stored().map { it.merchandising.merchandisingTypeId })
    }
}
