package com.torritia.mbi.ui

import androidx.fragment.app.Fragment
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * Base of the app's fragments: plain ones (a full-screen image, a product list, a map, the survey
 * pages) and, as their Hilt base, the entry points that load server images.
 */
abstract class BaseFragment : Fragment() {

    /** A server image request that carries the session token as its Authorization header. */
    fun getGlideUrl(url: String, token: String): GlideUrl =
        GlideUrl(url, LazyHeaders.Builder().addHeader("Authorization", token).build())
}
