/*
 * Converts survey data between server responses, local database entities and relations, and domain
 * models. Server surveys, questions and options become entities, and stored relations become
 * nested domain trees of survey, questions and options. Answers move both ways between domain
 * responses and entities, with images split into their own rows keyed by question and visit. The
 * object holds no state, so its functions can be called in any order; nested warehouses, channels
 * and categories go through WarehouseDataMapper and DataMapper.
 */
package com.torritia.mbi.data.utils.dataMapper

import com.torritia.mbi.data.source.local.entitiy.SurveyEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyQuestionEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyQuestionOptionEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseEntity
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseImageEntity
import com.torritia.mbi.data.source.local.model.SurveyResponseOptionItem
import com.torritia.mbi.data.source.local.relation.SurveyQuestionWithOptions
import com.torritia.mbi.data.source.local.relation.SurveyWithQuestion
import com.torritia.mbi.data.source.remote.response.FileUri
import com.torritia.mbi.data.source.remote.response.OptionsItem
import com.torritia.mbi.data.source.remote.response.QuestionsItem
import com.torritia.mbi.data.source.remote.response.SurveyApiResponse
import com.torritia.mbi.data.source.remote.response.SurveyResponseItem
import com.torritia.mbi.domain.model.survey.SurveyDomain
import com.torritia.mbi.domain.model.survey.SurveyImageDomain
import com.torritia.mbi.domain.model.survey.SurveyQuestionDomain
import com.torritia.mbi.domain.model.survey.SurveyQuestionOptionDomain
import com.torritia.mbi.domain.model.survey.SurveyQuestionWithOptionDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseOptionDomain
import com.torritia.mbi.domain.model.survey.SurveyWithQuestionDomain

object SurveyDataMapper {
  /**
   * Maps each survey relation in list order; an empty list gives an empty list.
   */
  fun mapSurveyWithQuestionsToSurveyWithQuestionDomains(input: List<SurveyWithQuestion>): List<SurveyWithQuestionDomain> {
    return input.map {
      mapSurveyWithQuestionToSurveyWithQuestionDomain(it)
    }
  }

  /**
   * Builds one domain tree from the survey entity plus each of its questions with their options,
   * keeping the relation's question order.
   */
  fun mapSurveyWithQuestionToSurveyWithQuestionDomain(input: SurveyWithQuestion): SurveyWithQuestionDomain {
    return SurveyWithQuestionDomain(
      surveyDomain = mapSurveyEntityToSurveyDomain(input.surveyEntity),
      surveyQuestionsWithOptions = input.questions.map { mapSurveyQuestionsWithOptionsToSurveyQuestionsWithOptionDomains(it) }
    )
  }

  /**
   * The entity's surveyId becomes the domain surveyId. Warehouses, channels and categories are converted
   * alongside it.
   */
  fun mapSurveyEntityToSurveyDomain(input: SurveyEntity): SurveyDomain {
    return SurveyDomain(
      surveyId = input.surveyId,
      name = input.name,
      active = input.active,
      startDate = input.startDate,
      endDate = input.endDate,
      warehouses = WarehouseDataMapper.mapWarehouseEntitiesToWarehouseDomains(input.warehouses),
      channels = DataMapper.mapChannelEntitiesToChannelDomains(input.channels),
      categories = DataMapper.mapCustomerCategoryEntitiesToCustomerCategoryDomains(input.categories),
    )
  }

  /**
   * Options are built inline and each keeps its own questionId, so the option-to-question link is
   * whatever the relation loaded.
   */
  fun mapSurveyQuestionsWithOptionsToSurveyQuestionsWithOptionDomains(input: SurveyQuestionWithOptions): SurveyQuestionWithOptionDomain {
    return SurveyQuestionWithOptionDomain(
      surveyQuestionDomain = mapSurveyQuestionEntityToSurveyQuestionDomain(input.surveyQuestionEntity),
      surveyQuestionOptions = input.options.map { SurveyQuestionOptionDomain(optionId = it.optionId, title = it.title, questionId = it.questionId) }
    )
  }

  /**
   * Copies the question fields one to one, with no checks on sequence or maxNbOfImage.
   */
  fun mapSurveyQuestionEntityToSurveyQuestionDomain(input: SurveyQuestionEntity): SurveyQuestionDomain {
    return SurveyQuestionDomain(
      questionId = input.questionId,
      title = input.title,
      type = input.type,
      surveyId = input.surveyId,
      sequence = input.sequence,
      required = input.required,
      maxNbOfImage = input.maxNbOfImage
    )
  }

  /**
   * Writes only the answer part of each response; images are dropped here and are stored through
   * mapSurveyResponseDomainsToSurveyResponseImageEntities, which reads the same list.
   */
  fun mapSurveyResponseDomainsToSurveyResponseEntities(input: List<SurveyResponseDomain>): List<SurveyResponseEntity> {
    return input.map { domain ->
      SurveyResponseEntity(
        responseId = domain.responseId,
        questionId = domain.questionId,
        questionTitle = domain.questionTitle,
        options = domain.options.map { mapSurveyResponseOptionDomainToSurveyResponseOptionItem(it) },
        optionTitle = domain.optionTitle,
        visitId = domain.visitId,
        imageSize = domain.imageSize
      )
    }
  }

  private fun mapSurveyResponseOptionDomainToSurveyResponseOptionItem(option: SurveyResponseOptionDomain): SurveyResponseOptionItem {
    return SurveyResponseOptionItem(id = option.id, title = option.title)
  }


  /**
   * Turns every image of every response into one row and copies the response's questionId,
   * questionTitle and visitId onto it, so each image can be matched back to its answer. Two
   * responses with 2 and 0 images give 2 rows.
   */
  fun mapSurveyResponseDomainsToSurveyResponseImageEntities(input: List<SurveyResponseDomain>): List<SurveyResponseImageEntity> {
    return input.filter { item ->
      item.images.isNotEmpty()
    }.flatMap { domain ->
      domain.images.map { image ->
        SurveyResponseImageEntity(
          imageId = image.id,
          serverId = image.serverId,
          questionId = domain.questionId,
          questionTitle = domain.questionTitle,
          visitId = domain.visitId,
          imageUri = image.imageUri,
          isDeleted = image.isDeleted,
          errorMsg = image.errorMsg,
          statusUpload = image.statusUpload,
          isSynchronize = image.isSynchronized
        )
      }
    }
  }

  /**
   * Reverses the entity write above, but images comes back empty; callers needing pictures must
   * load them with mapSurveyResponseImageEntitiesToSurveyImageDomains and attach them.
   */
  fun mapSurveyResponseEntitiesToSurveyResponseDomains(input: List<SurveyResponseEntity>): List<SurveyResponseDomain> {
    return input.map { domain ->
      SurveyResponseDomain(
        responseId = domain.responseId,
        questionId = domain.questionId,
        questionTitle = domain.questionTitle,
        options = domain.options.map { mapSurveyResponseOptionItemToSurveyResponseDomain(it) },
        optionTitle = domain.optionTitle,
        visitId = domain.visitId,
        imageSize = domain.imageSize,
        images = emptyList()
      )
    }
  }

  private fun mapSurveyResponseOptionItemToSurveyResponseDomain(option: SurveyResponseOptionItem): SurveyResponseOptionDomain {
    return SurveyResponseOptionDomain(id = option.id, title = option.title)
  }

  /**
   * With statusUpload null, the sync flag outranks the error: isSynchronize true gives "uploaded"
   * even with an error message, false with errorMsg "timeout" gives "failed", and false with a
   * blank message gives "not_uploaded".
   */
  fun mapSurveyResponseImageEntitiesToSurveyImageDomains(input: List<SurveyResponseImageEntity>): List<SurveyImageDomain> {
    return input.map { image ->
      SurveyImageDomain(
        id = image.imageId,
        imageUri = image.imageUri,
        isSynchronized = image.isSynchronize,
        isDeleted = image.isDeleted,
        errorMsg = image.errorMsg,
        // Without a stored status, derive it from the sync flag and the error message
        statusUpload = image.statusUpload ?: if (image.isSynchronize) "uploaded" else if (image.errorMsg.isNotBlank()) "failed" else "not_uploaded",
        serverId = image.serverId
      )
    }
  }

  fun mapSurveyResponsesToSurveyEntities(input: List<SurveyApiResponse>): List<SurveyEntity> {
    return input.map(::mapSurveyResponseToSurveyEntity)
  }

  /**
   * The response id becomes surveyId; excludedCustomers is kept on the entity, though the
   * entity-to-domain mapping above does not carry it.
   */
  fun mapSurveyResponseToSurveyEntity(input: SurveyApiResponse): SurveyEntity {
    return SurveyEntity(
      surveyId = input.id,
      name = input.name,
      active = input.active,
      startDate = input.startDate,
      endDate = input.endDate,
      warehouses = WarehouseDataMapper.mapWarehouseResponsesToWarehouseEntities(input.customerWarehousesApplieds),
      channels = input.customerChannelsApplieds.map { DataMapper.mapChannelResponseToChannelEntity(it) },
      categories = input.customerCategoriesApplieds.map { DataMapper.mapCustomerCategoryResponseToCustomerCategoryEntity(it) },
      excludedCustomers = input.excludedCustomers
    )
  }

  /**
   * surveyId comes from the argument, so the caller ties each question to its survey.
   */
  fun mapSurveyQuestionResponseToSurveyQuestionEntity(input: QuestionsItem, surveyId: Long): SurveyQuestionEntity {
    return SurveyQuestionEntity(
      questionId = input.id,
      surveyId = surveyId,
      title = input.title,
      type = input.type,
      sequence = input.sequence,
      required = input.required,
      maxNbOfImage = input.maxNbOfImage
    )
  }

  /**
   * questionId likewise comes from the caller, linking the option to its parent question.
   */
  fun mapSurveyOptionResponseToSurveyOptionEntity(input: OptionsItem, questionId: Long): SurveyQuestionOptionEntity {
    return SurveyQuestionOptionEntity(
      optionId = input.id,
      questionId = questionId,
      title = input.title
    )
  }

  /**
   * responseId is always 0L here, and a null question makes !! throw. Choice types keep one option
   * per answer, with id 0 when answerOpted is null. OPEN_ENDED_TEXT keeps no options and joins the
   * trimmed answer titles with ", ", so " yes " and "no" give "yes, no". IMAGE keeps neither.
   * imageSize is the number of file URIs, or 0 when fileUri is null.
   */
  fun mapSurveyResponseItemToSurveyResponseEntity(input: SurveyResponseItem, visitId: Long): SurveyResponseEntity {
    return SurveyResponseEntity(
      responseId = 0L,
      questionId = input.question!!.id,
      questionTitle = input.questionTitle,
      options = if (input.question.type != "OPEN_ENDED_TEXT" && input.question.type != "IMAGE") input.answer.map { SurveyResponseOptionItem(id = it.answerOpted?.id ?: 0, title = it.answerTitle) } else emptyList(),
      optionTitle = if (input.question.type == "OPEN_ENDED_TEXT") input.answer.joinToString { it.answerTitle.trim() } else "",
      visitId = visitId,
      imageSize = input.fileUri?.size ?: 0
    )
  }

  /**
   * Creates one image row per FileUri, using surveyResponseId as both imageId and serverId, and
   * marks each row synchronized and not deleted; a null question makes !! throw.
   */
  fun mapSurveyResponseItemsToSurveyResponseImageEntities(survey: SurveyResponseItem, imageUri: List<FileUri>, visitId: Long): List<SurveyResponseImageEntity> {
    return imageUri.map { uri ->
      SurveyResponseImageEntity(
        imageId = uri.surveyResponseId,
        serverId = uri.surveyResponseId,
        questionId = survey.question!!.id,
        questionTitle = survey.questionTitle,
        visitId = visitId,
        imageUri = uri.uri,
        isDeleted = false,
        isSynchronize = true
      )
    }
  }
}
