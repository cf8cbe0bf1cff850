/*
 * A compound view that shows captcha words as rows of one-letter cells. Each cell is pre-filled
 * with its expected letter as a hint, and the user retypes the letters in order. setUp supplies a
 * validator, whose captchaWords build the cells, and a listener for progress events. One shared
 * text watcher undoes every edit, uppercases the typed character and checks it against the letter
 * at positionToVerify: a match recolors that cell and moves on, while a miss colors it as an error
 * and announces it. Focus on the container goes to the next unverified cell, and on completion the
 * keyboard hides and every cell stops taking input.
 */
package com.calrovo.galvovan.common.ui.captcha

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.ext.hideKeyboard
import com.calrovo.galvovan.common.ui.ext.invisible
import com.calrovo.galvovan.common.ui.ext.showKeyboard
import com.calrovo.galvovan.common.ui.ext.visible

class CaptchaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val defaultTextUnderlineColor = ContextCompat.getColor(context, R.color.border_dark_gray)
    private val defaultHintTextColor = ContextCompat.getColor(context, R.color.border_dark_gray)
    private val defaultCorrectTextColor = ContextCompat.getColor(context, R.color.onyx)
    private val defaultIncorrectTextColor = ContextCompat.getColor(context, R.color.error)

    private val textUnderlineColor: Int
    private val hintTextColor: Int
    private val correctTextColor: Int
    private val incorrectTextColor: Int

    private var captchaValidator: CaptchaValidator? = null
    private var captchaViewListener: CaptchaViewListener? = null

    /**
     * Index into editTextRefs of the next letter to type, counted across all words, so for words
     * "AB" and "CD" the letter C is position 2; setUpCaptchaViews resets it to 0 and only correct
     * input raises it.
     */
    private var positionToVerify: Int = 0

    /**
     * One watcher instance serves every cell, so its saved text and typed character belong to
     * whichever single edit is in progress.
     */
    private val textWatcher = setUpTextWatcher()
    private val editTextRefs = arrayListOf<CaptchaEditText>()

    init {
        View.inflate(context, R.layout.view_captcha, this)
        if (attrs != null) {
            // The TypedArray is recycled once the four colors are read; attributes that are absent
            // fall back to the defaults above.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CaptchaView)
            textUnderlineColor = typedArray.getColor(R.styleable.CaptchaView_text_underline_color, defaultTextUnderlineColor)
            hintTextColor = typedArray.getColor(R.styleable.CaptchaView_hint_text_color, defaultHintTextColor)
            correctTextColor = typedArray.getColor(R.styleable.CaptchaView_correct_text_color, defaultCorrectTextColor)
            incorrectTextColor = typedArray.getColor(R.styleable.CaptchaView_incorrect_text_color, defaultIncorrectTextColor)
            typedArray.recycle()
        } else {
            textUnderlineColor = defaultTextUnderlineColor
            hintTextColor = defaultHintTextColor
            correctTextColor = defaultCorrectTextColor
            incorrectTextColor = defaultIncorrectTextColor
        }
        // The container itself must be focusable so that onFocusChanged can pass focus on to the
        // current letter cell.
        isFocusable = true
        isFocusableInTouchMode = true
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        findViewById<LinearLayout>(R.id.words_container).apply {
            // A polite live region lets screen readers announce changes to this container's
            // contentDescription without interrupting other speech.
            accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        }
    }

    /**
     * Calling this again replaces the previous captcha, because setUpCaptchaViews removes the old
     * cells and resets progress.
     */
    fun setUp(validator: CaptchaValidator, captchaListener: CaptchaViewListener) {
        this.captchaValidator = validator
        this.captchaViewListener = captchaListener
        setUpCaptchaViews(validator.captchaWords)
    }

    fun showError(errorText: String) {
        findViewById<TextView>(R.id.error_text_view).text = errorText
        findViewById<ConstraintLayout>(R.id.error_container).visible()
    }

    fun clearError() {
        findViewById<TextView>(R.id.error_text_view).text = ""
        findViewById<ConstraintLayout>(R.id.error_container).invisible()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Once every letter is verified, getOrNull finds no cell at positionToVerify, so focusing
        // then does nothing.
        if (gainFocus) {
            focusNextLetterEditText()
        }
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
        // The redirect happens before super fills in the event, whenever a screen reader moves its
        // focus onto this view.
        if (event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            focusNextLetterEditText()
        }
        super.onInitializeAccessibilityEvent(event)
    }

    private fun setUpCaptchaViews(words: List<String>) {
        val wordsContainer = findViewById<LinearLayout>(R.id.words_container)
        wordsContainer.removeAllViews()
        editTextRefs.clear()
        positionToVerify = 0
        // Each word becomes its own horizontal row, and its characters are appended to
        // editTextRefs in order, so list indexes line up with the validator's positions across
        // words.
        words.forEach {
            val layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            val wordView = LinearLayout(context).apply {
                this.layoutParams = layoutParams
                orientation = LinearLayout.HORIZONTAL
            }
            wordsContainer.addView(wordView)
            it.toCharArray()
                .forEach { character ->
                    val editText = CaptchaEditText(context, textUnderlineColor)
                    editText.editText.apply {
                        // The cell starts out showing the letter it expects, in the hint color;
                        // the text never changes afterwards, only its color does.
                        setText(character.toString())
                        addTextChangedListener(textWatcher)
                    }
                    editText.setCaptchaTextColor(hintTextColor)
                    wordView.addView(editText)
                    editTextRefs.add(editText)
                }
        }
        refreshNextLetterContentDescription()
    }

    private fun focusNextLetterEditText() {
        editTextRefs.getOrNull(positionToVerify)?.editText?.let {
            it.requestFocus()
            it.showKeyboard()
        }
    }

    private fun refreshNextLetterContentDescription() {
        // After the last correct letter, positionToVerify equals the list size, so the description
        // keeps its last value. At position 0 of six letters it is built from "1", "6" and the
        // first letter.
        if (positionToVerify < editTextRefs.size) {
            val nextLetterRef = editTextRefs[positionToVerify]
            val description = context.getString(
                R.string.captcha_letter_content_description,
                (positionToVerify + 1).toString(),
                editTextRefs.size.toString(),
                nextLetterRef.editText.text.toString()
            )
            findViewById<LinearLayout>(R.id.words_container).contentDescription = description
        }
    }

    private fun setUpTextWatcher(): TextWatcher {
        return object : TextWatcher {
            /**
             * This flag stops the watcher's own clear and append calls in afterTextChanged from
             * re-entering these callbacks and being checked as user input.
             */
            private var ignore = false
            private var originalString: String? = null
            private var userInput: Char = ' '

            override fun beforeTextChanged(
                sequence: CharSequence?,
                position: Int,
                charBefore: Int,
                charAfter: Int
            ) {
                if (ignore) {
                    return
                }
                // The text from before the edit is saved so afterTextChanged can put it back.
                originalString = sequence.toString()
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                position: Int,
                charBefore: Int,
                charAfter: Int
            ) {
                if (ignore) {
                    return
                }
                // position is the start of the changed range, so it points at the first inserted
                // character. Typing "x" in front of hint "A" gives "xA" with position 0, and
                // userInput becomes 'X'. An emptied cell yields a space.
                userInput = if (!sequence.isNullOrEmpty()) {
                    sequence[position].uppercaseChar()
                } else {
                    ' '
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                if (ignore || editable == null) {
                    return
                }
                ignore = true
                // Restoring the saved text keeps the hint letter in place whatever was typed, so
                // only the colors show progress.
                editable.clear()
                editable.append(originalString)
                // Input that arrives after the captcha is finished is discarded.
                if (!isCaptchaFinished()) {
                    checkCaptchaCharInput(userInput)
                }
                ignore = false
            }
        }
    }

    private fun checkCaptchaCharInput(inputChar: Char) {
        // The check always targets the cell at positionToVerify, whichever cell the user actually
        // edited.
        val currentCaptchaEditText = editTextRefs[positionToVerify]
        if (captchaValidator?.isValidCaptchaCharInput(inputChar, positionToVerify).orFalse()) {
            handleCorrectInput(currentCaptchaEditText)
        } else {
            handleIncorrectInput(currentCaptchaEditText)
        }
    }

    private fun handleCorrectInput(captchaEditText: CaptchaEditText) {
        // The index is raised before the description refresh so the description names the next
        // letter, while the cell recolored is the one captured before the increment.
        positionToVerify++
        captchaEditText.setCaptchaTextColor(correctTextColor)
        refreshNextLetterContentDescription()
        captchaViewListener?.onCharInputSuccessful()

        // This runs after the listener's success callback, so onCompleted comes after the final
        // onCharInputSuccessful.
        if (isCaptchaFinished()) {
            finishCaptcha()
        }
    }

    private fun handleIncorrectInput(captchaEditText: CaptchaEditText) {
        captchaEditText.setCaptchaTextColor(incorrectTextColor)
        // positionToVerify does not advance on an error, so the announced letter is the one the
        // user must retry.
        val erroredLetter = editTextRefs[positionToVerify].editText.text
        announceForAccessibility(context.getString(R.string.captcha_error_content_description, erroredLetter))
        captchaViewListener?.onCharInputError()
    }

    private fun isCaptchaFinished(): Boolean {
        return captchaValidator?.isCaptchaFinished(positionToVerify).orFalse()
    }

    private fun finishCaptcha() {
        hideKeyboard()
        disableAllEditTexts()
        captchaViewListener?.onCompleted()
    }

    private fun disableAllEditTexts() {
        // TYPE_NULL stops the keyboard from editing the cells once the captcha is done.
        editTextRefs.forEach { editText -> editText.editText.inputType = InputType.TYPE_NULL }
    }

    /**
     * A single letter cell: an EditText inside a frame that draws an underline beneath it.
     */
    private class CaptchaEditText @JvmOverloads constructor(
        context: Context,
        private val lineColor: Int,
        attributeSet: AttributeSet? = null
    ) : FrameLayout(context, attributeSet) {

        private val captchaCharWidth = resources.getDimensionPixelSize(R.dimen.captcha_char_width_dp)
        private val captchaCharHeight = LayoutParams.WRAP_CONTENT
        private val captchaTextSize = resources.getDimensionPixelSize(R.dimen.captcha_text_size)
        private val lineHeightOffset = resources.getDimensionPixelSize(R.dimen.line_height_offset)
        private val lineStrokeWidth = resources.getDimensionPixelSize(R.dimen.line_stroke_width)
        private val sideMargin = resources.getDimensionPixelSize(R.dimen.side_margin)
        private val paint = Paint()
        /**
         * The EditText is inflated without a parent and attached by addView in init.
         */
        val editText = inflate(context, R.layout.captcha_edit_text, null) as EditText

        init {
            // FrameLayout skips onDraw by default; drawing is turned on here so the underline
            // appears.
            setWillNotDraw(false)
            // Individual cells stay hidden from accessibility services, so screen readers rely on
            // the container's description instead.
            editText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            addView(editText)
            setUpAttributes()
        }

        private fun setUpAttributes() {
            editText.textSize = captchaTextSize.toFloat()
            // Every cell has the same fixed width with side margins, and its height wraps the
            // text.
            layoutParams = LayoutParams(captchaCharWidth, captchaCharHeight).also {
                it.setMargins(sideMargin, 0, sideMargin, 0)
            }
        }

        fun setCaptchaTextColor(captchaTextColor: Int) {
            editText.setTextColor(captchaTextColor)
        }

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            canvas?.let {
                paint.apply {
                    strokeWidth = lineStrokeWidth.toFloat()
                    color = lineColor
                }
                // The underline spans the full width, lineHeightOffset pixels above the bottom
                // edge.
                val adjustedHeight = height - lineHeightOffset.toFloat()
                it.drawLine(0f, adjustedHeight, width.toFloat(), adjustedHeight, paint)
            }
        }
    }

    /**
     * Positions passed to both methods are indexes across all captchaWords taken together, as kept
     * in positionToVerify.
     */
    interface CaptchaValidator {
        fun isValidCaptchaCharInput(charInput: Char, positionToVerify: Int): Boolean
        fun isCaptchaFinished(positionToVerify: Int): Boolean
        val captchaWords: List<String>
    }

    interface CaptchaViewListener {
        fun onCharInputSuccessful()
        fun onCharInputError()
        fun onCompleted()
    }
}
