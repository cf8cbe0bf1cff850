package com.calrovo.galvovan.analytic.interactor.core.properties

import com.calrovo.galvovan.analytic.interactor.core.AnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent.OriginPageProperties
import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent.PageProperties
import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent.PreviousPageProperties

/**
 * Stores the necessary intel from all previous page navigation for building event properties.
 *
 * The last session ID and various (current, previous, and origin) page properties are updated
 * and stored here at the app screen level as users navigate through the UI.
 */
class PageNavInfo(
    private val analyticsFacade: AnalyticsFacade
) {
    /**
     * Starts at 0, so the first navigation reports sessionChanged unless getSessionId() also
     * returns 0.
     */
    private var lastSessionId: Long = 0

    /**
     * PageProperties of the current page. They are kept here and only rebuilt when we navigate
     * from one page to another, instead of being built for each event.
     */
    var pageProperties: PageProperties? = null
        private set

    /**
     * PreviousPageProperties are the same as PageProperties, but de-coupled from the current value
     * of PageProperties so they won't be updated with the same value anytime a new PageProperties is
     * installed via onPageNav().
     */
    var previousPageProperties: PreviousPageProperties? = null
        private set

    /**
     * OriginPageProperties are the properties of the page a modal was opened from. They are set
     * on the first modal navigation and kept while further modals are shown, and cleared again
     * on organic page navigation.
     */
    var originPageProperties: OriginPageProperties? = null
        private set

    /**
     * Call this method to update PageInformation on organic page navigation. These are pages that
     * were initialized by a press of the system back button, the menu button, or by directly
     * clicking the next page to navigate to.
     */
    fun onPageNav(amplitudeEventInfo: AmplitudeEventInfo) {
        updateCurrentPageProperties(amplitudeEventInfo = amplitudeEventInfo)
        originPageProperties = null // if current page was organically navigated to, remove the previous origin page properties
    }

    /**
     * Call this method to update PageInformation on ModalNavigation.  These are pages that are
     * displayed on top of another page.
     */
    fun onModalNav(amplitudeEventInfo: AmplitudeEventInfo) {
        updateCurrentPageProperties(amplitudeEventInfo = amplitudeEventInfo)
        // Origin is captured only on the first modal of a chain and kept by later modals until
        // onPageNav clears it. It comes from previousPageProperties, which the call above has just
        // set to the page the modal opened over.
        if (originPageProperties == null) {
            previousPageProperties?.let {
                originPageProperties = OriginPageProperties(pageProperties = it)
            }
        }
    }

    private fun updateCurrentPageProperties(amplitudeEventInfo: AmplitudeEventInfo) {
        //Save current pageproperties to previouspageproperties before its updated.
        pageProperties?.let {
            // Must run before pageProperties is replaced below, or the page being left is lost. On
            // the first navigation nothing is copied and previousPageProperties stays null.
            previousPageProperties = PreviousPageProperties(pageProperties = it)
        }

        // Get Session Id and note whether the session changed since the last page navigation.
        val sessionId = analyticsFacade.sessionId

        val sessionChanged = sessionId != lastSessionId
        if (sessionChanged) {
            lastSessionId = sessionId
        }

        pageProperties = PageProperties(
            pageName = amplitudeEventInfo.screenName,
            pageArgs = amplitudeEventInfo.pageArgs,
            pageTags = amplitudeEventInfo.pageTags.map { it.string },
            pageNavId = amplitudeEventInfo.id,
            isNewSession = sessionChanged
        )
    }

    companion object {
        /**
         * Shared by all instances; nothing in this class reads or writes it.
         */
        var lastPageRendered: String = ""
    }
}
