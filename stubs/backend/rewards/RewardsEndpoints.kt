// Stand-in for the rewards REST services the rewards library calls (program overview, balances,
// gift cards, enrollment, activity attestation, dashboard config, CMS content, FAQ, choice splash
// flag), registered on the backend stand-in (backend.Endpoints). In-memory state comes from
// stubs/backend/rewards/seed.json; every answer is computed from the request and
// that state (an order lowers the gift-card balance, an attestation completes the activity and adds
// its reward to the balance; ticking enough sub-activities completes their parent; an accepted
// receipt upload, a multipart graphql request, completes the receipt activity). The program
// template sits in the shared state's parts ("programTemplate"), so its flags are the member's
// (showWellnessAccount makes a choice-rewards member, whose balance widgets and balance the
// graphql answers as Choice).
package backend.rewards

import backend.BackendState
import backend.RewardsBackend
import backend.choicerewards.ChoiceRewardsEndpoints

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.math.BigDecimal
import java.time.LocalDateTime
import java.util.UUID

class RewardsEndpoints(seed: JsonObject) {

    /** HTTP status and JSON body of one answer. */
    data class Answer(val status: Int, val body: String)

    private var coins: Int = seed["coins"].asInt
    /** The member's profile of the shared state: its coins are the balance the reward features spend. */
    var profile: JsonObject? = null
    /** The shared state, for the choice rewards part's balance and program overview texts. */
    var state: BackendState? = null
    private var giftCardBalance: BigDecimal = seed["giftCardBalance"].asBigDecimal
    private val awardType: String = seed["awardType"].asString
    private val awardMedia: String = seed["awardMedia"].asString
    private val maxAllowed: BigDecimal = seed["maxAllowed"].asBigDecimal
    private var enrolled: Boolean = seed["enrolled"].asBoolean
    private val planId: String = seed["planId"].asString
    private var shownSplash: Boolean = seed["shownSplash"].asBoolean
    private val dashboard: JsonObject = seed["dashboard"].asJsonObject
    private val template: JsonObject = seed["template"].asJsonObject
    private val activities: List<JsonObject> = seed["activities"].asJsonArray.map { it.asJsonObject }
    private val brands: List<JsonObject> = seed["brands"].asJsonArray.map { it.asJsonObject }
    private val content: JsonObject = seed["content"].asJsonObject
    private val faq: JsonArray = seed["faq"].asJsonArray

    /** Completion date of each attested activity, by id. */
    private val completed = mutableMapOf<String, LocalDateTime>()
    /** Receipts accepted by the reimbursement mutation: amount, expense date and image size. */
    private val reimbursements = mutableListOf<JsonObject>()
    /** The member's redeemed cards (v1/activities/incomm): the seed's earlier ones, then each order's. */
    private val orders: MutableList<JsonObject> = (seed["redeemed"]?.asJsonArray ?: JsonArray()).mapTo(mutableListOf()) { e ->
        val r = e.asJsonObject
        redeemedCard(brands.first { it["brandId"].asString == r["brandId"].asString },
            r["amount"].asInt, r["timestamp"].asString, r["giftCardId"].asString)
    }

    /**
     * Answers one request, or null when the path is not a rewards service. Paths are matched by
     * their ending, so the base URL the app is configured with does not matter.
     */
    @Synchronized
    fun handle(method: String, path: String, query: Map<String, String>, body: String?, contentType: String? = null): Answer? {
        val p = path.substringBefore('?').trimEnd('/')
        return when {
            method == "GET" && p.endsWith("/v1/coins/user/balance") -> ok(obj("transactionValue" to (profile?.get("coins")?.asInt ?: coins)))
            method == "GET" && p.endsWith("/giftCards/incomm/balance") -> ok(giftCardBalanceJson())
            method == "GET" && p.endsWith("/giftCards/incomm/brands") -> ok(brandsJson())
            method == "POST" && p.endsWith("/giftCards/incomm/order") -> order(body)
            method == "GET" && p.endsWith("/v1/activities/incomm") -> ok(JsonArray().apply { orders.forEach { add(it) } })
            method == "GET" && p.endsWith("/programOverview/rewards/v4/programOverview") -> ok(programOverview())
            method == "GET" && p.endsWith("/programOverview/rewards/v3/programOverview/earnings") -> ok(earnings())
            method == "POST" && p.endsWith("/odin/api/graphql") && contentType.orEmpty().startsWith("multipart/form-data") ->
                reimburse(contentType!!, body.orEmpty())
            method == "POST" && p.endsWith("/odin/api/graphql") -> ok(graphqlBalance(body))
            method == "POST" && ATTEST.matches(p) -> attest(ATTEST.find(p)!!.groupValues[1], query["completionDate"])
            method == "GET" && p.endsWith("/incentives/v1/enrollment/uiStatus") -> ok(enrollmentStatus())
            method == "PUT" && p.endsWith("/incentives/v1/enrollment/uiStatus") -> enroll(body)
            method == "GET" && p.endsWith("/rewards/v1/dashboardConfig") -> ok(obj("config" to dashboard))
            method == "GET" && CONTENT.matches(p) -> cmsContent(CONTENT.find(p)!!.groupValues[1])
            method == "GET" && p.endsWith("/rewards/v1/faq") -> ok(faq)
            method == "GET" && p.endsWith("/programOverview/shownSplash") -> ok(obj("shownSplash" to shownSplash))
            method == "PUT" && p.endsWith("/programOverview/shownSplash") -> { shownSplash = true; ok(obj("shownSplash" to true)) }
            else -> null
        }
    }

    private fun giftCardBalanceJson() = obj(
        "success" to true,
        "message" to "",
        "details" to award().apply { addProperty("giftCardBalance", giftCardBalance) },
    )

    /** The award the member earns: its type and media, the dollars earned so far and the cap. */
    private fun award() = obj(
        "awardType" to awardType,
        "awardMedia" to awardMedia,
        "awardEarning" to earnedDollars(),
        "maxAllowed" to maxAllowed,
    )

    private fun brandsJson() = obj(
        "success" to true,
        "message" to "",
        "brands" to JsonArray().apply {
            brands.forEach { b ->
                add(b.deepCopy().apply {
                    if (!has("shippingMethods")) add("shippingMethods", JsonArray())
                })
            }
        },
    )

    /** Places a gift-card order: every card must be a known brand and denomination, and the total
     * must fit the balance; the balance is lowered by the total. */
    private fun order(body: String?): Answer {
        val request = body?.let { JsonParser.parseString(it).asJsonObject } ?: return error(400, "missing body")
        val lines = request["orders"]?.takeIf { it.isJsonArray }?.asJsonArray ?: return error(400, "no orders")
        if (lines.size() == 0) return error(400, "no orders")
        var total = BigDecimal.ZERO
        val placed = JsonArray()
        for (line in lines) {
            val o = line.asJsonObject
            val brand = brands.firstOrNull { it["brandId"].asString == o["brandId"]?.asString }
                ?: return error(400, "unknown brand ${o["brandId"]}")
            val amount = o["amount"].asBigDecimal
            val denominations = brand["denominations"].asJsonArray.map { BigDecimal(it.asString) }
            if (denominations.none { it.compareTo(amount) == 0 }) return error(400, "amount $amount not offered")
            if (brand["isPhysical"].asBoolean && request["giftCardAddressForm"].isMissing()) {
                return error(400, "shipping address required for a physical card")
            }
            total += amount
            placed.add(obj(
                "brandId" to brand["brandId"].asString,
                "brandDisplayName" to brand["displayName"].asString,
                "amount" to amount,
                "giftCardId" to UUID.randomUUID().toString(),
                "url" to "https://cards.example/${brand["brandId"].asString}",
                "description" to brand["description"]?.asString,
            ))
        }
        if (total > giftCardBalance) {
            return ok(obj("success" to false, "message" to "Insufficient balance", "requestSavedAndWillBeRetried" to false))
        }
        giftCardBalance -= total
        val orderId = UUID.randomUUID().toString()
        placed.forEach { line ->
            val o = line.asJsonObject
            orders.add(redeemedCard(brands.first { it["brandId"].asString == o["brandId"].asString },
                o["amount"].asBigDecimal.toInt(), LocalDateTime.now().toString(), o["giftCardId"].asString))
        }
        return ok(obj(
            "success" to true,
            "message" to "",
            "requestSavedAndWillBeRetried" to false,
            "giftCardOrder" to obj(
                "id" to orderId, "userId" to "member", "requestId" to orderId,
                "created" to LocalDateTime.now().toString(), "status" to "COMPLETE",
                "orders" to placed, "planId" to planId,
            ),
        ))
    }

    /** One redeemed card of [brand]: a digital one carries the link its card opens at. */
    private fun redeemedCard(brand: JsonObject, amount: Int, timestamp: String, giftCardId: String) = obj(
        "id" to giftCardId,
        "giftCardInfo" to obj(
            "timestamp" to timestamp,
            "rewardStatus" to "COMPLETE",
            "amount" to amount,
            "thumbnailImg" to "",
            "description" to brand["description"]?.asString,
            "displayName" to brand["displayName"].asString,
            "isPhysical" to brand["isPhysical"].asBoolean,
            "url" to "https://cards.example/$giftCardId".takeUnless { brand["isPhysical"].asBoolean },
            "giftCardId" to giftCardId,
        ),
    )

    private fun programOverview(): JsonObject {
        val rewards = JsonArray()
        activities.forEach { a ->
            val id = a["id"].asString
            val done = completed[id]
            rewards.add(obj(
                "id" to id,
                "status" to if (done != null) "COMPLETE" else "INCOMPLETE",
                "ctaType" to "INTERNAL_DETAILS_PAGE",
                "ctaTitle" to "View details",
                "start" to a["start"].asString,
                "end" to a["end"].asString,
                "completedDate" to done?.toString(),
                "title" to a["title"].asString,
                "reward" to a["reward"].asString,
                "description" to a["description"].asString,
                "subActivities" to subActivities(a),
                "activityInfo" to obj(
                    "isBonus" to false,
                    "isAnyOneOfN" to false,
                    "numRequiredSubsToComplete" to a["numRequiredSubsToComplete"]?.asInt,
                    "attest" to obj(
                        "attestType" to when (a["attestType"].asString) { "CAPTCHA" -> "Verify"; "ONLINE_FORM" -> "ProofUpload"; "VIDEO" -> "Video"; else -> a["attestType"].asString },
                        "confirmRequired" to (a["captcha"] != null),
                        "confirmText" to a["captcha"]?.asString,
                        "externalURL" to a["externalContent"]?.asString,
                        "buttonLabel" to "Submit",
                        "agreement" to a["agreement"]?.asString,
                        "externalContent" to (a["captcha"] ?: a["externalContent"])?.asString,
                        "submissionLabel" to "Submit",
                    ),
                    "rewardValue" to a["rewardValue"].asInt,
                    "activityType" to a["activityType"].asString,
                    "configId" to a["configId"].asString,
                    "awardMedia" to awardMedia,
                    "additionalInfo" to obj("categories" to JsonArray()),
                ),
            ))
        }
        // other features' endpoint files add their program activities to the shared state's parts
        state?.parts?.getAsJsonArray("programOverviewActivities")?.forEach { rewards.add(it.deepCopy()) }
        return obj(
            "programOverviewRewards" to rewards,
            "programOverviewTemplate" to template(),
            "awardEarning" to award(),
            "planInfo" to obj(
                "planId" to planId, "planName" to planId,
                "planStartDate" to LocalDateTime.now().withDayOfYear(1).toLocalDate().atStartOfDay().toString(),
                "planEndDate" to LocalDateTime.now().withDayOfYear(1).plusYears(1).toLocalDate().atStartOfDay().toString(),
                "maxCap" to maxAllowed.toInt(), "earnedAmount" to earnedDollars().toInt(), "allocationType" to "ANNUAL",
                "awardType" to awardType, "awardMedia" to awardMedia,
            ),
            "upcomingProgramOverviewRewards" to JsonArray(),
            "featuredRewards" to JsonArray(),
        )
    }

    /** The program's template: the state's copy when registered (its flags are the member's), else the seed's. */
    private fun template(): JsonObject = state?.parts?.getAsJsonObject(TEMPLATE_PART) ?: template

    /** Earning details: the gift-card balance, the wellness bucks left to redeem (the profile's) and the award earned. */
    private fun earnings() = obj(
        "haveAccessToGiftCardGallery" to true,
        "giftCardBalance" to giftCardBalance,
        "detailedBalance" to obj("availableToRedeem" to (state?.let { ChoiceRewardsEndpoints.balance(it) } ?: BigDecimal.ZERO)),
        "awardEarningDetails" to award(),
        "taxRemainder" to BigDecimal.ZERO,
    )

    /** Dollars earned so far: the rewards of the completed activities. */
    private fun earnedDollars(): BigDecimal = activities
        .filter { completed.containsKey(it["id"].asString) }
        .fold(BigDecimal.ZERO) { acc, a -> acc + BigDecimal(a["rewardValue"].asInt) }

    /** Graphql balance query: answers the balance kind the query text asks for. */
    private fun graphqlBalance(body: String?): JsonObject {
        val query = body?.let { JsonParser.parseString(it).asJsonObject["query"]?.asString }.orEmpty()
        val data = JsonObject()
        when {
            // the balance widgets follow the member's choice-rewards integration the query states
            query.contains("showBalanceWidgets") -> {
                val kind = if (query.contains("showChoice: true")) "Choice" else "Gift"
                data.add("showBalanceWidgets", obj("balanceCard" to kind, "contentType" to kind))
            }
            query.contains("choiceRewardsBalance") && state != null -> {
                data.add("choiceRewardsBalance", obj(
                    "amount" to earnedDollars(),
                    "amountAvailable" to ChoiceRewardsEndpoints.balance(state!!),
                    "currentElection" to ChoiceRewardsEndpoints.election(state!!),
                ))
                data.add("content", obj(
                    "balanceHeader" to "Wellness bucks",
                    "redemptionCTACopyHasBalance" to "Redeem",
                    "redemptionCTACopyHasNoBalance" to "Earn more",
                ))
            }
            query.contains("choiceRewards") && state != null ->
                data.add("programOverview", ChoiceRewardsEndpoints.programOverview(state!!))
            query.contains("{") -> {
                val field = query.substringAfter("{").substringBefore("{").trim()
                data.add(field.ifEmpty { "giftCardBalance" }, obj(
                    "amount" to earnedDollars(),
                    "amountAvailable" to giftCardBalance,
                ))
                data.add("content", obj(
                    "balanceHeader" to "Gift card balance",
                    "redemptionCTAURL" to "giftcards",
                    "redemptionCTACopyHasBalance" to "Redeem",
                    "redemptionCTACopyHasNoBalance" to "Earn more",
                ))
            }
        }
        return obj("data" to data)
    }

    /** The sub-activities of [parent] as the overview lists them, each with its own status. */
    private fun subActivities(parent: JsonObject) = JsonArray().apply {
        parent["subActivities"]?.asJsonArray?.forEach { element ->
            val sub = element.asJsonObject
            val done = completed[sub["id"].asString]
            add(obj(
                "id" to sub["id"].asString,
                "status" to if (done != null) "COMPLETE" else "INCOMPLETE",
                "ctaType" to "INTERNAL_DETAILS_PAGE",
                "start" to sub["start"].asString,
                "end" to sub["end"].asString,
                "completedDate" to done?.toString(),
                "title" to sub["title"].asString,
                "reward" to sub["reward"].asString,
                "description" to sub["description"].asString,
                "subActivities" to JsonArray(),
                "activityInfo" to obj(
                    "isBonus" to false,
                    "isAnyOneOfN" to false,
                    "rewardValue" to sub["rewardValue"].asInt,
                    "activityType" to sub["activityType"].asString,
                    "configId" to sub["configId"].asString,
                    "awardMedia" to awardMedia,
                    "additionalInfo" to obj("categories" to JsonArray()),
                ),
            ))
        }
    }

    /** Attests an activity or a sub-activity: it must exist, not be completed yet, and a given date
     * may not lie in the future. A parent is completed, with its reward, once as many of its
     * sub-activities as it requires are. */
    private fun attest(activityId: String, completionDate: String?): Answer {
        val parent = activities.firstOrNull { a -> a["subActivities"]?.asJsonArray?.any { it.asJsonObject["id"].asString == activityId } == true }
        val activity = activities.firstOrNull { it["id"].asString == activityId }
            ?: parent?.get("subActivities")?.asJsonArray?.map { it.asJsonObject }?.first { it["id"].asString == activityId }
            ?: return error(404, "no activity $activityId")
        if (completed.containsKey(activityId)) return error(409, "activity already completed")
        val date = completionDate?.let { java.time.LocalDate.parse(it).atStartOfDay() } ?: LocalDateTime.now()
        if (date.isAfter(LocalDateTime.now())) return error(400, "completion date in the future")
        complete(activity, date)
        if (parent != null && !completed.containsKey(parent["id"].asString)) {
            val done = parent["subActivities"].asJsonArray.count { completed.containsKey(it.asJsonObject["id"].asString) }
            if (done >= (parent["numRequiredSubsToComplete"]?.asInt ?: parent["subActivities"].asJsonArray.size())) complete(parent, date)
        }
        return Answer(204, "")
    }

    private fun complete(activity: JsonObject, date: LocalDateTime) {
        completed[activity["id"].asString] = date
        giftCardBalance += BigDecimal(activity["rewardValue"].asInt)
    }

    /**
     * The receipt upload: a graphql multipart request (operations, map and the file part the map
     * names). The reimburse mutation needs an amount above zero, an expense date not in the future
     * and a non-empty image; an accepted receipt completes the first open receipt activity.
     */
    private fun reimburse(contentType: String, body: String): Answer {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return error(400, "no multipart boundary")
        // each part: its headers, a blank line, then its content
        val parts = body.split("--$boundary").drop(1).dropLast(1).associate { part ->
            val headers = part.substringBefore("\r\n\r\n")
            Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1).orEmpty() to
                (headers to part.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
        }
        fun graphqlError(message: String) = ok(obj("data" to null, "errors" to JsonArray().apply { add(obj("message" to message)) }))
        val operations = parts["operations"]?.second?.let { JsonParser.parseString(it).asJsonObject }
            ?: return graphqlError("missing operations")
        if (!operations["query"].asString.contains("reimburse(")) return graphqlError("unknown mutation")
        val variables = operations["variables"].asJsonObject
        val fileName = parts["map"]?.second?.let { JsonParser.parseString(it).asJsonObject }?.entrySet()
            ?.firstOrNull { (_, paths) -> paths.asJsonArray.any { it.asString == "variables.expenseFile" } }?.key
            ?: return graphqlError("expenseFile not mapped")
        val (fileHeaders, image) = parts[fileName] ?: return graphqlError("no file part $fileName")
        if (image.isEmpty() || !fileHeaders.contains("image/")) return graphqlError("expenseFile is not an image")
        val amount = variables["amount"]?.asBigDecimal ?: return graphqlError("missing amount")
        if (amount.signum() <= 0) return graphqlError("amount must be above zero")
        val expenseDate = java.time.LocalDate.parse(variables["expenseDate"].asString)
        if (expenseDate.isAfter(java.time.LocalDate.now())) return graphqlError("expense date in the future")
        reimbursements.add(obj("amount" to amount, "expenseDate" to expenseDate.toString(), "imageSize" to image.length))
        activities.firstOrNull { it["attestType"].asString == "ReimbursementProof" && !completed.containsKey(it["id"].asString) }
            ?.let { complete(it, expenseDate.atStartOfDay()) }
        return ok(obj("data" to obj("reimburse" to true)))
    }

    private fun enrollmentStatus() = obj(
        "isEnrolled" to enrolled,
        "modalHeader" to "Rewards",
        "modalHeadline" to "Join the rewards program",
        "modalSubline" to "Earn rewards for healthy activities",
        "modalUnderIconCopy1" to "Complete activities",
        "modalUnderIconCopy2" to "Redeem gift cards",
        "description" to "Enroll to start earning.",
        "tAndC" to "Terms apply.",
        "rewardsContentId" to "enrollment",
        "planId" to planId,
    )

    private fun enroll(body: String?): Answer {
        val request = body?.let { JsonParser.parseString(it).asJsonObject } ?: return error(400, "missing body")
        if (request["planId"]?.asString != planId) return error(400, "unknown plan")
        enrolled = true
        return Answer(204, "")
    }

    private fun cmsContent(id: String): Answer {
        val page = content[id]?.asJsonObject ?: return error(404, "no content $id")
        fun text(key: String) = page[key]?.asString.orEmpty()
        // a page: sections of components, each component a list of named parameters
        fun component(title: String, parameter: String, value: String) = obj(
            "componentId" to title, "title" to title,
            "parameters" to JsonArray().apply { add(obj("parameterName" to parameter, "value" to value)) },
        )
        fun section(sectionId: String, title: String, order: Int, vararg components: JsonObject) = obj(
            "sectionId" to sectionId, "title" to title, "order" to order,
            "content" to JsonArray().apply { components.forEach { add(it) } },
        )
        val sections = JsonArray()
        sections.add(section("pageTitle", "pageTitle", 0, component("title", "copy", text("title"))))
        sections.add(section("hero", "section block", 1, component("heroImg", "src", ""),
            component("headline", "copy", text("headline")), component("body", "copy", text("body"))))
        sections.add(section("terms", "terms", 2, component("termsLink", "copy", text("termsLink")),
            component("legalStatement", "copy", text("legal")), component("submit", "ctaTitle", text("submit")),
            component("cancel", "ctaTitle", text("cancel"))))
        sections.add(section("headline", "headline", 3, component("headline", "copy", text("stepsHeadline"))))
        page["steps"].asJsonArray.forEachIndexed { i, step ->
            sections.add(section("step", "step ${i + 1}", 4 + i, component("icon", "src", ""),
                component("label", "copy", step.asJsonObject["label"].asString),
                component("description", "copy", step.asJsonObject["description"].asString)))
        }
        return ok(obj("rewardsContentId" to id, "content" to sections))
    }

    private fun ok(json: JsonElement) = Answer(200, json.toString())

    private fun error(status: Int, message: String) = Answer(status, obj("success" to false, "message" to message).toString())

    private fun JsonElement?.isMissing() = this == null || isJsonNull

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
        const val DEFAULT_SEED = "stubs/backend/rewards/seed.json"
        private val ATTEST = Regex(".*/incentives/v1/activities/([^/]+)/attest$")
        /** The state's part holding the program template. */
        const val TEMPLATE_PART = "programTemplate"
        private val CONTENT = Regex(".*/cms/v1/(?:uhc/)?content/([^/]+)$")

        fun fromSeedFile(path: String = DEFAULT_SEED) =
            RewardsEndpoints(JsonParser.parseString(File(path).readText()).asJsonObject)

        /** The path endings this file answers, by method. */
        private val ROUTES = listOf(
            "GET" to "v1/coins/user/balance",
            "GET" to "giftCards/incomm/balance",
            "GET" to "giftCards/incomm/brands",
            "POST" to "giftCards/incomm/order",
            "GET" to "v1/activities/incomm",
            "GET" to "programOverview/rewards/v4/programOverview",
            "GET" to "programOverview/rewards/v3/programOverview/earnings",
            "POST" to "odin/api/graphql",
            "POST" to "attest",
            "GET" to "incentives/v1/enrollment/uiStatus",
            "PUT" to "incentives/v1/enrollment/uiStatus",
            "GET" to "rewards/v1/dashboardConfig",
            "GET" to "rewards/v1/faq",
            "GET" to "programOverview/shownSplash",
            "PUT" to "programOverview/shownSplash",
        )

        /** Adds the rewards routes to the backend stand-in. */
        @JvmStatic
        fun register(backend: RewardsBackend, state: BackendState) {
            val endpoints = fromSeedFile().also { it.profile = state.profile; it.state = state }
            state.parts.add(TEMPLATE_PART, endpoints.template.deepCopy())
            val handler = RewardsBackend.Handler { request ->
                val answer = endpoints.handle(request.method, request.path, request.query, request.body?.ifEmpty { null }, request.header("Content-Type"))
                    ?: return@Handler RewardsBackend.Reply.status(404)
                RewardsBackend.Reply(answer.status, answer.body.takeIf { it.isNotEmpty() }?.let { JsonParser.parseString(it) })
            }
            ROUTES.forEach { (method, suffix) -> backend.route(method, suffix, handler) }
            backend.route("GET", "content/enrollment", handler)
        }
    }
}
