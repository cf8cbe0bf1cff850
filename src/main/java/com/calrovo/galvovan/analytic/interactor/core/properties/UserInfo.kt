/*
 * Gathers the user-level analytics properties into one TrackedEvent.UserProperties object. Some
 * values are read live from AuthFacade, PartnerClientConfig and UserData each time, while the rest
 * come from private fields in this class.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent
import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.common.model.PartnerClientConfig
import com.calrovo.galvovan.common.model.UserData

/**
 * Holds the sources for user properties; each properties() call builds a new object rather than
 * caching one.
 */
class UserInfo(
    private val authFacade: AuthFacade,
    private val userData: UserData,
    private val partnerClientConfig: PartnerClientConfig
) {

    private var userGender: String = ""
    private var medicalNetworkName: String = ""
    private var medicalNetworkId: String = ""
    private var lineOfBusiness: String = ""
    private var relationshipType: String = ""
    private var employerGroupNumber: String = ""
    private var userAge: String = ""
    private var searchZipCode: String = ""
    private var advantageHealthInsuranceCarrier: String = ""
    private var rallyAffiliation: String = ""
    /**
     * Feeds rallyPartner as-is, so it keeps its case and does not follow
     * partnerClientConfig.partner.
     */
    private var partnerId: String = "UHC"

    /**
     * Config strings are lowercased, so a client of "ClientA" is reported as "clienta".
     * advantageHealthInsuranceCarrier comes from the config carrier rather than the field of that
     * name, and policyNumber, planVariationCode and userTierStatus are always empty.
     */
    fun properties(): TrackedEvent.UserProperties =
        TrackedEvent.UserProperties(
            authenticated = authFacade.isAuthorized,
            userGender = userGender,
            policyNumber = "",
            planVariationCode = "",
            medicalNetworkName = medicalNetworkName,
            medicalNetworkId = medicalNetworkId,
            partner = partnerClientConfig.partner.value.lowercase(),
            lineOfBusiness = lineOfBusiness,
            relationshipType = relationshipType,
            employerGroupNumber = employerGroupNumber,
            userTierStatus = "",
            userAge = userAge,
            rallyPartner = partnerId,
            rallyClientName = partnerClientConfig.client.lowercase(),
            advantageHealthInsuranceCarrier = partnerClientConfig.carrier.lowercase(),
            searchZipCode = searchZipCode,
            userId = userData.rallyId
        )
}
