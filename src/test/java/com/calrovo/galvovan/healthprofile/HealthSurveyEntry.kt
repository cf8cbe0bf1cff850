package com.calrovo.galvovan.healthprofile

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.healthprofile.bundle.HealthProfileSurveyBundle
import com.calrovo.galvovan.healthprofile.bundle.ViewType
import com.calrovo.galvovan.minisurvey.presentation.DropDownPageContent
import com.calrovo.galvovan.minisurvey.presentation.InputPageContent
import com.calrovo.galvovan.minisurvey.presentation.LikertScalePageContent
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyFragment
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyPageContent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * Flows 4 and 5 as the host starts them: the rewards module's init (the harness; the host runs it
 * first), then RewardsViewManager's health survey entry fragment in the activity.
 */
fun RewardsEntryHarness.startHealthSurveyEntry(viewType: ViewType, showHub: Boolean) {
    start()
    val container = FrameLayout(activity).apply { id = View.generateViewId() }
    activity.setContentView(container)
    val entry = HealthProfileSurveyBundle.getInstance()
        .getEntryFragment("uhcZaldatixLong", "UHC Zaldatix Survey", viewType, showHub)
    activity.supportFragmentManager.beginTransaction().replace(container.id, entry, viewType.name).commitNow()
}

/** A GET of the backend stand-in with the session's token, as the app sends it. */
fun RewardsEntryHarness.backendGet(path: String): JsonObject {
    val request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path))
        .header("Authorization", "Bearer " + backend.state().accessToken).GET().build()
    val body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()
    return JsonParser.parseString(body).asJsonObject
}

/** Answers the seeded survey's pages after the numbers (Likert, drop-down, date, text area), the last of it. */
fun RewardsEntryHarness.answerThePagesAfterTheNumbers(survey: MiniSurveyFragment) {
    survey.viewModel.onContinueClick(waitForPage<LikertScalePageContent>().second, "stressSometimes")
    survey.viewModel.onContinueClick(waitForPage<DropDownPageContent>().second, "produce2to4")
    survey.viewModel.onContinueClick(waitForPage<InputPageContent>("checkup").second, mapOf("checkupDate" to "2026-01-05"), false)
    survey.viewModel.onContinueClick(waitForPage<InputPageContent>("notes").second, mapOf("notesText" to ""), true)
}

fun RewardsEntryHarness.miniSurvey(manager: FragmentManager = activity.supportFragmentManager): MiniSurveyFragment? {
    for (fragment in manager.fragments) {
        if (fragment is MiniSurveyFragment && fragment.isResumed) return fragment
        miniSurvey(fragment.childFragmentManager)?.let { return it }
    }
    return null
}

/** Waits until the survey shows a page of type [T] (the question [id] when given); the survey screen and that page. */
inline fun <reified T : MiniSurveyPageContent> RewardsEntryHarness.waitForPage(id: String? = null): Pair<MiniSurveyFragment, T> {
    var last: Any? = null
    waitFor {
        last = miniSurvey()?.viewModel?.content?.currentPage
        last is T && (id == null || (last as T).pageId == id)
    }
    val page = last as? T ?: throw AssertionError("expected a ${T::class.simpleName}, page is $last")
    return miniSurvey()!! to page
}

/**
 * Waits until every one of [expected] has been shown in the list [listId], scrolling it down a
 * screen at a time (cards below the window are laid out only when scrolled to).
 */
fun RewardsEntryHarness.waitForListTexts(listId: Int, expected: Collection<String>): Set<String> {
    val seen = mutableSetOf<String>()
    waitFor {
        seen += texts()
        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(listId)?.let {
            if (it.canScrollVertically(1)) it.scrollBy(0, 2000) else it.scrollToPosition(0)
        }
        seen.containsAll(expected)
    }
    return seen
}
