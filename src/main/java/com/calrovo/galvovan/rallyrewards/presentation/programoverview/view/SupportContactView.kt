/*
 * Shows support contact links. When inflated from XML, it adds its own layout as children and
 * flags the heading for accessibility. The update methods then underline the phone, TTY and FAQ
 * buttons and attach click listeners that pass work to caller callbacks. Their lookups use !!, so
 * they throw unless onFinishInflate has already added the layout.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.calrovo.galvovan.common.ext.toPhoneNumberUriString
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.underLine
import com.calrovo.galvovan.rallyrewards.presentation.R

class SupportContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Passing this with attachToRoot true puts the layout's views inside this LinearLayout
        // rather than returning a detached tree.
        LayoutInflater.from(context).inflate(R.layout.view_support_contact, this, true)

        val accessibilityHeadingTv =
            findViewById<TextView>(R.id.po_support_contact_heading_Tv)!!
        accessibilityHeadingTv.setAccessibilityHeadingCompat(true)
    }

    /**
     * Underlines the phone and TTY buttons and makes each pass its number, as a phone URI string, to [phoneClick] when clicked
     */
    fun updateContactText(phoneClick: (String) -> Unit) {
        val phone = resources.getString(R.string.po_support_contact_phone)
        val tty = resources.getString(R.string.po_support_contact_phone_tty)
        val phoneBtn: Button = findViewById(R.id.support_contact_phone_Btn)!!
        phoneBtn.underLine()
        // Both strings are read once per call and captured by the listeners, and calling again
        // replaces both listeners.
        findViewById<Button>(R.id.support_contact_phone_Btn)!!.setOnClickListener {
            phoneClick(phone.toPhoneNumberUriString())
        }
        val ttyBtn: Button = findViewById(R.id.support_contact_phone_tty_Btn)!!
        ttyBtn.underLine()
        findViewById<Button>(R.id.support_contact_phone_tty_Btn)!!.setOnClickListener {
            phoneClick(tty.toPhoneNumberUriString())
        }
    }

    /**
     * Underlines the FAQ button and forwards its clicks to onClick with no argument, and calling
     * again replaces the listener.
     */
    fun updateFAQ(onClick: () -> Unit) {
        val faqBtn: Button = findViewById(R.id.support_contact_faq)!!
        faqBtn.underLine()
        findViewById<Button>(R.id.support_contact_faq)!!.setOnClickListener {
            onClick()
        }
    }
}
