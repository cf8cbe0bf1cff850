/*
 * Button whose branding flags are read from XML at construction and applied when it attaches to a
 * window. If the context supplies branding with a primary colour, the background, and optionally
 * the text and compound drawables, get a state list that uses the activated colour while pressed.
 * Setting useRDSAnimation replaces the default touch handling with a scale animation and manual
 * pressed state.
 */
package com.telreren.android.chat.ui.branding

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import com.telreren.android.chat.R
import com.telreren.android.chat.bundle.ChatLibraryBranding

class Button(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {

  @SuppressLint("WrongConstant")
  private val brandingService = context.getSystemService("lcBrandingSystemService") as ChatLibraryBranding?

  private var brandTextColor = false
  private var brandDrawable = false

  /**
   * When true, onTouchEvent consumes every event itself instead of delegating to the superclass.
   */
  var useRDSAnimation = false

  init {
    this.initBranding(attrs)
  }

  @SuppressLint("WrongConstant")
  private fun initBranding(attrs: AttributeSet?) {
    if (attrs != null) {
      val styledAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.LcButton, 0, 0)
      try {
        brandTextColor = styledAttrs.getBoolean(R.styleable.LcButton_lcBrandButtonTextColor, false)
        brandDrawable = styledAttrs.getBoolean(R.styleable.LcButton_lcBrandButtonDrawableColor, false)
      } finally {
        styledAttrs.recycle()
      }
    }
  }

  override fun onAttachedToWindow() {
    val color = brandingService?.primaryColor
    val pressedColor = brandingService?.primaryActivatedColor
    // Without branding or a primary colour the XML styling is left untouched.
    if (brandingService != null && color != null) {
      // ColorStateList takes the first state set that matches, and the empty set matches any
      // state, so it must come last. For example, a pressed button uses pressedColor, or color
      // when no activated colour is set.
      val colorStates = arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf()
      )
      val colors = intArrayOf(
        pressedColor ?: color,
        color
      )
      val brandColorStateList = ColorStateList(colorStates, colors)
      backgroundTintList = brandColorStateList
      if (brandTextColor) {
        setTextColor(brandColorStateList)
      }
      if (brandDrawable) {
        // Both the absolute (left/right) and relative (start/end) drawable arrays are tinted, so
        // drawables set either way are covered.
        compoundDrawables.forEach {
          it?.setTintList(brandColorStateList)
        }
        compoundDrawablesRelative.forEach {
          it?.setTintList(brandColorStateList)
        }
      }
    }
    super.onAttachedToWindow()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (useRDSAnimation) {
      when (event?.action) {
        MotionEvent.ACTION_DOWN -> {
          // Shrinks to 95% over 300 ms and sets the pressed state, which selects the pressed
          // colour from the tint list.
          animate().scaleX(0.95f).scaleY(0.95f).setDuration(300)
          isPressed = true
        }
        MotionEvent.ACTION_UP -> {
          animate().scaleX(1.0f).scaleY(1.0f).setDuration(300)
          isPressed = false
          // The click fires on every ACTION_UP while the animation is enabled.
          performClick()
        }
        else -> {
          animate().scaleX(1.0f).scaleY(1.0f).setDuration(300)
          isPressed = false
        }
      }
      // Returning true keeps the rest of the gesture coming to this view.
      return true
    }
    return super.onTouchEvent(event)
  }
}
