/*
 * Groups benefit pods and hub content; both fields default to no-argument instances.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class MyCardContentData(
    val benefitPods: BenefitPodsData = BenefitPodsData(),
    val hubContent: HubContentData = HubContentData(),
)
