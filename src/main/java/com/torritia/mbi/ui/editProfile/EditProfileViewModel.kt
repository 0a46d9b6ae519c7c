/*
 * Holds the delete-image flag as LiveData that outlives activity recreation, and the setter must
 * run on the main thread.
 */
package com.torritia.mbi.ui.editProfile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class EditProfileViewModel : ViewModel() {

    private val _isDeleteImage = MutableLiveData<Boolean>()
    val isDeleteImage: LiveData<Boolean> = _isDeleteImage

    fun setIsDeleteImage(isDeleteImage: Boolean) { _isDeleteImage.value = isDeleteImage }
}
