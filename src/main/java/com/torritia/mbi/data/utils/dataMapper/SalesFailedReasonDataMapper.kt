/*
 * Turns a stored sales-failure reason into its domain model by copying id and description. A null
 * entity yields null rather than an error.
 */
package com.torritia.mbi.data.utils.dataMapper

import com.torritia.mbi.data.source.local.entitiy.SalesFailedReasonEntity
import com.torritia.mbi.domain.model.SalesFailedReasonDomain

object SalesFailedReasonDataMapper {
    fun mapSalesFailedReasonEntityToSalesFailedReasonDomain(input: SalesFailedReasonEntity?): SalesFailedReasonDomain? {
        input?.let {
            return SalesFailedReasonDomain(
                id = input.id,
                description = input.description
            )
        }
        return null
    }
}
