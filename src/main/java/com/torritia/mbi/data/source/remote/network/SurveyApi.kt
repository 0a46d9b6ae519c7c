/*
 * Survey list filtered by date window and active flag, plus one survey loaded with its questions.
 */
package com.torritia.mbi.data.source.remote.network

import com.torritia.mbi.data.source.remote.response.SurveyApiResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface SurveyApi {

    /**
     * A survey matches when it starts on or before startDate and ends on or after endDate, so
     * passing the same day for both selects the surveys running on that day.
     */
    @GET("/api/surveys")
    suspend fun getAllSurvey(
        @Header("Authorization") token: String,
        @Query("startDate.lessThanOrEqual") startDate: String,
        @Query("endDate.greaterThanOrEqual") endDate: String,
        @Query("active.equals") active: Boolean = true,
        @Query("size") size : Int = 2000
    ): List<SurveyApiResponse>


    /**
     * surveyId fills {id}, so 42 gives /api/surveys/42:withQuestions.
     */
    @GET("/api/surveys/{id}:withQuestions")
    suspend fun getSurveyWithQuestion(
        @Header("Authorization") token: String,
        @Path("id") surveyId: Long
    ) : SurveyApiResponse
}
