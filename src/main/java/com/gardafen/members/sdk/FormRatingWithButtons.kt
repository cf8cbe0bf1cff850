/*
 * Builds a vertical form row with a star rating on top and two buttons beneath it. The submit
 * button starts hidden, or grey and disabled under TalkBack. It turns visible and usable once the
 * stars report a value. Tapping submit posts the rating with a consult id taken from the screen's
 * hidden fields, then passes the form field's action to the view controller. Field reads come from
 * the stars, while the setter and the change hooks do nothing.
 */
package com.gardafen.members.sdk

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.gardafen.members.sdk.api.GardafenAPI
import com.gardafen.members.sdk.controllers.shared.BaseViewController
import com.gardafen.members.sdk.data.Action
import com.gardafen.members.sdk.data.Field
import com.gardafen.members.sdk.utils.ColorUtils
import com.gardafen.members.sdk.utils.FieldValueHandler
import com.gardafen.members.sdk.views.CallToActionButton
import com.gardafen.members.sdk.views.CustomButton
import com.gardafen.members.sdk.views.FormSurvey

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FormRatingWithButtons(
    activityBase: ActivityBase,
    override val field: Field,
    private val viewController: BaseViewController
) : LinearLayout(activityBase), FieldValueHandler {

    private val stars: FormSurvey

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        stars = FormSurvey(activityBase, field)

        val primaryButton = CallToActionButton(activityBase, positiveField()).apply {
            // The weights give submit 3/5 of the row width and the secondary button 2/5.
            this.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f)

            if (ApiInstance.isTalkbackEnabled()) {
                val grayColor = ColorUtils.colorForColorString(context, "darkGray")
                this.setColor(grayColor)
                this.setEnabled(false)
            } else {
                // INVISIBLE keeps the button's space in the layout, so the row does not shift when
                // it appears.
                this.visibility = View.INVISIBLE
            }

            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Sending the rating only launches a coroutine, so the action is handled
                    // without waiting for the request.
                    sendRating()
                    viewController.handleAction(
                        this@FormRatingWithButtons.field.action,
                        this@FormRatingWithButtons.field
                    )
                }
            })
            // The submit button is revealed once a rating has been picked
            stars.valueListener {
                if (ApiInstance.isTalkbackEnabled()) {
                    val purpleColor = ColorUtils.colorForColorString(context, "purple")
                    this.setColor(purpleColor)
                    this.setEnabled(true)
                }

                this.visibility = View.VISIBLE
            }
        }

        val secondaryButton = CustomButton(activityBase, negativeField()).apply {
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 2f)
            gravity = Gravity.CENTER
            // The listener goes on the first child view, so taps are caught there rather than on
            // the container.
            getChildAt(0).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    viewController.handleAction(field.action, field)
                }
            })
        }

        val buttonLayout = LinearLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            orientation = HORIZONTAL
            // Adding the secondary button first places it at the start of the row, before submit.
            addView(secondaryButton)
            addView(primaryButton)
        }
        addView(stars)
        addView(buttonLayout)
        field.view = this
    }

    private fun sendRating() {
        // The search stops at the first hidden field named consult_id. If none exists, consultId
        // stays null and is still sent.
        val hiddenFields = viewController.screen.hiddenFields
        var consultField: Field? = null
        for (it in hiddenFields) {
            if (it.name == "consult_id") {
                consultField = it
                break
            }
        }
        val consultId = consultField?.text
        // The call runs in GlobalScope, so it is not tied to this view's lifetime, and its result
        // is ignored.
        GlobalScope.launch {
            ApiInstance.gardafenAPI.makeApiCall(
                GardafenAPI.HTTPMethod.POST,
                "/submit_rating",
                hashMapOf("answer" to stars.getFieldValue(), "consult_id" to consultId),
                false
            )
        }
    }

    override fun onConfigurationChanged() {}
    override fun conditionalFieldAction() {}
    override fun getFieldValue(): Any? {
        return stars.getFieldValue()
    }

    /**
     * Incoming values are dropped, so the stars cannot be preset through this handler.
     */
    override fun setFieldValue(value: Any?) {}

    /**
     * Builds a bold text button titled by a localized string, whose action dismisses the dialog.
     */
    private fun negativeField(): Field {
        val field = Field()
        field.type = "text"
        field.title = ApiInstance.activityHelper.getLocalizedString("survey_negative_button")
        field.params = arrayListOf("TDFieldOptionBold")
        val action = Action()
        action.type = "dialog"
        action.value = "dismiss"
        field.action = action
        return field
    }

    /**
     * No action is set here; the submit click uses the outer field's action instead.
     */
    private fun positiveField(): Field {
        val field = Field()
        field.type = "callToActionButton"
        field.color = "purple"
        field.title = ApiInstance.activityHelper.getLocalizedString("survey_positive_button")
        return field
    }
    override val bottomMargin: Int
        get() = 0
}
