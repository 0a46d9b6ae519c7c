/*
 * Lets classes outside Hilt injection fetch the app-wide Glide RequestManager from the singleton
 * component.
 */
package com.torritia.mbi.di

import com.bumptech.glide.RequestManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AdapterEntryPoint {
  fun getGlideInstance(): RequestManager
}
