package com.torritia.mbi

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.torritia.mbi.databinding.ActivityBaseUrlBinding
import com.torritia.mbi.databinding.ActivityLoginBinding
import com.torritia.mbi.ui.baseUrl.BaseUrlActivity
import com.torritia.mbi.ui.loading.LoadingActivity
import com.torritia.mbi.ui.login.LoginActivity
import com.torritia.mbi.ui.splash.SplashActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The README's run of the app (not a test: surefire runs it only when named, -Dtest=AppRun). Robolectric
 * is the host: the backend stand-in is started on this machine, the launcher's intent opens the app, and
 * each screen the app opens is opened in turn; the server address and the login are typed into the
 * app's own screens. Where the app comes to rest, its visible texts are printed (and written to
 * target/app-run.txt) and its window is drawn to target/app-run.png.
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    @Test
    fun run() {
        TestBackend.stub
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        var screen = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var quietSince = System.currentTimeMillis()
        val end = quietSince + 180_000
        // the start screens lead on by themselves (loading downloads for a while); the app rests on the next one
        val passing = listOf(SplashActivity::class, BaseUrlActivity::class, LoginActivity::class, LoadingActivity::class)
        while ((screen::class in passing || System.currentTimeMillis() - quietSince < 5_000) && System.currentTimeMillis() < end) {
            // the main thread's clock moves on as the host's time does (delayed work comes due)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val next = shadowOf(screen).nextStartedActivity
            if (next != null) {
                println("app-run: ${screen.javaClass.simpleName} -> ${next.component?.shortClassName}")
                // a screen that finished ends, as Android ends it (Robolectric keeps it alive otherwise)
                if (screen.isFinishing) controllers.remove(screen)?.pause()?.stop()?.destroy()
                screen = open(next)
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(50)
        }

        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        val window = screen.window.decorView
        collect(window)
        val report = "screen: ${screen.javaClass.name}\n" + texts.joinToString("\n")
        println(report)
        File("target").mkdirs()
        File("target/app-run.txt").writeText(report + "\n")
        val bitmap = Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File("target/app-run.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()

    /** Opens the screen [intent] names and, on the address and login screens, types what a user types. */
    private fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        val activity = controller.get()
        controllers[activity] = controller
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        when (activity) {
            is BaseUrlActivity -> ActivityBaseUrlBinding.bind(content).apply {
                etBaseUrl.setText("http://127.0.0.1")
                btnSave.performClick()
            }
            is LoginActivity -> ActivityLoginBinding.bind(content).apply {
                etUsername.setText("sales1")
                etPassword.setText("sales123")
                btnLogin.performClick()
            }
        }
        return activity
    }
}
