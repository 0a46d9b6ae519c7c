/*
 * Builds copies of domain and UI models by calling their constructors with the source fields, so
 * the returned lists and their top-level objects are new instances. Most helpers map a list item
 * by item. A nested object is rebuilt only where a helper is called for it: customers inside
 * visits, images inside retry uploads, and promotion-applied data inside products. All other
 * nested fields keep their references. deepCopyPromotionWithProduct also sorts promotions by id
 * and recomputes their discount and amounts after copying, and no state is kept between calls.
 */
package com.torritia.mbi.data.utils

import com.torritia.mbi.domain.model.AbsentReasonDomain
import com.torritia.mbi.domain.model.Customer
import com.torritia.mbi.domain.model.ImageDomain
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.PromotionAppliedDomain
import com.torritia.mbi.domain.model.RetryUploadDomain
import com.torritia.mbi.domain.model.SalesOrderHistoryDomain
import com.torritia.mbi.domain.model.SalesOrderWithItemsDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.ui.visit.addOrder.ProductWithPromotionApplied
import com.torritia.mbi.ui.visit.addOrder.PromotionWithProduct
import com.torritia.mbi.ui.visit.callplan.existingCustomer.VisitExistingCustomer

object DeepCopyUtils {

     /**
      * Each visit is rebuilt with a fresh Customer from getDeepCopyCustomer; every other field,
      * including histories and salesOrderDomain, goes to the constructor as the same reference.
      */
     fun getDeepCopyVisitList(visits: List<Visit>): List<Visit>{
        val copyVisits: List<Visit> = visits.map { value ->
            Visit(
                value.histories,
                value.visitId,
                value.employeeId,
                value.sequence,
                value.visitDate,
                getDeepCopyCustomer(value.customer),
                value.status,
                value.startVisitTime,
                value.endVisitTime,
                value.salesOrderDomain,
                value.visitType,
                value.salesFailedReason,
                value.isSynchronize,
                value.errorMsg,
                value.statusUpload,
                value.surveyResponses,
                value.stockOutlet,
                value.okCheckInRadius
            )
        }
        return copyVisits
    }

     /**
      * Single-item form of getDeepCopyVisitList with the same argument order, so a new Visit field
      * has to be added in both.
      */
     fun getDeepCopyVisit(item: Visit): Visit{
        return Visit(
            item.histories,
            item.visitId,
            item.employeeId,
            item.sequence,
            item.visitDate,
            getDeepCopyCustomer(item.customer),
            item.status,
            item.startVisitTime,
            item.endVisitTime,
            item.salesOrderDomain,
            item.visitType,
            item.salesFailedReason,
            item.isSynchronize,
            item.errorMsg,
            item.statusUpload,
            item.surveyResponses,
            item.stockOutlet,
            item.okCheckInRadius
        )
    }

     /**
      * The leading arguments are positional and must follow the Customer constructor's parameter
      * order, while the rest are named; images and promotionHistories are passed as the existing
      * references.
      */
     fun getDeepCopyCustomer(customer: Customer): Customer{
        return Customer(
            customer.customerId,
            customer.employeeId,
            customer.customerCode,
            customer.name,
            customer.address,
            customer.latitude,
            customer.longitude,
            customer.distance,
            customer.images,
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
            lonLatLocked = customer.lonLatLocked,
            warehouseId = customer.warehouseId,
            warehouseName = customer.warehouseName,
            warehousePhone = customer.warehousePhone,
            promotionHistories = customer.promotionHistories,
            orderLimit = customer.orderLimit,
            isNoo = customer.isNoo,
            pic = customer.pic
        )
    }

     fun deepCopyProductList(products: List<ProductDomain>): List<ProductDomain>{
        // Creates a new ProductDomain per item with the same values; the positional arguments up
        // to isSold rely on constructor order.
        return products.map { item ->
            ProductDomain(
                item.productId,
                item.productCode,
                item.name,
                item.sellingPrice,
                item.baseUnit,
                item.baseQty,
                item.secondUnit,
                item.secondQty,
                item.secondUnitConversion,
                item.thirdUnit,
                item.thirdQty,
                item.thirdUnitConversion,
                item.tax,
                item.isSold,
                isPromoted = item.isPromoted,
                image = item.image,
                stock = item.stock,
                distributorCode = item.distributorCode,
                categoryId = item.categoryId,
                productGroupId = item.productGroupId,
                mustStock = item.mustStock
            )
        }
    }

     fun deepCopySalesOrderWithItemDomains(salesOrders: List<SalesOrderWithItemsDomain>): List<SalesOrderWithItemsDomain>{
        // Only the wrapper is new; salesOrder, itemOrders and itemPromotion are the same
        // references as in the input.
        return salesOrders.map { item ->
            SalesOrderWithItemsDomain(
                item.salesOrder,
                item.itemOrders,
                item.itemPromotion
            )
        }
    }

     fun deepCopyImagesUploadDomains(images: List<ImageDomain>): List<ImageDomain>{
        // Every ImageDomain field, including uri and statusUpload, is carried over in constructor
        // order.
        return images.map { item ->
            ImageDomain(
                item.imageId,
                item.customerCode,
                item.imageCode,
                item.sequence,
                item.uri,
                item.statusUpload,
                item.errorMessage,
                item.isSynchronized,
                item.label
            )
        }
    }

     fun deepCopyRetryUploadDomains(retryUploadItems: List<RetryUploadDomain>): List<RetryUploadDomain>{
        // images and imagesDelete become new lists of new ImageDomain objects, while visit,
        // customer, merchandising and the other fields keep their references.
        return retryUploadItems.map { item ->
            RetryUploadDomain(
                item.uuid,
                item.visit,
                item.customer,
                deepCopyImagesUploadDomains(item.images),
                deepCopyImagesUploadDomains(item.imagesDelete),
                item.itemStatus,
                item.merchandising,
                item.deletedMerchandising,
                item.deleteSurveyImage
            )
        }
    }

     fun deepCopyReasonDomains(reasons: List<AbsentReasonDomain>): List<AbsentReasonDomain>{
        // Each reason is rebuilt from its four fields, and an empty input gives an empty list.
        return reasons.map { item ->
            AbsentReasonDomain(
                item.id,
                item.name,
                item.description,
                item.isSelected
            )
        }
    }

     fun deepCopyVisitExistingCustomer(items: List<VisitExistingCustomer>): List<VisitExistingCustomer>{
        return items.map { item ->
            VisitExistingCustomer(
                item.visit?.let { getDeepCopyVisit(it) },
                getDeepCopyCustomer(item.customer)
            )
        }
    }


     fun deepCopySalesOrderHistoryDomain(item: SalesOrderHistoryDomain): SalesOrderHistoryDomain{
        // Only the wrapper is rebuilt; its three fields are the same references.
        return SalesOrderHistoryDomain(
            item.salesOrderWithItemsDomain,
            item.promotions,
            item.employeeName
        )
    }

     fun deepCopyPromotionWithProduct(items: List<PromotionWithProduct>): List<PromotionWithProduct>{
        // The output is ordered by ascending promotion.id rather than by input order, and sortedBy
        // is stable, so equal ids keep their original order.
        return items.sortedBy {
            it.promotion.id
        }.map { value ->
            val promotionWithProduct = PromotionWithProduct(
                value.promotion,
                deepCopyProductWithPromoApplied(value.products),
                value.isApplied
            )
            // setDiscount and then setOldAndNewAmount run on the new object only when it has
            // products; a promotion with no products keeps whatever values its constructor gives.
            if (promotionWithProduct.products.isNotEmpty()){
                promotionWithProduct.setDiscount()
                promotionWithProduct.setOldAndNewAmount()
            }
            promotionWithProduct
        }
    }

    /**
     * Each product keeps its product reference but gets a new PromotionAppliedDomain carrying the
     * same seven field values.
     */
    private fun deepCopyProductWithPromoApplied(productWithPromos: List<ProductWithPromotionApplied>): List<ProductWithPromotionApplied>{
        return productWithPromos.map { item ->
            ProductWithPromotionApplied(
                item.product,
                PromotionAppliedDomain(
                    item.promotionApplied.promotionsApplied,
                    item.promotionApplied.tierApplied,
                    item.promotionApplied.distributorOwned,
                    item.promotionApplied.bonusQty,
                    item.promotionApplied.discountAmount,
                    item.promotionApplied.salesAmountBeforeDiscount,
                    item.promotionApplied.budgetLimited
                )
            )
        }
    }
}
