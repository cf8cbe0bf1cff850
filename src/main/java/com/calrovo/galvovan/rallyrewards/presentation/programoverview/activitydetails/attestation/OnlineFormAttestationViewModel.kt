/*
 * Holds and validates a four-field attestation form (name, employer, activity, date), keeping each
 * field's error text and spoken error text in content. Each input-change handler revalidates one
 * field and announces its error. onSubmit validates all four fields and either records errors with
 * a focus target or reports success and navigates. The date text is checked against the same
 * MM/dd/yy formatter that onDateSelected uses to display a picked date.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.accessibility.AccessibilityManager
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import com.calrovo.galvovan.rallyrewards.navigation.models.OnlineFormAttestationConfiguration
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.OnlineFormAttestationContent.ErrorFocus
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import timber.log.Timber

class OnlineFormAttestationViewModel(
  configuration: OnlineFormAttestationConfiguration,
  private val resources: Resources,
  private val accessibilityManager: AccessibilityManager
) : BaseViewModel<OnlineFormAttestationContent>(
  OnlineFormAttestationContent(
    title = configuration.title,
    disclaimer = configuration.disclaimer,
    submitLabel = configuration.submissionLabel
  )
) {
  /**
   * Lazy, so the resource is read only when a field first fails; every field, including a badly
   * formatted date, shows this same message.
   */
  private val emptyInputFieldMessage: String by lazy {
    resources.getString(R.string.attest_online_form_empty_input_field_error)
  }

  fun onSubmit(
    name: String,
    employer: String,
    activity: String,
    date: String
  ) {
    // Each field yields a pair: either the error message with its spoken text, built from the
    // field label and description, or (null, null).
    val (nameError, nameErrorVoText) = fieldValidationErrorOrNull(name)?.let {
      it to getErrorVoText(
        R.string.attest_online_form_first_and_last_name,
        R.string.attest_online_form_name_of_participant
      )
    } ?: (null to null)
    val (employerError, employerErrorVoText) = fieldValidationErrorOrNull(employer)?.let {
      it to getErrorVoText(
        R.string.attest_online_form_employer,
        R.string.attest_online_form_business_name
      )
    } ?: (null to null)
    val (activityError, activityErrorVoText) = fieldValidationErrorOrNull(activity)?.let {
      it to getErrorVoText(
        R.string.attest_online_form_activity_completed,
        R.string.attest_online_form_activity_name
      )
    } ?: (null to null)
    // The date fails when it is blank or does not parse as MM/dd/yy: "12/31/24" passes, but
    // "2024-12-31" and "3/5/24" fail, because MM and dd require two digits.
    val (dateError, dateErrorVoText) = fieldValidationErrorOrNull(date, !date.isDateValid())?.let {
      it to getErrorVoText(
        R.string.attest_online_form_date_completed,
        R.string.month_date_year
      )
    } ?: (null to null)

    // The first failing field in form order wins: if only employer and date fail, focus goes to
    // EMPLOYER.
    val errorFocus = when {
      nameError != null -> ErrorFocus.NAME
      employerError != null -> ErrorFocus.EMPLOYER
      activityError != null -> ErrorFocus.ACTIVITY
      dateError != null -> ErrorFocus.DATE
      else -> null
    }

    if (nameError != null || employerError != null || activityError != null || dateError != null) {
      // All four error fields are written together, so a field that now passes has its earlier
      // error cleared.
      content = content.copy(
          nameInputError = nameError,
          employerInputError = employerError,
          activityInputError = activityError,
          dateInputError = dateError,
          errorFocus = errorFocus,
          nameLayoutVoText = nameErrorVoText,
          employerLayoutVoText = employerErrorVoText,
          activityLayoutVoText = activityErrorVoText,
          dateLayoutVoText = dateErrorVoText
        )
    } else {
      // Report success to the caller: a no-argument callback, or one that takes a Boolean
      resultCallbackId?.let { callbackId ->
        val callback = ViewModelCallbacks.get(callbackId)
        // If no callback comes back from get, the raw registry entry is checked; a callback that
        // accepts a Boolean receives true, and any other entry is only logged.
        if (callback != null) {
          callback.invoke()
        } else {
          val info = ViewModelCallbacks.callbacks[callbackId]
          when {
            info == null -> Timber.e("Unknown callback ID: $callbackId")
            info.inputType?.isAssignableFrom(Boolean::class.javaObjectType) == true ->
              (info.callback as (Boolean) -> Unit).invoke(true)
            else -> Timber.e(
              "Bad callback input type: expected ${info.inputType?.simpleName}, but was ${Boolean::class.javaObjectType.simpleName}"
            )
          }
        }
      }
      // On the FTUE path, full-screen loading is shown while the next step is fetched; navigation
      // to that step's deep link happens only once the fetch completes. Otherwise the screen
      // navigates back.
      if (isFtue) {
        uiChannel.setLoading(LoadingUi.FullScreen)
        viewModelScope.interactorLaunch {
          val nextStep = ftueInteractor.nextStep()
          navigate(FtueUtil.getFtueDeepLink(nextStep))
        }
      } else {
        uiChannel.navigate(Route.Back(null))
      }
    }
  }

  fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
    // The month is 1-based. For example, (2024, 3, 5) is displayed as "03/05/24" and labelled
    // "March, 05, 2024". Invalid values make LocalDate.of throw.
    val date = LocalDate.of(year, month, dayOfMonth)
    content = content.copy(
        selectedDate = OnlineFormAttestationContent.DateValue(
          displayDateFormatter.format(date), accessibilityLabelDateFormatter.format(date)
        ),
        dateInputError = null,
        errorFocus = null,
        dateLayoutVoText = null
      )
  }

  fun onNameInputChange(name: String) {
    var nameErrorVoText: String? = null
    // The also block runs only when there is an error, so the spoken text stays null for valid
    // input.
    val nameError = fieldValidationErrorOrNull(name)
      ?.also {
        nameErrorVoText = getErrorVoText(
          R.string.attest_online_form_first_and_last_name,
          R.string.attest_online_form_name_of_participant
        )
      }
    // Every edit clears any pending errorFocus left over from an earlier submit.
    content = content.copy(
        nameInputError = nameError,
        errorFocus = null,
        nameLayoutVoText = nameErrorVoText
      )
    // Announces the spoken error only when the field is blank, for example right after the user
    // deletes its last character.
    fieldValidationErrorAnnounce(name, nameErrorVoText)
  }

  fun onEmployerInputChange(
    employer: String
  ) {
    var employerErrorVoText: String? = null
    // Same flow as the name field, using the employer label and description resources.
    val employerError = fieldValidationErrorOrNull(employer)
      ?.also {
        employerErrorVoText = getErrorVoText(
          R.string.attest_online_form_employer,
          R.string.attest_online_form_business_name
        )
      }
    content = content.copy(
        employerInputError = employerError,
        errorFocus = null,
        employerLayoutVoText = employerErrorVoText
      )
    fieldValidationErrorAnnounce(employer, employerErrorVoText)
  }

  fun onActivityInputChange(activity: String) {
    var activityErrorVoText: String? = null
    // Same flow as the name field, using the activity label and description resources.
    val activityError = fieldValidationErrorOrNull(activity)
      ?.also {
        activityErrorVoText = getErrorVoText(
          R.string.attest_online_form_activity_completed,
          R.string.attest_online_form_activity_name
        )
      }
    content = content.copy(
        activityInputError = activityError,
        errorFocus = null,
        activityLayoutVoText = activityErrorVoText
      )
    fieldValidationErrorAnnounce(activity, activityErrorVoText)
  }

  private fun fieldValidationErrorOrNull(
    input: String,
    additionalValidateError: Boolean = false
  ): String? {
    // Whitespace-only input counts as empty. For example, "  " returns the empty-field message.
    return if (input.isBlank() || additionalValidateError) emptyInputFieldMessage else null
  }

  private fun fieldValidationErrorAnnounce(
    input: String,
    errorVoText: String?,
    additionalValidateError: Boolean = false
  ) {
    // The spoken text is announced only if it exists and the input is still blank (or the extra
    // flag is set).
    if (errorVoText != null && (input.isBlank() || additionalValidateError)) {
      accessibilityManager.announce(errorVoText)
    }
  }

  /**
   * Only checks whether parsing succeeds; the parsed value is discarded.
   */
  private fun String.isDateValid(): Boolean {
    return try {
      displayDateFormatter.parse(this)
      true
    } catch (e: DateTimeParseException) {
      false
    }
  }

  /**
   * Inserts the resolved field label and field description as the two arguments of the shared
   * error template.
   */
  private fun getErrorVoText(field: Int, fieldDescription: Int): String {
    return resources.getString(
      R.string.attest_online_form_error,
      resources.getString(field),
      resources.getString(fieldDescription)
    )
  }

  /**
   * Clears only errorFocus and leaves the field errors displayed.
   */
  fun onAccessibilityErrorFocusSent() {
    content = content.copy(errorFocus = null)
  }
}

/**
 * Used both to display a picked date and to validate typed date text, so a change here affects
 * both.
 */
private val displayDateFormatter = DateTimeFormatter.ofPattern("MM/dd/yy")
/**
 * The label spells out the month name, using the formatter's default locale.
 */
private val accessibilityLabelDateFormatter = DateTimeFormatter.ofPattern("MMMM, dd, yyyy")
