/*
 * Holds the measurements, paints and cached geometry for drawing a circular donation progress ring
 * with checkpoint markers, labels and a center info block. onSizeChanged takes the view size and
 * padding, caches the content center and logo size, and marks coinsDrawCircleAttributes invalid.
 * DrawCircleAttributes.update then turns a progress amount and radius into the ring's bounding
 * box, the fill and inactive arc angles, and one indicator rect plus one label rect per
 * checkpoint. It skips that work when nothing has changed. Setting centerInfoAttributes rebuilds
 * the center drawable, and the color setters recolor the shared border paints.
 */
package com.calrovo.galvovan.donations.presentation.detail.progressView

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.calrovo.galvovan.donations.presentation.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Every dimension is read from resources once, at construction, so later resource changes reach
 * only a newly created delegate.
 */
class DonationProgressDelegate constructor(
    private val resources: Resources
) {

    var coinsAmount: Float = 0f
    var checkPointLabels: List<String> = emptyList()
        private set

    /**
     * Cache variables and accessors
     */
    var centerX: Float = 0f
        private set
    /**
     * centerX and centerY are written only by onSizeChanged and stay 0 until it runs.
     */
    var centerY: Float = 0f
        private set
    var logoDrawableDimension: Float = 0f
        private set
    var blankDrawable: Drawable? = null
    var coloredDrawable: Drawable? = null
    private var coinDrawable: Drawable? = null
    /**
     * Replaced each time centerInfoAttributes gets a non-null value, and nothing else writes it.
     */
    var centerInfoDrawable: Drawable? = null
        private set

    private var contentWidth: Float = 0f
    private var contentHeight: Float = 0f
    /**
     * The smaller of contentWidth and contentHeight, read here only for the logo size.
     */
    private var minimumDimension: Float = 0f

    /**
     * Each non-null assignment builds a fresh center drawable from resources, even when the
     * attributes are equal. Assigning null clears the attributes but keeps the last drawable.
     */
    var centerInfoAttributes: CenterInfoAttributes? = null
        set(value) {
            field = value
            value?.let {
                centerInfoDrawable = getCenterInfoDrawable(it)
            }
        }

    /**
     * Dimens
     */
    private val defaultStrokeWidthPx: Float =
        resources.getDimension(R.dimen.donation_progress_view_border_thickness)
    private val circlePadding: Float =
        resources.getDimension(R.dimen.donation_progress_view_circle_padding)
    val xPaddingForCheckPointLabel: Float = resources.getDimension(R.dimen.donation_progress_view_checkpoint_label_x_padding_between_circle_label_on_sides)
    val yPaddingForCheckPointLabel: Float = resources.getDimension(R.dimen.donation_progress_view_checkpoint_label_y_padding_between_circle_label_on_sides)
    /**
     * Reads the same dimension as yPaddingForCheckPointLabel, so the two values are always equal.
     */
    val paddingForCheckPointLabelOnTop: Float =
        resources.getDimension(R.dimen.donation_progress_view_checkpoint_label_y_padding_between_circle_label_on_sides)

    /**
     * Color
     */
    private var colorForFillCircleBorder: Int = 0
    private var colorForBlankCircleBorder: Int = 0

    /**
     * Donation progress view paints
     */
    val coinsDrawCircleAttributes: DrawCircleAttributes = DrawCircleAttributes()
    /**
     * Both paints are built at construction while the border colors are still 0, which as a
     * ColorInt is fully transparent. Borders therefore draw invisibly until a color setter runs.
     * The color fields are declared above the paints, so they are initialised first.
     */
    val fillCircleBorderPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorForFillCircleBorder
            style = Paint.Style.STROKE
            strokeWidth = defaultStrokeWidthPx
            strokeCap = Paint.Cap.ROUND
        }


    val blankCircleBorderPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorForBlankCircleBorder
            style = Paint.Style.STROKE
            strokeWidth = defaultStrokeWidthPx
            strokeCap = Paint.Cap.ROUND
        }

    /**
     * Mutable cache of one ring's geometry. update writes all public fields together, and isValid
     * plus the last amount and radius decide whether it may skip. As a data class over var fields,
     * its equality and hash change whenever update runs.
     */
    data class DrawCircleAttributes(
        private var amount: Float = 0f,
        var radius: Float = 0f,
        private var isValid: Boolean = false,

        var left: Float = 0f,
        var top: Float = 0f,
        var right: Float = 0f,
        var bottom: Float = 0f,

        private var width: Float = 0f,
        private var height: Float = 0f,

        var inactiveStartAngle: Float = 0F,
        var inactiveSweepAngle: Float = 0F,

        var fillStartAngle: Float = 0F,
        var fillSweepAngle: Float = 0F,

        private var circleIndicatorWidth: Float = 0f,

        private var paddingBetweenCircleBorderAndLabelOnSides: Pair<Int, Int> = Pair(0, 0),
        private var paddingBetweenCircleBorderAndLabelOnTop: Int = 0,
        private var checkPointLabels: List<String> = emptyList(),

        val checkpointIndicatorPositions: MutableList<CheckPointIndicatorAttributes> = mutableListOf(),
        val checkPointLabelsPositions: MutableList<CheckPointLabelAttributes> = mutableListOf()
    ) {
        /**
         * These setters only store a value and never clear isValid. A new width, padding or label
         * list therefore appears only after setValid(false) or a change in amount or radius makes
         * update recompute.
         */
        fun setCircleIndicatorWidth(value: Float) {
            circleIndicatorWidth = value
        }

        fun setValid(value: Boolean) {
            this.isValid = value
        }

        fun setPaddingBetweenCircleBorderAndLabelOnSides(value: Pair<Int, Int>) {
            paddingBetweenCircleBorderAndLabelOnSides = value
        }

        fun setPaddingBetweenCircleBorderAndLabelOnTop(value: Int) {
            paddingBetweenCircleBorderAndLabelOnTop = value
        }

        fun setCheckPointLabels(value: List<String>) {
            checkPointLabels = value
        }

        fun update(
            newAmount: Float,
            newRadius: Float,
            centerX: Float,
            centerY: Float
        ) {
            // The center is not part of this check, so a moved center alone is ignored until
            // onSizeChanged clears isValid. Example: while valid, a second call with amount 0.4
            // and the same radius returns without touching anything.
            if (this.isValid.not() || this.amount != newAmount || this.radius != newRadius) {
                this.left = centerX - newRadius
                this.top = centerY - newRadius
                this.right = centerX + newRadius
                this.bottom = centerY + newRadius

                // Positive amounts fill from 0 and negative ones fill back from 360. For 0.25,
                // fill is start 0 and sweep 90, and inactive is start 90 and sweep 270. For -0.25,
                // fill is start 270 and sweep 90, and inactive is start 0 and sweep 270.
                this.fillStartAngle = if (newAmount >= 0) 0F else 360f + (newAmount * 360f)
                this.fillSweepAngle =
                    if (newAmount >= 0) 360f * newAmount else (360f - fillStartAngle)
                this.inactiveStartAngle = if (newAmount >= 0) fillSweepAngle else 0F
                this.inactiveSweepAngle =
                    if (newAmount >= 0) (360f - inactiveStartAngle) else fillStartAngle

                // Check point
                checkpointIndicatorPositions.clear()
                checkPointLabelsPositions.clear()
                // An empty label list skips the loop, so both position lists end empty and the
                // division by size never runs with zero.
                for (index in checkPointLabels.indices) {
                    // calculate indicator dot position
                    val angle =
                        (index * (360 / checkPointLabels.size) - 0) + 270
                    val distance = newRadius

                    // Angles start at 270, which with screen y growing downward lies straight
                    // above the center, and step by 360/size in integer division. Four labels give
                    // 270, 360, 450 and 540: top, right, bottom, left. Seven labels step by 51, so
                    // the last gap is 54 degrees.
                    val indicatorX =
                        centerX + distance * cos(Math.toRadians(angle.toDouble()))
                    val indicatorY =
                        centerY + distance * sin(Math.toRadians(angle.toDouble()))

                    // The clockwise offset from the first checkpoint, 0 for index 0 and always
                    // below 360.
                    val intAngle = angle.toInt() - 270

                    // Each indicator is a square of circleIndicatorWidth centered on the ring.
                    // isBlank is true when fillSweepAngle exceeds the offset, except for the first
                    // checkpoint. With four labels and amount 0.5 (sweep 180), the one at 90 is
                    // true and the one at 180 is false. From amount 1 on, every indicator but the
                    // first is flagged hidden.
                    checkpointIndicatorPositions.add(
                        CheckPointIndicatorAttributes(
                            left = (indicatorX - circleIndicatorWidth / 2).toInt(),
                            top = (indicatorY - circleIndicatorWidth / 2).toInt(),
                            right = (indicatorX + circleIndicatorWidth / 2).toInt(),
                            bottom = (indicatorY + circleIndicatorWidth / 2).toInt(),
                            isBlank = (fillSweepAngle > intAngle && intAngle != 0),
                            hideIndicator = (newAmount >= 1f && intAngle != 0)
                        )
                    )

                    // calculate label position
                    val desiredDistanceForDrawingLabel = when (intAngle) {
                        in 10..170, in 190..350 -> paddingBetweenCircleBorderAndLabelOnSides.first
                        else -> paddingBetweenCircleBorderAndLabelOnTop
                    }

                    // Offsets within 10 degrees of 0 or 180 use the top padding on both axes. All
                    // others use the side pair, first for x and second for y. With four labels, 0
                    // and 180 use the top padding, and 90 and 270 use the sides.
                    val desiredDistanceForDrawingLabelYAxis = when (intAngle) {
                        in 10..170, in 190..350 -> paddingBetweenCircleBorderAndLabelOnSides.second
                        else -> paddingBetweenCircleBorderAndLabelOnTop
                    }

                    val labelXPos =
                        centerX + (desiredDistanceForDrawingLabel + newRadius) * cos(Math.toRadians(angle.toDouble()))
                    val labelYPos =
                        centerY + (desiredDistanceForDrawingLabelYAxis + newRadius) * sin(Math.toRadians(angle.toDouble()))

                    // Label rects reuse circleIndicatorWidth as their size, centered on a point
                    // pushed outward past the ring by those paddings, and share the indicator's
                    // hide rule.
                    checkPointLabelsPositions.add(
                        CheckPointLabelAttributes(
                            left = (labelXPos - circleIndicatorWidth / 2).toInt(),
                            top = (labelYPos - circleIndicatorWidth / 2).toInt(),
                            right = (labelXPos + circleIndicatorWidth / 2).toInt(),
                            bottom = (labelYPos + circleIndicatorWidth / 2).toInt(),
                            labelText = checkPointLabels[index],
                            hideIndicator = newAmount >= 1f && intAngle != 0
                        )
                    )
                }

                // Stored only after a recompute, so a following call with the same amount and
                // radius is skipped.
                this.amount = newAmount
                this.radius = newRadius
                this.isValid = true
            }
        }
    }

    data class CheckPointIndicatorAttributes(
        val isBlank: Boolean = false,
        val hideIndicator: Boolean = false,
        val left: Int = 0,
        val top: Int = 0,
        val right: Int = 0,
        val bottom: Int = 0
    )

    data class CheckPointLabelAttributes(
        val labelText: String = "",
        val hideIndicator: Boolean = false,
        val left: Int = 0,
        val top: Int = 0,
        val right: Int = 0,
        val bottom: Int = 0
    )

    data class CenterInfoAttributes(
        val coinsDonatedTitleText: String = "",
        val coinsDonatedLabelText: String = ""
    )

    /**
     * Subtracts padding to get the content area and its center. It then clears isValid so the next
     * update redoes every position, even with an unchanged amount and radius.
     */
    fun onSizeChanged(width: Int, height: Int, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        // Set cache variables
        contentWidth = (width - paddingLeft - paddingRight).toFloat()
        contentHeight = (height - paddingTop - paddingBottom).toFloat()

        centerX = paddingLeft + contentWidth / 2
        centerY = paddingTop + contentHeight / 2
        minimumDimension = min(contentWidth, contentHeight)

        /**
         * Example: minimumDimension 300, stroke 4 and circlePadding 10 give (300 - 24 - 40) * 0.1
         * = 23.6 px.
         */
        logoDrawableDimension = (minimumDimension - (6 * defaultStrokeWidthPx) - (4 * circlePadding)) * 0.1f // Calculate donation logo size

        // Reset donation circles attributes
        coinsDrawCircleAttributes.setValid(false)
    }

    /**
     * Builds a new label drawable on each call, rereading sizes and the coin icon from resources,
     * with the text color fixed to black.
     */
    internal fun getCheckpointDrawable(checkpointLabel: String): DonationProgressCheckPointLabelDrawable {
        val circleTextSize = resources.getDimensionPixelSize(R.dimen.donation_progress_view_checkpoint_label_text_size)
        val circleTextColor = Color.BLACK
        val coinIconSize = resources.getDimensionPixelSize(R.dimen.donation_progress_view__checkPoint_label_icon_size)
        val coinIcon = resources.getDrawable(R.drawable.ic_coin_yellow, null)
        val labelPadding = resources.getDimensionPixelSize(R.dimen.donation_progress_view_checkpoint_label_padding_between)

        return DonationProgressCheckPointLabelDrawable(checkpointLabel, circleTextSize, circleTextColor, coinIcon, coinIconSize, labelPadding)
    }

    /**
     * Takes only the two texts from the attributes. Sizes, icon and max label width come from
     * resources, and both labels are black.
     */
    private fun getCenterInfoDrawable(attributes: CenterInfoAttributes): DonationProgressCenterInfoDrawable {
        val titleLabelTextSize = resources.getDimensionPixelSize(R.dimen.donation_progress_view_center_info_title_label_size)
        val titleLabelTextColor = Color.BLACK
        val subtitleLabelText = attributes.coinsDonatedLabelText
        val subtitleLabelTextSize = resources.getDimensionPixelSize(R.dimen.donation_progress_view_center_info_subtitle_label_font_size)
        val subtitleLabelTextColor = Color.BLACK
        val coinIcon = resources.getDrawable(R.drawable.ic_coin_yellow, null)
        val coinIconSize = resources.getDimensionPixelSize(R.dimen.donation_progress_view_center_info_icon_size)
        val labelPadding = resources.getDimensionPixelSize(R.dimen.donation_progress_view_center_info_padding_between_title_subtitle)
        val subtitleMaxWidth = resources.getDimensionPixelSize(R.dimen.donation_progress_view_center_info_subtitle_max_width)

        return DonationProgressCenterInfoDrawable(
            coinsDonatedTitleText = attributes.coinsDonatedTitleText,
            coinsDonatedTitleTextSize = titleLabelTextSize,
            coinsDonatedTitleTextColor = titleLabelTextColor,
            coinsDonatedLabelText = subtitleLabelText,
            coinsDonatedLabelTextSize = subtitleLabelTextSize,
            coinsDonatedLabelTextColor = subtitleLabelTextColor,
            coinDrawable = coinIcon,
            coinDrawableSize = coinIconSize,
            padding = labelPadding,
            widthOfLabel = subtitleMaxWidth,
        )
    }

    fun setCoinDrawable(drawable: Drawable?) {
        coinDrawable = drawable
    }

    /**
     * Updates the field and the paint together. Setting only the field would leave the paint with
     * its construction-time color of 0.
     */
    fun setColorForFillCircleBorder(@ColorInt newColor: Int) {
        colorForFillCircleBorder = newColor
        fillCircleBorderPaint.color = newColor
    }

    fun setColorForBlankCircleBorder(@ColorInt newColor: Int) {
        colorForBlankCircleBorder = newColor
        blankCircleBorderPaint.color = newColor
    }
}
