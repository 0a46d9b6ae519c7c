/*
 * Wraps each survey API call in a cold flow, so the API is called only when the flow is collected,
 * and again on each collection. Results become ApiResponse values: SUCCESS with the data, or Empty
 * when nothing came back. Failures are caught and turned into ERROR or NOINTERNET instead of being
 * thrown to the collector. Both the call and the error mapping run on Dispatchers.IO through
 * flowOn.
 */
package com.torritia.mbi.data.source.remote.datasource

import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.network.SurveyApi
import com.torritia.mbi.data.source.remote.response.SurveyApiResponse
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

@Singleton
class RemoteSurveyDataSource @Inject constructor(
    private val surveyApi: SurveyApi,
) {


    suspend fun getRemoteSurvey(
        token: String,
        date: String,
    ): Flow<ApiResponse<List<SurveyApiResponse>>> = flow {
        // The same date is passed as both of the two date arguments.
        val remote = surveyApi.getAllSurvey(token, date, date)
        if (remote.isNotEmpty()) {
            emit(ApiResponse.SUCCESS(remote))
        } else {
            emit(ApiResponse.Empty)
        }
    }.catch {
        // Timeouts and unresolved hosts count as no connection; HTTP errors and anything else
        // become ERROR with the exception's text.
        when (it) {
            is HttpException -> emit(ApiResponse.ERROR(it.toString()))
            is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(it.toString()))
            is UnknownHostException -> emit(ApiResponse.NOINTERNET(it.toString()))
            else -> emit(ApiResponse.ERROR(it.toString()))
        }

    }.flowOn(Dispatchers.IO)



    suspend fun getSurveyQuestionWithOptions(token: String, surveyId: Long): Flow<ApiResponse<SurveyApiResponse>> = flow {
        val remote = surveyApi.getSurveyWithQuestion(token, surveyId)
        // A null result yields Empty rather than an error.
        if (remote != null) {
            emit(ApiResponse.SUCCESS(remote))
        } else {
            emit(ApiResponse.Empty)
        }
    }.catch {
        when (it) {
            is HttpException -> emit(ApiResponse.ERROR(it.toString()))
            is SocketTimeoutException -> emit(ApiResponse.NOINTERNET(it.toString()))
            is UnknownHostException -> emit(ApiResponse.NOINTERNET(it.toString()))
            else -> emit(ApiResponse.ERROR(it.toString()))
        }

    }.flowOn(Dispatchers.IO)



}
