/*
 * Holds the new seq value sent as the PATCH body of UploadApi.updateImageSequence.
 */
package com.torritia.mbi.data.source.remote.request

data class BodyImageUpdateSequence(
    var seq: Int
)
