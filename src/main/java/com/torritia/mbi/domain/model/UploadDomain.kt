/*
 * Groups an optional visit and customer with lists of images and merchandising entries, and
 * separate deletion lists including survey images; every property is reassignable.
 */
package com.torritia.mbi.domain.model

import com.torritia.mbi.domain.model.survey.SurveyImageDomain

data class UploadDomain(
    var visit: Visit?,
    var images: List<ImageDomain>,
    var imagesDelete: List<ImageDomain>,
    var customer: Customer?,
    var merchandising: List<MerchandisingDomain>,
    var deletedMerchandising: List<MerchandisingDomain>,
    var deleteSurveyImage: List<SurveyImageDomain>
)
