/*
 * Groups a customer, an optional visit and uuid, and lists of images, merchandising and items to
 * delete for upload; itemStatus starts as not_uploaded.
 */
package com.torritia.mbi.domain.model

import com.torritia.mbi.domain.model.survey.SurveyImageDomain

data class RetryUploadDomain (
    var uuid : String?,
    var visit: Visit?,
    var customer: Customer,
    var images: List<ImageDomain>,
    var imagesDelete: List<ImageDomain>,
    var itemStatus: String = "not_uploaded",
    var merchandising: List<MerchandisingDomain>,
    var deletedMerchandising: List<MerchandisingDomain>,
    var deleteSurveyImage: List<SurveyImageDomain>,
)
