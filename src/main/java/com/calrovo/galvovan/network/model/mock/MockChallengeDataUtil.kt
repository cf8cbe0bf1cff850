/*
 * Supplies canned challenge API responses by reading fixed JSON asset files under json/ and
 * decoding each with the injected Gson into its response model. Every method delegates to the
 * shared parseJson extension, so each call reopens and reparses its file, and nothing is cached
 * between calls. A missing or malformed asset is logged and returns null instead of throwing, so
 * every result is nullable and callers must handle absence.
 */
package com.calrovo.galvovan.network.model.mock

import android.content.Context

import com.google.gson.Gson
import com.calrovo.galvovan.network.model.AppliedCheckinResponse
import com.calrovo.galvovan.network.model.ChallengeInstanceResponse
import com.calrovo.galvovan.network.model.ChallengeMemberResponse
import com.calrovo.galvovan.network.model.ChallengeMemberStatsResponse
import com.calrovo.galvovan.network.model.ChallengeNameResponse
import com.calrovo.galvovan.network.model.ChallengeTeamResponse
import com.calrovo.galvovan.network.model.ChallengesConfigResponse
import com.calrovo.galvovan.network.model.CheckInResultResponse
import com.calrovo.galvovan.network.model.MemberLeaderboardResponse
import com.calrovo.galvovan.network.model.TeamLeaderboardResponse
import com.calrovo.galvovan.network.model.UserStatsResponse

class MockChallengeDataUtil(
    val context: Context,
    val gson: Gson
) : MockDataUtil {

    /**
     * The list's element type reaches Gson through the reified TypeToken, so elements decode as
     * ChallengeInstanceResponse and not as generic maps.
     */
    fun joinedChallenges() = parseJson<List<ChallengeInstanceResponse>>(context,
        "json/JoinedChallenges.json", gson)

    fun challengesConfig() = parseJson<ChallengesConfigResponse>(context,
        "json/ChallengesConfig.json", gson)

    fun userTotalStats() = parseJson<UserStatsResponse>(context,
        "json/UserTotalStats.json", gson)

    fun challengesMembers() = parseJson<List<ChallengeMemberResponse>>(context,
        "json/ChallengeMembers.json", gson)

    fun challengeInstance() = parseJson<ChallengeInstanceResponse>(context,
        "json/ChallengeInstance.json", gson)

    fun challengesUserStats() = parseJson<List<ChallengeMemberStatsResponse>>(context,
        "json/ChallengesUserStats.json", gson)

    /**
     * This is the single-member form of challengesUserStats, read from its own file.
     */
    fun challengeUserStats() = parseJson<ChallengeMemberStatsResponse>(context,
        "json/ChallengeUserStats.json", gson)

    /**
     * Joining an individual challenge and joining a team challenge both decode to
     * ChallengeMemberResponse, but each reads a separate file, so their contents can differ.
     */
    fun joinChallengeResponse() = parseJson<ChallengeMemberResponse>(context,
        "json/JoinChallengeResponse.json", gson)

    fun checkinByUserResponse() = parseJson<List<AppliedCheckinResponse>>(context,
        "json/CheckinByUser.json", gson)

    fun challengeTeams() = parseJson<List<ChallengeTeamResponse>>(context,
        "json/ChallengeTeams.json", gson)

    fun joinTeamChallengeResponse() = parseJson<ChallengeMemberResponse>(context,
        "json/JoinTeamChallengeResponse.json", gson)

    fun challengeUpdateCheckinResponse() = parseJson<CheckInResultResponse>(context,
        "json/ChallengeUpdateCheckin.json", gson)

    fun challengeLeaderboardResponse() = parseJson<MemberLeaderboardResponse>(context,
        "json/ChallengeLeaderboard.json", gson)

    /**
     * Only the valid-name file is read here.
     */
    fun challengeNameResponseValid() = parseJson<ChallengeNameResponse>(context,
        "json/ChallengeNameResponseValid.json", gson)

    fun challengeTeamsLeaderboardResponse() = parseJson<TeamLeaderboardResponse>(context,
        "json/ChallengeTeamsLeaderboard.json", gson)

}
