/*
 * Builds must-stock rows from one server period plus its list of must-stock responses, and turns
 * stored rows into domain models. Each response supplies its own ids. The dates come from the
 * single period argument, so every row built in one call shares one date range.
 */
package com.torritia.mbi.data.utils.dataMapper

import com.torritia.mbi.data.source.local.entitiy.MustStockEntity
import com.torritia.mbi.data.source.remote.response.MustStockPeriodResponse
import com.torritia.mbi.data.source.remote.response.MustStockResponse
import com.torritia.mbi.domain.model.MustStockDomain

object MustStockDataMapper {
    fun mapMustStockAndPeriodResponsesToMustStockEntities(
        period: MustStockPeriodResponse,
        mustStocks: List<MustStockResponse>
    ): List<MustStockEntity> {
        // periodId comes from each response's nested period, while startDate and endDate come from
        // the period argument. An empty list gives no rows.
        return mustStocks.map { remote ->
            MustStockEntity(
                id = remote.id,
                periodId = remote.period.id,
                channelId = remote.channel.id,
                productGroupId = remote.productGroup.id,
                startDate = period.startPeriod,
                endDate = period.endPeriod
            )
        }
    }

    fun mapMustStockEntitiesToMustStockDomains(input: List<MustStockEntity>): List<MustStockDomain> {
        // The entity's startDate and endDate carry over unchanged.
        return input.map { entity ->
            MustStockDomain(
                id = entity.id,
                periodId = entity.periodId,
                channelId = entity.channelId,
                productGroupId = entity.productGroupId,
                startDate = entity.startDate,
                endDate = entity.endDate
            )
        }
    }
}
