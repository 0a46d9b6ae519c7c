/*
 * Shows the network-disconnected layout. Pressing the try-again button starts LoadingActivity
 * again with the isForceUpdate extra set to true, using the platform fade-in and fade-out
 * animations.
 */
package com.torritia.mbi.ui.loading

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat

import com.torritia.mbi.databinding.LayoutNetworkDisconnectedBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class NoInternetActivity : Hilt_NoInternetActivity() {

    /**
     * Nullable because it stays null until onCreate inflates the layout.
     */
    private var binding: LayoutNetworkDisconnectedBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LayoutNetworkDisconnectedBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        binding?.btnTryAgain?.setOnClickListener {
            val intent = Intent(this, LoadingActivity::class.java)
            intent.putExtra("isForceUpdate", true)

            startActivity(
                intent, ActivityOptionsCompat.makeCustomAnimation(
                    this,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                ).toBundle()
            )
        }
    }
}
