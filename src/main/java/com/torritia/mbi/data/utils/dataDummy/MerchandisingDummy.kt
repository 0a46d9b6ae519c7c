package com.torritia.mbi.data.utils.dataDummy

/**
 * Sample merchandising item for DataDummyMerchandising, laid out like MerchandisingDomain: the type
 * and kind, the quantity, then the before/after descriptions, images and timestamps, and the visit.
 */
data class MerchandisingDummy(
    var merchandisingType: MerchandisingTypeDummy,
    var merchandisingKind: MerchandisingKindDummy,
    var quantity: Int,
    var descriptionBefore: String,
    var descriptionAfter: String,
    var imageBefore: String,
    var imageAfter: String,
    var timestampBefore: String,
    var timestampAfter: String,
    var visitId: Long
)

data class MerchandisingTypeDummy(
    var id: Long,
    var name: String
)

data class MerchandisingKindDummy(
    var id: Long,
    var name: String
)
