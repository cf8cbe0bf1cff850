/*
 * Drives the gym search screen through one immutable content state, which actions update by
 * copying it. Searches start from either the user's coordinates or a chosen address suggestion.
 * Address typing fetches suggestions, and filter typing re-runs the gym search at the last
 * location. Both share one running job, so a newer request cancels an older one. When no
 * coordinates are known, the current-location button goes through a permission prompt, a settings
 * dialog and the two result callbacks before gyms load. Page views and item clicks are reported to
 * analytics.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageName
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.UiElementName
import com.calrovo.galvovan.analytic.interactor.core.properties.UiSection
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.model.GeoCoordinates
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.gymcheckin.interactor.Gym
import com.calrovo.galvovan.gymcheckin.interactor.GymCheckInInteractor
import com.calrovo.galvovan.gymcheckin.navigation.GymCheckInConfirmationInput
import com.calrovo.galvovan.gymcheckin.presentation.util.formattedAddress
import com.calrovo.galvovan.location.interactor.LocationInteractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Returns coordinates only when both strings parse as doubles. A null or unparsable value in
 * either, such as "40.7" with "abc", gives null, which the view model treats as no known location.
 */
internal fun geoCoordinatesOrNull(
    latitudeString: String?,
    longitudeString: String?
): GeoCoordinates? {
    val latitude = latitudeString?.toDoubleOrNull() ?: return null
    val longitude = longitudeString?.toDoubleOrNull() ?: return null

    return GeoCoordinates(latitude, longitude)
}

/**
 * Starts with an empty list and no button or toolbar mode. Only userLocation is seeded, from the
 * optional coordinate strings.
 */
internal class GymSearchViewModel(
    latitudeString: String?,
    longitudeString: String?,
    private val configId: String,
    private val interactor: GymCheckInInteractor,
    private val locationInteractor: LocationInteractor,
    private val context: Context,
    private val activityProvider: ActivityProvider,
) : BaseViewModel<GymSearchContent>(
    GymSearchContent(
        items = emptyList(),
        locationButton = null,
        toolbarInput = null,
        showToolbarCancel = false,
        selectedAddressSuggestionFullText = null,
        userLocation = geoCoordinatesOrNull(latitudeString, longitudeString),
    ),
) {
    /**
     * Built once and reused in every result list, so the header rows keep the same content, and
     * therefore the same item id, across reloads.
     */
    private val recentGymsHeader = GymSearchItemContent.Header(text = context.getString(R.string.gym_search_recent_gyms))
    private val nearbyGymsHeader = GymSearchItemContent.Header(text = context.getString(R.string.gym_search_gyms_nearby))

    /**
     * Shared by address autocomplete and gym loading. Starting either one cancels whatever job is
     * still running, so an older request is stopped before it writes items.
     */
    private var runningJob: Job? = null

    /**
     * Set when the first permission prompt is made. It lives only as long as this view model, so a
     * recreated one prompts again before it offers settings.
     */
    private var locationPermissionRequested = false

    init {
        val userLocation = content.userLocation
        // With coordinates, gyms load at once. Otherwise the screen opens in address search with
        // the use-current-location button.
        if (userLocation != null) {
            loadGyms(userLocation)
        } else {
            content = content.copy(
                    locationButton = LocationButton.UseCurrentLocation,
                    toolbarInput = ToolbarInput.ADDRESS_SEARCH,
                )
        }
        // Runs after the branch above, so the page name follows the chosen mode. With coordinates,
        // toolbarInput is not ADDRESS_SEARCH at this point, so the venue page name is reported.
        amplitudeSearchPageNav()
    }

    /**
     * Navigates to confirmation with the tapped result's fields and its list name and position,
     * then reports the click.
     */
    fun onGymClick(gym: GymSearchItemContent.SearchResult) {
        navigate(
            GymSearchFragmentDirections.toConfirmation(
                GymCheckInConfirmationInput(
                    gym.id,
                    gym.name,
                    gym.address,
                    gym.category,
                    configId,
                    false,
                    gymListForAnalytics = gym.gymListForAnalytics,
                    indexInGymListForAnalytics = gym.indexInGymListForAnalytics,
                ),
            ),
        )
        trackItemClick()
    }

    /**
     * Searches gyms around the suggestion's full text and keeps the current filter text.
     */
    fun onAddressSuggestionClick(suggestion: GymSearchItemContent.AddressSuggestion, filterInput: String) {
        loadGyms(GymSearchLocation.AddressSuggestion(suggestion.fullText), filterInput)
        trackItemClick()
    }

    /**
     * Clears results and the selected address and returns to address mode. It then re-runs
     * autocomplete on the text already typed.
     */
    fun onSwitchToAddressSearch(addressInput: String) {
        content = content.copy(
                items = listOf(),
                locationButton = LocationButton.UseCurrentLocation,
                toolbarInput = ToolbarInput.ADDRESS_SEARCH,
                showToolbarCancel = false,
                selectedAddressSuggestionFullText = null,
            )
        onAddressInputChange(addressInput)
    }

    /**
     * Takes the first path available: stored coordinates, a fresh location lookup when permission
     * is held, or a permission step. A null lookup result shows the error state.
     */
    fun onUseCurrentLocationClick(filterInput: String) {
        val userLocation = content.userLocation
        if (userLocation != null) {
            loadGyms(userLocation, filterInput)
        } else {
            if (hasLocationPermissions()) {
                viewModelScope.interactorLaunch {
                    val currentLocation = updateUserLocation()

                    if (currentLocation != null) {
                        loadGyms(currentLocation, filterInput)
                    } else {
                        setError()
                    }
                }
            } else {
                val activity = activityProvider.activity
                // After a request, no rationale to show means the permission can only be granted from the app settings
                val permissionRequested = locationPermissionRequested && activity != null &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_COARSE_LOCATION)
                // Example: on the first tap the flag is false, so it prompts. On a later tap, with
                // the flag set and no rationale, the settings dialog opens. A null activity also
                // falls back to prompting again.
                if (permissionRequested) {
                    showPermissionSettingsDialog()
                } else {
                    locationPermissionRequested = true
                    requestLocationPermissions()
                }
            }
        }
    }

    fun onFilterInputChange(filter: String) {
        // The cancel control is shown whenever the filter text is non-empty.
        content = content.copy(showToolbarCancel = filter.isNotEmpty())
        viewModelScope.interactorLaunch {
            // Each call waits 250 ms and then loads. Later calls do not cancel this wait, but each
            // load cancels the search still running.
            delay(250)
            val selectedAddressSuggestion = content.selectedAddressSuggestionFullText
                ?.let { GymSearchLocation.AddressSuggestion(it) }
            // A selected address takes priority over the user's coordinates, so filtering keeps
            // searching around the chosen address. With neither available, the error is logged and
            // nothing loads.
            val location = selectedAddressSuggestion ?: (
                content.userLocation
                    ?.let { GymSearchLocation.CurrentLocation(it) }
                    ?: run {
                        Timber.e("Neither the user location or a selected address are available for searching gyms.")
                        return@interactorLaunch
                    }
                )
            loadGyms(location, filter)
        }
    }

    fun onAddressInputChange(address: String) {
        content = content.copy(showToolbarCancel = address.isNotEmpty())

        // Cancelling before launching, together with the 500 ms wait, means only the last
        // keystroke within that window fetches suggestions.
        runningJob?.cancel()
        runningJob = viewModelScope.interactorLaunch {
            delay(500)
            val input = address.trim()
            // Trimmed input shorter than three characters clears the list. For example, " ab "
            // becomes "ab", which has length 2.
            if (input.length < 3) {
                content = content.copy(items = listOf())
                return@interactorLaunch
            }
            val suggestions = interactor.addressAutocompleteSuggestions(input)
            val addressSuggestionsContent = suggestions
                .map {
                    GymSearchItemContent.AddressSuggestion(
                        it.primaryText,
                        it.secondaryText,
                        it.fullText,
                    )
                }
                .let {
                    // Appends one trailing row: a no-match message when there are no suggestions,
                    // otherwise the attribution row. Two suggestions therefore give three items.
                    it + (
                        if (it.isEmpty()) {
                            GymSearchItemContent.NoResults(errorMessageRes = R.string.gym_check_in_no_matching_address_message)
                        } else {
                            GymSearchItemContent.GooglePlacesAttribution
                        }
                        )
                }
            content = content.copy(items = addressSuggestionsContent)
        }
    }

    fun onFaqClick() {
        openBrowserTab(FAQ_URL)
    }

    /**
     * Handles the return from the settings screen. resultCode is not used. Gyms load only if
     * permission is now granted; otherwise nothing changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            ACCESS_COARSE_LOCATION_SETTINGS_REQUEST -> {
                if (hasLocationPermissions()) {
                    viewModelScope.interactorLaunch {
                        val currentLocation = updateUserLocation()

                        if (currentLocation != null) {
                            loadGyms(currentLocation)
                        } else {
                            setError()
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(permissions: Array<String>, requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            ACCESS_COARSE_LOCATION_REQUEST -> {
                // Only the first result is checked. That is the coarse permission, because it is
                // listed first in the request. An empty array counts as denied.
                val granted = grantResults.getOrNull(0) == PERMISSION_GRANTED

                if (granted) {
                    viewModelScope.interactorLaunch {
                        val currentLocation = updateUserLocation()

                        if (currentLocation != null) {
                            loadGyms(currentLocation)
                        } else {
                            setError()
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the coordinates as a current-location search. The filter defaults to empty, as on
     * first load.
     */
    private fun loadGyms(coordinates: GeoCoordinates, filter: String = "") =
        loadGyms(GymSearchLocation.CurrentLocation(coordinates), filter)

    private fun loadGyms(location: GymSearchLocation, filter: String) {
        // The loading state is set before the older job is cancelled and the new one starts.
        setLoading()

        runningJob?.cancel()
        runningJob = viewModelScope.interactorLaunch {
            // Results are split by recent check-in. Each group gets a header only when it is
            // non-empty, and indices restart at 0 for each group. Example: A recent, B nearby, C
            // recent gives the recent header, A 0, C 1, the nearby header, B 0.
            val items = findGyms(location, filter)
                .partition { it.isRecentCheckIn }
                .let { (recent, nearby) ->
                    mutableListOf<GymSearchItemContent>().apply {
                        if (recent.isNotEmpty()) {
                            add(recentGymsHeader)
                        }
                        addAll(
                            recent.mapIndexed { index, gym ->
                                toItemContent(gym, index, gymListForAnalytics = "recent")
                            },
                        )
                        if (nearby.isNotEmpty()) {
                            add(nearbyGymsHeader)
                        }
                        addAll(
                            nearby.mapIndexed { index, gym ->
                                toItemContent(gym, index, gymListForAnalytics = "nearby")
                            },
                        )
                        // The no-match row appears only when both groups are empty.
                        if (isEmpty()) {
                            add(GymSearchItemContent.NoResults(errorMessageRes = R.string.gym_check_in_no_matching_gyms_message))
                        }
                    }
                }

            // Switches to filter mode. The address is recorded only for address searches, so later
            // filter changes search the same place again; a coordinate search clears it.
            content = content.copy(
                    items = items,
                    locationButton = LocationButton.SelectedLocation(
                        text = when (location) {
                            is GymSearchLocation.CurrentLocation -> context.getString(R.string.gym_search_current_location)
                            is GymSearchLocation.AddressSuggestion -> location.fullText
                        },
                    ),
                    toolbarInput = ToolbarInput.FILTER_SEARCH_RESULTS,
                    showToolbarCancel = filter.isNotEmpty(),
                    selectedAddressSuggestionFullText = (location as? GymSearchLocation.AddressSuggestion)?.fullText,
                )
        }
    }

    /**
     * Calls the same interactor search with either the address text or the coordinates.
     */
    private suspend fun findGyms(location: GymSearchLocation, filter: String) = when (location) {
        is GymSearchLocation.AddressSuggestion -> interactor.findGymsAround(addressSuggestionFullText = location.fullText, filter = filter)
        is GymSearchLocation.CurrentLocation -> interactor.findGymsAround(geoCoordinates = location.coordinates, filter = filter)
    }

    /**
     * A blank distance gives an empty string instead of the formatted miles text.
     */
    private fun toItemContent(gym: Gym, indexInGymListForAnalytics: Int, gymListForAnalytics: String) =
        GymSearchItemContent.SearchResult(
            id = gym.id,
            name = gym.name,
            category = gym.category,
            address = gym.formattedAddress(),
            gymListForAnalytics = gymListForAnalytics,
            indexInGymListForAnalytics = indexInGymListForAnalytics,
            distance = gym.formattedDistanceInMiles.takeIf { it.isNotBlank() }?.let { miles ->
                context.getString(R.string.gym_search_x_miles_away, miles)
            }.orEmpty(),
        )

    /**
     * Stores the lookup result even when it is null, so userLocation reflects the latest lookup.
     */
    private suspend fun updateUserLocation(): GeoCoordinates? {
        val currentLocation = locationInteractor.getCurrentCoordinates()

        content = content.copy(userLocation = currentLocation)

        return currentLocation
    }

    /**
     * Either the coarse or the fine permission is enough.
     */
    private fun hasLocationPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
    }

    /**
     * Asks for both permissions in one prompt, under the request code that
     * onRequestPermissionsResult matches.
     */
    private fun requestLocationPermissions() {
        requestPermissions(
            listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION),
            requestCode = ACCESS_COARSE_LOCATION_REQUEST,
        )
    }

    /**
     * Opens this app's details settings with the settings request code, so onActivityResult
     * re-checks permission on return. The negative action has an empty body.
     */
    private fun showPermissionSettingsDialog() {
        showDialog(
            title = context.getString(R.string.gym_check_in_enable_location_in_settings_dialog_title),
            message = context.getString(R.string.gym_check_in_enable_location_in_settings_dialog_message),
            positiveAction = DialogAction(context.getString(R.string.gym_check_in_enable_location_in_settings_dialog_open_settings)) {
                externalIntent(
                    "package:" + context.packageName,
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    requestCode = ACCESS_COARSE_LOCATION_SETTINGS_REQUEST,
                )
            },
            negativeAction = DialogAction(context.getString(R.string.gym_check_in_enable_location_in_settings_dialog_not_now)) {},
        )
    }

    /**
     * Reports the page view. The tags reflect the permission state, and the page name and shown
     * text are chosen by the current toolbar mode.
     */
    private fun amplitudeSearchPageNav() {
        val pageTags = if (hasLocationPermissions()) {
            listOf(PageTag.GYM_CHECK_IN, PageTag.GPS_ON)
        } else {
            listOf(PageTag.GYM_CHECK_IN, PageTag.GPS_OFF)
        }
        val pageName = if (content.toolbarInput == ToolbarInput.ADDRESS_SEARCH) {
            PageName.GCI_ADDRESS_SEARCH_RESULTS.pagename
        } else {
            PageName.GCI_VENUE_SEARCH_RESULTS.pagename
        }
        val pageShown = if (content.toolbarInput == ToolbarInput.ADDRESS_SEARCH) {
            "vendor:wellness app:rewards:GCIAddressSearchResults"
        } else {
            "vendor:wellness app:rewards:GCIVenueSearchResults"
        }
        trackPageNav(
            amplitudeEventInfo = AmplitudeEventInfo(
                screenName = pageName,
                pageTags = pageTags,
            ),
        )
        trackPageShown(pageShown)
    }

    /**
     * Runs in a coroutine. In address mode the click is named as the check-in button; otherwise it
     * is named as a gym list item.
     */
    private fun trackItemClick() = viewModelScope.interactorLaunch {
        val pageTags = if (hasLocationPermissions()) {
            listOf(PageTag.GYM_CHECK_IN, PageTag.GPS_ON)
        } else {
            listOf(PageTag.GYM_CHECK_IN, PageTag.GPS_OFF)
        }
        val pageName = if (content.toolbarInput == ToolbarInput.ADDRESS_SEARCH) {
            PageName.GCI_ADDRESS_SEARCH_RESULTS.pagename
        } else {
            PageName.GCI_VENUE_SEARCH_RESULTS.pagename
        }
        val name = if (content.toolbarInput == ToolbarInput.ADDRESS_SEARCH) {
            UiElementName.CHECK_IN_CTA
        } else {
            UiElementName.NEARBY_OR_RECENT_GYM_LIST_ITEM
        }
        analyticInteractor.onPageNav(
            amplitudeEventInfo = AmplitudeEventInfo(
                screenName = pageName,
                pageTags = pageTags,
                clickInfo = ClickInfo(uiElementName = name, uiSection = UiSection.GYM_CHECK_IN),
            ),
        )
    }

    /**
     * The two request codes keep permission-prompt results and settings-screen returns apart in
     * the two callbacks.
     */
    private companion object {
        const val FAQ_URL = "https://helpcenter.example/help/s/?partner=gym+checkin&affiliation=gym_checkin&client=app"

        // Request code of the runtime location permission prompt
        const val ACCESS_COARSE_LOCATION_REQUEST = 1028

        // Request code of the app settings screen opened to enable location
        const val ACCESS_COARSE_LOCATION_SETTINGS_REQUEST = 1029
    }
}
