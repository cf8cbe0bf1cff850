/*
 * Shows a horizontal row of equal-width star icons for picking a rating. There is one star per
 * entry in the field's answers array, or five stars when the array is absent. A tap stores the
 * 1-based position of the tapped star, reports it to the listener, announces it when TalkBack is
 * on, and fills every star up to that position. getFieldValue turns the stored rating into the
 * matching answer text, or into the bare number when there are no answers.
 */
package com.gardafen.members.sdk.views

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.gardafen.members.sdk.ApiInstance
import com.gardafen.members.sdk.R
import com.gardafen.members.sdk.data.Field
import com.gardafen.members.sdk.utils.ColorUtils
import com.gardafen.members.sdk.utils.FieldValueHandler

import org.json.JSONArray
import org.json.JSONObject

class FormSurvey(context: Context, override val field: Field) : LinearLayout(context), FieldValueHandler {

    /**
     * Receives the new 1-based rating on every tap, before the stars are redrawn; set it directly
     * or through valueListener.
     */
    var listener: ((Int) -> Unit)? = null

    /**
     * 0 means nothing has been picked yet; otherwise the value runs from 1 to the number of stars.
     */
    private var selectedRating = 0

    override val bottomMargin: Int
        get() = 0

    /**
     * With answers ["Poor","Fair","Good"] and rating 2 this returns "Fair"; with no answers it
     * returns "2", and before any tap it returns "0".
     */
    override fun getFieldValue(): String {
        val answers = answerArray
        return if (selectedRating > 0 && answers != null) {
            answers[selectedRating - 1] as String
        } else {
            selectedRating.toString()
        }
    }

    private var answerArray: JSONArray? = null

    init {
        field.view = this
        this.orientation = HORIZONTAL
        val surveyHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics).toInt()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val params = LayoutParams(LayoutParams.MATCH_PARENT, surveyHeight)
        params.setMargins(0, 0, 0, padding)
        layoutParams = params
        this.setPadding(padding, padding, padding, padding)

        val imageClickListener = object : OnClickListener {
            override fun onClick(view: View?) {
                // The only children are star ImageViews, so the tapped view's index maps straight
                // to a rating: the third star gives 3.
                selectedRating = indexOfChild(view) + 1 // Adjusting since rating values start from 1

                listener?.invoke(selectedRating)
                announceSelection(selectedRating)

                // With five stars and rating 3, indexes 0 to 2 are filled and 3 to 4 emptied, so
                // picking a lower rating also clears the stars above it.
                for (ndx in 0 until childCount) {
                    val child = getChildAt(ndx) as ImageView
                    if (ndx < selectedRating) {
                        child.setImageResource(R.drawable.ic_star_filled)
                    } else {
                        child.setImageResource(R.drawable.ic_star_empty)
                    }
                }
            }

        }

        // The cast requires field.data to hold a JSONObject under field_data.
        val fieldData = field.data["field_data"] as JSONObject
        answerArray = fieldData.optJSONArray("answers") // Makes a null check for us
        val numImages = answerArray?.length() ?: 5
        for (index in 0 until numImages) {
            val imageView = ImageView(context).apply {
                setImageResource(R.drawable.ic_star_empty)
                setColorFilter(ColorUtils.colorForColorString(context, "purple"))
                setOnClickListener(imageClickListener)
                // Zero width with weight 1 splits the row's width evenly among the stars.
                layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                contentDescription = ApiInstance.activityHelper.getLocalizedString("survey_rating_icon", index + 1)
                isClickable = true
            }

            addView(imageView)
        }
    }

    fun valueListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun setFieldValue(value: Any?) {
        // No-op
    }

    override fun conditionalFieldAction() = Unit

    override fun onConfigurationChanged() = Unit

    /**
     * Speaks only when TalkBack is on, reusing the same localized per-star string that each icon
     * has as its content description.
     */
    private fun announceSelection(rating: Int) {
        if (!ApiInstance.isTalkbackEnabled()) return

        val ratingString = ApiInstance.activityHelper.getLocalizedString("survey_rating_icon", rating)
        announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("%s selected.", ratingString))
    }
}
