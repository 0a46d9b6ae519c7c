/*
 * Robolectric tests for EditProfileActivity in its two modes, changing the password and changing
 * the profile, run against TestBackend, whose JSON state plays the server's data. Before each
 * test, signIn logs in, stores the token and fetches the user into Room. After each test, tearDown
 * destroys the activity and writes the seeded state back. Tests act on the form, then read the
 * backend state through user() and employee() to confirm what was saved. pickAndCropPhoto runs the
 * gallery-and-crop round trip that two of the tests share.
 */
package com.torritia.mbi.ui.editProfile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.repository.UserRepository
import com.torritia.mbi.data.source.local.datasource.LocalUserDataSource
import com.torritia.mbi.data.source.remote.datasource.RemoteUserDataSource
import com.torritia.mbi.data.source.remote.request.BodyLogin
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.di.NetworkModule
import com.torritia.mbi.domain.usecase.user.UserInteractor
import com.torritia.mbi.ui.detailImage.DetailImageFragment
import com.yalantis.ucrop.UCropActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The profile screens, opened as the dashboard's profile page opens them (extra edit_profile_state).
 * The photo preview decodes the cropped file (ImageView.setImageURI -> ImageDecoder from a file descriptor),
 * which needs Robolectric's native graphics (robolectric.properties).
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * The backend's state is mutable and changed by the tests; JUnit builds a new instance per
     * test, so seed is copied before that test changes anything.
     */
    private val stub = TestBackend.useFrom(app)
    private val seed: JsonObject = stub.state().deepCopy()
    /**
     * Nullable so that tearDown does nothing for a test that never opened the screen.
     */
    private var controller: ActivityController<EditProfileActivity>? = null

    /** Signed in and synchronised as the loading step does: session token kept, the user fetched and stored. */
    @Before
    fun signIn() {
        val retrofit = NetworkModule.provideRetrofit(
            TestBackend.client(app)
        )
        val token = "Bearer " + runBlocking { NetworkModule.provideLoginApi(retrofit).login(BodyLogin("sales1", "sales123", false)).idToken }
        runBlocking { DataStoreUtils.write(app, DataStoreUtils.TOKEN, token) }
        val database = DatabaseModule().provideDatabase(app)
        val users = UserInteractor(UserRepository(RemoteUserDataSource(app, NetworkModule.provideUserApi(retrofit)), LocalUserDataSource(database.userDao()), AppExecutors()))
        // Waits for a Success emission so that the user row is stored before the screen reads it.
        runBlocking { users.getUser(token, true).first { it is Resource.Success } }
        database.close()
    }

    /** Stops the screens' polling loops and puts the stand-in's accounts back as seeded. */
    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Only the seed's top-level keys are written back; JsonObject.add replaces an existing
        // member of the same name.
        seed.entrySet().forEach { (key, value) -> stub.state().add(key, value) }
    }

    /**
     * Keeps the controller so that tearDown can pause, stop and destroy this activity.
     */
    private fun open(state: String): EditProfileActivity {
        val intent = Intent(app, EditProfileActivity::class.java).putExtra("edit_profile_state", state)
        controller = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /**
     * Same loop as in the document test: idle the main looper, check, sleep 20 ms, and fail with
     * the label after 15,000 ms.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * first throws NoSuchElementException if no user has login sales1; employee() does the same
     * for id 1001.
     */
    private fun user(): JsonObject = stub.state().getAsJsonArray("users").map { it.asJsonObject }.first { it["login"].asString == "sales1" }

    private fun employee(): JsonObject = stub.state().getAsJsonArray("employees").map { it.asJsonObject }.first { it["id"].asLong == 1001L }

    /**
     * setText fires the EditText's text watchers, which is how the form re-validates and toggles
     * its save button.
     */
    private fun EditProfileActivity.text(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    /** Choose from Gallery a photo, then the crop screen (the uCrop stand-in) answers with its copy. */
    private fun pickAndCropPhoto(activity: EditProfileActivity) {
        // Writes a 64 by 48 JPEG into the cache directory to be returned as the gallery pick.
        val photo = File(app.cacheDir, "gallery.jpg")
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        activity.findViewById<View>(R.id.ivChangeProfilePicture).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks item position 1, the second entry of the photo-source dialog, which the test then
        // expects to start ACTION_PICK.
        chooser.listView.let { it.performItemClick(it, 1, 1) }
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Answering the pick with the file URI makes the activity start the crop screen, read by
        // the next nextStartedActivityForResult.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        // Only create() is run; the crop activity sets its result during creation, and that result
        // is read from its shadow.
        val cropScreen = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).create().get()
        @Suppress("DEPRECATION")
        val source = crop.intent.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri")!!
        // The failure message carries the input URI, its file size and any throwables logged under
        // the UCropActivity tag, so a failed crop shows why.
        assertEquals("crop of $source (${File(source.path!!).length()} bytes) ${org.robolectric.shadows.ShadowLog.getLogsForTag("UCropActivity").map { it.throwable }}",
            Activity.RESULT_OK, shadowOf(cropScreen).resultCode)
        // Forwards the crop screen's result code and intent to the edit activity as if the crop
        // had returned.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun changePasswordRefusesAWrongCurrentPasswordThenChangesIt() {
        val activity = open(EditProfileActivity.CHANGE_PASSWORD)
        val save = activity.findViewById<View>(R.id.btnSave)
        // A wrong current password with matching new and confirm fields, so only the backend can
        // refuse it.
        activity.text(R.id.edOldPassword, "salah123")
        activity.text(R.id.edNewPassword, "baru1234")
        activity.text(R.id.edConfirmPassword, "baru1234")
        waitUntil("save enabled") { save.isClickable }
        save.performClick()

        // the backend refuses the current password: its error shows and save stays off until it is edited
        waitUntil("the wrong-password error") { activity.findViewById<View>(R.id.tvOldPasswordError).visibility == View.VISIBLE }
        waitUntil("save disabled") { !save.isClickable }
        // After the refusal the backend still holds the original password.
        assertEquals("sales123", user()["password"].asString)

        activity.text(R.id.edOldPassword, "sales123")
        // Editing the current-password field hides its error at once, before any new save.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvOldPasswordError).visibility)
        waitUntil("save enabled") { save.isClickable }
        save.performClick()
        // isFinishing becomes true only after a successful save closes the screen.
        waitUntil("the screen to close") { activity.isFinishing }
        assertEquals("baru1234", user()["password"].asString)
    }

    @Test
    fun editProfileChecksNameAndEmailThenSavesThemWithTheCroppedPhoto() {
        val activity = open(EditProfileActivity.CHANGE_PROFILE)
        val name = activity.findViewById<EditText>(R.id.edNameValue)
        val email = activity.findViewById<EditText>(R.id.edEmailValue)
        val save = activity.findViewById<View>(R.id.btnSave)
        // The form is filled from the stored user asynchronously, so wait until the name shows.
        waitUntil("the stored profile") { name.text.toString() == "Budi Santoso" }
        assertEquals("EMP-1001", activity.findViewById<android.widget.TextView>(R.id.tvCodeValue).text.toString())
        assertEquals("budi@example.com", email.text.toString())

        // harmless mistakes: an empty name and a malformed email are refused
        name.setText(" ")
        email.setText("budi-at-example")
        waitUntil("save disabled") { !save.isEnabled }
        assertEquals("Nama tidak boleh kosong", name.error?.toString())
        assertEquals("Format email tidak sesuai", email.error?.toString())

        name.setText("Budi Santoso Putra")
        email.setText("budi.putra@example.com")
        activity.text(R.id.edPhoneValue, "081299990000")
        activity.text(R.id.edAddressValue, "Jl. Asia Afrika 8, Bandung")
        waitUntil("save enabled") { save.isEnabled }
        pickAndCropPhoto(activity)
        // Cleared so that the assertNotNull at the end shows the save set a new value.
        ImageUtils.timestamp = null
        save.performClick()

        waitUntil("the screen to close") { activity.isFinishing }
        val saved = user()
        assertEquals("Budi Santoso Putra", saved["name"].asString)
        assertEquals("081299990000", saved["phone"].asString)
        assertEquals("budi.putra@example.com", saved["email"].asString)
        assertEquals("Jl. Asia Afrika 8, Bandung", saved["address"].asString)
        // After the upload the user's imageUrl points at the employee image endpoint for id 1001.
        assertEquals("/api/employees/1001/image", saved["imageUrl"].asString)
        assertNotNull(ImageUtils.timestamp)
    }

    @Test
    fun photoOpensFullScreenAndDeletingItRemovesItOnSave() {
        val activity = open(EditProfileActivity.CHANGE_PROFILE)
        waitUntil("the stored profile") { activity.findViewById<EditText>(R.id.edNameValue).text.toString() == "Budi Santoso" }
        pickAndCropPhoto(activity)

        // a tap on the photo opens it full screen
        val photo = activity.findViewById<View>(R.id.ivUser)
        photo.performClick()
        // The full-screen photo is a child fragment of this nav host, so the test looks in its
        // childFragmentManager.
        val host = activity.supportFragmentManager.findFragmentById(R.id.profileNavHost) as NavHostFragment
        waitUntil("the full-screen photo") { host.childFragmentManager.fragments.any { it is DetailImageFragment } }
        val detail = host.childFragmentManager.fragments.first { it is DetailImageFragment }
        assertTrue(detail.requireView().findViewById<View>(R.id.ivImage).isShown)
        // The argument names the cropped copy, showing that the full-screen view uses the crop
        // result and not the gallery file.
        assertTrue(detail.requireArguments().getString("profile_path")!!.contains("croppedImage_"))

        // delete: the full-screen view closes and the next save deletes the server photo
        detail.requireView().findViewById<View>(R.id.btnDelete).performClick()
        waitUntil("the full-screen photo to close") { host.childFragmentManager.fragments.none { it is DetailImageFragment } }
        assertFalse(activity.isFinishing)
        // The same view instance shows that the form was returned to, not rebuilt, so the picked
        // photo state survived.
        assertSame(photo, activity.findViewById<View>(R.id.ivUser)) // the form with the photo just picked, not built again
        // Before the save the employee still has its imageColor, so deleting in the full-screen
        // view alone changes nothing on the backend.
        assertEquals("#3366CC", employee()["imageColor"].asString)
        waitUntil("the profile form back") { activity.findViewById<EditText>(R.id.edNameValue).text.toString() == "Budi Santoso" }
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitUntil("the screen to close") { activity.isFinishing }
        // After the save the imageColor member is gone and the user's imageUrl is JSON null.
        assertNull(employee()["imageColor"])
        assertTrue(user()["imageUrl"].isJsonNull)
    }
}
