package com.calrovo.galvovan.rallyrewards.presentation.marketplace.optin

import android.content.res.Resources
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.rallyrewards.interactor.MarketplaceInteractor
import com.calrovo.galvovan.rallyrewards.presentation.R
import timber.log.Timber

/**
 * View Model for MarketplaceOptIn view, includes Marketplace specific Opt-In text
 */
class MarketplaceOptInViewModel(
    private val interactor: MarketplaceInteractor,
    private val resources: Resources
) : BaseViewModel<MarketplaceOptInContent>(MarketplaceOptInContent()) {

    /**
     * The base class starts with empty content, which is replaced here before the view first
     * renders.
     */
    init {
        loadContent()
    }

    /**
     * Loads the content for the view by reading the HIPAA authorization language and the Marketplace specific legal text
     * Joins both texts with ". " and then passes the legal text to the view via setContent
     */
    fun loadContent() {
        val hippaTextString = resources.getString(R.string.hipaa_authorization_language)
        val marketplaceTextString = resources.getString(R.string.marketplace_legal)
        // For example, "A" and "B" give "A. B".
        val legalTextContent = "$hippaTextString. $marketplaceTextString"

        content = MarketplaceOptInContent(legalTextContent)
    }

    /**
     * When the agree button is clicked, we call to post that the user has accepted the marketplace opt in status, log the user agrees to the marketplace opt in status and exit the view.
     */
    fun onAgreeButtonClicked() {
        // Only the agree path shows loading, since it waits on a network post.
        setLoading()

        viewModelScope.interactorLaunch {
            // Analytics, the callback and navigation follow this call, so they run only if it
            // returns without throwing.
            interactor.postMarketplaceOptInStatus(true)
            analyticInteractor.onCustomEvent(
                name = "Marketplace Authorization Agreement",
                customProps = mapOf(
                    "Successful" to "TRUE"
                )
            )

            invokeResultCallback(true)

            // Chained directions take precedence; otherwise the screen pops back with no result.
            uiChannel.navigation = chainNavDirections?.let {
                Route.InternalDirections(it)
            } ?: Route.Back(null)
        }
    }


    /**
     * If the user selects not now, we are logging that the user has selected not now and then exit the view
     */
    fun onNotNowButtonClicked() {
        viewModelScope.interactorLaunch {
            analyticInteractor.onCustomEvent(
                name = "Marketplace Authorization Agreement",
                customProps = mapOf(
                    "Successful" to "FALSE"
                )
            )

            invokeResultCallback(false)

            uiChannel.navigation = chainNavDirections?.let {
                Route.InternalDirections(it)
            } ?: Route.Back(null)
        }
    }

    /**
     * Calls the registered result callback, if any: a no-argument callback is preferred,
     * otherwise a callback accepting a Boolean receives the result.
     */
    private fun invokeResultCallback(result: Boolean) {
        // With no registered ID, no callback is called.
        val callbackId = resultCallbackId ?: return
        // The Boolean path runs when no no-argument callback is found for the ID.
        ViewModelCallbacks.get(callbackId)?.invoke() ?: run {
            val info = ViewModelCallbacks.callbacks[callbackId]
            // Lambda parameters are boxed, so the check uses java.lang.Boolean; a wider input type
            // such as Any also passes.
            val callback = if (info?.inputType?.isAssignableFrom(Boolean::class.javaObjectType) == true) {
                @Suppress("UNCHECKED_CAST")
                info.callback as (Boolean) -> Unit
            } else {
                if (info == null) {
                    Timber.e("Unknown callback ID: $callbackId")
                } else {
                    Timber.e(
                        "Bad callback input type: expected ${info.inputType?.simpleName}, " +
                            "but was ${Boolean::class.javaObjectType.simpleName}"
                    )
                }
                null
            }
            // With a missing or mismatched callback, the result is only logged and dropped.
            callback?.invoke(result)
        }
    }
}
