/*
 * Continues past an interstitial page: invoking it calls model.onContinueClick with only the page
 * and no answer.
 */
package com.calrovo.galvovan.minisurvey.presentation

internal class ContinueWithInterstitialAction(
    private val model: MiniSurveyViewModel,
    private val pageContent: InterstitialPageContent
) : () -> Unit {
    override fun invoke() {
        model.onContinueClick(pageContent)
    }
}
