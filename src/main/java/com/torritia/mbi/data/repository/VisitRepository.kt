/*
 * Serves visit data to the domain layer by combining local visit, customer, image, attachment,
 * survey, merchandising and sales order sources with a remote source for the visit frequency
 * master. Visit lists and visit frequencies go through resource classes that read local data and
 * can fetch from the server, while the other reads come from local storage wrapped in Resource
 * states or plain values. The upload read gathers everything tied to a visit's customer code and
 * visit id into one UploadDomain. Writes go to the local visit source, and insert and getVisits
 * match visits on today's date formatted as yyyy-MM-dd.
 */
package com.torritia.mbi.data.repository

import com.torritia.mbi.data.NetworkBoundResource
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.source.local.datasource.LocalAttachmentImageDataSource
import com.torritia.mbi.data.source.local.datasource.LocalCustomerDataSource
import com.torritia.mbi.data.source.local.datasource.LocalImageDataSource
import com.torritia.mbi.data.source.local.datasource.LocalMerchandisingDataSource
import com.torritia.mbi.data.source.local.datasource.LocalSalesOrderDataSource
import com.torritia.mbi.data.source.local.datasource.LocalStockOutletDataSource
import com.torritia.mbi.data.source.local.datasource.LocalSurveyDataSource
import com.torritia.mbi.data.source.local.datasource.LocalUploadDataSource
import com.torritia.mbi.data.source.local.datasource.LocalVisitDataSource
import com.torritia.mbi.data.source.local.entitiy.CustomerEntity
import com.torritia.mbi.data.source.remote.datasource.RemoteVisitDataSource
import com.torritia.mbi.data.source.remote.network.ApiResponse
import com.torritia.mbi.data.source.remote.response.VisitFrequencyResponse
import com.torritia.mbi.data.utils.AppExecutors
import com.torritia.mbi.data.utils.DateUtils
import com.torritia.mbi.data.utils.dataMapper.DataMapper
import com.torritia.mbi.data.utils.dataMapper.MerchandisingDataMapper
import com.torritia.mbi.data.utils.dataMapper.SurveyDataMapper
import com.torritia.mbi.data.utils.dataMapper.VisitFrequencyDataMapper
import com.torritia.mbi.domain.model.UploadDomain
import com.torritia.mbi.domain.model.Visit
import com.torritia.mbi.domain.model.VisitFrequencyDomain
import com.torritia.mbi.domain.repository.IVisitRepository
import com.torritia.mbi.extension.toString
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The data sources are public vals, and the repository itself is passed as `this` to
 * VisitListResource and VisitRepositoryGetVisitByIdMap.
 */
@Singleton
class VisitRepository @Inject constructor(
  val remoteVisitDataSource: RemoteVisitDataSource,
  val localVisitDataSource: LocalVisitDataSource,
  val localCustomerDataSource: LocalCustomerDataSource,
  val localSalesOrderDataSource: LocalSalesOrderDataSource,
  val localImageDataSource: LocalImageDataSource,
  val localAttachmentImageDataSource: LocalAttachmentImageDataSource,
  val localUploadDataSource: LocalUploadDataSource,
  val localSurveyDataSource: LocalSurveyDataSource,
  val localStockOutletDataSource: LocalStockOutletDataSource,
  val localMerchandisingDataSource: LocalMerchandisingDataSource,
  private val appExecutors: AppExecutors
) : IVisitRepository {
  override fun getVisitList(
    token: String,
    employeeId: Long,
    visitDate: String,
    isForceRefresh: Boolean,
    isHistory: Boolean
  ): Flow<Resource<List<Visit>>> {
    // Arguments are given in the order VisitListResource's constructor takes them, not the order
    // of this method's parameters, so a reorder on either side must be matched here.
    return VisitListResource(
      isHistory,
      visitDate,
      isForceRefresh,
      this,
      employeeId,
      token,
      appExecutors
    ).asFlow()
  }

  override suspend fun getVisitById(visitId: Long, visitDate: String): Flow<Resource<Visit>> =
    flow<Resource<Visit>> {
      // Each visit comes with its orders, images and attachments (VisitRepositoryGetVisitByIdMap).
      VisitRepositoryGetVisitByIdMap(localVisitDataSource.getVisitById(
        visitId,
        visitDate
      ).map {
        // A null visit from the local source throws here, so a missing visit ends in the catch
        // below instead of flowing on as null.
        it!!
      }, this@VisitRepository, visitId).catch {
        // this@flow is the outer collector, so errors and the successes passed to
        // VisitByIdSuccessCollector(this) both go into the flow returned by this method.
        this@flow.emitVisitByIdError(it)
      }.collect(VisitByIdSuccessCollector<Visit>(this))
    }.flowOn(Dispatchers.IO)

  override suspend fun getVisitByIdWithDeletedImage(
    visitId: Long,
    visitDate: String
  ): Flow<Resource<UploadDomain>> = flow {
    // firstOrNull takes one snapshot, so unlike getVisitById this flow does not update when the
    // database changes later.
    val visit = localVisitDataSource.getVisitById(
      visitId,
      visitDate
    ).firstOrNull()

    visit?.let { visitAndCustomer ->
      val listOfImageUploads = localImageDataSource.getImageUploadByCustomer(
        visitAndCustomer.customer?.code ?: return@let null
      ).firstOrNull() ?: mutableListOf()
      // The customer is known to be non-null after the check above, so its code is read without a
      // safe call.
      val listOfDeletedImageUploads = localImageDataSource.getDeleteImageUploadByCustomer(
        visitAndCustomer.customer.code
      ).firstOrNull() ?: mutableListOf()
      val listOfAttachment = localAttachmentImageDataSource.getAttachmentByCustomer(
        visitAndCustomer.customer.code
      ).firstOrNull() ?: mutableListOf()
      val listOfDeletedAttachment = localAttachmentImageDataSource.getDeleteAttachmentByCustomer(
        visitAndCustomer.customer.code
      ).firstOrNull() ?: mutableListOf()
      // Surveys and merchandising are found by visit id, while images and attachments are found by
      // customer code.
      val visitId = visitAndCustomer.visitWithSalesFailedReason.visit.visitId

      val surveyResponse = localSurveyDataSource.getSurveyResponseByVisitId(visitId).firstOrNull() ?: mutableListOf()
      val merchandising = localMerchandisingDataSource.getMerchandisingByVisitId(visitId).firstOrNull() ?: mutableListOf()
      val deleteMerchandising = localMerchandisingDataSource.getDeletedMerchandisingByVisitId(visitId).firstOrNull() ?: mutableListOf()
      val deleteSurveyImage = localSurveyDataSource.getSurveyResponseImageDeletedByVisitId(visitId).firstOrNull() ?: mutableListOf()

      // Photos and attachments are merged into single lists, one for current items and one for
      // deleted ones.
      val upload = UploadDomain(
        visit = DataMapper.mapVisitEntityToDomain(visitAndCustomer),
        images = DataMapper.mapImageEntitiesToImageDomain(listOfImageUploads).plus(
          DataMapper.mapAttachmentImageEntitiesToImageDomain(listOfAttachment)
        ),
        imagesDelete = DataMapper.mapImageEntitiesToImageDomain(listOfDeletedImageUploads).plus(
          DataMapper.mapAttachmentImageEntitiesToImageDomain(listOfDeletedAttachment)
        ),
        customer = DataMapper.mapCustomerEntityToCustomerDomain(visitAndCustomer.customer),
        merchandising = merchandising.map {
          MerchandisingDataMapper.mapMerchandisingWithTypeToMerchandisingDomain(it)
        },
        deletedMerchandising = deleteMerchandising.map {
          MerchandisingDataMapper.mapMerchandisingWithTypeToMerchandisingDomain(it)
        },
        deleteSurveyImage = SurveyDataMapper.mapSurveyResponseImageEntitiesToSurveyImageDomains(deleteSurveyImage)
      )

      // Unlabelled images are photos, labelled ones are attachments
      upload.visit?.customer?.let {
        // For example, labels null, "" and "invoice" send the first two to images and the third to
        // attachment, because isNullOrBlank treats empty and whitespace labels as missing.
        it.images = upload.images.filter { img ->
          img.label.isNullOrBlank()
        }
      }

      upload.visit?.customer?.let {
        it.attachment = upload.images.filter { img ->
          !img.label.isNullOrBlank()
        }
      }

      // The visit is built from the entity without survey responses or merchandising, so they are
      // set here; a null visit skips both.
      upload.visit?.surveyResponses =
        SurveyDataMapper.mapSurveyResponseEntitiesToSurveyResponseDomains(surveyResponse)

      upload.visit?.merchandising = upload.merchandising

      // emit returns Unit, so the let's value is never null here and the Error branch runs only
      // when the visit or the customer is missing.
      emit(Resource.Success(upload))
    } ?: emit(Resource.Error("Error"))
  }

  override fun getRecentVisitList(
    visitDate: String,
    employeeId: Long,
  ): Flow<Resource<List<Visit>>> =
    flow {
      // The flow keeps collecting, so each database change emits a new Success; any failure emits
      // one Error and ends the flow, and no Loading state comes first.
      localVisitDataSource.getRecentVisit(
        visitDate,
        employeeId
      ).map {
        DataMapper.mapVisitEntitiesToDomain(it)
      }.catch {
        emit(Resource.Error(it.message ?: "Error"))
      }.collect {
        emit(Resource.Success(it))
      }
    }

  override suspend fun update(visit: Visit) {
    // Passes false as the mapper's second argument, whereas revert passes the visit's own
    // isSynchronize; only this write is moved to the IO dispatcher.
    withContext(Dispatchers.IO) {
      localVisitDataSource.update(
        DataMapper.mapVisitDomainToVisitEntity(
          visit, false
        )
      )
    }
  }

  override suspend fun revert(visit: Visit) {
    localVisitDataSource.update(
      DataMapper.mapVisitDomainToVisitEntity(
        visit,
        visit.isSynchronize
      )
    )

    // Every sales order of this visit that is not yet synchronized is deleted with its items; a
    // null or empty result deletes nothing.
    val listOfSalesOrder =localSalesOrderDataSource.getSalesOrderByVisitIdAndNotSynchronized(visit.visitId).firstOrNull()
    if (!listOfSalesOrder.isNullOrEmpty()) {
      listOfSalesOrder.forEach { sales ->
        localSalesOrderDataSource.deleteSalesOrderWithItemBySONumber(
          sales.salesOrderEntity.orderNumber
        )
      }
    }
  }

  override suspend fun insert(visit: Visit): Flow<Long> =
    flow {
      localVisitDataSource.insertVisit(
        DataMapper.mapVisitDomainToVisitEntity(
          visit,
          false
        )
      )
      // The new id is looked up by customer code, employee and the current date, so if no visit
      // matches, 0L is emitted instead.
      val id = localVisitDataSource.getVisitByCustomerCode(
        visit.customer.customerCode,
        visit.employeeId,
        DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
      ).firstOrNull()
      id?.let {
        emit(it)
      } ?: emit(0L)
    }

  override suspend fun getVisits(employeeId: Long): Flow<List<Visit>> =
    flow {
      // Emits once with today's visits for the employee, or an empty list when there are none.
      val visits = localVisitDataSource.getVisits(
        employeeId,
        DateUtils.getCurrentDateTime().toString("yyyy-MM-dd")
      ).firstOrNull()

      if (!visits.isNullOrEmpty())
        emit(DataMapper.mapVisitEntitiesToDomain(visits))
      else
        emit(emptyList())
    }

  override suspend fun getAllVisitFrequency(
    token: String,
    isForceRefresh: Boolean
  ): Flow<Resource<List<VisitFrequencyDomain>>> {
    return object: NetworkBoundResource<List<VisitFrequencyDomain>, List<VisitFrequencyResponse>>(
      appExecutors
    ) {
      override fun loadFromDB(): Flow<List<VisitFrequencyDomain>> =
        localVisitDataSource.getAllVisitFrequency()
          .map { VisitFrequencyDataMapper.mapVisitFrequencyEntitiesToVisitFrequencyDomains(it) }

      /**
       * Fetches from the server when a refresh is forced or when the cached list is null or empty.
       */
      override fun shouldFetch(data: List<VisitFrequencyDomain>?): Boolean =
        isForceRefresh || (data.toString() == "[]") || data.isNullOrEmpty()

      override suspend fun createCall(): Flow<ApiResponse<List<VisitFrequencyResponse>>> =
        remoteVisitDataSource.getVisitFrequencyMaster(token)

      override suspend fun saveCallResult(data: List<VisitFrequencyResponse>) {
        val visitFrequencies =
          VisitFrequencyDataMapper.mapVisitFrequencyResponsesToVisitFrequencyEntities(
            data
          )

        // Server data replaces the cache only when a refresh is forced or the table is empty;
        // otherwise the fetched list is dropped.
        if (isForceRefresh || localVisitDataSource.getAllVisitFrequency().firstOrNull()
            .isNullOrEmpty()
        ) {
          // Deleting before inserting keeps the cache from holding old and new rows together.
          localVisitDataSource.deleteAllVisitFrequency()
          localVisitDataSource.insertVisitFrequency(visitFrequencies)
        }
      }
    }.asFlow()
  }

  override suspend fun getVisitFrequencyById(id: Long): Flow<Resource<List<VisitFrequencyDomain>>> =
    flow<Resource<List<VisitFrequencyDomain>>> {
      // Loading is emitted first, then a Success for each database emission; a failure emits Error
      // and stops collection.
      emit(Resource.Loading())
      localVisitDataSource.getVisitFrequencyById(id).map {
        VisitFrequencyDataMapper.mapVisitFrequencyEntitiesToVisitFrequencyDomains(it)
      }.catch {
          emit(Resource.Error(it.message ?: "Error"))
        }
        .collect {
          emit(Resource.Success(it))
        }
    }.flowOn(Dispatchers.IO)
}
