/*
 * Reads and updates the user's rewards enrollment status and builds the rewards activation page
 * content from a CMS response. Every public call runs inside withInteractorContext, and the
 * content call also passes CacheOptions keyed by the content id. Marking enrollment first resolves
 * a user id, then returns the request's isSuccessful flag. Content assembly finds sections by
 * title and reads their parameters through two private lookup helpers. It then turns the sections
 * whose sectionId is "step" into StepData, sorted by order.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.UserData
import com.calrovo.galvovan.network.benefits.ArcadeService
import com.calrovo.galvovan.network.infrastructure.providers.RallyIdProvider
import com.calrovo.galvovan.rallyrewards.interactor.ext.toInteractorModel
import com.calrovo.galvovan.rallyrewards.interactor.model.ContentData
import com.calrovo.galvovan.rallyrewards.interactor.model.EnrollmentUIStatusData
import com.calrovo.galvovan.rallyrewards.interactor.model.StepData
import com.calrovo.galvovan.rewards.network.IncentivesService
import com.calrovo.galvovan.rewards.network.RewardsCMSService
import com.calrovo.galvovan.rewards.network.model.ContentResponse
import com.calrovo.galvovan.rewards.network.model.EnrollmentStatusRequest
import com.calrovo.galvovan.rewards.network.model.SectionDataResponse

class RewardsActivationInteractorImpl(
    private val incentivesService: IncentivesService,
    private val rewardsCMSService: RewardsCMSService,
    private val arcadeService: ArcadeService,
    private val userData: UserData,
    private val rallyIdProvider: RallyIdProvider,
) : RewardsActivationInteractor {

    override suspend fun getEnrollmentUIStatus(): EnrollmentUIStatusData =
        withInteractorContext {
            incentivesService.getEnrollmentUIStatus().toInteractorModel()
        }

    /**
     * The user id is taken from userData first, then from rallyIdProvider, then from the
     * arcadeService profile body. The profile request is sent only when both earlier sources give
     * null. If all three give null, no enrollment request is sent and false is returned. An
     * unsuccessful enrollment response also yields false.
     */
    override suspend fun setEnrollmentUIStatusEnrolled(planId: String): Boolean =
        withInteractorContext {
            (
                userData.rallyId ?: rallyIdProvider.rallyId()
                    ?: arcadeService.userProfile().body()?.rallyId
                )?.let {
                val body = EnrollmentStatusRequest(planId = planId, userId = it)
                incentivesService.setEnrollmentUIStatus(body).isSuccessful
            } ?: false
        }

    /**
     * isUhc only chooses which CMS endpoint is called. The same parsing runs on either response.
     */
    override suspend fun getContentById(rewardsContentId: String, isUhc: Boolean) =
        withInteractorContext(CacheOptions(key = rewardsContentId)) {
            (
                if (!isUhc) {
                    rewardsCMSService.getContentById(rewardsContentId)
                } else {
                    rewardsCMSService.getContentByIdUhc(rewardsContentId)
                }
                ).run {
                // Because toString is called on a nullable value, a missing section, block or
                // parameter turns these fields into the text "null" instead of throwing.
                val pageTitle = sectionTextValue("pageTitle", "title", "copy").toString()

                // Only the first section titled "section block" is used. If there is none,
                // sectionHeroImage is null and all three hero fields read as missing.
                val sectionHeroImage = this@run.content.firstOrNull { it.title == "section block" }
                val heroImage = sectionHeroImage.textValue("heroImg", "src").toString()
                val heroCopyTitle = sectionHeroImage.textValue("headline", "copy").toString()
                val heroCopyText = sectionHeroImage.textValue("body", "copy").toString()

                val sectionTerms = this@run.content.firstOrNull { it.title == "terms" }
                // Unlike its neighbours, this value is left nullable with no toString, so
                // termsLink can be null.
                val termsLinkText = sectionTerms.textValue("termsLink", "copy")
                val legalStatement = sectionTerms.textValue("legalStatement", "copy").toString()
                val submitButtonText = sectionTerms.textValue("submit", "ctaTitle").toString()
                val cancelButtonText = sectionTerms.textValue("cancel", "ctaTitle").toString()

                // The steps headline is read from the top-level section titled "headline", not
                // from the hero or terms section.
                val headline = sectionTextValue("headline", "headline", "copy").toString()

                // Steps are picked by sectionId rather than by title. Sorting by order means
                // sections with orders 3, 1, 2 come out as 1, 2, 3.
                val steps = this@run.content.filter { it.sectionId == "step" }

                ContentData(
                    pageTitle = pageTitle,
                    sectionHeroImg = heroImage,
                    sectionHeadline = heroCopyTitle,
                    sectionBody = heroCopyText,
                    termsLegalStatement = legalStatement,
                    termsLink = termsLinkText,
                    termsPrimaryCtaLabel = submitButtonText,
                    termsSecondaryCtaLabel = cancelButtonText,
                    stepsHeadline = headline,
                    steps = steps.sortedBy { it.order }.map {
                        StepData(
                            icon = it.textValue("icon", "src").toString(),
                            label = it.textValue("label", "copy").toString(),
                            description = it.textValue("description", "copy").toString()
                        )
                    }
                )
            }
        }

    /**
     * Finds the first block in this section with a matching title, then the first parameter with a
     * matching parameterName, and returns its value. A null receiver, null content or parameters
     * list, or any failed match yields null.
     */
    private fun SectionDataResponse?.textValue(sectionTitle: String, contentTitle: String) =
        this?.content?.firstOrNull { it.title == sectionTitle }?.parameters?.firstOrNull { it.parameterName == contentTitle }?.value
    /**
     * Adds one level above textValue. For example, ("pageTitle", "title", "copy") picks the
     * top-level "pageTitle" section, its "title" block, then that block's "copy" parameter.
     */
    private fun ContentResponse.sectionTextValue(sectionTitle: String, contentTitle: String, paramName: String) =
        this.content.firstOrNull { it.title == sectionTitle }.textValue(contentTitle, paramName)

    companion object
}
