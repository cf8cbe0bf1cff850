/*
 * Builds the message, button label and link for one of three rewards web pages, chosen by the
 * constructor's type, and opens that link in a browser tab when the button is tapped. Content
 * starts as three empty strings and is replaced once, in init. Pull-to-refresh hands off to the
 * parent view model and hides loading, but it never rebuilds this screen's content.
 */
package com.calrovo.galvovan.rallyrewards.presentation.common

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.common.RallyRewardsWebViewContent.Type
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.rallyrewards.RallyRewardsViewModel
import com.calrovo.galvovan.redirect.interactor.SsoRedirectInteractor
import com.calrovo.galvovan.rewards.network.getRewardsAuctionsUrl
import com.calrovo.galvovan.rewards.network.getRewardsDirectExchangeUrl
import com.calrovo.galvovan.rewards.network.getRewardsDonationsUrl

class RallyRewardsWebViewViewModel(
    private val ssoRedirectInteractor: SsoRedirectInteractor,
    private val server: ServerEnvironment,
    private val resources: Resources,
    private val type: Type,
    private val parentViewModel: RallyRewardsViewModel,
) : BaseViewModel<RallyRewardsWebViewContent>(RallyRewardsWebViewContent("", "", "")) {

    /**
     * The parent does the refreshing here, so the URL computed in init stays the same after a
     * pull.
     */
    override val pullToRefreshAction: (() -> Unit) = {
        parentViewModel.onPullToRefreshChild()
        hideLoading()
    }

    init {
        // Runs in the constructor, after the constructor properties and pullToRefreshAction are
        // set, so every branch below can read type, server and resources.
        loadContent()
    }

    private fun loadContent() {
        // The when covers the enum with no else branch, so adding a Type value needs a new branch
        // here to compile.
        content = when (type) {
                // Each branch builds the URL for the current server environment and passes it
                // through the SSO interactor before storing it.
                Type.AUCTIONS -> {
                    RallyRewardsWebViewContent(
                        resources.getString(R.string.auctions_webview_message),
                        resources.getString(R.string.auctions_webview_cta),
                        ssoRedirectInteractor.redirectIfWerallyDomain(getRewardsAuctionsUrl(server)),
                    )
                }

                Type.DONATIONS -> {
                    RallyRewardsWebViewContent(
                        resources.getString(R.string.donations_webview_message),
                        resources.getString(R.string.donations_webview_cta),
                        ssoRedirectInteractor.redirectIfWerallyDomain(getRewardsDonationsUrl(server)),
                    )
                }

                Type.DIRECT_EXCHANGE -> {
                    RallyRewardsWebViewContent(
                        resources.getString(R.string.direct_exchange_webview_message),
                        resources.getString(R.string.direct_exchange_webview_cta),
                        ssoRedirectInteractor.redirectIfWerallyDomain(getRewardsDirectExchangeUrl(server)),
                    )
                }
            }
    }

    /**
     * Opens whatever URL content holds, which is the one set by loadContent.
     */
    fun onCtaClick() = openBrowserTab(uri = content.url)
}
