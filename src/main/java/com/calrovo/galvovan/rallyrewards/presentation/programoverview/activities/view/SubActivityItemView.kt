/*
 * Draws one sub-activity row as a circle with optional connector lines above and below it. The
 * row's child views come from the layout inflated in onFinishInflate, and every update method
 * looks them up with a non-null assertion. Because of that, the updates only work after this view
 * has been inflated from XML; otherwise the lookups throw. Colour and visibility are set
 * separately: the line and circle drawables follow the completed flag, and updateConnector only
 * shows or hides the two lines. Callers can therefore run the three updates in any order.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.rallyrewards.presentation.R

/**
 * Sub-activity view.
 */
class SubActivityItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The view attaches the layout to itself as a child, so the sub-activity ids are found
        // under this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_po_sub_activity, this, true)
    }

    /**
     * Both connector lines get the same drawable choice, even when one of them is hidden. A later
     * updateConnector call can then show a line that is already styled.
     */
    fun updateLineDrawable(completed: Boolean) {
        val ctx = context
        val lineDrawableRes =
            if (completed) R.drawable.po_sub_activity_line_completed
            else R.drawable.po_sub_activity_line_not_started

        // getDrawable is called once per line, so each line gets its own drawable object.
        findViewById<ImageView>(R.id.sub_activity_top_line)!!.background =
            ctx.getDrawable(lineDrawableRes)
        findViewById<ImageView>(R.id.sub_activity_bottom_line)!!.background =
            ctx.getDrawable(lineDrawableRes)
    }

    fun updateCircleDrawable(completed: Boolean) {
        val ctx = context
        val circleRes =
            if (completed) R.drawable.ic_sub_status_completed
            else R.drawable.ic_sub_status_not_started
        // Only the circle's background changes here; the lines are left alone.
        findViewById<ImageView>(R.id.sub_activity_circle)!!.background = ctx.getDrawable(circleRes)
    }

    fun updateConnector(connectorLine: ConnectorLine) {
        // Every branch sets both lines, so the result never depends on the previous connector
        // state. NONE hides both, TOP keeps only the upper line, BOTTOM keeps only the lower line,
        // and MIDDLE shows both.
        when (connectorLine) {
            ConnectorLine.NONE -> {
                findViewById<ImageView>(R.id.sub_activity_top_line)!!.gone()
                findViewById<ImageView>(R.id.sub_activity_bottom_line)!!.gone()
            }

            ConnectorLine.TOP -> {
                findViewById<ImageView>(R.id.sub_activity_top_line)!!.visible()
                findViewById<ImageView>(R.id.sub_activity_bottom_line)!!.gone()
            }

            ConnectorLine.BOTTOM -> {
                findViewById<ImageView>(R.id.sub_activity_top_line)!!.gone()
                findViewById<ImageView>(R.id.sub_activity_bottom_line)!!.visible()
            }

            ConnectorLine.MIDDLE -> {
                findViewById<ImageView>(R.id.sub_activity_top_line)!!.visible()
                findViewById<ImageView>(R.id.sub_activity_bottom_line)!!.visible()
            }
        }
    }
}
