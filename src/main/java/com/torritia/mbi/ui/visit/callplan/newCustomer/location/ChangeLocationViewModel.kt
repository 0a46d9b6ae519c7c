/*
 * Handles image and customer work for a screen. Uploads compress the file, hand it to the upload
 * use case and forward each emitted Resource into a conflated channel; deletes forward theirs the
 * same way. Local image rows and new customers are written in coroutines whose outcome is not
 * returned. Every job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.torritia.mbi.ui.visit.callplan.newCustomer.location

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.model.ImagesItem
import com.torritia.mbi.domain.usecase.customer.CustomerUseCase
import com.torritia.mbi.domain.usecase.image.ImageUseCase
import com.torritia.mbi.domain.usecase.upload.UploadUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import id.zelory.compressor.Compressor
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@HiltViewModel
class ChangeLocationViewModel @Inject constructor(
    private val uploadUseCase: UploadUseCase,
    private val imageUseCase: ImageUseCase,
    private val customerUseCase: CustomerUseCase
) : ViewModel() {
    /**
     * Conflated channels: each send replaces any unreceived value, so results that are never
     * received do not stall the collecting coroutine.
     */
    private val updateVisitCustomerFlow = Channel<Resource<String>>(Channel.CONFLATED)

    /**
     * Fed by uploadImage with each Resource the upload flow emits, so a slow reader sees only the
     * latest upload state.
     */
    private val uploadImageFlow = Channel<Resource<ImagesItem>>(Channel.CONFLATED)

    /**
     * Fed by deleteImage in the same way as the upload channel.
     */
    private val deleteImageFlow = Channel<Resource<String>>(Channel.CONFLATED)


    fun uploadImage( token: String,
                          customerCode: String,
                          imageCode: String?,
                          sequence: Int,
                          file: File,
                          context: Context,
                          visitType: String,
                          label: String? = null
    ) {
        viewModelScope.launch {
            // Compression finishes before the upload starts. The compressed file is uploaded,
            // while the original file's absolute path is passed alongside it.
            val imageCompress = Compressor.compress(context, file)

            uploadUseCase.uploadImage(
                token,
                customerCode,
                imageCode,
                sequence,
                imageCompress,
                file.absolutePath,
                visitType,
                label
            ).collect {
                // On a conflated channel, send does not wait for a receiver, so collecting the
                // upload flow is never held up here.
                uploadImageFlow.send(it)
            }
        }
    }


    fun insertImage(imagesItem: ImageDomain) {
        viewModelScope.launch {
            imageUseCase.insert(imagesItem)
        }
    }

    fun deleteImage(
        token: String,
        customerCode: String,
        imageCode: String,
        uri: String,
        visitType: String,
    ) {
        viewModelScope.launch {
            uploadUseCase
                .deleteImage(token, customerCode, imageCode, uri, visitType).collect {
                    deleteImageFlow.send(it)
                }
        }
    }

    fun addCustomer(customer: Customer){
        // Runs on the IO dispatcher rather than the main one, and whatever addCustomer returns is
        // dropped.
        viewModelScope.launch(Dispatchers.IO) {
            customerUseCase.addCustomer(customer)
        }

    }

}
