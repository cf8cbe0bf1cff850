/*
 * Extension properties that build each service's base URL from a ServerEnvironment by appending a
 * fixed path to baseAMEUrl. The feedback URL instead builds on the Kong URL from the edge args.
 * Getters recompute on every read. Plain concatenation adds no separator, so baseAMEUrl must end
 * in a slash: a base ending in "/" plus "arcade/rest/" yields ".../arcade/rest/".
 */
package com.calrovo.galvovan.network

import com.calrovo.galvovan.network.infrastructure.BaseMobileEdgeUrlArgs
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment

val ServerEnvironment.baseArcadeUrl: String
    get() {
        return baseAMEUrl + "arcade/rest/"
    }

val ServerEnvironment.baseCampaignUrl: String
    get() {
        return baseAMEUrl + "services/campaign/"
    }

val ServerEnvironment.baseCareUrl: String
    get() {
        return baseAMEUrl + "care/rest/"
    }

val ServerEnvironment.baseChimeraUrl: String
    get() {
        return baseAMEUrl + "services/chimera/"
    }

val ServerEnvironment.baseCrossCarrierUrl: String
    get() {
        return baseAMEUrl + "services/ccf/"
    }

// Feedback goes through Kong, so the edge args must be the Mashery-and-Kong variant.
val ServerEnvironment.baseFeedbackUrl: String
    get() {
        // The cast throws ClassCastException for any other BaseMobileEdgeUrlArgs variant, so
        // reading this property requires that variant.
        val baseUrl = (baseMobileEdgeUrlArgs as BaseMobileEdgeUrlArgs.MasheryAndKong).baseKongUrl
        return "${baseUrl}salesforce/v1/"
    }

val ServerEnvironment.baseFtueUrl: String
    get() {
        return baseAMEUrl + "services/now/"
    }

val ServerEnvironment.baseMpeUrl: String
    get() {
        return baseAMEUrl + "services/mpe/"
    }

val ServerEnvironment.baseRegistrationUrl: String
    get() {
        return baseAMEUrl + "unauthservices/registration/"
    }

val ServerEnvironment.baseSurveyUrl: String
    get() {
        return baseAMEUrl + "services/survey/rest/"
    }

val ServerEnvironment.baseZenplayUrl: String
    get() {
        return baseAMEUrl + "services/zenplay/"
    }

val ServerEnvironment.baseUserSettingsUrl: String
    get() {
        return baseAMEUrl + "services/engageUserSettings/"
    }
