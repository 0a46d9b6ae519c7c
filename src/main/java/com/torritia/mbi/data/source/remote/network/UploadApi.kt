/*
 * Declares the Retrofit endpoints that send field data to the server: the visit-list upload,
 * merchandising photo sets, customer and noo-customer images, and survey response files. Each call
 * sends the caller's token as the Authorization header. Each call also adds a READ_TIMEOUT: 300
 * header, which Retrofit sends as an ordinary header and does not apply as a timeout itself. Calls
 * returning Response<ResponseBody> hand back non-2xx replies for the caller to check with
 * isSuccessful. Calls returning a parsed type throw HttpException on those replies instead.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.request.BodyImageUpdateSequence
import com.torritia.mbi.data.source.remote.request.BodyUpload
import com.torritia.mbi.data.source.remote.response.MerchandisingUploadResponse
import com.torritia.mbi.data.source.remote.response.SurveyImageUploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface UploadApi {
    /**
     * Posts the whole BodyUpload as the body, serialized by the Retrofit instance's converter, and
     * returns the reply unparsed.
     */
    @POST("/api/android/visit-list")
    @Headers(value = ["READ_TIMEOUT:300"])
    suspend fun upload(
        @Header("Authorization") token: String,
        @Body bodyUpload: BodyUpload
    ): Response<ResponseBody>

    /**
     * Either image part may be null, and Retrofit then leaves it out of the multipart request, so
     * an after-only upload sends just imageAfter plus the metadata part. Unnamed parts must carry
     * their own form name from MultipartBody.Part.createFormData.
     */
    @POST("/api/android/merchandising")
    @Multipart
    @Headers(value = ["READ_TIMEOUT:300"])
    suspend fun uploadMerchandising(
        @Header("Authorization") token: String,
        @Part imageBefore: MultipartBody.Part?,
        @Part imageAfter: MultipartBody.Part?,
        @Part("metadata") metadata: RequestBody
    ): MerchandisingUploadResponse

    /**
     * Uses the same part rules as uploadMerchandising, but is sent as a PUT with the record's id
     * in the path.
     */
    @PUT("/api/android/merchandising/{id}")
    @Multipart
    @Headers(value = ["READ_TIMEOUT:300"])
    suspend fun uploadUpdatedMerchandising(
        @Header("Authorization") token: String,
        @Path("id") id: Long,
        @Part imageBefore: MultipartBody.Part?,
        @Part imageAfter: MultipartBody.Part?,
        @Part("metadata") metadata: RequestBody
    ): MerchandisingUploadResponse

    @DELETE("/api/merchandisings/{id}")
    @Headers(value = ["READ_TIMEOUT:300"])
    suspend fun deleteMerchandising(
        @Header("Authorization") token: String,
        @Path("id") id: Long
    ): Response<ResponseBody>


    /**
     * A null label drops the label query parameter entirely, and a label of front with sequence 2
     * gives ?label=front&seq=2. Retrofit encodes customer and image codes as single path segments,
     * so a slash inside one is escaped rather than adding a segment.
     */
    @POST("/api/android/customers/{customer_code}/images/{image_code}")
    @Multipart
    @Headers(value = ["READ_TIMEOUT:300"])
    suspend fun uploadImage(
        @Header("Authorization") token: String,
        @Path("customer_code") customerCode: String,
        @Path("image_code") imageCode: String,
        @Query("label") label: String?,
        @Query("seq") sequence: Int,
        @Part filePart: MultipartBody.Part
    ): Response<ResponseBody>

    @DELETE("/api/android/customers/{customer_code}/images/{image_code}")
    @Headers(value = ["READ_TIMEOUT:300"])
    suspend fun deleteImage(
        @Header("Authorization") token: String,
        @Path("customer_code") customerCode: String,
        @Path("image_code") imageCode: String
    ): Response<ResponseBody>

    /**
     * Only the sequence changes here: BodyImageUpdateSequence is the body, and the image is
     * addressed by the same customer and image codes used at upload.
     */
    @PATCH("/api/android/customers/{customer_code}/images/{image_code}")
    @Headers(value = ["READ_TIMEOUT:300"])
    suspend fun updateImageSequence(
        @Header("Authorization") token: String,
        @Path("customer_code") customerCode: String,
        @Path("image_code") imageCode: String,
        @Body sequenceImageUpdateSequence: BodyImageUpdateSequence,
    ): Response<ResponseBody>

    /**
     * Has the same request shape as uploadImage, sent under the noo-customers path instead.
     */
    @POST("/api/android/noo-customers/{customer_code}/images/{image_code}")
    @Multipart
    @Headers(value = ["READ_TIMEOUT:300"])
    suspend fun uploadNooImage(
        @Header("Authorization") token: String,
        @Path("customer_code") customerCode: String,
        @Path("image_code") imageCode: String,
        @Query("label") label: String?,
        @Query("seq") sequence: Int,
        @Part filePart: MultipartBody.Part
    ): Response<ResponseBody>

    @DELETE("/api/android/noo-customers/{customer_code}/images/{image_code}")
    @Headers(value = ["READ_TIMEOUT:300"])
    suspend fun deleteNooImage(
        @Header("Authorization") token: String,
        @Path("customer_code") customerCode: String,
        @Path("image_code") imageCode: String
    ): Response<ResponseBody>

    /**
     * Sends the file part and a named metadata part together, and non-2xx replies throw because a
     * parsed SurveyImageUploadResponse is expected.
     */
    @POST("/api/android/customers/{customerCode}/survey-response-files")
    @Multipart
    @Headers(value = ["READ_TIMEOUT:300"])
    suspend fun uploadSurveyImage(
        @Header("Authorization") token: String,
        @Path("customerCode") customerCode: String,
        @Part file: MultipartBody.Part,
        @Part("metadata") metadata: RequestBody
    ): SurveyImageUploadResponse

    /**
     * Removes a survey file by its numeric id rather than by image code.
     */
    @DELETE("/api/android/customers/{customerCode}/survey-response-files/{id}")
    @Headers(value = ["READ_TIMEOUT:300"])
    suspend fun deleteSurveyImage(
        @Header("Authorization") token: String,
        @Path("customerCode") customerCode: String,
        @Path("id") id: Long
    ): Response<ResponseBody>
}
