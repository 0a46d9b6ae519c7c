/*
 * Walks the app's first screens under Robolectric: from the splash through the server address,
 * login and loading to the absence screen and the no-internet screen. Each test begins with
 * freshStart, which chooses whether a server address is stored. open starts a screen from an
 * intent, next follows the intent that a screen starts, and load follows the whole loading chain.
 * Stored values are read back with stored, and the stub's state is read directly to check what was
 * uploaded.
 */
package com.torritia.mbi.ui.start

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.ActivityBaseUrlBinding
import com.torritia.mbi.databinding.ActivityLoginBinding
import com.torritia.mbi.databinding.FragmentAbsentBinding
import com.torritia.mbi.databinding.FragmentAbsentUploadSuccessBinding
import com.torritia.mbi.databinding.ItemAbsentReasonBinding
import com.torritia.mbi.databinding.LayoutNetworkDisconnectedBinding
import com.torritia.mbi.di.DatabaseModule
import com.torritia.mbi.ui.absent.AbsentActivity
import com.torritia.mbi.ui.absent.AbsentFragment
import com.torritia.mbi.ui.absent.AbsentUploadSuccessFragment
import com.torritia.mbi.ui.baseUrl.BaseUrlActivity
import com.torritia.mbi.ui.dashboard.MainActivity
import com.torritia.mbi.ui.loading.LoadingActivity
import com.torritia.mbi.ui.loading.NoInternetActivity
import com.torritia.mbi.ui.login.LoginActivity
import com.torritia.mbi.ui.start.StartScreens.absentDates
import com.torritia.mbi.ui.start.StartScreens.app
import com.torritia.mbi.ui.start.StartScreens.content
import com.torritia.mbi.ui.start.StartScreens.freshStart
import com.torritia.mbi.ui.start.StartScreens.load
import com.torritia.mbi.ui.start.StartScreens.logIn
import com.torritia.mbi.ui.start.StartScreens.next
import com.torritia.mbi.ui.start.StartScreens.open
import com.torritia.mbi.ui.start.StartScreens.splash
import com.torritia.mbi.ui.start.StartScreens.stored
import com.torritia.mbi.ui.start.StartScreens.waitUntil
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start of the app: splash, server address, login, the loading chain and the absence screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    /**
     * Runs StartScreens' work manager setup before every test.
     */
    @Before
    fun setUp() = StartScreens.initWorkManager()

    @Test
    fun splashAsksForTheAddressFirstThenOpensLoginOrLoading() {
        // Without a stored address, the splash must go to the address screen first.
        freshStart(withAddress = false)
        next(splash(), BaseUrlActivity::class.java)

        // The same test starts over with an address stored, so the splash goes to login.
        freshStart(withAddress = true)
        // Cleared first, so the assertion below can pass only if the splash sets it again from the
        // stored address.
        ImageUtils.BASE_URL = ""
        next(splash(), LoginActivity::class.java)
        // image URLs follow the stored address
        assertEquals("http://127.0.0.1", ImageUtils.BASE_URL)

        // with a session: loading, not forced
        runBlocking { DataStoreUtils.write(app, DataStoreUtils.EMPLOYEE_ID, "1001") }
        // The extra defaults to true here, so assertFalse passes only when loading is opened
        // without forcing, as it is with an existing session.
        assertFalse(next(splash(), LoadingActivity::class.java).getBooleanExtra("isForceUpdate", true))
    }

    @Test
    fun theAddressOfTheFirstStartIsRequiredStoredAndLeadsToLogin() {
        freshStart(withAddress = false)
        val baseUrl = open(BaseUrlActivity::class.java, next(splash(), BaseUrlActivity::class.java))
        val b = ActivityBaseUrlBinding.bind(content(baseUrl))
        // Saving an empty field shows the error and starts nothing.
        b.btnSave.performClick()
        assertEquals("Alamat server harus diisi.", b.tvError.text.toString())
        assertNull(shadowOf(baseUrl).peekNextStartedActivity())

        b.etBaseUrl.setText("http://127.0.0.1")
        b.btnSave.performClick()
        next(baseUrl, LoginActivity::class.java)
        // The typed address is both stored and used for image URLs.
        assertEquals("http://127.0.0.1", stored(DataStoreUtils.NEW_BASE_URL))
        assertEquals("http://127.0.0.1", ImageUtils.BASE_URL)
    }

    @Test
    fun loginRefusesEmptyFieldsAndAWrongPasswordThenOpensLoading() {
        freshStart(withAddress = true)
        val login = open(LoginActivity::class.java, next(splash(), LoginActivity::class.java))
        val b = ActivityLoginBinding.bind(content(login))
        // With both fields empty, the error is asserted at once, without waiting.
        b.btnLogin.performClick()
        assertEquals("Username dan password harus diisi.", b.tvError.text.toString())

        b.etUsername.setText("sales1")
        b.etPassword.setText("salah")
        b.btnLogin.performClick()
        // The wrong-password error arrives asynchronously, so it is awaited.
        waitUntil { b.tvError.text.toString() == "Username atau password salah." }
        assertNull(shadowOf(login).peekNextStartedActivity())

        b.etPassword.setText("sales123")
        b.btnLogin.performClick()
        // The default is false, so the check passes only if login asks loading to force its
        // update.
        assertTrue(next(login, LoadingActivity::class.java).getBooleanExtra("isForceUpdate", false))
        assertEquals("sales1", stored(DataStoreUtils.USERNAME))
    }

    @Test
    fun aReasonIsGivenForEachAbsentDateAndUploaded() {
        // With absentsNeedReason, the stub reports absent dates without a reason, so loading ends
        // on AbsentActivity.
        val stub = freshStart(withAddress = true, absentsNeedReason = true)
        val absent = open(AbsentActivity::class.java, load(logIn(), AbsentActivity::class.java))

        // Formats an ISO date as day, full month name and year in the Indonesian locale, which is
        // how the screen shows it.
        fun asShown(date: String) = LocalDate.parse(date).format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.forLanguageTag("in-ID")))
        var shown: androidx.fragment.app.Fragment? = null
        // Each absent date gets its own AbsentFragment; shown holds the previous one, so step
        // waits for a new instance with a view and then for its three reasons.
        fun step(): FragmentAbsentBinding {
            // the next step's own screen
            waitUntil { absent.supportFragmentManager.fragments.lastOrNull().let { it is AbsentFragment && it !== shown && it.view != null } }
            shown = absent.supportFragmentManager.fragments.last()
            val b = FragmentAbsentBinding.bind(shown!!.requireView())
            waitUntil { (b.rvReason.adapter?.itemCount ?: 0) == 3 }
            return b
        }
        // Lays out the reason list at 480 by 2000 pixels so that its rows exist as child views.
        fun reasons(rv: RecyclerView): List<ItemAbsentReasonBinding> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 480, 2000)
            return (0 until rv.childCount).map { ItemAbsentReasonBinding.bind(rv.getChildAt(it)) }
        }

        var b = step()
        assertEquals(asShown(absentDates[0]), b.tvDateValue.text.toString())
        // Save stays disabled until a reason is picked; it reads "Selanjutnya" on the first of the
        // two dates and "Selesai" on the last.
        assertFalse(b.btnSave.isEnabled) // nothing chosen yet
        reasons(b.rvReason).first { it.tvReasonTitle.text == "Sakit" }.root.performClick()
        waitUntil { b.btnSave.isEnabled }
        assertEquals("Selanjutnya", b.btnSave.text.toString())
        b.btnSave.performClick()

        b = step()
        assertEquals(asShown(absentDates[1]), b.tvDateValue.text.toString())
        // "Lainnya" needs its own words
        val other = reasons(b.rvReason).first { it.tvReasonTitle.text == "Lainnya" }
        other.root.performClick()
        // The row is looked up again after the click, before its text field is used.
        val typed = reasons(b.rvReason).first { it.tvReasonTitle.text == "Lainnya" }
        assertEquals(View.VISIBLE, typed.edReason.visibility)
        typed.edReason.setText("Urusan keluarga")
        waitUntil { b.btnSave.isEnabled }
        assertEquals("Selesai", b.btnSave.text.toString())
        b.btnSave.performClick()

        // Finishing the last date uploads the reasons and shows the success fragment.
        waitUntil { absent.supportFragmentManager.fragments.lastOrNull() is AbsentUploadSuccessFragment }
        // The stub's absents are keyed by date: the first date got reason id 2, and the second got
        // reason id 1 with the typed text as its description.
        val absents = stub.state().getAsJsonArray("absents").map { it.asJsonObject }.associateBy { it["absentDate"].asString }
        assertEquals(2L, absents[absentDates[0]]!!["reasonId"].asLong)
        assertEquals(1L, absents[absentDates[1]]!!["reasonId"].asLong)
        assertEquals("Urusan keluarga", absents[absentDates[1]]!!["description"].asString)

        // Closing the success screen opens the main screen, and the employee is then stored as not
        // absent.
        FragmentAbsentUploadSuccessBinding.bind(absent.supportFragmentManager.fragments.last().requireView()).btnClose.performClick()
        next(absent, MainActivity::class.java)
        assertEquals("false", stored(DataStoreUtils.IS_EMPLOYEE_ABSENT))
    }

    @Test
    fun withoutInternetLoadingOpensTheNoInternetScreenWhoseRetryLoadsAgain() {
        freshStart(withAddress = true)
        // logIn returns the loading intent before loading runs, so going offline here affects the
        // whole chain.
        val loading = logIn()
        StartScreens.online(false)
        val noInternet = open(NoInternetActivity::class.java, load(loading, NoInternetActivity::class.java))
        // The connection is back before the retry, so the forced retry runs through to the main
        // screen.
        StartScreens.online(true)
        LayoutNetworkDisconnectedBinding.bind(content(noInternet)).btnTryAgain.performClick()
        val retry = next(noInternet, LoadingActivity::class.java)
        assertTrue(retry.getBooleanExtra("isForceUpdate", false))
        load(retry, MainActivity::class.java)
    }
}
