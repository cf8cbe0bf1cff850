package com.calrovo.galvovan.rewards.common.ui.captcha

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.getTheme
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.invisible
import com.calrovo.galvovan.common.ui.ext.showKeyboard
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.rewards.common.ui.R
import com.calrovo.galvovan.rewards.common.ui.databinding.ViewCaptchaBinding

/**
 * This view provides a layout to:
 *  - Display and input a captcha
 */
class CaptchaView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    /**
     * Positions passed to this validator are counted across all words, matching the flat order of
     * editTextRefs.
     */
    interface CaptchaValidator {
        val captchaWords: List<String>
        fun isValidCaptchaCharInput(input: Char, pos: Int): Boolean
        /**
         * Must return true once pos reaches the total letter count, because afterTextChanged
         * indexes editTextRefs[positionToVerify] whenever this is false.
         */
        fun isCaptchaFinished(pos: Int): Boolean
    }

    private var captchaValidator: CaptchaValidator? = null
    private var captchaViewListener: CaptchaViewListener? = null

    // index of the next char to verify, counted across all captcha words
    private var positionToVerify = 0

    private val defaultTextUnderlineColor = ContextCompat.getColor(context, R.color.border_dark_gray)
    private val defaultHintTextColor = ContextCompat.getColor(context, R.color.border_dark_gray)
    private val defaultCorrectTextColor = ContextCompat.getColor(context, R.color.onyx)
    /**
     * The incorrect colour comes from the theme rather than a resource.
     */
    private val defaultIncorrectTextColor = Ditto.getTheme().colors.feedbackDanger

    // a single watcher shared by every CaptchaEditText
    private val textWatcher = setUpTextWatcher()

    private val editTextRefs = ArrayList<CaptchaEditText>()
    private val viewBinding = ViewCaptchaBinding.inflate(LayoutInflater.from(context), this, true)

    private val textUnderlineColor: Int
    private val hintTextColor: Int
    private val correctTextColor: Int
    private val incorrectTextColor: Int

    init {
        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CaptchaView)

            textUnderlineColor = typedArray.getColor(
                R.styleable.CaptchaView_text_underline_color,
                defaultTextUnderlineColor
            )
            hintTextColor = typedArray.getColor(
                R.styleable.CaptchaView_hint_text_color,
                defaultHintTextColor
            )
            correctTextColor = typedArray.getColor(
                R.styleable.CaptchaView_correct_text_color,
                defaultCorrectTextColor
            )
            incorrectTextColor = typedArray.getColor(
                R.styleable.CaptchaView_incorrect_text_color,
                defaultIncorrectTextColor
            )

            // The TypedArray must be recycled once all colours are read.
            typedArray.recycle()
        } else {
            textUnderlineColor = defaultTextUnderlineColor
            hintTextColor = defaultHintTextColor
            correctTextColor = defaultCorrectTextColor
            incorrectTextColor = defaultIncorrectTextColor
        }

        // The container must be focusable so it can receive focus and pass it on to the next
        // letter's EditText.
        isFocusable = true
        isFocusableInTouchMode = true

        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // Polite live region: screen readers announce the content description updates made in
        // refreshNextLetterContentDescription.
        viewBinding.wordsContainer.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
    }

    fun setUp(
        validator: CaptchaValidator,
        captchaListener: CaptchaViewListener
    ) {
        this.captchaValidator = validator
        this.captchaViewListener = captchaListener
        setUpCaptchaViews(validator.captchaWords)
    }

    fun showError(errorText: String) {
        viewBinding.errorTextView.text = errorText
        viewBinding.errorContainer.visible()
    }

    fun clearError() {
        viewBinding.errorTextView.text = ""
        viewBinding.errorContainer.invisible()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        if (gainFocus) {
            focusNextLetterEditText()
        }
    }

    // Moves focus to the next letter when this view gains accessibility focus
    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        // Focus is moved before super builds the event.
        if (event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            focusNextLetterEditText()
        }
        super.onInitializeAccessibilityEvent(event)
    }

    /**
     * Sets up the captcha container based on the captchaWords.
     * For each character in every String in captchaWords, we create a CaptchaEditText
     * and add it to the linear layout that corresponds to those characters.
     *
     * For example, if our captchWords consists of two Strings in a list: ["abcd", "efgh"],
     * this will produce two LinearLayouts, one with each CaptchaEditText with the characters abcd,
     * and another with LinearLayout with the characters efgh.
     *
     *  @param captchaWords: a list of Strings that represent each of the different words provided
     *  each String will have a new row
     */
    private fun setUpCaptchaViews(captchaWords: List<String>) {
        // The views, editTextRefs and positionToVerify are all reset here.
        viewBinding.wordsContainer.removeAllViews()
        editTextRefs.clear()
        positionToVerify = 0
        for (word in captchaWords) {
            // work with each word individually since each word is it's own LinearLayout
            val linearLayout = LinearLayout(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.HORIZONTAL
            }
            viewBinding.wordsContainer.addView(linearLayout)

            // and build out each CaptchaEditText as it's own View for each char
            val wordList = word.toCharArray()
            for (char in wordList) {
                // Each box is prefilled with its captcha letter in the hint colour. The letter
                // stays there for the life of the view.
                val captchaEditText = CaptchaEditText(context, textUnderlineColor).apply {
                    val charTextView = editText
                    charTextView.setText(char.toString())
                    charTextView.addTextChangedListener(textWatcher)
                    setCaptchaTextColor(hintTextColor)
                }

                linearLayout.addView(captchaEditText)
                editTextRefs.add(captchaEditText)
            }
        }
        refreshNextLetterContentDescription()
    }

    /**
     * Focuses the EditText corresponding to the position of the next letter to input
     * and shows the keyboard, so that the user's next input goes to that CaptchaEditText.
     */
    private fun focusNextLetterEditText() {
        // getOrNull makes this do nothing before setUp or after the last letter.
        editTextRefs.getOrNull(positionToVerify)?.editText?.run {
            requestFocus()
            showKeyboard()
        }
    }

    // updates the contentDescription for the next letter in the captcha to be typed
    private fun refreshNextLetterContentDescription() {
        // Once every letter is done there is no next letter, and the last description is left as
        // it was.
        if (positionToVerify >= editTextRefs.size) {
            return
        }

        val letterEditText = editTextRefs[positionToVerify]
        val currPosText = (positionToVerify + 1).toString() // 1 based
        val total = editTextRefs.size.toString()
        val currText = letterEditText.editText.text.toString()
        viewBinding.wordsContainer.contentDescription =
            context.getString(R.string.captcha_letter_content_description, currPosText, total, currText)
    }

    /**
     * @return: a TextWatcher that restores each CaptchaEditText's original char after any
     * change and checks the typed char (or backspace) against the captcha instead.
     */
    private fun setUpTextWatcher(): TextWatcher {
        // One instance serves every box, so ignore, originalString and userInput are shared. This
        // relies on each edit's three callbacks running in sequence on the UI thread.
        return object : TextWatcher {
            // prevent infinite loop when restoring originalString
            private var ignore = false

            // save original string to restore after keyboard guesses and spell check words
            private var originalString: String? = null

            // any new input recorded into userInput
            private var userInput: Char? = ' '

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (ignore) return

                originalString = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (ignore) return

                // new user inputs
                userInput = if (s == null) {
                    ' '
                } else if (s.isEmpty()) {
                    // backspace, which is signaled with null
                    null
                } else {
                    // start is where the new text was inserted, so this is the typed char. It is
                    // uppercased before the validator sees it.
                    s[start].uppercaseChar()
                }
            }

            /**
             * Every edit is reverted, so each box keeps showing its captcha letter. The keystroke
             * is only used to judge the answer, never stored.
             */
            override fun afterTextChanged(s: Editable?) {
                if (ignore || s == null) return

                // need to ignore now to stop this callback from being called when setting the text
                ignore = true

                // restore the original text and ignore all suggestions
                s.clear()
                s.append(originalString)

                // Once finished, further edits are still reverted but no longer judged.
                if (!isCaptchaFinished()) {
                    val inputChar = userInput

                    if (inputChar == null) {
                        registerBackspacePress()
                    } else {
                        checkCaptchaCharInput(inputChar)
                    }
                }

                // after we're done updating the text, we stop ignoring certain callbacks
                ignore = false
            }
        }
    }

    /**
     * The position stays where it is. Only the current letter's colour returns to the hint colour.
     */
    private fun registerBackspacePress() {
        editTextRefs[positionToVerify].setCaptchaTextColor(hintTextColor)
        captchaViewListener?.onCharInputSuccessful()
    }

    private fun checkCaptchaCharInput(inputChar: Char) {
        val currentEditText = editTextRefs[positionToVerify]

        // With no validator set, every char counts as incorrect.
        val isCorrect = captchaValidator?.isValidCaptchaCharInput(
            input = inputChar,
            pos = positionToVerify
        ).orFalse()

        if (isCorrect) {
            handleCorrectInput(currentEditText)
        } else {
            handleIncorrectInput(currentEditText)
        }
    }

    // if the user inputs the correct char they will move to the next one
    private fun handleCorrectInput(currentEditText: CaptchaEditText) {
        // The position advances before the description refresh and the finish check, so both see
        // the next letter. For example, after the 3rd correct char of 8 the description reads "4"
        // of "8".
        positionToVerify += 1
        currentEditText.setCaptchaTextColor(correctTextColor)
        refreshNextLetterContentDescription()
        captchaViewListener?.onCharInputSuccessful()
        if (isCaptchaFinished()) finishCaptcha()
    }

    // handle incorrect input from the user
    private fun handleIncorrectInput(currentEditText: CaptchaEditText) {
        // The position does not advance, so the user retries the same letter.
        currentEditText.setCaptchaTextColor(incorrectTextColor)

        // The box still holds its restored captcha letter, so the announcement names the expected
        // letter, not the typed one.
        val text = editTextRefs[positionToVerify].editText.text
        announceForAccessibility(
            context.getString(
                R.string.captcha_error_content_description,
                text
            )
        )

        captchaViewListener?.onCharInputError()
    }

    /**
     * This will be false until every char for every set of [captchaWords]
     * has been verified as correct.
     */
    private fun isCaptchaFinished(): Boolean {
        // This is false while no validator is set.
        return captchaValidator?.isCaptchaFinished(positionToVerify).orFalse()
    }

    /**
     * If every char for every set of [captchaWords] is correct, that means we have now completed the
     * CAPTCHA, and need to notify the listener of this, so they can be aware of the completion
     */
    private fun finishCaptcha() {
        // close the keyboard
        this.hideKeyboard()

        // turn off the inputType to prevent any more input
        disableAllEditTexts()

        captchaViewListener?.onCompleted()
    }

    // turn off the inputType to prevent any more input
    private fun disableAllEditTexts() {
        editTextRefs.forEach {
            // TYPE_NULL stops the keyboard from sending further input to any box.
            with(it.editText) { setInputType(InputType.TYPE_NULL) }
        }
    }

    private class CaptchaEditText(
        context: Context,
        private val lineColor: Int,
        attrs: AttributeSet? = null
    ) : FrameLayout(context, attrs) {

        val editText: ForcedEndFocusEditText
        private val captchaCharWidth =
            resources.getDimensionPixelSize(R.dimen.captcha_char_width_dp)
        private val captchaCharHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        private val captchaTextSize = resources.getDimensionPixelSize(R.dimen.captcha_text_size)

        private val lineHeightOffset = resources.getDimensionPixelSize(R.dimen.line_height_offset)
        private val lineStrokeWidth = resources.getDimensionPixelSize(R.dimen.line_stroke_width)

        private val sideMargin = resources.getDimensionPixelSize(R.dimen.side_margin)

        private val paint = Paint()

        init {
            // The inflated layout's root must be a ForcedEndFocusEditText, or this cast throws.
            editText = inflate(context, R.layout.captcha_edit_text, null) as ForcedEndFocusEditText
            // FrameLayout skips onDraw by default, and without this the underline would never be
            // drawn.
            setWillNotDraw(false)
            // Letters are hidden from accessibility so that only the container's description and
            // announcements are read.
            editText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            addView(editText)
            setUpAttributes()
        }

        private fun setUpAttributes() {
            editText.textSize = captchaTextSize.toFloat()
            // Every box gets the same fixed width and side margins, so the letters line up evenly.
            layoutParams = LayoutParams(
                captchaCharWidth,
                captchaCharHeight,
            ).apply {
                setMargins(sideMargin, 0, sideMargin, 0)
            }
        }

        fun setCaptchaTextColor(color: Int) {
            editText.setTextColor(color)
        }

        // This is for the line underneath the char
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas?.apply {
                paint.apply {
                    strokeWidth = lineStrokeWidth.toFloat()
                    color = lineColor
                }

                val startX = 0f
                val endX = width.toFloat()

                // lineHeightOffset lifts the line above the bottom edge of the view
                val startY = height.toFloat() - lineHeightOffset
                val endY = startY

                drawLine(startX, startY, endX, endY, paint)
            }
        }
    }

    interface CaptchaViewListener {
        fun onCompleted()
        fun onCharInputError()
        fun onCharInputSuccessful()
    }
}
