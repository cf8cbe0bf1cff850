/*
 * Builds the state of the gym check-in details screen from the interactor's details and, when the
 * user has not checked in yet, from the device location. The init block shows loading and runs
 * loadContent. loadContent either asks for location permission or reads the location directly, and
 * both paths end by completing userLocationAsync. A child coroutine waits on that deferred, looks
 * up nearby gyms, and picks the one flagged as a recent check-in, which decides the buttons and
 * the banner. The permission callback and navigateToGymSearch share the same deferred, and
 * analytics events are sent after the content is set and on each check-in click.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageName
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.UiElementName
import com.calrovo.galvovan.analytic.interactor.core.properties.UiSection
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.GeoCoordinates
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.gymcheckin.R
import com.calrovo.galvovan.gymcheckin.interactor.GymCheckInInteractor
import com.calrovo.galvovan.gymcheckin.navigation.GymCheckInConfirmationInput
import com.calrovo.galvovan.gymcheckin.presentation.GymCheckInDetailsContent.Button
import com.calrovo.galvovan.gymcheckin.presentation.util.formattedAddress
import com.calrovo.galvovan.location.interactor.LocationInteractor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The permission request uses this code, and onRequestPermissionsResult acts only on results that
 * carry it.
 */
private const val LOCATION_PERMISSION_REQUEST_CODE = 4096

/**
 * The initial state is hidden, with blank texts and null buttons, until loadContent assigns the
 * real content.
 */
internal class GymCheckInDetailsViewModel(
    internal val configId: String,
    private val isAfterCheckInConfirmation: Boolean,
    internal val interactor: GymCheckInInteractor,
    private val locationInteractor: LocationInteractor,
    private val context: Context
) : BaseViewModel<GymCheckInDetailsContent>(
    GymCheckInDetailsContent(
        isVisible = false,
        title = "",
        coinsText = "",
        giftCardDollarsText = "",
        currentGym = null,
        belowIllustrationTitle = "",
        belowIllustrationBody = "",
        primaryButton = null,
        secondaryButton = null,
        youCheckedIn = null,
        programExpirationText = "",
        programDetailsBody = ""
    )
) {

    /**
     * Completed either by retrieveUserLocation with the coordinates or by a denied permission with
     * null; once completed, later complete calls leave the value unchanged, so every awaiter sees
     * the first result.
     */
    internal val userLocationAsync = CompletableDeferred<GeoCoordinates?>()

    init {
        // Loading is set before the coroutine starts, so the screen shows progress until content
        // is assigned or setError runs.
        setLoading()
        viewModelScope.interactorLaunch {
            loadContent()
        }
    }

    private suspend fun loadContent() {
        // A null result switches to the error state and returns early, so no content or page
        // analytics are produced.
        val details = interactor.getDetails(configId = configId, isAfterCheckInConfirmation = isAfterCheckInConfirmation)

        if (details == null) {
            setError()
            return
        }

        // Populate the static main section
        val coins = details.rewardCoins.takeUnless { it.isBlank() }?.let { context.getString(R.string.gym_check_in_plus_x, it) }
        // A blank reward gives null instead of a formatted "+x" text; coins above follow the same
        // rule.
        val dollars = details.rewardGiftCardDollars.takeUnless { it.isBlank() }?.let { context.getString(R.string.gym_check_in_plus_x, it) }

        val currentGymAsync = if (details.isCheckInCompleted) {
            // An already completed null deferred makes every later await return at once and skips
            // any location or permission work for a finished check-in.
            CompletableDeferred(null)
        } else {
            // Without coarse or fine permission, a request is started and the answer arrives in
            // onRequestPermissionsResult; otherwise the location is fetched directly.
            if (!hasLocationPermissions()) {
                // Not having location permissions will block us from finding current gym
                requestLocationPermissions()
            } else {
                // Permissions have been granted
                retrieveUserLocation()
            }
            // coroutineScope returns only after its async child finishes, so loadContent suspends
            // here until the location is known and the gym search is done; the awaits further down
            // then return immediately.
            coroutineScope {
                async {
                    // With no location, for example after a denied permission, no gym search runs
                    // and the current gym is null.
                    val location = userLocationAsync.await() ?: return@async null
                    val gyms = interactor.findGymsAround(geoCoordinates = location)
                    // Only the first nearby gym marked as a recent check-in counts as the current
                    // gym; if none is marked, the result is null.
                    gyms.firstOrNull { it.isRecentCheckIn }
                }
            }
        }

        val title = if (details.isCheckInCompleted) {
            context.getString(R.string.gym_check_in_you_did_it)
        } else {
            context.getString(R.string.gym_check_in_you_have_not_checked_in_today)
        }

        val subtitle = when {
            // The conditions are checked in order, so a completed activity wins over a completed
            // check-in; for example, when both are true, the earned-reward text with the gift card
            // dollars is shown.
            details.isActivityCompleted -> context.getString(R.string.gym_check_in_you_earned_a_X, details.rewardGiftCardDollars)
            details.isCheckInCompleted -> context.getString(R.string.gym_check_in_you_nailed_your_goal)
            else -> context.getString(R.string.gym_check_in_get_moving)
        }

        // Check In or Check In to Current Gym Button
        val checkInStatusButton = when {
            // No need to show a check in button if user has already checked in or the activity expired
            details.isCheckInCompleted || details.isActivityExpired -> null
            // If the current gym is null, just navigate to gym search
            currentGymAsync.await() == null -> Button(
                text = context.getString(R.string.gym_check_in_check_in_now),
                onClick = this::navigateToGymSearch
            )
            // If the current gym is not null, navigate to confirmation with that gym
            else -> {
                // The null case was handled by the branch above, and awaiting the completed
                // deferred again returns the same gym.
                val currentGym = requireNotNull(currentGymAsync.await())
                Button(
                    text = context.getString(R.string.gym_check_in_check_in_to_current_gym)
                ) {
                    // The confirmation input carries the found gym's id, name, address and
                    // category, with the current-gym analytics flag set to true.
                    val directions = GymCheckInDetailsFragmentDirections.toConfirmation(
                        GymCheckInConfirmationInput(
                            placeId = currentGym.id,
                            gymName = currentGym.name,
                            gymAddress = currentGym.formattedAddress(),
                            gymCategory = currentGym.category,
                            configId = configId,
                            isCurrentGymFlowForAnalytics = true
                        )
                    )
                    navigate(directions)
                    // Passing true marks the click as the current-gym flow in the click event.
                    trackCheckInClick(true)
                }
            }
        }

        // Pick New Gym
        val pickNewGymBtn = if (details.isCheckInCompleted ||
            details.isActivityExpired ||
            currentGymAsync.await() == null
        ) {
            // No secondary button when checked in, when expired, or when no current gym was found,
            // because in that last case the primary button already opens gym search.
            null
        } else {
            Button(
                text = context.getString(R.string.gym_check_in_pick_new_gym),
                onClick = this@GymCheckInDetailsViewModel::navigateToGymSearch
            )
        }

        val youCheckedIn = if (details.isCheckInCompleted) {
            // The checked-in view animates only when the screen was opened right after a check-in
            // confirmation.
            YouCheckedInContent(shouldAnimate = isAfterCheckInConfirmation)
        } else {
            null
        }
        // Current Gym
        val currentGym = if (details.isCheckInCompleted) {
            null
        } else {
            // The banner appears only when a current gym with a name exists.
            currentGymAsync.await()?.name?.let { CurrentGymContent(it) }
        }

        val expires = if (details.isActivityExpired) {
            // Both branches format the same expiration date and differ only in the expired or
            // expiring wording.
            context.getString(R.string.gym_check_in_expired_x, details.expirationDate)
        } else {
            context.getString(R.string.gym_check_in_expires_x, details.expirationDate)
        }

        // Talkbacks
        val h2 = details.title
        val body2 = details.description
        // These voice-over texts repeat the visible values as full phrases for accessibility
        // services.
        val expirationTalkBack = context.getString(R.string.gym_check_in_vo_expiration, details.expirationDate)
        val coinTalkBack = context.getString(R.string.gym_check_in_vo_get_coin_for_check_in, coins)
        val dollarTalkBack = context.getString(R.string.gym_check_in_vo_get_dollars, details.rewardGiftCardDollars)
        val currentGymTalkBack = context.getString(R.string.gym_check_in_vo_current_gym_x, currentGym?.gymName)
        val xImageLabel = context.getString(R.string.x_image, context.getString(R.string.gym_check_in_vo_gym))

        // Assigning content publishes the finished state with isVisible set to true, replacing the
        // hidden placeholder.
        content = GymCheckInDetailsContent(
                isVisible = true,
                title = h2,
                programExpirationText = expires,
                coinsText = coins,
                giftCardDollarsText = dollars,
                belowIllustrationTitle = title,
                belowIllustrationBody = subtitle,
                primaryButton = checkInStatusButton,
                secondaryButton = pickNewGymBtn,
                youCheckedIn = youCheckedIn,
                currentGym = currentGym,
                programDetailsBody = body2,
                programExpirationVoText = expirationTalkBack,
                coinsVoText = coinTalkBack,
                giftCardDollarsVoText = dollarTalkBack,
                gymImageVoText = xImageLabel,
                currentGymBannerVoText = currentGymTalkBack
            )

        // The page view is tracked only after the content is set, so it runs just when details
        // loaded successfully.
        amplitudeProgramDetailsPageNav(
            details.isCheckInCompleted,
            details.isActivityCompleted,
            details.checkInCount
        )
    }

    /**
     * Opens a fixed help page in a browser tab.
     */
    fun onFaqClick() {
        openBrowserTab("https://help.example/s/?partner=gym+checkin&affiliation=gym_checkin&client=app")
    }

    /**
     * Loading is shown again while the location is resolved; loadContent is still waiting on
     * userLocationAsync and assigns the content afterwards.
     */
    override fun onRequestPermissionsResult(permissions: Array<String>, requestCode: Int, grantResults: IntArray) {
        setLoading()
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                // Only the first entry is checked, and the request lists coarse location first; an
                // empty array gives null, which counts as a denial.
                val result = grantResults.getOrNull(0)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // User declined permission. Complete the location with null.
                    userLocationAsync.complete(null)
                } else {
                    // User allowed permission. Continue getting location.
                    retrieveUserLocation()
                }
            }
        }
    }

    /**
     * Navigate to the gym search screen
     */
    internal fun navigateToGymSearch() {
        viewModelScope.interactorLaunch {
            setLoading()
            // A completed null location leads to a fresh lookup only if permission is now held;
            // otherwise the search opens without coordinates.
            val location = userLocationAsync.await() ?: when {
                !this@GymCheckInDetailsViewModel.hasLocationPermissions() -> null
                else -> locationInteractor.getCurrentCoordinates()
            }
            // Latitude and longitude are passed as strings, or as null when no location is
            // available.
            val action = GymCheckInDetailsFragmentDirections.toGymSearch(
                configId = configId,
                latitude = location?.latitude?.toString(),
                longitude = location?.longitude?.toString()
            )
            navigate(action)
            trackCheckInClick(false)
        }
    }

    /**
     * The lookup runs in its own coroutine, and its result completes the shared deferred that
     * loadContent and navigateToGymSearch await.
     */
    private fun retrieveUserLocation() {
        viewModelScope.interactorLaunch {
            val location = locationInteractor.getCurrentCoordinates()
            userLocationAsync.complete(location)
        }
    }

    /**
     * Either coarse or fine permission is enough to count as having location access.
     */
    private fun hasLocationPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Both permissions are requested together, and the answer is routed by request code to
     * onRequestPermissionsResult.
     */
    private fun requestLocationPermissions() {
        requestPermissions(
            listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            LOCATION_PERMISSION_REQUEST_CODE
        )
    }

    private fun amplitudeProgramDetailsPageNav(
        isCheckInCompleted: Boolean,
        isActivityCompleted: Boolean,
        currentMonthCheckInCount: Int
    ) {
        // The page tags differ only in the checked-in or not-checked-in tag.
        val tags = if (isCheckInCompleted) {
            listOf(PageTag.GYM_CHECK_IN, PageTag.CHECKED_IN)
        } else {
            listOf(PageTag.GYM_CHECK_IN, PageTag.NOT_CHECKED_IN)
        }

        // Page arguments are sent only after a check-in; for example, a completed activity with 3
        // check-ins gives "userEarnedReward=true" and "currentMonthCheckInCount=3".
        val pageData = if (!isCheckInCompleted) {
            emptyList()
        } else {
            listOf(
                "userEarnedReward=$isActivityCompleted",
                "currentMonthCheckInCount=$currentMonthCheckInCount"
            )
        }

        val amplitudeInfo = AmplitudeEventInfo(
            screenName = PageName.GCI_PROGRAM_DETAILS.pagename,
            pageTags = tags,
            pageArgs = pageData
        )
        trackPageNav(amplitudeInfo)
    }

    /**
     * The event is sent in a new coroutine, and the returned Job lets callers wait for it or
     * cancel it.
     */
    internal fun trackCheckInClick(isCurrentGymFlow: Boolean): Job = viewModelScope.interactorLaunch {
        // The GPS tag reflects the permission state at click time, not at load time.
        val tags = if (hasLocationPermissions()) {
            listOf(PageTag.GYM_CHECK_IN, PageTag.GPS_ON)
        } else {
            listOf(PageTag.GYM_CHECK_IN, PageTag.GPS_OFF)
        }

        // The element name tells the current-gym button apart from the plain check-in button.
        val uiElementName = if (isCurrentGymFlow) {
            UiElementName.CURRENT_GYM_CHECK_IN_CTA
        } else {
            UiElementName.CHECK_IN_CTA
        }

        val clickInfo = ClickInfo(
            uiSection = UiSection.GYM_CHECK_IN,
            uiElementName = uiElementName
        )

        val amplitudeInfo = AmplitudeEventInfo(
            screenName = PageName.GCI_PROGRAM_DETAILS.pagename,
            pageTags = tags,
            clickInfo = clickInfo
        )
        analyticInteractor.onPageNav(amplitudeInfo)
    }
}
