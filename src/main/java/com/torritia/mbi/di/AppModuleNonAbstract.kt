/*
 * Provides one Glide RequestManager for the whole app, built from the application context so it
 * follows the application lifecycle, not a screen's.
 */
package com.torritia.mbi.di

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.torritia.mbi.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModuleNonAbstract {
  @Singleton
  @Provides
  fun provideGlideInstance(
    @ApplicationContext context: Context): RequestManager{
    // Loads show ic_broken_image while pending and on failure, give up after a 10000 ms timeout,
    // skip the memory cache, and keep only the original fetched data on disk.
    return Glide.with(context).setDefaultRequestOptions(
      RequestOptions()
        .placeholder(R.drawable.ic_broken_image)
        .error(R.drawable.ic_broken_image)
        .timeout(10000)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                                                                             )
  }
  
}
