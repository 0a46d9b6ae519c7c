/*
 * Picks the first screen after startup from the values stored in the app's preference DataStore.
 * With no stored server address it opens BaseUrlActivity and passes along any stored employee id.
 * With an address and an employee id it sets ImageUtils.BASE_URL and opens LoadingActivity. With
 * only an address it sets the URL and opens login. Each route starts the next activity with a fade
 * animation and then finishes the splash screen.
 */
package com.torritia.mbi.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import com.torritia.mbi.data.utils.DataStoreUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.databinding.ActivitySplashBinding
import com.torritia.mbi.extension.datastore
import com.torritia.mbi.ui.baseUrl.BaseUrlActivity
import com.torritia.mbi.ui.loading.LoadingActivity
import com.torritia.mbi.ui.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.Retrofit

@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    /**
     * Inflated in onCreate; being lateinit, any access before that line throws.
     */
    private lateinit var binding: ActivitySplashBinding

    @Inject
    lateinit var retrofit: Retrofit
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Called after setContentView, so the splash layout is already shown while the DataStore
        // read is still running.
        readSession()
    }

    // A stored employee id means a session exists; otherwise go to login. No stored server
    // address means the address screen comes first.
    private fun readSession(){
        // collect never returns after the first value; the job ends only when lifecycleScope is
        // cancelled as the activity is destroyed, so any later preference change can route again
        // before then.
        lifecycleScope.launch {
            applicationContext.datastore.data.collect { pref ->
                val data = pref[DataStoreUtils.EMPLOYEE_ID]
                val url = pref[DataStoreUtils.NEW_BASE_URL]

                // Without a stored server address (the first start) the address is asked first;
                // image URLs follow the stored address.
                if (url == null){
                    // A missing id becomes "", so BaseUrlActivity always receives a String under
                    // "employee_id".
                    toBaseUrlMenu(data ?: "")
                }else if (data != null){
                    ImageUtils.BASE_URL = url
                    toHomeMenu()
                }else{
                    ImageUtils.BASE_URL = url
                    toLogin()
                }
            }
        }
    }

    private fun toBaseUrlMenu(employeeId : String) {
        val nextScreenIntent = Intent(this@SplashActivity, BaseUrlActivity::class.java)
        nextScreenIntent.putExtra("employee_id", employeeId)

        val options = ActivityOptionsCompat.makeCustomAnimation(
            this@SplashActivity, android.R.anim.fade_in, android.R.anim.fade_out
        )
        startActivity(nextScreenIntent, options.toBundle())
        // Removes the splash from the back stack, so pressing back on the next screen does not
        // return here.
        finish()
    }

    private fun toLogin() {
        val nextScreenIntent = Intent(this@SplashActivity, LoginActivity::class.java)
        val options = ActivityOptionsCompat.makeCustomAnimation(
            this@SplashActivity, android.R.anim.fade_in, android.R.anim.fade_out
        )
        startActivity(nextScreenIntent, options.toBundle())
        finish()
    }

    private fun toHomeMenu() {
        val nextScreenIntent = Intent(this@SplashActivity, LoadingActivity::class.java)
        // LoadingActivity is always opened from here with isForceUpdate set to false.
        nextScreenIntent.putExtra("isForceUpdate", false)
        val options = ActivityOptionsCompat.makeCustomAnimation(
            this@SplashActivity, android.R.anim.fade_in, android.R.anim.fade_out
        )
        startActivity(nextScreenIntent, options.toBundle())
        finish()
    }

}
