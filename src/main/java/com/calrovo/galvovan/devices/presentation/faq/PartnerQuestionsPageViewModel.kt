/*
 * Loads the FAQ questions for one partner and data type through DevicesInteractor and turns them
 * into list items whose clicks open the answer page. Loading starts as soon as the view model is
 * built. It runs again on pull-to-refresh, when the session-scoped share data flags a forced
 * refresh on resume, and when the answer page reports back true through the registered callback.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.content.res.Resources
import androidx.navigation.NavDirections
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.CallbackNavDirections
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.interactor.FaqQuestionData
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.FaqQuestionsContent
import com.calrovo.galvovan.devices.presentation.devicesetup.TrackerManagerShareData
import java.util.UUID

class PartnerQuestionsPageViewModel(
    private val devicesInteractor: DevicesInteractor,
    private val resources: Resources,
    private val partner: String,
    private val dataType: String
) : TrackerManagerBaseViewModel<FaqQuestionsContent>(FaqQuestionsContent(emptyList())) {

    /**
     * Forces a fresh load but skips setLoading, so the loading state is not shown over the
     * pull-to-refresh gesture.
     */
    override val pullToRefreshAction: () -> Unit = { loadTrackerDataList(forceRefresh = true, showLoading = false) }

    init {
        loadTrackerDataList()
    }

    fun onScreenResume() {
        getSessionScope().get<TrackerManagerShareData>().also {
            if (it.forceRefreshMyData) {
                loadTrackerDataList(forceRefresh = true)
                // The flag is cleared right after the load is launched, so later resumes do not
                // reload again. The load itself runs asynchronously.
                it.forceRefreshMyData = false
            }
        }
    }

    private fun loadTrackerDataList(forceRefresh: Boolean = false, showLoading: Boolean = true) {
        if (showLoading) setLoading()

        viewModelScope.interactorLaunch(
            context = coroutineExceptionHandlerTM,
            forceRefresh = forceRefresh
        ) {
            val topicList = devicesInteractor.getTrackerFAQsContent(partner, dataType)
            // The title comes from the first entry's dataType. Every entry becomes one
            // PartnerQuestionItem in the order the interactor returns, so three entries give three
            // items.
            content = content.copy(dataTypeName = topicList[0].dataType.toString(), questionList = topicList.map { faqQuestionData -> faqQuestionData.toContentModel() })
        }
    }

    private fun FaqQuestionData.toContentModel() = PartnerQuestionItem(
        content = FaqQuestionData(order, topic, configId, dataType, question, answers),
        onClick = { question: String, answers: String -> goToFaqAnswerPage(question, answers) }
    )

    private fun goToFaqAnswerPage(headerText: String, bodyText: String) {
        val directions: NavDirections = PartnerQuestionsPageFragmentDirections.toFaqDetails(headerText, bodyText)
        // Receives the result sent back by the details page. Only true triggers a forced reload.
        val callback: (Boolean) -> Unit = { refresh ->
            if (refresh) loadTrackerDataList(forceRefresh = true)
        }
        // Register the result callback under a fresh id tied to this view model
        val callbackId = UUID.randomUUID().toString()
        // Adds the id to the set already kept for this view model instead of replacing it, so
        // earlier pending callbacks stay registered.
        ViewModelCallbacks.callbackIds[this] = ((ViewModelCallbacks.callbackIds[this] ?: emptySet()) + callbackId).toMutableSet()
        // The expected result type is stored as the boxed java.lang.Boolean class, not the
        // primitive one.
        ViewModelCallbacks.callbacks[callbackId] = ViewModelCallbacks.CallbackInfo(callback, Boolean::class.javaObjectType)
        // The directions are wrapped with the callback id, so the result can be routed back to the
        // stored callback.
        uiChannel.navigate(Route.InternalDirections(CallbackNavDirections(directions, callbackId)))
    }
}
