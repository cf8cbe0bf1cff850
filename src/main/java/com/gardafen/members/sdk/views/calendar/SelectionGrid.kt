/*
 * Lays out text options as SelectableTextview cells in a grid and keeps at most one of them
 * selected, animating the old choice out and the new one in. Cell widths and margins are fixed
 * when setSelections builds the cells. They come from values set earlier by setMargins and by the
 * first layout pass, so later changes to either do not resize existing cells. The chosen text is
 * read back through selectedOption, or set by value through select.
 */
package com.gardafen.members.sdk.views.calendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout

import com.gardafen.members.sdk.ApiInstance

import kotlin.math.roundToInt

class SelectionGrid : GridLayout {
    private var horizontalMargin = 0
    private var verticalMargin = 0
    /**
     * 10 dp of top and bottom padding inside each cell, converted to pixels.
     */
    private val padding = (10 * ApiInstance.density).roundToInt()
    /**
     * Reset by setSelections, because the views it pointed to are removed.
     */
    private var currentlySelected: SelectableTextview? = null
    /**
     * Pixel width of each cell; it stays 0 until the first layout pass with changed bounds, and
     * cells take whatever value it holds when setSelections runs.
     */
    private var selectionWidth = 0

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {}

    fun setSelections(selections: List<String>) {
        removeAllViews()
        currentlySelected = null
        for (i in selections.indices) {
            val itemView = SelectableTextview(context)
            itemView.text = selections[i]
            itemView.setOnClickListener { view ->
                onItemSelected(view as SelectableTextview)
            }
            itemView.layoutParams = calculateParams(i)
            itemView.gravity = Gravity.CENTER

            itemView.setPadding(0, padding, 0, padding)
            itemView.setTextColor(Color.BLACK)

            addView(itemView)
        }
    }

    fun setMargins(horizontal: Int, vertical: Int) {
        // Arguments are in dp; they are stored in pixels and apply only to cells created
        // afterwards.
        verticalMargin = (vertical * ApiInstance.density).roundToInt()
        horizontalMargin = (horizontal * ApiInstance.density).roundToInt()
    }

    fun selectedOption(): String {
        // With nothing selected, the null text becomes the string "null" through toString.
        return currentlySelected?.text.toString()
    }

    /**
     * Matches the first cell with equal text; if nothing matches, the selection is left unchanged.
     */
    fun select(value: String) {
        for (i in 0 until childCount) {
            val childView = getChildAt(i) as SelectableTextview
            if (childView.text.toString() == value) {
                onItemSelected(childView)
                return
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Computed only once: with width 1000 px, 3 columns and a 20 px horizontal margin, each
        // cell is (1000 - 40) / 3 = 320 px.
        if (changed && selectionWidth == 0) {
            val widthWithoutMargins: Int = width - (columnCount - 1) * horizontalMargin
            selectionWidth = widthWithoutMargins / columnCount
        }
    }

    private fun calculateParams(i: Int): ViewGroup.MarginLayoutParams {
        // Each gap is split in half between neighbours and the outer edges get none. With a 20 px
        // margin the first column gets 0 left and 10 right, middle columns 10 and 10, and the last
        // 10 and 0. With a single column the first branch wins, leaving a 10 px right margin.
        var leftFraction = horizontalMargin / 2
        var rightFraction = horizontalMargin / 2
        val column = i % columnCount
        if (column == 0) {
            leftFraction = 0
        } else if (column == columnCount - 1) {
            rightFraction = 0
        }

        return ViewGroup.MarginLayoutParams(selectionWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(leftFraction, verticalMargin / 2, rightFraction, verticalMargin / 2)
        }
    }

    private fun onItemSelected(selected: SelectableTextview) {
        // Tapping the already selected cell does nothing, so it is not animated again.
        if (selected != currentlySelected) {
            currentlySelected?.deselect()
            currentlySelected = selected
            selected.select()
        }
    }
}
