/*
 * Converts sales-visit data between three shapes: server responses and upload requests, locally
 * stored entities and relation rows, and the domain models the rest of the app uses. Data from the
 * server passes through the response-to-entity mappers before storage. Stored rows are read back
 * through the entity-to-domain mappers, and edits are written through the domain-to-entity
 * mappers. A finished visit is turned into an upload request by mapVisitDomainToCallplan, which
 * calls the sales-order, item, stock and survey mappers. The object keeps no state of its own, but
 * mapItemOrderEntityAndProductToItemOrderDomain changes the product entity it is given.
 */
package com.torritia.mbi.data.utils.dataMapper

import com.torritia.mbi.data.source.local.entitiy.AbsentReasonEntity
import com.torritia.mbi.data.source.local.entitiy.AttachmentFieldEntity
import com.torritia.mbi.data.source.local.entitiy.AttachmentImageEntity
import com.torritia.mbi.data.source.local.entitiy.BroadcastEntity
import com.torritia.mbi.data.source.local.entitiy.ChannelEntity
import com.torritia.mbi.data.source.local.entitiy.CustomerCategoryEntity
import com.torritia.mbi.data.source.local.entitiy.CustomerEntity
import com.torritia.mbi.data.source.local.entitiy.GeofenceEntity
import com.torritia.mbi.data.source.local.entitiy.HistoryEntity
import com.torritia.mbi.data.source.local.entitiy.ImageEntity
import com.torritia.mbi.data.source.local.entitiy.ItemOrderEntity
import com.torritia.mbi.data.source.local.entitiy.NooRestrictionEntity
import com.torritia.mbi.data.source.local.entitiy.PaymentTermEntity
import com.torritia.mbi.data.source.local.entitiy.ProductEntity
import com.torritia.mbi.data.source.local.entitiy.ProductPromotionEntity
import com.torritia.mbi.data.source.local.entitiy.PromotionAppliedEntity
import com.torritia.mbi.data.source.local.entitiy.SalesFailedReasonEntity
import com.torritia.mbi.data.source.local.entitiy.SalesOrderEntity
import com.torritia.mbi.data.source.local.entitiy.StockOutletEntity
import com.torritia.mbi.data.source.local.entitiy.UserEntity
import com.torritia.mbi.data.source.local.entitiy.VisitEntity
import com.torritia.mbi.data.source.local.model.DiscountTierItem
import com.torritia.mbi.data.source.local.model.EntityUnitItem
import com.torritia.mbi.data.source.local.model.PromotionHistoryItem
import com.torritia.mbi.data.source.local.relation.ItemOrderWithProduct
import com.torritia.mbi.data.source.local.relation.SalesOrderWithItemOrders
import com.torritia.mbi.data.source.local.relation.StockOutletWithProduct
import com.torritia.mbi.data.source.local.relation.VisitAndCustomer
import com.torritia.mbi.data.source.remote.model.SalesOrderHistoryDataModel
import com.torritia.mbi.data.source.remote.request.BodyChangeProfile
import com.torritia.mbi.data.source.remote.request.BodyEmployee
import com.torritia.mbi.data.source.remote.request.CallPlan
import com.torritia.mbi.data.source.remote.request.CallPlanCheckInOutHistories
import com.torritia.mbi.data.source.remote.request.CustomerUpload
import com.torritia.mbi.data.source.remote.request.OutletStock
import com.torritia.mbi.data.source.remote.request.Product
import com.torritia.mbi.data.source.remote.request.ProductOutletStock
import com.torritia.mbi.data.source.remote.request.PromotionAppliedForUpload
import com.torritia.mbi.data.source.remote.request.SalesOrders
import com.torritia.mbi.data.source.remote.request.SurveyAnswer
import com.torritia.mbi.data.source.remote.request.SurveyOption
import com.torritia.mbi.data.source.remote.request.SurveyQuestion
import com.torritia.mbi.data.source.remote.request.SurveyResponseUpload
import com.torritia.mbi.data.source.remote.response.AbsentReasonResponse
import com.torritia.mbi.data.source.remote.response.BroadcastResponse
import com.torritia.mbi.data.source.remote.response.CallPlanStatus
import com.torritia.mbi.data.source.remote.response.CallPlanSummary
import com.torritia.mbi.data.source.remote.response.Channel
import com.torritia.mbi.data.source.remote.response.CustomerCategory
import com.torritia.mbi.data.source.remote.response.CustomerResponseItem
import com.torritia.mbi.data.source.remote.response.DashboardResponse
import com.torritia.mbi.data.source.remote.response.GeofenceResponse
import com.torritia.mbi.data.source.remote.response.ImagesItem
import com.torritia.mbi.data.source.remote.response.MetabaseDashboardUrlResponse
import com.torritia.mbi.data.source.remote.response.NooAttachmentFieldResponseItem
import com.torritia.mbi.data.source.remote.response.NooRestrictionResponseItem
import com.torritia.mbi.data.source.remote.response.PaymentTerm
import com.torritia.mbi.data.source.remote.response.Position
import com.torritia.mbi.data.source.remote.response.ProductItem
import com.torritia.mbi.data.source.remote.response.ProductPromotionResponseItem
import com.torritia.mbi.data.source.remote.response.ProductRecommendationResponse
import com.torritia.mbi.data.source.remote.response.ProductResponseItem
import com.torritia.mbi.data.source.remote.response.PromotionHistory
import com.torritia.mbi.data.source.remote.response.SalesFailedReasonResponseItem
import com.torritia.mbi.data.source.remote.response.SalesOrderHistoryItem
import com.torritia.mbi.data.source.remote.response.SalesOrderHistoryResponse
import com.torritia.mbi.data.source.remote.response.SalesOrdersItem
import com.torritia.mbi.data.source.remote.response.StockOutletItem
import com.torritia.mbi.data.source.remote.response.TopCustomersItem
import com.torritia.mbi.data.source.remote.response.TopProductsItem
import com.torritia.mbi.data.source.remote.response.UnitItem
import com.torritia.mbi.data.source.remote.response.UserResponse
import com.torritia.mbi.data.source.remote.response.VisitHistoryResponse
import com.torritia.mbi.data.source.remote.response.VisitPromotionApplied
import com.torritia.mbi.data.source.remote.response.VisitResponseItem
import com.torritia.mbi.data.source.remote.response.Visited
import com.torritia.mbi.data.source.remote.response.Warehouse
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.domain.model.AbsentReasonDomain
import com.torritia.mbi.domain.model.BroadcastDomain
import com.torritia.mbi.domain.model.CallPlanStatusDomain
import com.torritia.mbi.domain.model.CallPlanSummaryDomain
import com.torritia.mbi.domain.model.ChannelDomain
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.CustomerCategoryDomain
import com.torritia.mbi.domain.model.DashboardDomain
import com.torritia.mbi.domain.model.GeofenceDomain
import com.torritia.mbi.domain.model.History
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.model.ItemOrderDomain
import com.torritia.mbi.domain.model.MetabaseUrlDomain
import com.torritia.mbi.domain.model.NooRestrictionDomain
import com.torritia.mbi.domain.model.PaymentTermDomain
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.ProductRecommendationDomain
import com.torritia.mbi.domain.model.PromotionAppliedDomain
import com.torritia.mbi.domain.model.PromotionHistoryDomain
import com.torritia.mbi.domain.model.RetryUploadDomain
import com.torritia.mbi.domain.model.SalesFailedReasonDomain
import com.torritia.mbi.domain.model.SalesOrderDomain
import com.torritia.mbi.domain.model.SalesOrderHistoryDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.domain.model.TopCustomersItemDomain
import com.torritia.mbi.domain.model.TopProductsItemDomain
import com.torritia.mbi.domain.model.UnitItemDomain
import com.torritia.mbi.domain.model.UserDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.VisitedDomain
import com.torritia.mbi.domain.model.promotion.AbstractRule
import com.torritia.mbi.domain.model.promotion.DiscountTier
import com.torritia.mbi.domain.model.promotion.ProductPromotionDomain
import com.torritia.mbi.domain.model.promotion.SalesConditionDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain

import java.math.BigDecimal

/**
 * A stateless singleton, so any mapper can be called from any place in any order. Nested records
 * are built by calling the other mappers here, or by calling SalesFailedReasonDataMapper and
 * WarehouseDataMapper.
 */
object DataMapper {
    /**
     * Unlike mapVisitEntityToDomain, this list mapping does not copy errorMsg or statusUpload, so
     * those fields keep Visit's defaults. A visit whose customer is not stored is left out.
     */
    fun mapVisitEntitiesToDomain(input: List<VisitAndCustomer>): List<Visit> {
        // The lambda parameter is the whole VisitAndCustomer row, not a customer. The two
        // arrayListOf() arguments create new lists for each visit, so no two Visit objects share a
        // list.
        return input.mapNotNull { customer ->
            Visit(
                arrayListOf(),
                customer.visitWithSalesFailedReason.visit.visitId,
                customer.visitWithSalesFailedReason.visit.employeeId,
                customer.visitWithSalesFailedReason.visit.sequence,
                customer.visitWithSalesFailedReason.visit.visitDate,
                mapCustomerEntityToCustomerDomain(customer.customer ?: return@mapNotNull null),
                customer.visitWithSalesFailedReason.visit.status,
                customer.visitWithSalesFailedReason.visit.startVisitTime,
                customer.visitWithSalesFailedReason.visit.endVisitTime,
                arrayListOf(),
                customer.visitWithSalesFailedReason.visit.visitType,
                SalesFailedReasonDataMapper.mapSalesFailedReasonEntityToSalesFailedReasonDomain(
                    customer.visitWithSalesFailedReason.salesFailedReason
                ),
                customer.visitWithSalesFailedReason.visit.isSynchronize,
                okCheckInRadius = customer.visitWithSalesFailedReason.visit.okCheckInRadius
            )
        }
    }

    /**
     * Null when the visit's customer is not stored.
     */
    fun mapVisitEntityToDomain(input: VisitAndCustomer): Visit? {
        // The elvis return leaves the whole function before any Visit is built. Arguments are
        // evaluated left to right, so the ones before the customer are read but discarded.
        // errorMsg and statusUpload are passed by position straight after isSynchronize.
        return Visit(
            arrayListOf(),
            input.visitWithSalesFailedReason.visit.visitId,
            input.visitWithSalesFailedReason.visit.employeeId,
            input.visitWithSalesFailedReason.visit.sequence,
            input.visitWithSalesFailedReason.visit.visitDate,
            mapCustomerEntityToCustomerDomain(input.customer ?: return null),
            input.visitWithSalesFailedReason.visit.status,
            input.visitWithSalesFailedReason.visit.startVisitTime,
            input.visitWithSalesFailedReason.visit.endVisitTime,
            arrayListOf(),
            input.visitWithSalesFailedReason.visit.visitType,
            SalesFailedReasonDataMapper.mapSalesFailedReasonEntityToSalesFailedReasonDomain(
                input.visitWithSalesFailedReason.salesFailedReason
            ),
            input.visitWithSalesFailedReason.visit.isSynchronize,
            input.visitWithSalesFailedReason.visit.errorMsg,
            input.visitWithSalesFailedReason.visit.statusUpload,
            okCheckInRadius = input.visitWithSalesFailedReason.visit.okCheckInRadius
        )
    }

    /**
     * The isSynchronize argument replaces the domain's own flag. The customer is kept only by its
     * code, and the failure reason only by its id, which is null when there is none. Nested lists
     * such as histories and sales orders are not part of this entity and must be saved through
     * their own mappers.
     */
    fun mapVisitDomainToVisitEntity(input: Visit, isSynchronize: Boolean): VisitEntity {
        return VisitEntity(
            input.visitId,
            input.employeeId,
            input.sequence,
            input.visitDate,
            input.customer.customerCode,
            input.status,
            input.startVisitTime,
            input.endVisitTime,
            input.visitType,
            input.salesFailedReason?.id,
            isSynchronize,
            input.errorMsg,
            input.statusUpload,
            input.okCheckInRadius
        )
    }

    /**
     * Keeps the input order and makes one Customer for each entity, with no filtering.
     */
    fun mapCustomerEntitiesToCustomerDomains(input: List<CustomerEntity>): List<Customer> {
        return input.map { customer ->
            mapCustomerEntityToCustomerDomain(customer)
        }
    }

    /**
     * The null and the new empty list passed after longitude are slots the entity has no data for.
     * A Customer read from storage therefore always starts with them empty, whatever was there
     * before it was saved. Stored promotion histories are converted item by item into domain
     * histories.
     */
    fun mapCustomerEntityToCustomerDomain(customerEntity: CustomerEntity): Customer {
        return Customer(
            customerEntity.customerId,
            customerEntity.employeeId,
            customerEntity.code,
            customerEntity.name,
            customerEntity.address,
            customerEntity.latitude,
            customerEntity.longitude,
            null,
            arrayListOf(),
            customerEntity.phone,
            customerEntity.channelId,
            customerEntity.categoryId,
            customerEntity.paymentTermId,
            customerEntity.visitFrequencyId,
            customerEntity.email,
            customerEntity.lastVisitTime,
            customerEntity.isSynchronize,
            customerEntity.errorMsg,
            customerEntity.statusUpload,
            customerEntity.active,
            lonLatLocked = customerEntity.lonLatLocked,
            warehouseId = customerEntity.warehouseId,
            warehouseName = customerEntity.warehouseName,
            warehousePhone = customerEntity.warehousePhone,
            promotionHistories = mapPromotionHistoriesItemToPromotionHistoriesDomains(customerEntity.promotionHistories),
            orderLimit = customerEntity.orderLimit,
            isNoo = customerEntity.isNoo,
            pic = customerEntity.pic
        )
    }

    /**
     * One domain per entity, in the same order.
     */
    fun mapPaymentTermEntitiesToPaymentTermDomains(input: List<PaymentTermEntity>): List<PaymentTermDomain> {
        return input.map { paymentTermEntity ->
            mapPaymentTermEntityToPaymentTermDomain(paymentTermEntity)
        }
    }

    /**
     * isDefault is copied as stored. The response-side mapper has already turned a null into
     * false.
     */
    fun mapPaymentTermEntityToPaymentTermDomain(paymentTermEntity: PaymentTermEntity): PaymentTermDomain {
        return PaymentTermDomain(
            paymentTermEntity.paymentId,
            paymentTermEntity.name,
            paymentTermEntity.days,
            paymentTermEntity.description,
            paymentTermEntity.isDefault,
        )
    }

    /**
     * Reverse of mapCustomerEntityToCustomerDomain. Customer values not read here, such as images,
     * are not written by this mapping, so they must be stored separately.
     */
    fun mapCustomerDomainToCustomerEntity(customer: Customer): CustomerEntity {
        return CustomerEntity(
            customer.customerId,
            customer.employeeId,
            customer.customerCode,
            customer.name,
            customer.address,
            customer.latitude,
            customer.longitude,
            customer.phone,
            customer.channelId,
            customer.categoryId,
            customer.paymentTermId,
            customer.visitFrequencyId,
            customer.email,
            customer.lastVisitTime,
            customer.isSynchronize,
            customer.errorMsg,
            customer.statusUpload,
            customer.active,
            customer.lonLatLocked,
            customer.warehouseId,
            customer.warehouseName,
            customer.warehousePhone,
            mapPromotionHistoriesDomainsToPromotionHistoriesItems(customer.promotionHistories),
            customer.orderLimit,
            customer.isNoo,
            customer.pic
        )
    }

    /**
     * The response must carry a customer with a code, because the !! throws NullPointerException
     * when either is null. The customer is kept only by its code. errorMsg and statusUpload keep
     * the entity's defaults.
     */
    fun mapVisitResponseToVisitEntity(
        item: VisitResponseItem,
        employeeId: Long,
        isSynchronize: Boolean,
    ): VisitEntity {
        return VisitEntity(
            item.id,
            employeeId,
            item.sequence,
            item.visitDate,
            item.customerResponseItem?.code!!,
            item.status,
            item.startVisitTime,
            item.endVisitTime,
            item.type,
            item.salesFailedReason?.id,
            isSynchronize,
            okCheckInRadius = item.okCheckInRadius
        )
    }

    /**
     * Every customer in a bulk download is stored with isNoo false. Only callers of the
     * single-item mapper can set it to true.
     */
    fun mapCustomerResponsesToCustomerEntities(
        input: List<CustomerResponseItem>,
        employeeId: Long,
        isSynchronize: Boolean,
    ): List<CustomerEntity> {
        return input.map { customer ->
            mapCustomerResponseToCustomerEntity(
                customer,
                employeeId,
                isSynchronize,
                false
            )
        }
    }

    /**
     * Nested references shrink to their ids. A null channel, category, payment term, visit
     * frequency or warehouse gives a null id. A null lonLatLocked is stored as false. For example,
     * a response with promotionHistories null or [] stores emptyList(), and one with two histories
     * stores two PromotionHistoryItem rows.
     */
    fun mapCustomerResponseToCustomerEntity(
        input: CustomerResponseItem,
        employeeId: Long,
        isSynchronize: Boolean,
        isNoo: Boolean
    ): CustomerEntity {
        return CustomerEntity(
            input.id,
            employeeId,
            input.code,
            input.name,
            input.address,
            input.latitude,
            input.longitude,
            input.phone,
            input.channel?.id,
            input.category?.id,
            input.paymentTerm?.id,
            input.visitFrequency?.id,
            input.email,
            input.lastVisitTime,
            isSynchronize,
            active = input.active,
            lonLatLocked = input.lonLatLocked ?: false,
            warehouseId = input.warehouse?.id,
            warehouseName = input.warehouse?.name,
            warehousePhone = input.warehouse?.address,
            promotionHistories = if (input.promotionHistories.isNullOrEmpty()) emptyList() else mapPromotionHistoriesResponseItemToPromotionHistoriesItem(
                input.promotionHistories
            ),
            orderLimit = input.orderLimit,
            isNoo = isNoo,
            pic = input.pic
        )
    }

    /**
     * Turns server promotion-usage records into the stored form, keeping the promotion id, the
     * count applied within the period and the last-retrieved value.
     */
    private fun mapPromotionHistoriesResponseItemToPromotionHistoriesItem(input: List<PromotionHistory>): List<PromotionHistoryItem> {
        return input.map { mapPromotionHistoryResponseItemToPromotionHistoryItem(it) }
    }

    /**
     * Copies the three fields by position, so the constructor order of PromotionHistoryItem must
     * match promotionId, withinPeriodAppliedNumber, lastRetrieved.
     */
    private fun mapPromotionHistoryResponseItemToPromotionHistoryItem(input: PromotionHistory): PromotionHistoryItem {
        return PromotionHistoryItem(
            input.promotionId,
            input.withinPeriodAppliedNumber,
            input.lastRetrieved
        )
    }

    /**
     * Used by mapCustomerEntityToCustomerDomain to give a Customer its promotion usage.
     */
    private fun mapPromotionHistoriesItemToPromotionHistoriesDomains(input: List<PromotionHistoryItem>): List<PromotionHistoryDomain> {
        return input.map { mapPromotionHistoryItemToPromotionHistoryDomain(it) }
    }

    private fun mapPromotionHistoryItemToPromotionHistoryDomain(input: PromotionHistoryItem): PromotionHistoryDomain {
        return PromotionHistoryDomain(
            input.promotionId,
            input.withinPeriodAppliedNumber,
            input.lastRetrieved
        )
    }

    /**
     * Public so that code outside this object can also write domain histories back into the stored
     * form.
     */
    fun mapPromotionHistoriesDomainsToPromotionHistoriesItems(input: List<PromotionHistoryDomain>): List<PromotionHistoryItem> {
        return input.map { mapPromotionHistoryDomainToPromotionHistoryItem(it) }
    }

    /**
     * Same three fields as on the read side, so a history survives a round trip from item to
     * domain and back unchanged.
     */
    private fun mapPromotionHistoryDomainToPromotionHistoryItem(input: PromotionHistoryDomain): PromotionHistoryItem {
        return PromotionHistoryItem(
            input.promotionId,
            input.withinPeriodAppliedNumber,
            input.lastRetrieved
        )
    }

    /**
     * Images from the server are stored with id 0, marked synchronized (true) and not deleted
     * (false), in the same slot order that mapImageDomainToImageEntity uses. A missing uri is
     * stored as an empty string. Every image gets the customerCode argument.
     */
    fun mapImagesItemToImagesEntity(
        input: List<ImagesItem>,
        customerCode: String
    ): List<ImageEntity> {
        return input.map { image ->
            ImageEntity(
                0,
                customerCode,
                image.code,
                image.uri ?: "",
                image.seq,
                true,
                false
            )
        }
    }

    /**
     * isDefault == true turns a null flag into false, so the entity always holds a definite value.
     */
    fun mapPaymentTermResponseToPaymentTermEntity(input: PaymentTerm): PaymentTermEntity {
        return PaymentTermEntity(
            input.id,
            input.name,
            input.days,
            input.description,
            input.isDefault == true
        )
    }

    /**
     * A null customer gives a null upload. With no images the image field is sent as null.
     * Otherwise ImageUtils.getImageSequenceMap builds it from the whole image list. Ids, sync
     * flags and the stored promotion data are not part of the upload.
     */
    fun mapCustomerDomainToCustomerUpload(customer: Customer?): CustomerUpload? {
        if (customer == null) return null
        return CustomerUpload(
            customer.customerCode,
            customer.longitude,
            customer.latitude,
            customer.address,
            customer.name,
            customer.phone,
            customer.email,
            customer.channelId,
            customer.categoryId,
            customer.paymentTermId,
            customer.visitFrequencyId,
            if (customer.images.isNotEmpty()) ImageUtils.getImageSequenceMap(customer.images) else null,
            customer.pic
        )
    }

    /**
     * Builds the upload for one visit from its check-in histories, unsynchronized sales orders,
     * outlet stock and survey answers. A null visit gives a null request.
     */
    fun mapVisitDomainToCallplan(visit: Visit?): CallPlan? {
        if (visit == null) return null
        return CallPlan(
            mapHistoriesToCallPlanHistories(visit.histories),
            if (visit.visitType == "NOO" || visit.visitType == "EXTRA_CALL") {
                // Visits of type "NOO" or "EXTRA_CALL" are sent without a visit id. For example,
                // an "EXTRA_CALL" visit with visitId 42 sends null, while any other type sends 42.
                null
            } else {
                // Any type other than the two above keeps the stored visit id.
                visit.visitId
            },
            visit.customer.customerCode,
            visit.status,
            // a failure reason is only sent for visits without sales orders
            if (visit.salesOrderDomain.isEmpty()) visit.salesFailedReason?.id else null,
            visit.startVisitTime,
            visit.endVisitTime,
            visit.visitType,
            mapSalesOrderWithItemDomainsToSalesOrders(visit.salesOrderDomain),
            visit.visitDate,
            mapProductDomainsToStockOutletUploads(visit.stockOutlet),
            visit.surveyResponses
                .filter {
                    // Only survey responses with imageSize 0 or less go into this request. A
                    // response with imageSize 3 is left out.
                    it.imageSize <= 0
                }
                .map {
                    // Each kept response becomes one upload entry, in the same order.
                    mapSurveyResponseDomainToSurveyResponseUpload(it)
                }
        )
    }

    /**
     * Builds one upload entry with the question title, the question id and a list of answers.
     */
    private fun mapSurveyResponseDomainToSurveyResponseUpload(input: SurveyResponseDomain): SurveyResponseUpload {
        return SurveyResponseUpload(
            input.questionTitle,
            SurveyQuestion(input.questionId),
            if (input.options.isEmpty()) {
                // With no options the answer is the free text in optionTitle, and no option is
                // attached. One response always gives exactly one answer here.
                listOf(
                    SurveyAnswer(
                        input.optionTitle,
                        null
                    )
                )
            } else {
                // With options there is one answer for each option, carrying its title and id. For
                // example, two chosen options give two answers, and optionTitle is not sent.
                input.options.map {
                    SurveyAnswer(
                        it.title,
                        SurveyOption(it.id)
                    )
                }
            }
        )
    }

    /**
     * Copies each check-in record field for field. okCheckInRadius, the history id and the
     * username stay out of the upload.
     */
    private fun mapHistoriesToCallPlanHistories(input: List<History>): List<CallPlanCheckInOutHistories> {
        return input.map {
            CallPlanCheckInOutHistories(
                it.visitId,
                it.startVisitTime,
                it.endVisitTime,
                it.customerLatitude,
                it.customerLongitude,
                it.checkInLatitude,
                it.checkInLongitude,
                it.radiusToleranceInMeters
            )
        }
    }

    /**
     * The filter keeps only entries whose salesOrder is present and not yet synchronized. An entry
     * with a null salesOrder fails the == false test, and the !! below relies on that. A null
     * timestamp is replaced by the current date-time string at the moment of mapping.
     */
    fun mapSalesOrderWithItemDomainsToSalesOrders(input: List<SalesOrderWithItemsDomain>): List<SalesOrders> {
        return input.filter { it.salesOrder?.isSynchronize == false }
            .map { salesOrderWithItemsDomain ->
                SalesOrders(
                    salesOrderWithItemsDomain.salesOrder!!.orderNumber,
                    salesOrderWithItemsDomain.salesOrder?.timestamp
                        ?: DateUtils.getCurrentDateTimeAsString(),
                    mapItemOrderDomainsToProducts(salesOrderWithItemsDomain.itemOrders),
                    salesOrderWithItemsDomain.salesOrder!!.salesAmount,
                    salesOrderWithItemsDomain.salesOrder!!.remark,
                    salesOrderWithItemsDomain.salesOrder!!.estimatedDeliveryDate,
                    salesOrderWithItemsDomain.salesOrder!!.salesAmountAfterTax,
                    salesOrderWithItemsDomain.salesOrder!!.tax
                )
            }
    }

    /**
     * Sends only baseQty for each product. Stock read through
     * mapStockOutletWithProductToProductDomain holds its whole quantity in baseQty, so nothing is
     * lost there.
     */
    private fun mapProductDomainsToStockOutletUploads(input: List<ProductDomain>): List<OutletStock> {
        return input.map { product ->
            OutletStock(
                product.baseQty,
                ProductOutletStock(product.productId)
            )
        }
    }

    /**
     * The discount is turned into a Double for the request, while every other field is passed
     * through as it is.
     */
    private fun mapAppliedPromotionUpload(promotionsApplied: List<PromotionAppliedDomain>) =
        promotionsApplied.map {
            PromotionAppliedForUpload(
                it.promotionsApplied,
                it.tierApplied,
                it.distributorOwned,
                it.bonusQty,
                it.discountAmount.toDouble(),
                it.salesAmountBeforeDiscount,
                it.budgetLimited
            )
        }

    /**
     * Each order line becomes one request product. Unit names are sent as null when a unit is
     * missing. Discount and tax go from BigDecimal to Double.
     */
    fun mapItemOrderDomainsToProducts(input: List<ItemOrderDomain>): List<Product> {
        return input.map { itemOrder ->
            Product(
                itemOrder.product.productCode,
                itemOrder.product.sellingPrice,
                itemOrder.product.baseQty,
                itemOrder.product.secondQty,
                itemOrder.product.secondUnitConversion,
                itemOrder.product.thirdQty,
                itemOrder.product.thirdUnitConversion,
                itemOrder.discountAmount.toDouble(),
                mapAppliedPromotionUpload(itemOrder.promotionsApplied),
                itemOrder.product.baseUnit?.name,
                itemOrder.product.secondUnit?.name,
                itemOrder.product.thirdUnit?.name,
                itemOrder.taxAmount.toDouble(),
            )
        }
    }

    /**
     * username is passed unchanged to every History in the list. It defaults to null.
     */
    fun mapHistoryEntitiesToHistoryDomains(
        input: List<HistoryEntity>,
        username: String? = null
    ): List<History> {
        return input.map { mapHistoryEntityToHistoryDomain(it, username) }
    }

    /**
     * username goes into the last constructor slot and does not come from the entity, so stored
     * histories carry none unless a caller passes one.
     */
    fun mapHistoryEntityToHistoryDomain(
        input: HistoryEntity,
        username: String? = null
    ): History {
        return History(
            input.historyId,
            input.visitId,
            input.startVisitTime,
            input.endVisitTime,
            input.customerLatitude,
            input.customerLongitude,
            input.checkInLatitude,
            input.checkInLongitude,
            input.radiusToleranceInMeters,
            input.okCheckInRadius,
            username
        )
    }

    /**
     * One entity per History, in the same order.
     */
    fun mapHistoryDomainsToHistoryEntities(input: List<History>): List<HistoryEntity> {
        return input.map { mapHistoryDomainToHistoryEntity(it) }
    }

    /**
     * A null historyId becomes 0, so a History that was never stored is written with id 0.
     */
    fun mapHistoryDomainToHistoryEntity(input: History): HistoryEntity {
        return HistoryEntity(
            input.historyId ?: 0,
            input.visitId,
            input.startVisitTime,
            input.endVisitTime,
            input.customerLatitude,
            input.customerLongitude,
            input.checkInLatitude,
            input.checkInLongitude,
            input.radiusToleranceInMeters,
            input.okCheckInRadius
        )
    }

    /**
     * Every image in this list is written with isDeleted false. To mark images as deleted, call
     * mapImageDomainToImageEntity with true.
     */
    fun mapImageDomainsToImageEntities(input: List<ImageDomain>): List<ImageEntity> {
        return input.map { mapImageDomainToImageEntity(it) }
    }

    /**
     * A null imageId becomes 0. isDeleted is set only by the caller, because ImageDomain has no
     * value for it here.
     */
    fun mapImageDomainToImageEntity(input: ImageDomain, isDeleted: Boolean = false): ImageEntity {
        return ImageEntity(
            input.imageId ?: 0,
            input.customerCode,
            input.imageCode,
            input.uri,
            input.sequence,
            input.isSynchronized,
            isDeleted
        )
    }

    /**
     * One domain per entity, in the same order.
     */
    fun mapImageEntitiesToImageDomain(input: List<ImageEntity>): List<ImageDomain> {
        return input.map { mapImageEntityToImageDomain(it) }
    }

    /**
     * The upload status is chosen as follows. A stored statusUpload is used as it is. Otherwise a
     * synchronized image is "uploaded", an unsynchronized one with a non-blank errorMsg is
     * "failed", and the rest are "not_uploaded". For example, isSynchronize false, errorMsg
     * "timeout" and statusUpload null give "failed".
     */
    private fun mapImageEntityToImageDomain(input: ImageEntity): ImageDomain {
        return ImageDomain(
            input.imageId,
            input.customerCode,
            input.imageCode,
            input.sequence,
            input.uri,
            input.statusUpload ?: when {
                input.isSynchronize -> "uploaded"
                !input.errorMsg.isNullOrBlank() -> "failed"
                else -> "not_uploaded"
            },
            input.errorMsg,
            input.isSynchronize
        )
    }

    /**
     * distributorId is handed unchanged to every product, so all products in one call resolve
     * their distributor code for the same distributor.
     */
    fun mapProductResponsesToProductEntities(
        input: List<ProductResponseItem>,
        distributorId: Long? = null
    ): List<ProductEntity> {
        return input.map { product -> mapProductResponseToProductEntity(product, distributorId) }
    }

    /**
     * The base unit is required: the !! throws NullPointerException when the response has none.
     * The second and third units may be null. Category and group are kept only by their ids.
     */
    private fun mapProductResponseToProductEntity(
        input: ProductResponseItem,
        distributorId: Long? = null
    ): ProductEntity {
        return ProductEntity(
            input.id,
            input.code,
            input.name,
            input.sellingPrice,
            mapUnitToEntityUnitItem(input.baseUnit)!!,
            mapUnitToEntityUnitItem(input.secondUnit),
            input.secondUnitConversion,
            mapUnitToEntityUnitItem(input.thirdUnit),
            input.thirdUnitConversion,
            input.tax,
            input.active,
            input.image,
            input.stock,
            categoryId = input.productCategory?.id,
            productGroupId = input.productGroup?.id
        ).apply {
            // The distributor code is set only when a distributor is given and the response lists
            // codes. In every other case the entity keeps its default.
            if (distributorId != null && !input.distributorProductCodes.isNullOrEmpty()) {
                setProductDistributorCode(input.distributorProductCodes, distributorId)
            }
        }
    }

    /**
     * A null unit gives null. Otherwise the id, name and description are copied.
     */
    fun mapUnitToEntityUnitItem(input: UnitItem?): EntityUnitItem? {
        return input?.let {
            EntityUnitItem(
                input.id,
                input.name,
                input.description
            )
        }
    }

    /**
     * Each product is mapped with all three quantities at 0, so every result has isSold false.
     */
    fun mapProductEntitiesToProductDomains(input: List<ProductEntity>): List<ProductDomain> {
        return input.map { product ->
            mapProductEntityToProductDomain(product)
        }
    }

    /**
     * All quantities default to 0. isSold is true when any of the three is above 0. For
     * example, quantities (0, 2, 0) give isSold true, and (0, 0, 0) give false.
     */
    fun mapProductEntityToProductDomain(
        input: ProductEntity,
        baseOty: Int = 0,
        secondQty: Int = 0,
        thirdQty: Int = 0,
    ): ProductDomain {
        // Units go through mapEntityUnitItemToUnitItemDomain, so a missing second or third unit
        // stays null in the domain.
        return ProductDomain(
            input.productId,
            input.productCode,
            input.name,
            input.sellingPrice,
            mapEntityUnitItemToUnitItemDomain(input.baseUnit),
            baseOty,
            mapEntityUnitItemToUnitItemDomain(input.secondUnit),
            secondQty,
            input.secondUnitConversion,
            mapEntityUnitItemToUnitItemDomain(input.thirdUnit),
            thirdQty,
            input.thirdUnitConversion,
            input.tax,
            isSold = baseOty > 0 || secondQty > 0 || thirdQty > 0,
            image = input.image,
            stock = input.stock,
            distributorCode = input.distributorCode,
            categoryId = input.categoryId,
            productGroupId = input.productGroupId
        )
    }

    /**
     * A null unit gives null. Otherwise the id, name and description are copied.
     */
    fun mapEntityUnitItemToUnitItemDomain(input: EntityUnitItem?): UnitItemDomain? {
        return input?.let {
            UnitItemDomain(
                input.id,
                input.name,
                input.description
            )
        }
    }

    /**
     * One entity per response, in the same order.
     */
    fun mapSalesFailedReasonResponsesToSalesFailedReasonEntities(input: List<SalesFailedReasonResponseItem>): List<SalesFailedReasonEntity> {
        return input.map { salesFailedReason ->
            mapSalesFailedReasonResponseToSalesFailedReasonEntity(salesFailedReason)
        }
    }

    /**
     * The active flag is kept in the entity but is not read back by
     * mapSalesFailedReasonEntityToSalesFailedReasonDomain.
     */
    private fun mapSalesFailedReasonResponseToSalesFailedReasonEntity(input: SalesFailedReasonResponseItem): SalesFailedReasonEntity {
        return SalesFailedReasonEntity(input.id, input.description, input.active)
    }

    /**
     * One domain per entity, in the same order, including reasons stored as inactive.
     */
    fun mapSalesFailedReasonEntitiesToSalesFailedReasonDomains(
        input: List<SalesFailedReasonEntity>,
    ): List<SalesFailedReasonDomain> {
        return input.map { salesFailedReason ->
            mapSalesFailedReasonEntityToSalesFailedReasonDomain(
                salesFailedReason
            )
        }
    }

    /**
     * Only the id and the description reach the domain.
     */
    fun mapSalesFailedReasonEntityToSalesFailedReasonDomain(input: SalesFailedReasonEntity): SalesFailedReasonDomain {
        return SalesFailedReasonDomain(input.id, input.description)
    }

    /**
     * The caller's isSynchronize replaces the domain's flag. uuid, errorMsg and statusUpload are
     * not passed, so they take the entity's defaults.
     */
    fun mapSalesOrderDomainToSalesOrderEntity(
        input: SalesOrderDomain,
        isSynchronize: Boolean,
    ): SalesOrderEntity {
        return SalesOrderEntity(
            input.orderNumber,
            input.timestamp,
            input.visitId,
            isSynchronize,
            salesAmount = input.salesAmount,
            remark = input.remark,
            estimatedDeliveryDate = input.estimatedDeliveryDate,
            salesAmountAfterTax = input.salesAmountAfterTax,
            tax = input.tax
        )
    }

    /**
     * One domain per relation row, in the same order.
     */
    fun mapSalesOrderWithItemOrdersToSalesOrderDomains(input: List<SalesOrderWithItemOrders>): List<SalesOrderWithItemsDomain> {
        return input.map { salesOrderWithItemOrder ->
            mapSalesOrderWithItemOrderToSalesOrderDomain(
                salesOrderWithItemOrder
            )
        }
    }

    /**
     * A null row gives a domain with a null salesOrder and an empty item list.
     * mapSalesOrderWithItemDomainsToSalesOrders drops such entries before upload.
     */
    fun mapSalesOrderWithItemOrderToSalesOrderDomain(input: SalesOrderWithItemOrders?): SalesOrderWithItemsDomain {
        return input?.let {
            SalesOrderWithItemsDomain(
                mapSalesOrderEntityToSalesOrderDomain(it.salesOrderEntity),
                mapItemOrderEntityAndProductToItemOrderDomain(it.itemOrders)
            )
        } ?: SalesOrderWithItemsDomain(null, arrayListOf())
    }

    /**
     * Copies the stored order into the domain, deriving uploadStatus and isFetchedFromServer from
     * the sync fields.
     */
    fun mapSalesOrderEntityToSalesOrderDomain(input: SalesOrderEntity): SalesOrderDomain {
        // Status falls back as in the image mapping: synchronized gives "uploaded", a non-blank
        // errorMsg gives "failed", anything else gives "not_uploaded". isFetchedFromServer is true only for
        // rows that are synchronized but have a null or blank statusUpload.
        return SalesOrderDomain(
            input.orderNumber,
            input.timestamp,
            input.visitId,
            isSynchronize = input.isSynchronize,
            uploadStatus = input.statusUpload ?: when {
                // This check runs only when statusUpload is null.
                input.isSynchronize -> "uploaded"
                // A non-blank error marks the order "failed" only when it is not synchronized.
                !input.errorMsg.isNullOrBlank() -> "failed"
                else -> "not_uploaded"
            },
            salesAmount = input.salesAmount,
            errorMsg = input.errorMsg,
            uuid = input.uuid,
            remark = input.remark,
            estimatedDeliveryDate = input.estimatedDeliveryDate,
            isFetchedFromServer = input.isSynchronize && input.statusUpload.isNullOrBlank(),
            salesAmountAfterTax = input.salesAmountAfterTax,
            tax = input.tax
        )
    }

    /**
     * Each order line needs its product to be loaded, because the !! throws NullPointerException
     * when product is null. The apply block changes that ProductEntity object itself, so any other
     * code holding the same object sees the order-line values afterwards. Discount and tax are
     * built with the BigDecimal(Double) constructor, which keeps the exact binary value of the
     * double.
     */
    fun mapItemOrderEntityAndProductToItemOrderDomain(input: List<ItemOrderWithProduct>): List<ItemOrderDomain> {
        return input.map { itemOrderEntityAndProduct ->
            ItemOrderDomain(
                itemOrderEntityAndProduct.itemOrderEntity.itemOrderId,
                itemOrderEntityAndProduct.itemOrderEntity.orderNumber,
                mapProductEntityToProductDomain(
                    // units, conversions and price come from the stored order line
                    itemOrderEntityAndProduct.product!!.apply {
                        // Conversions and price are taken from the stored line and replace the
                        // current product values.
                        secondUnitConversion = itemOrderEntityAndProduct.itemOrderEntity.secondUnitConversion
                        thirdUnitConversion = itemOrderEntityAndProduct.itemOrderEntity.thirdUnitConversion
                        // Using the line's price keeps the totals of past orders tied to the price
                        // they were made at.
                        sellingPrice = itemOrderEntityAndProduct.itemOrderEntity.sellingPrice
                        // The base unit is only renamed, and only when the line stored a name. It
                        // keeps its id and description, and the change affects the EntityUnitItem
                        // object held by the product.
                        itemOrderEntityAndProduct.itemOrderEntity.firstUnitName?.let {
                            this.baseUnit?.name = it
                        }
                        // The second unit is replaced outright. For example, a stored name "BOX"
                        // gives EntityUnitItem(0, "BOX", null), and a null name removes the unit
                        // even when the product had one.
                        this.secondUnit =
                            itemOrderEntityAndProduct.itemOrderEntity.secondUnitName?.let { EntityUnitItem(0, it, null) }
                        // Same rule as the second unit: the stored name gives an id-0 unit, and a
                        // null name gives no unit.
                        this.thirdUnit =
                            itemOrderEntityAndProduct.itemOrderEntity.thirdUnitName?.let { EntityUnitItem(0, it, null) }
                    },
                    itemOrderEntityAndProduct.itemOrderEntity.baseUnitQty,
                    itemOrderEntityAndProduct.itemOrderEntity.secondUnitQty,
                    itemOrderEntityAndProduct.itemOrderEntity.thirdUnitQty
                ).apply { itemOrderId = itemOrderEntityAndProduct.itemOrderEntity.itemOrderId },
                BigDecimal(itemOrderEntityAndProduct.itemOrderEntity.discountAmount),
                itemOrderEntityAndProduct.itemOrderEntity.promotionsApplied.map { promotion ->
                    PromotionAppliedDomain(
                        promotion.promotionsApplied,
                        promotion.tierApplied,
                        promotion.distributorOwned,
                        promotion.bonusQty,
                        promotion.discountAmount,
                        promotion.salesAmountBeforeDiscount,
                        promotion.budgetLimited
                    )
                },
                BigDecimal(itemOrderEntityAndProduct.itemOrderEntity.taxAmount)
            )
        }
    }

    /**
     * soNumber is written into every entity and replaces any order number held by the items.
     */
    fun mapItemOrderDomainsToItemOrderEntities(
        input: List<ItemOrderDomain>,
        soNumber: String
    ): List<ItemOrderEntity> {
        return input.map { mapItemOrderDomainToItemOrderEntity(it, soNumber) }
    }

    /**
     * A null itemOrderId becomes 0. Quantities, conversions, price and unit names are read from
     * the product, and discount and tax go from BigDecimal to Double. The field order matches the
     * one read back in mapItemOrderEntityAndProductToItemOrderDomain.
     */
    fun mapItemOrderDomainToItemOrderEntity(input: ItemOrderDomain, soNumber: String): ItemOrderEntity {
        return ItemOrderEntity(
            input.itemOrderId ?: 0,
            soNumber,
            input.product.baseQty,
            input.product.productCode,
            input.product.secondUnitConversion,
            input.product.secondQty,
            input.product.sellingPrice,
            input.product.thirdUnitConversion,
            input.product.thirdQty,
            input.discountAmount.toDouble(),
            input.promotionsApplied.map {
                // The promotion fields are copied by position, so they must keep the
                // PromotionAppliedEntity constructor order.
                PromotionAppliedEntity(
                    it.promotionsApplied,
                    it.tierApplied,
                    it.distributorOwned,
                    it.bonusQty,
                    it.discountAmount,
                    it.salesAmountBeforeDiscount,
                    it.budgetLimited
                )
            },
            input.product.baseUnit?.name,
            input.product.secondUnit?.name,
            input.product.thirdUnit?.name,
            input.taxAmount.toDouble()
        )
    }

    /**
     * visitId and isSynchronize are applied to every order in the list.
     */
    fun mapSalesOrderItemsToSalesOrderEntities(
        input: List<SalesOrdersItem>,
        visitId: Long,
        isSynchronize: Boolean,
    ): List<SalesOrderEntity> {
        return input.map { mapSalesOrderItemToSalesOrderEntity(it, visitId, isSynchronize) }
    }

    /**
     * A missing remark or delivery date is stored as an empty string, and a missing
     * salesAmountAfterTax as 0. The order's items are not stored here and have to be saved through
     * mapProductItemsToItemOrderEntities.
     */
    fun mapSalesOrderItemToSalesOrderEntity(
        input: SalesOrdersItem,
        visitId: Long,
        isSynchronize: Boolean,
    ): SalesOrderEntity {
        return SalesOrderEntity(
            input.orderNumber,
            input.timestamp,
            visitId,
            isSynchronize,
            salesAmount = input.salesAmount,
            remark = input.remark ?: "",
            estimatedDeliveryDate = input.estimatedDeliveryDate ?: "",
            salesAmountAfterTax = input.salesAmountAfterTax ?: 0,
            tax = input.tax
        )
    }

    /**
     * orderNumber is written into every line, so the lines attach to that order.
     */
    fun mapProductItemsToItemOrderEntities(
        input: List<ProductItem>,
        orderNumber: String
    ): List<ItemOrderEntity> {
        return input.map { product ->
            mapProductItemToItemOrderEntity(product, orderNumber)
        }
    }

    /**
     * Lines are stored with id 0. Missing second or third quantities become 0, a missing promotion
     * list becomes empty, and a missing tax becomes 0.0. The arguments use the same slot order as
     * mapItemOrderDomainToItemOrderEntity.
     */
    fun mapProductItemToItemOrderEntity(
        input: ProductItem,
        orderNumber: String
    ): ItemOrderEntity {
        return ItemOrderEntity(
            0,
            orderNumber,
            input.firstUnitQty,
            input.productCode,
            input.secondUnitConversion,
            input.secondUnitQty ?: 0,
            input.sellingPrice,
            input.thirdUnitConversion,
            input.thirdUnitQty ?: 0,
            input.discountAmount,
            input.promotionApplied?.map {
                // The response gives the discount as a Double, which is turned into a BigDecimal
                // for storage.
                PromotionAppliedEntity(
                    it.id,
                    it.tierId,
                    it.distributorOwned,
                    it.bonusQty,
                    BigDecimal(it.discountAmount),
                    it.salesAmountBeforeDiscount,
                    it.budgetLimited
                )
            } ?: emptyList(),
            input.firstUnitName,
            input.secondUnitName,
            input.thirdUnitName,
            input.taxAmount ?: 0.0
        )
    }

    /**
     * Puts together everything a retried upload needs. A null visit gives a null visit, and so
     * does a visit whose customer is not stored, through mapVisitEntityToDomain. The customer
     * images come first in each image list, followed by the attachment images. Merchandising data
     * and survey-image deletions always start empty.
     */
    fun mapUploadEntitiesToUploadDomain(
        uuid: String?,
        visit: VisitAndCustomer?,
        customer: CustomerEntity,
        images: List<ImageEntity>,
        imagesDelete: List<ImageEntity>,
        statusUpload: String,
        attachments: List<AttachmentImageEntity>,
        attachmentsDelete: List<AttachmentImageEntity>
    ): RetryUploadDomain {
        return RetryUploadDomain(
            uuid,
            visit?.let { mapVisitEntityToDomain(visit) },
            customer = mapCustomerEntityToCustomerDomain(customer),
            images = mapImageEntitiesToImageDomain(images) + mapAttachmentImageEntitiesToImageDomain(
                attachments
            ),
            imagesDelete = mapImageEntitiesToImageDomain(imagesDelete) + mapAttachmentImageEntitiesToImageDomain(
                attachmentsDelete
            ),
            itemStatus = statusUpload,
            merchandising = emptyList(),
            deletedMerchandising = emptyList(),
            deleteSurveyImage = emptyList()
        )
    }

    /**
     * One domain per entity, in the same order.
     */
    fun mapProductPromotionEntitiesToProductPromotionDomains(input: List<ProductPromotionEntity>): List<ProductPromotionDomain> {
        return input.map { productPromotionEntity ->
            mapProductPromotionEntityToProductPromotionDomain(productPromotionEntity)
        }
    }

    /**
     * salesCondition is stored as JSON. It is parsed with the rules parser as an AbstractRule and
     * then cast, so a stored rule that is not a SalesConditionDomain throws ClassCastException.
     * Warehouses, channels and categories go through their own mappers.
     */
    fun mapProductPromotionEntityToProductPromotionDomain(input: ProductPromotionEntity): ProductPromotionDomain {
        return ProductPromotionDomain(
            input.id,
            input.discountAmountLimit,
            input.endDate,
            input.name,
            input.active,
            input.description,
            input.discount,
            input.startDate,
            GsonUtils.getRulesGsonParser().fromJson(input.salesCondition, AbstractRule::class.java) as SalesConditionDomain,
            WarehouseDataMapper.mapWarehouseEntitiesToWarehouseDomains(input.warehouses),
            mapChannelEntitiesToChannelDomains(input.channels),
            mapCustomerCategoryEntitiesToCustomerCategoryDomains(input.categories),
            input.quotaWithinMonth,
            input.bonusProductQty,
            input.excludedCustomers,
            input.discountTiers.map {
                // Tiers keep their stored order, which
                // mapProductPromotionResponseItemToProductPromotionEntity has already sorted.
                DiscountTier(
                    it.id,
                    it.purchaseAmount,
                    it.discount
                )
            },
            input.type,
            createdAt = input.createdAt,
            distributorOwned = input.distributorOwned,
            quotaWithinQuarter = input.quotaWithinQuarter
        )
    }

    /**
     * One entity per response, in the same order.
     */
    fun mapProductPromotionResponseItemsToProductPromotionEntities(
        input: List<ProductPromotionResponseItem>,
    ): List<ProductPromotionEntity> {
        return input.map { mapProductPromotionResponseItemToProductPromotionEntity(it) }

    }

    /**
     * Null fields get defaults: description "" and createdAt "", type "SIMPLE_DISCOUNT", tier id
     * "", and no tiers. The sales condition is stored as JSON text built with the plain Gson
     * parser. Tiers are sorted by ascending purchaseAmount, so tiers of 500 and 100 are stored as
     * 100, 500.
     */
    fun mapProductPromotionResponseItemToProductPromotionEntity(
        input: ProductPromotionResponseItem,
    ): ProductPromotionEntity {
        return ProductPromotionEntity(
            input.id,
            input.discountAmountLimit,
            input.endDate,
            input.name,
            input.active,
            input.description ?: "",
            input.discount,
            input.startDate,
            GsonUtils.getGsonParser().toJson(input.salesCondition),
            WarehouseDataMapper.mapWarehouseResponsesToWarehouseEntities(input.customerWarehousesApplied),
            input.customerChannelsApplied.map {
                // Channels keep only their parent's id, and a null parent is stored as null.
                mapChannelVisitResponseToChannelEntity(it)
            },
            input.customerCategoriesApplied.map {
                // Categories keep only their id and name.
                mapCustomerCategoryResponseToCustomerCategoryEntity(it)
            },
            input.quotaWithinMonth,
            input.bonusProductQty,
            input.excludedCustomers,
            input.discountTiers.orEmpty().sortedBy { it.purchaseAmount }.map {
                // Because of the sort, the first stored tier always has the smallest
                // purchaseAmount.
                DiscountTierItem(
                    it.id ?: "",
                    it.purchaseAmount,
                    it.discount
                )
            },
            input.type ?: "SIMPLE_DISCOUNT",
            input.createdAt ?: "",
            input.distributorOwned,
            input.quotaWithinQuarter
        )
    }

    /**
     * A null entity gives null. Otherwise all fourteen fields are copied by position.
     */
    fun mapUserEntityToUserDomain(input: UserEntity?): UserDomain? {
        // Field for field, in the same slot order as mapUserDomainToUserEntity.
        return input?.let {
            UserDomain(
                input.id,
                input.employeeId,
                input.employeeCode,
                input.position,
                input.login,
                input.name,
                input.phone,
                input.email,
                input.address,
                input.imageUrl,
                input.userActive,
                input.employeeActive,
                input.warehouseId,
                input.distributorEmployeeCode
            )
        }
    }

    /**
     * Returns null when the response is null or has no employee. The position shrinks to its name
     * and the warehouse to its id. A missing position or warehouse stores null.
     */
    fun mapUserResponseToUserEntity(input: UserResponse?): UserEntity? {
        input ?: return null
        val userReference = input.employee ?: return null
        val position: Position? = userReference.position
        val warehouse: Warehouse? = userReference.warehouse
        return UserEntity(
            input.id,
            userReference.id,
            userReference.code,
            position?.name,
            input.login,
            input.name,
            input.phone,
            input.email,
            input.address,
            input.imageUrl,
            input.activated,
            userReference.active,
            warehouse?.id,
            userReference.distributorEmployeeCode
        )
    }

    /**
     * Only the fields sent for a profile change are included. Position, image URL, warehouse and
     * the distributor employee code stay out of the request.
     */
    fun mapUserDomainToBodyChangeProfile(input: UserDomain): BodyChangeProfile {
        return BodyChangeProfile(
            input.id,
            input.login,
            BodyEmployee(
                input.employeeId,
                input.employeeCode,
                input.employeeActive
            ),
            input.name,
            input.phone,
            input.email,
            input.address,
            input.userActive
        )
    }

    /**
     * The exact reverse of mapUserEntityToUserDomain, so a user survives a round trip unchanged.
     */
    fun mapUserDomainToUserEntity(input: UserDomain): UserEntity {
        return UserEntity(
            input.id,
            input.employeeId,
            input.employeeCode,
            input.position,
            input.login,
            input.name,
            input.phone,
            input.email,
            input.address,
            input.imageUrl,
            input.userActive,
            input.employeeActive,
            input.warehouseId,
            input.distributorEmployeeCode
        )
    }

    /**
     * Each of the four dashboard sections goes through its own private helper.
     */
    fun mapDashboardResponseToDashboardDomain(input: DashboardResponse): DashboardDomain {
        return DashboardDomain(
            mapCallplanSumarryToCallplanSummaryDomain(input.callPlanSummary),
            mapCallplanStatusToCallplanStatusDomain(input.callPlanStatus),
            mapTopProductsToTopProductsDomain(input.topProducts),
            mapTopCustomerToTopCustomerDomain(input.topCustomers)
        )
    }

    /**
     * Copies the four totals by position: extra calls, total amount, scheduled and NOO.
     */
    private fun mapCallplanSumarryToCallplanSummaryDomain(callPlanSummary: CallPlanSummary): CallPlanSummaryDomain {
        return CallPlanSummaryDomain(
            callPlanSummary.extraCall,
            callPlanSummary.totalAmount,
            callPlanSummary.scheduled,
            callPlanSummary.noo
        )
    }

    /**
     * The visited counts are split into visits with and without sales orders. The unvisited count
     * is copied.
     */
    private fun mapCallplanStatusToCallplanStatusDomain(callPlanStatus: CallPlanStatus): CallPlanStatusDomain {
        return CallPlanStatusDomain(
            visited = mapVisitedToVisitedDomain(callPlanStatus.visited),
            unvisited = callPlanStatus.unvisited
        )
    }

    /**
     * Copies the two visited counts by name, so their order cannot be mixed up.
     */
    private fun mapVisitedToVisitedDomain(visited: Visited): VisitedDomain {
        return VisitedDomain(
            withSalesOrder = visited.withSalesOrder,
            withoutSalesOrder = visited.withoutSalesOrder
        )
    }

    /**
     * One domain per item, in server order, with quantity, name and unit name.
     */
    private fun mapTopProductsToTopProductsDomain(topProducts: List<TopProductsItem>): List<TopProductsItemDomain> {
        return topProducts.map {
            TopProductsItemDomain(
                it.quantity,
                it.name,
                it.unitName
            )
        }
    }

    /**
     * One domain per item, in server order, with the total amount and the name.
     */
    private fun mapTopCustomerToTopCustomerDomain(topCustomers: List<TopCustomersItem>): List<TopCustomersItemDomain> {
        return topCustomers.map {
            TopCustomersItemDomain(
                it.totalAmount,
                it.name
            )
        }
    }

    /**
     * One domain per entity, field for field, including the attachment flag.
     */
    fun mapNooRestrictionEntitiesToNooRestrictionsDomain(input: List<NooRestrictionEntity>): List<NooRestrictionDomain> {
        return input.map {
            NooRestrictionDomain(
                it.id,
                it.field,
                it.name,
                it.attachment,
                it.required
            )
        }
    }

    /**
     * Same five fields as mapNooRestrictionEntitiesToNooRestrictionsDomain, stored in the same
     * order.
     */
    fun mapNooRestrictionResponseItemsToNooRestrictionEntities(input: List<NooRestrictionResponseItem>): List<NooRestrictionEntity> {
        return input.map {
            NooRestrictionEntity(
                it.id,
                it.field,
                it.name,
                it.attachment,
                it.required
            )
        }
    }

    /**
     * Attachment fields become restrictions with the attachment flag always set to true and with
     * their sequence.
     */
    fun mapAttachmentFieldEntitiesToNooRestrictionDomains(input: List<AttachmentFieldEntity>): List<NooRestrictionDomain> {
        return input.map {
            NooRestrictionDomain(
                it.id,
                it.field,
                it.name,
                true,
                it.required,
                sequence = it.sequence
            )
        }
    }

    /**
     * Like mapImageDomainToAttachmentEntity's plain-image counterpart, but the label is kept as
     * well. A null imageId becomes 0.
     */
    fun mapImageDomainToAttachmentEntity(
        input: ImageDomain,
        isDeleted: Boolean = false
    ): AttachmentImageEntity {
        return AttachmentImageEntity(
            input.imageId ?: 0,
            input.customerCode,
            input.imageCode,
            input.uri,
            input.label,
            input.sequence,
            input.isSynchronized,
            isDeleted
        )
    }

    /**
     * The label fills both the second and the third slot of the entity, and seq gives the order.
     */
    fun mapAttachmentFieldResponseItemsToAttachmentFieldEntities(input: List<NooAttachmentFieldResponseItem>): List<AttachmentFieldEntity> {
        return input.map {
            AttachmentFieldEntity(
                it.id,
                it.label,
                it.label,
                it.required,
                it.seq
            )
        }
    }

    /**
     * Like mapImagesItemToImagesEntity, with the label added: id 0, synchronized true, deleted
     * false. A missing uri becomes an empty string.
     */
    fun mapImagesItemToAttachmentImageEntities(
        input: List<ImagesItem>,
        customerCode: String
    ): List<AttachmentImageEntity> {
        return input.map { image ->
            AttachmentImageEntity(
                0,
                customerCode,
                image.code,
                image.uri ?: "",
                image.label,
                image.seq,
                true,
                false
            )
        }
    }

    /**
     * mapUploadEntitiesToUploadDomain appends these to the plain image lists.
     */
    fun mapAttachmentImageEntitiesToImageDomain(input: List<AttachmentImageEntity>): List<ImageDomain> {
        return input.map { mapAttachmentImageEntityToImageDomain(it) }
    }

    /**
     * Uses the same status rule as mapImageEntityToImageDomain and also passes the label. For
     * example, a synchronized row with statusUpload null gives "uploaded".
     */
    private fun mapAttachmentImageEntityToImageDomain(input: AttachmentImageEntity): ImageDomain {
        return ImageDomain(
            input.imageId,
            input.customerCode,
            input.imageCode,
            input.sequence,
            input.uri,
            input.statusUpload ?: when {
                input.isSynchronize -> "uploaded"
                !input.errorMsg.isNullOrBlank() -> "failed"
                else -> "not_uploaded"
            },
            input.errorMsg,
            input.isSynchronize,
            input.label
        )
    }

    /**
     * One domain per entity, in the same order.
     */
    fun mapChannelEntitiesToChannelDomains(input: List<ChannelEntity>): List<ChannelDomain> {
        return input.map {
            mapChannelEntityToChannelDomain(it)
        }
    }

    /**
     * The parent is copied as stored, which is the parent id written by the response mappers.
     */
    fun mapChannelEntityToChannelDomain(input: ChannelEntity): ChannelDomain {
        return ChannelDomain(input.channelId, input.name, input.parent)
    }

    /**
     * The parent channel shrinks to its id, and a null parent gives null.
     */
    fun mapChannelResponseToChannelEntity(input: Channel) =
        ChannelEntity(input.id, input.name, input.parent?.id)

    /**
     * Builds the same entity as mapChannelResponseToChannelEntity. The promotion mapper uses this
     * one.
     */
    fun mapChannelVisitResponseToChannelEntity(input: Channel) =
        ChannelEntity(input.id, input.name, input.parent?.id)

    /**
     * One domain per entity, in the same order.
     */
    fun mapCustomerCategoryEntitiesToCustomerCategoryDomains(input: List<CustomerCategoryEntity>): List<CustomerCategoryDomain> {
        return input.map { customerCategoryEntity ->
            mapCustomerCategoryEntityToCustomerCategoryDomain(customerCategoryEntity)
        }
    }

    /**
     * Only the id and the name are stored, so these two fields are the whole category.
     */
    fun mapCustomerCategoryEntityToCustomerCategoryDomain(customerCategoryEntity: CustomerCategoryEntity): CustomerCategoryDomain {
        return CustomerCategoryDomain(
            customerCategoryEntity.customerCategoryId,
            customerCategoryEntity.name
        )
    }

    /**
     * The reverse direction: id and name from the response.
     */
    fun mapCustomerCategoryResponseToCustomerCategoryEntity(input: CustomerCategory): CustomerCategoryEntity {
        return CustomerCategoryEntity(
            input.id,
            input.name
        )
    }

    /**
     * With no stored geofence the result is GeofenceDomain(false, 0), meaning inactive with a
     * radius of 0 meters, so callers never receive null.
     */
    fun mapGeofenceEntityToGeofenceDomain(input: GeofenceEntity?): GeofenceDomain {
        return input?.let {
            GeofenceDomain(
                input.active,
                input.radiusInMeter
            )
        } ?: GeofenceDomain(false, 0)
    }

    /**
     * Every geofence is stored with id 0, so all mapped geofences share the same key.
     */
    fun mapGeofenceResponseToGeofenceEntity(input: GeofenceResponse): GeofenceEntity {
        return GeofenceEntity(
            0,
            input.active,
            input.radiusInMeters
        )
    }

    /**
     * One domain per entity, in the same order.
     */
    fun mapAbsentReasonEntitiesToAbsentReasonDomains(input: List<AbsentReasonEntity>): List<AbsentReasonDomain> {
        return input.map {
            mapAbsentReasonEntityToAbsentReasonDomain(it)
        }
    }

    /**
     * Copies only the id and the name.
     */
    fun mapAbsentReasonEntityToAbsentReasonDomain(input: AbsentReasonEntity): AbsentReasonDomain {
        return AbsentReasonDomain(
            input.id,
            input.name
        )
    }

    /**
     * One entity per response, in the same order.
     */
    fun mapAbsentReasonResponsesToAbsentReasonEntities(input: List<AbsentReasonResponse>): List<AbsentReasonEntity> {
        return input.map {
            mapAbsentReasonResponseToAbsentReasonEntity(it)
        }
    }

    /**
     * Copies only the id and the name.
     */
    fun mapAbsentReasonResponseToAbsentReasonEntity(input: AbsentReasonResponse): AbsentReasonEntity {
        return AbsentReasonEntity(
            input.id,
            input.name
        )
    }

    /**
     * Only the recommended quantity reaches the domain.
     */
    fun mapProductRecommendationResponseToProductRecommendationDomain(input: ProductRecommendationResponse): ProductRecommendationDomain {
        return ProductRecommendationDomain(
            input.quantity
        )
    }

    /**
     * One data model per response, in the same order.
     */
    fun mapSalesOrderHistoryResponsesToSalesHistoryDataModels(
        input: List<SalesOrderHistoryResponse>
    ): List<SalesOrderHistoryDataModel> {
        return input.map { mapSalesOrderHistoryResponseToSalesHistoryDataModel(it) }
    }

    /**
     * The visit id and the employee name are read from the nested callPlan. The applied promotions
     * are copied into a new mutable list.
     */
    private fun mapSalesOrderHistoryResponseToSalesHistoryDataModel(input: SalesOrderHistoryResponse): SalesOrderHistoryDataModel {
        return SalesOrderHistoryDataModel(
            mapSalesOrderHistoryResponseToSalesOrderItem(input),
            input.promotionsApplied.toMutableList(),
            visitId = input.callPlan.id,
            employeeName = input.callPlan.employee.name
        )
    }

    /**
     * Null entries in the item list are dropped before conversion.
     */
    private fun mapSalesOrderHistoryResponseToSalesOrderItem(input: SalesOrderHistoryResponse): SalesOrdersItem {
        return SalesOrdersItem(
            input.orderNumber,
            mapSalesOrderHistoryItemsToProductItems(input.items.filterNotNull()),
            input.orderDate,
            input.salesAmount,
            input.remark,
            input.estimatedDeliveryDate,
            input.salesAmountAfterTax,
            input.tax
        )
    }

    /**
     * Each item is first mapped with its whole quantity in firstUnitQty. The full list is then
     * passed to ProductCalculationUtils.calculateUnitConversion, and its result is returned.
     */
    private fun mapSalesOrderHistoryItemsToProductItems(input: List<SalesOrderHistoryItem>): List<ProductItem> {
        return ProductCalculationUtils.calculateUnitConversion(
            input.map { mapSalesOrderHistoryItemToProductItem(it) }
        )
    }

    /**
     * Second and third quantities start at 0. A missing discount or tax becomes 0.0. Each
     * promotion takes its id from the nested productPromotion, and its discount is turned into a
     * Double.
     */
    private fun mapSalesOrderHistoryItemToProductItem(input: SalesOrderHistoryItem): ProductItem {
        return ProductItem(
            product = input.product,
            sellingPrice = input.sellingPrice,
            productCode = input.product.code,
            secondUnitConversion = input.secondUnitConversion,
            secondUnitQty = 0,
            firstUnitQty = input.firstUnitQty,
            thirdUnitConversion = input.thirdUnitConversion,
            thirdUnitQty = 0,
            discountAmount = input.discountAmount ?: 0.0,
            promotionApplied = input.productPromotion.map {
                VisitPromotionApplied(
                    it.productPromotion.id,
                    it.tierId,
                    it.distributorOwned,
                    it.bonusQty,
                    it.discountAmount.toDouble(),
                    it.salesAmountBeforeDiscount,
                    it.budgetLimited
                )
            },
            firstUnitName = input.firstUnitName,
            secondUnitName = input.secondUnitName,
            thirdUnitName = input.thirdUnitName,
            taxAmount = input.taxAmount ?: 0.0
        )
    }

    /**
     * distributorId is applied to every history entry.
     */
    fun mapSalesOrderHistoryDataModelsToSalesOrderHistoryDomains(
        input: List<SalesOrderHistoryDataModel>,
        distributorId: Long?
    ): List<SalesOrderHistoryDomain> {
        return input.map { mapSalesOrderHistoryDataModelToSalesOrderHistoryDomain(it, distributorId) }
    }

    /**
     * When there are no promotions, a new empty list is used instead of mapping.
     */
    private fun mapSalesOrderHistoryDataModelToSalesOrderHistoryDomain(
        input: SalesOrderHistoryDataModel,
        distributorId: Long?
    ): SalesOrderHistoryDomain {
        return SalesOrderHistoryDomain(
            salesOrderWithItemsDomain =
            mapSalesOrderItemToSalesOrderWithItemsDomain(
                input.salesOrderItem,
                input.visitId,
                distributorId
            ),
            promotions = if (input.promotionsApplied.isNotEmpty())
                mapProductPromotionResponseItemsToProductPromotionDomains(input.promotionsApplied) else arrayListOf(),
            employeeName = input.employeeName
        )
    }

    /**
     * Maps the promotions directly into domains without storing them. The sales condition is
     * turned into JSON and parsed back with the rules parser to get the domain type. Unlike the
     * storage path, the tiers are not sorted, and a null tier id becomes "".
     */
    private fun mapProductPromotionResponseItemsToProductPromotionDomains(
        input: List<ProductPromotionResponseItem>
    ): List<ProductPromotionDomain> {
        return input.map {
            ProductPromotionDomain(
                it.id,
                it.discountAmountLimit,
                it.endDate,
                it.name,
                it.active,
                it.description.orEmpty(),
                it.discount,
                it.startDate,
                salesCondition = GsonUtils.getRulesGsonParser().fromJson(
                    GsonUtils.getRulesGsonParser().toJson(it.salesCondition),
                    SalesConditionDomain::class.java
                ),
                warehouses = WarehouseDataMapper.mapWarehouseResponsesToWarehouseDomains(
                    it.customerWarehousesApplied
                ),
                channels = it.customerChannelsApplied.map { channel ->
                    ChannelDomain(
                        channel.id,
                        channel.name,
                        channel.parent?.id
                    )
                },
                categories = it.customerCategoriesApplied.map { category ->
                    CustomerCategoryDomain(
                        category.id,
                        category.name
                    )
                },
                quotaWithinMonth = it.quotaWithinMonth,
                bonusProductQty = it.bonusProductQty,
                excludedCustomers = it.excludedCustomers,
                discountTiers = it.discountTiers.orEmpty().map { tier ->
                    DiscountTier(tier.id ?: "", tier.purchaseAmount, tier.discount)
                },
                type = it.type ?: "SIMPLE_DISCOUNT",
                createdAt = it.createdAt.orEmpty(),
                distributorOwned = it.distributorOwned,
                quotaWithinQuarter = it.quotaWithinQuarter
            )
        }
    }

    /**
     * Builds a history order together with its items. The order is marked as already uploaded.
     */
    private fun mapSalesOrderItemToSalesOrderWithItemsDomain(
        salesOrderItem: SalesOrdersItem,
        visitId: Long,
        distributorId: Long?
    ): SalesOrderWithItemsDomain {
        // Orders read from history are marked as already uploaded: synchronized, status
        // "uploaded", isFetchedFromServer true, an empty errorMsg and no uuid. Missing remark and delivery
        // date become empty strings, and a missing salesAmountAfterTax becomes 0.
        val salesOrder = SalesOrderDomain(
            salesOrderItem.orderNumber,
            salesOrderItem.timestamp,
            visitId,
            isSynchronize = true,
            uploadStatus = "uploaded",
            salesOrderItem.salesAmount,
            errorMsg = "",
            uuid = null,
            remark = salesOrderItem.remark ?: "",
            estimatedDeliveryDate = salesOrderItem.estimatedDeliveryDate ?: "",
            isFetchedFromServer = true,
            salesAmountAfterTax = salesOrderItem.salesAmountAfterTax ?: 0L,
            tax = salesOrderItem.tax
        )
        // Null items are dropped, and distributorId is passed down so each product can resolve its
        // distributor code.
        val itemOrder = mapProductItemsToItemOrderDomain(
            salesOrderItem.items.filterNotNull(),
            salesOrderItem.orderNumber,
            distributorId
        )

        // The order and its items are returned as one pair.
        return SalesOrderWithItemsDomain(salesOrder, itemOrder)
    }

    /**
     * Every line gets itemOrderId 0L. The product must be present, because the !! throws
     * NullPointerException when it is null. A missing promotion list becomes empty, and a missing
     * tax becomes 0.0. Discount and tax are built with BigDecimal(Double).
     */
    private fun mapProductItemsToItemOrderDomain(
        items: List<ProductItem>,
        orderNumber: String,
        distributorId: Long?
    ): List<ItemOrderDomain> {
        return items.map { salesOrderItem ->
            ItemOrderDomain(
                0L,
                orderNumber,
                mapProductResponseToProductDomain(
                    salesOrderItem.product!!,
                    salesOrderItem,
                    distributorId
                ),
                BigDecimal(salesOrderItem.discountAmount),
                salesOrderItem.promotionApplied?.map {
                    // The tier and discount are copied from the response, and the discount becomes
                    // a BigDecimal.
                    PromotionAppliedDomain(
                        it.id,
                        it.tierId,
                        it.distributorOwned,
                        it.bonusQty,
                        BigDecimal(it.discountAmount),
                        it.salesAmountBeforeDiscount,
                        it.budgetLimited
                    )
                }.orEmpty(),
                BigDecimal(salesOrderItem.taxAmount ?: 0.0)
            )
        }
    }

    /**
     * Combines the product's own data with the values stored on the order line. The base unit
     * keeps its id but prefers the line's name. For example, a line with firstUnitName "PCS" shows
     * "PCS", and a null name falls back to the product's unit name. Second and third units exist
     * only when the line names them, and then get id 0. Missing quantities become 0.
     */
    private fun mapProductResponseToProductDomain(
        product: ProductResponseItem,
        salesOrderItem: ProductItem,
        distributorId: Long?
    ): ProductDomain {
        return ProductDomain(
            product.id,
            product.code,
            product.name,
            sellingPrice = salesOrderItem.sellingPrice,
            baseUnit = UnitItemDomain(
                product.baseUnit.id,
                salesOrderItem.firstUnitName ?: product.baseUnit.name,
                null
            ),
            baseQty = salesOrderItem.firstUnitQty,
            secondUnit = salesOrderItem.secondUnitName?.let { UnitItemDomain(0, it, null) },
            secondQty = salesOrderItem.secondUnitQty ?: 0,
            secondUnitConversion = salesOrderItem.secondUnitConversion,
            thirdUnit = salesOrderItem.thirdUnitName?.let { UnitItemDomain(0, it, null) },
            thirdQty = salesOrderItem.thirdUnitQty ?: 0,
            thirdUnitConversion = salesOrderItem.thirdUnitConversion,
            tax = product.tax,
            image = product.image,
            stock = product.stock,
            categoryId = product.productCategory?.id,
            productGroupId = product.productGroup?.id
        ).apply {
            // The same distributor-code rule as mapProductResponseToProductEntity: it is set only
            // with a distributor id and a non-empty code list.
            if (distributorId != null && !product.distributorProductCodes.isNullOrEmpty()) {
                setProductDistributorCode(product.distributorProductCodes, distributorId)
            }
        }
    }

    /**
     * Each record gives a History with its id, the call plan's id and times, okCheckInRadius and
     * the employee name. The coordinate fields take the History defaults.
     */
    fun mapVisitHistoryResponseToHistory(input: List<VisitHistoryResponse>): List<History> {
        return input.map {
            History(
                it.id,
                it.callPlan.id,
                it.startVisitTime,
                it.endVisitTime,
                okCheckInRadius = it.okCheckInRadius,
                employeeName = it.callPlan.employee.name
            )
        }
    }

    /**
     * Copies the five fields, including the secret key and the payload, unchanged.
     */
    fun mapMetabaseUrlResponsesToMetabaseUrlDomains(input: List<MetabaseDashboardUrlResponse>): List<MetabaseUrlDomain> {
        return input.map {
            MetabaseUrlDomain(
                it.secretKey,
                it.id,
                it.title,
                it.metabasePayload,
                it.url
            )
        }
    }

    /**
     * One domain per entity, in the same order.
     */
    fun mapBroadcastEntitiesToBroadcastDomains(input: List<BroadcastEntity>): List<BroadcastDomain> {
        return input.map { mapBroadcastEntityToBroadcastDomain(it) }
    }

    /**
     * All seven fields are copied by position.
     */
    fun mapBroadcastEntityToBroadcastDomain(input: BroadcastEntity): BroadcastDomain {
        return BroadcastDomain(
            input.id,
            input.endDate,
            input.name,
            input.active,
            input.description,
            input.startDate,
            input.createdAt
        )
    }

    /**
     * A missing createdAt is stored as an empty string. The other fields are copied as they are.
     */
    fun mapBroadcastResponsesToBroadcastEntities(input: List<BroadcastResponse>): List<BroadcastEntity> {
        return input.map {
            BroadcastEntity(
                it.id,
                it.endDate,
                it.name,
                it.active,
                it.description,
                it.startDate,
                it.createdAt ?: ""
            )
        }
    }

    /**
     * The stock row gets id 0 and one combined quantity.
     * ProductCalculationUtils.calculateTotalUnit receives the three quantities and the product
     * itself.
     */
    fun mapProductDomainToStockOutletEntity(input: ProductDomain, visitId: Long): StockOutletEntity {
        return StockOutletEntity(
            stockOutletId = 0,
            visitId = visitId,
            productId = input.productId,
            baseUnitQty = ProductCalculationUtils.calculateTotalUnit(
                input.baseQty,
                input.secondQty,
                input.thirdQty,
                input
            )
        )
    }

    /**
     * Rows without a stored product are skipped, and the !! in the single-row mapper relies on
     * that.
     */
    fun mapStockOutletWithProductsToProductDomains(input: List<StockOutletWithProduct>): List<ProductDomain> {
        return input.filter { it.product != null }.map { mapStockOutletWithProductToProductDomain(it) }
    }

    /**
     * Builds the domain from the stored product and the stock row.
     */
    private fun mapStockOutletWithProductToProductDomain(input: StockOutletWithProduct): ProductDomain {
        // Safe to unwrap only when this is called through
        // mapStockOutletWithProductsToProductDomains.
        val product = input.product!!
        // stockOutlet supplies only the quantity. Every other field comes from the product.
        val stockOutlet = input.stockOutlet
        // The whole stored quantity goes into baseQty, and second and third quantities are always
        // 0. isSold is always true for stock rows.
        return ProductDomain(
            productId = product.productId,
            productCode = product.productCode,
            name = product.name,
            sellingPrice = product.sellingPrice,
            baseUnit = mapEntityUnitItemToUnitItemDomain(product.baseUnit),
            baseQty = stockOutlet.baseUnitQty,
            secondUnit = mapEntityUnitItemToUnitItemDomain(product.secondUnit),
            secondQty = 0,
            secondUnitConversion = product.secondUnitConversion,
            thirdUnit = mapEntityUnitItemToUnitItemDomain(product.thirdUnit),
            thirdQty = 0,
            thirdUnitConversion = product.thirdUnitConversion,
            tax = product.tax,
            isSold = true,
            null,
            false,
            image = product.image,
            stock = product.stock,
            distributorCode = product.distributorCode,
            categoryId = product.categoryId,
            productGroupId = product.productGroupId
        )
    }

    /**
     * Stock rows are stored with id 0 under the given visitId. The product is kept only by its id,
     * and the quantity is already in base units.
     */
    fun mapStockOutletResponsesToStockOutletEntities(
        input: List<StockOutletItem>,
        visitId: Long
    ): List<StockOutletEntity> {
        // One stock entity per response item, in the same order.
        return input.map {
            StockOutletEntity(
                stockOutletId = 0,
                visitId = visitId,
                productId = it.product.id,
                baseUnitQty = it.baseUnitQty
            )
        }
    }
}
