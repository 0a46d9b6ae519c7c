package com.torritia.mbi.ui.start

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.torritia.mbi.MyApplication
import com.torritia.mbi.R
import com.torritia.mbi.TestBackend
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.databinding.ActivityLoginBinding
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.extension.toString
import com.torritia.mbi.stub.BackendStub
import com.torritia.mbi.ui.dashboard.MainActivity
import com.torritia.mbi.ui.loading.LoadingActivity
import com.torritia.mbi.ui.login.LoginActivity
import com.torritia.mbi.ui.splash.SplashActivity
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app from its start as the launcher starts it, against the backend stand-in: shared steps of
 * the start tests.
 */
object StartScreens {
    val app: MyApplication get() = ApplicationProvider.getApplicationContext()
    val today: String get() = DateUtils.getCurrentDateTime().withZoneSameInstant(ZoneId.systemDefault()).toString("yyyy-MM-dd")

    /** WorkManager as the app configures it, run by work-testing (MainActivity schedules its workers). */
    fun initWorkManager() {
        controllers.clear()
        val config = Configuration.Builder()
            .setWorkerFactory(app.workerFactory)
            .setExecutor(SynchronousExecutor())
            .setTaskExecutor(SynchronousExecutor())
            .build()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, config)
    }

    fun waitUntil(seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < end) {
            // the main looper's clock moves on too: the loading steps delay on the main thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * A device as the app finds it on its first start (nothing stored), or with only the stand-in's
     * address stored; the stand-in's absent dates of sales1 need a reason or not.
     */
    fun freshStart(withAddress: Boolean, absentsNeedReason: Boolean = false): BackendStub = runBlocking {
        val stub = TestBackend.useFrom(app)
        app.datastore.edit { it.clear() }
        if (withAddress) DataStoreUtils.write(app, DataStoreUtils.NEW_BASE_URL, "http://127.0.0.1")
        absentsNeedReason(stub, absentsNeedReason)
        stub
    }

    /** sales1's absent dates on the stand-in: the two days before today (the seed's dates, moved). */
    val absentDates: List<String> get() = listOf(2L, 1L).map { LocalDate.now().minusDays(it).toString() }

    /** Whether sales1's absent dates still need a reason on the stand-in. */
    fun absentsNeedReason(stub: BackendStub, needReason: Boolean) {
        stub.state().getAsJsonArray("absents").map { it.asJsonObject }
            .filter { it["absentDate"].asString in absentDates }
            .forEach { if (needReason) it.add("reasonId", null) else it.addProperty("reasonId", 3) }
    }

    /** The device's network with or without internet access (WifiService asks for it). */
    fun online(isOnline: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (isOnline) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    fun stored(key: androidx.datastore.preferences.core.Preferences.Key<String>): String? =
        runBlocking { app.datastore.data.first()[key] }

    /** The screens opened here, to end those that finish (Robolectric keeps a finished activity alive). */
    private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()

    /** The screen [from] opened next (waiting for it), checked to be [cls]; [from] ends if it finished. */
    fun next(from: Activity, cls: Class<out Activity>, seconds: Int = 20): Intent {
        waitUntil(seconds) { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        if (from.isFinishing) controllers.remove(from)?.pause()?.stop()?.destroy()
        return intent
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers[controller.get()] = controller
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    fun content(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    fun splash(): SplashActivity = open(SplashActivity::class.java, Intent(app, SplashActivity::class.java))

    /** From the splash through login as [username]: the loading screen's intent. */
    fun logIn(username: String = "sales1", password: String = "sales123"): Intent {
        val login = open(LoginActivity::class.java, next(splash(), LoginActivity::class.java))
        val b = ActivityLoginBinding.bind(content(login))
        b.etUsername.setText(username)
        b.etPassword.setText(password)
        b.btnLogin.performClick()
        return next(login, LoadingActivity::class.java)
    }

    /** The loading chain run from [intent]: the intent of the screen it ends on, checked to be [cls]. */
    fun load(intent: Intent, cls: Class<out Activity>): Intent =
        next(open(LoadingActivity::class.java, intent), cls, seconds = 90)

    /** A first start with the stand-in's address, logged in as sales1, loaded: the main screen. */
    fun mainScreen(): MainActivity {
        freshStart(withAddress = true)
        return open(MainActivity::class.java, load(logIn(), MainActivity::class.java))
    }

    /** The main screen's current destination. */
    fun <T> currentFragment(main: MainActivity): T {
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        @Suppress("UNCHECKED_CAST")
        return host.childFragmentManager.primaryNavigationFragment as T
    }
}
