/*
 * Builds two fixed surveys, each pairing a SurveyDomain with its questions and their options.
 * Question ids run 1 to 3 in the first survey and 4 to 5 in the second, and the fifth question
 * argument counts 0, 1, 2 within each survey. Choice-type questions carry option lists, while the
 * OPEN_ENDED_TEXT questions carry an empty one. Every call builds new objects, so callers never
 * share instances between calls.
 */
package com.torritia.mbi.data.utils.dataDummy

import com.torritia.mbi.domain.model.survey.SurveyDomain
import com.torritia.mbi.domain.model.survey.SurveyQuestionDomain
import com.torritia.mbi.domain.model.survey.SurveyQuestionOptionDomain
import com.torritia.mbi.domain.model.survey.SurveyQuestionWithOptionDomain
import com.torritia.mbi.domain.model.survey.SurveyWithQuestionDomain

object DataDummySurvey {

    /**
     * Returns a mutable ArrayList, so a caller may add or remove surveys without building a new
     * list.
     */
    fun getSurveyWithQuestion(): ArrayList<SurveyWithQuestionDomain> {
        val list = arrayListOf<SurveyWithQuestionDomain>()
        // First survey: three questions, one of each type used here, SINGLE_ANSWER,
        // OPEN_ENDED_TEXT and MULTIPLE_ANSWER. Only the first question has true in its sixth
        // argument; the other two have false. Its options use ids 1 to 4, and each option's third
        // argument equals the id of the question it sits under, 1 for the first question and 3 for
        // the third.
        list.add(
            SurveyWithQuestionDomain(
                surveyDomain = SurveyDomain(
                    1L,
                    "Kuisioner Pelanggan",
                    true,
                    "",
                    "",
                    emptyList(),
                    emptyList(),
                    emptyList()
                ),
                surveyQuestionsWithOptions = listOf(
                    SurveyQuestionWithOptionDomain(
                        surveyQuestionDomain = SurveyQuestionDomain(
                            1,
                            "Apakah toko ini sesuai dengan PJP mu?",
                            "SINGLE_ANSWER",
                            1L,
                            0,
                            true,
                            null
                        ),
                        surveyQuestionOptions = listOf(
                            SurveyQuestionOptionDomain(
                                1L,
                                "Ya, sudah sesuai",
                                1L,
                                false
                            ),
                            SurveyQuestionOptionDomain(
                                2L,
                                "Tidak",
                                1L,
                                false
                            )
                        )
                    ),
                    SurveyQuestionWithOptionDomain(
                        surveyQuestionDomain = SurveyQuestionDomain(
                            2,
                            "Tuliskan kesanmu pada toko ini",
                            "OPEN_ENDED_TEXT",
                            1L,
                            1,
                            false,
                            null
                        ),
                        surveyQuestionOptions = emptyList()
                    ),
                    SurveyQuestionWithOptionDomain(
                        surveyQuestionDomain = SurveyQuestionDomain(
                            3,
                            "Brand apa saja yang dijual disini?",
                            "MULTIPLE_ANSWER",
                            1L,
                            2,
                            false,
                            null
                        ),
                        surveyQuestionOptions = listOf(
                            SurveyQuestionOptionDomain(
                                3L,
                                "NIVEA",
                                3L,
                                false
                            ),
                            SurveyQuestionOptionDomain(
                                4L,
                                "HANSA",
                                3L,
                                false
                            )
                        )
                    )
                )
            )
        )

        // Second survey: two questions, ids 4 and 5, and here both have true in the sixth
        // argument. The SINGLE_ANSWER question reuses option ids 1 and 2 with the same text and
        // the same third argument 1L as in the first survey, so code keyed by option id sees them
        // as the same options.
        list.add(
            SurveyWithQuestionDomain(
                surveyDomain = SurveyDomain(
                    2L,
                    "Kuisioner Produk",
                    true,
                    "",
                    "",
                    emptyList(),
                    emptyList(),
                    emptyList()
                ),
                surveyQuestionsWithOptions = listOf(
                    SurveyQuestionWithOptionDomain(
                        surveyQuestionDomain = SurveyQuestionDomain(
                            4,
                            "Apakah toko ini sesuai dengan PJP mu?",
                            "SINGLE_ANSWER",
                            1L,
                            0,
                            true,
                            null
                        ),
                        surveyQuestionOptions = listOf(
                            SurveyQuestionOptionDomain(
                                1L,
                                "Ya, sudah sesuai",
                                1L,
                                false
                            ),
                            SurveyQuestionOptionDomain(
                                2L,
                                "Tidak",
                                1L,
                                false
                            )
                        )
                    ),
                    SurveyQuestionWithOptionDomain(
                        surveyQuestionDomain = SurveyQuestionDomain(
                            5,
                            "Tuliskan kesanmu pada toko ini",
                            "OPEN_ENDED_TEXT",
                            1L,
                            1,
                            true,
                            null
                        ),
                        surveyQuestionOptions = emptyList()
                    )
                )
            )
        )
        // Surveys come back in insertion order, id 1 then id 2.
        return list
    }

}
