/*
 * A LayerDrawable whose color filter follows the view state: each time the state changes, the
 * first entry in givenStates that matches sets an additive PorterDuff filter built from the color
 * at the same index. The layers themselves are still updated through the parent class.
 */
package ditto.drawable

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.StateSet

import java.security.InvalidParameterException

class StateListFilterDrawable(
    private val givenStates: Array<IntArray>,
    private val colors: IntArray,
    drawable: Array<Drawable>
) : LayerDrawable(drawable) {
    
    init {
        if (givenStates.size != colors.size || colors.isEmpty() || givenStates.isEmpty()) {
            throw InvalidParameterException("Must be a 1:1 correspondence between colors and states")
        }
    }
    
    override fun onStateChange(states: IntArray): Boolean {
        states?.let { currentStates ->
            givenStates.forEachIndexed { index, state ->
                if (StateSet.stateSetMatches(state, currentStates)) {
                    colorFilter =
                        PorterDuffColorFilter(colors[index], PorterDuff.Mode.ADD)
                    // This exits the let block, so the first match wins and order matters; for
                    // example, with {pressed} before the empty wildcard, pressed gives colors[0]
                    // and any other state gives colors[1]. With no match, the previous filter
                    // stays.
                    return@let
                }
            }
        }
        return super.onStateChange(states)
    }
    
    override fun isStateful(): Boolean {
        return true
    }
}
