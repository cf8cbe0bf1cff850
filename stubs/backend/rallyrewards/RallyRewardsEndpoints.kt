// Stand-in for the rewards services the rally rewards screens call besides the program overview:
// an activity's partner reward details (activity details screen), the member's mailing address
// (gift-card shipping), the special-rewards wording and the visible reward instances (coins tab
// availability and sweepstakes list). Registered on the backend stand-in (backend.Endpoints).
// Activities come from stubs/backend/rewards/seed.json, the reward features from the shared
// reward-features state, the address and wording from stubs/backend/rallyrewards/seed.json; every
// answer is computed from the request and that state.
package backend.rallyrewards

import backend.BackendState
import backend.RewardsBackend
import backend.rewardfeatures.FeatureState

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class RallyRewardsEndpoints(
    private val state: BackendState,
    private val seed: JsonObject,
    private val activities: List<JsonObject>,
) {

    /** Partner reward details of the activity [id]; null when no activity has that id. */
    fun partnerReward(id: String, parentActivityId: String?): JsonObject? {
        val activity = activities.firstOrNull { it["id"].asString == id } ?: return null
        return obj(
            "id" to id,
            "rewardType" to "configured",
            "maxRedemption" to 1,
            "textBrightness" to "dark",
            "ctaType" to "INTERNAL_DETAILS_PAGE",
            "ctaValue" to "",
            "start" to activity["start"].asString,
            "end" to activity["end"].asString,
            "startDateValidation" to activity["start"].asString,
            "parentActivityId" to parentActivityId,
            "templateData" to template(activity),
            "disclaimerData" to obj(
                "textBrightness" to "dark",
                "attestRequired" to true,
                "attest" to obj(
                    "attestType" to activity["attestType"].asString,
                    "buttonLabel" to "Submit",
                    "externalContent" to (activity["captcha"] ?: activity["externalContent"])?.asString,
                    "submissionLabel" to "Submit",
                ),
            ),
        )
    }

    private fun template(activity: JsonObject) = obj(
        "supplementMsg" to "",
        "completionMsg" to "Completed",
        "heroName" to activity["title"].asString,
        "displayName" to activity["reward"].asString,
        "displayNameGrammar" to activity["reward"].asString,
        "heroImg" to "",
        "heroBtnName" to "View details",
        "detailImg" to "",
        "dashImg" to "",
        "dashMsg" to "",
        "description" to activity["description"].asString,
        "heroMsg" to activity["description"].asString,
        "rewardValue" to activity["rewardValue"].asInt,
        "title" to activity["title"].asString,
        "hideRallyFinePrint" to false,
    )

    /** The member's mailing address; null unless [eligibilityId] is the session's (or not sent). */
    fun userAddresses(eligibilityId: String?): JsonObject? {
        if (eligibilityId != null && eligibilityId != state.eligibilityId) return null
        val address = seed["address"].asJsonObject
        return obj(
            "firstName" to state.profile["profileName"]?.asString,
            "lastName" to address["lastName"].asString,
            "email" to address["email"].asString,
            "address" to obj(
                "streetAddress1" to address["streetAddress1"].asString,
                "streetAddress2" to address["streetAddress2"].asString,
                "city" to address["city"].asString,
                "stateCode" to address["stateCode"].asString,
                "zipCode" to address["zipCode"].asString,
                "countryCode" to address["countryCode"].asString,
            ),
        )
    }

    /** Special-rewards wording, naming the member's client. */
    fun specialRewardsLanguage(): JsonObject {
        val language = seed["specialRewardsLanguage"].asJsonObject
        return obj(
            "header" to language["header"].asString,
            "presentedBy" to language["presentedBy"].asString,
            "client" to state.profile["client"]?.asString.orEmpty(),
        )
    }

    /**
     * The reward instances visible now, by kind: each count is what the reward features' state
     * holds at this moment; only the asked [rewardType] is filled ("all" fills every kind).
     */
    fun visibleInstances(rewardType: String): JsonObject {
        val features = featureState()
        val wants = { kind: String -> rewardType == "all" || rewardType == kind }
        // open sweepstakes only: one whose end has passed is among the member's completed ones
        val sweepstakes = features["sweepstakes"].asJsonArray.map { it.asJsonObject }
            .filter(FeatureState::isOpen)
        return obj(
            "sweepstakes" to if (wants("sweepstakes")) obj(
                "rewards" to JsonArray().apply { sweepstakes.forEach { add(sweepstakesInstance(it)) } },
                "numItems" to sweepstakes.size,
            ) else null,
            "auctions" to if (wants("auctions")) obj(
                "numItems" to features["auctions"].asJsonArray.count { it.asJsonObject["status"]?.asString == "Published" },
            ) else null,
            "donations" to if (wants("donations")) obj(
                "numItems" to features["donationPeriod"].asJsonObject["charities"].asJsonArray.size(),
            ) else null,
            "directExchange" to if (wants("directExchange")) obj(
                "numItems" to features["marketplace"].asJsonObject["items"].asJsonArray.size(),
            ) else null,
        )
    }

    private fun sweepstakesInstance(sweeps: JsonObject): JsonObject {
        val name = sweeps["name"].asString
        return obj(
            "id" to sweeps["id"].asString,
            "rewardType" to "configured",
            "configuration" to name,
            "start" to sweeps["start"].asString,
            "end" to sweeps["end"].asString,
            "requiredCoins" to sweeps["requiredCoins"].asInt,
            "maxRedemption" to sweeps["maxRedemption"].asInt,
            "sponsor" to "rewards",
            "fulfillmentType" to "sweepstakes",
            "textBrightness" to "dark",
            "eligibility" to "coin_based",
            "denomination" to "coins",
            "perUserCaps" to obj(
                "perUserCap" to sweeps["maxRedemption"].asInt,
                "userEntryCount" to (sweeps["entries"]?.asInt ?: 0),
                "maxUsersEntries" to sweeps["maxRedemption"].asInt,
            ),
            "templateData" to obj(
                "supplementMsg" to "",
                "completionMsg" to "Entered",
                "heroName" to name,
                "displayName" to name,
                "displayNameGrammar" to name,
                "heroImg" to "",
                "heroBtnName" to "Enter",
                "detailImg" to "",
                "dashImg" to "",
                "dashMsg" to "",
                "description" to name,
                "heroMsg" to name,
                "rewardValue" to sweeps["requiredCoins"].asInt,
                "title" to name,
            ),
            "isSpecialReward" to false,
        )
    }

    /** The reward features' state, shared with their endpoint files (loaded once per state). */
    private fun featureState(): JsonObject = FeatureState.seed(state)

    private fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        pairs.forEach { (k, v) ->
            when (v) {
                null -> Unit
                is JsonElement -> add(k, v)
                is Boolean -> addProperty(k, v)
                is Number -> addProperty(k, v)
                else -> addProperty(k, v.toString())
            }
        }
    }

    companion object {
        private const val SEED = "stubs/backend/rallyrewards/seed.json"
        private const val ACTIVITIES_SEED = "stubs/backend/rewards/seed.json"

        /** Adds the rally rewards routes to the backend stand-in; each needs the session token. */
        @JvmStatic
        fun register(backend: RewardsBackend, state: BackendState) {
            val seed = JsonParser.parseString(File(SEED).readText()).asJsonObject
            val activities = JsonParser.parseString(File(ACTIVITIES_SEED).readText()).asJsonObject["activities"]
                .asJsonArray.map { it.asJsonObject }
            val endpoints = RallyRewardsEndpoints(state, seed, activities)

            activities.forEach { activity ->
                val id = activity["id"].asString
                backend.route("GET", "rewards/v1/instances/partnerReward/$id", authorized(state) { request ->
                    endpoints.partnerReward(id, request.query["parentActivityId"])
                        ?.let { RewardsBackend.Reply.ok(it) } ?: RewardsBackend.Reply.status(404)
                })
            }
            backend.route("GET", "v1/profileData/userAddresses", authorized(state) { request ->
                endpoints.userAddresses(request.query["eligibilityId"])
                    ?.let { RewardsBackend.Reply.ok(it) } ?: RewardsBackend.Reply.status(404)
            })
            backend.route("GET", "v1/specialRewardsLanguage", authorized(state) {
                RewardsBackend.Reply.ok(endpoints.specialRewardsLanguage())
            })
            backend.route("GET", "v2/instances/visible", authorized(state) { request ->
                RewardsBackend.Reply.ok(endpoints.visibleInstances(request.query["rewardType"] ?: "all"))
            })
        }

        private fun authorized(state: BackendState, answer: (RewardsBackend.Request) -> RewardsBackend.Reply) =
            RewardsBackend.Handler { request ->
                if (request.header("Authorization") != "Bearer " + state.accessToken) {
                    RewardsBackend.Reply.status(401)
                } else {
                    synchronized(state) { answer(request) }
                }
            }
    }
}
