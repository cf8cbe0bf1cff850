/*
 * When run, sends a focus accessibility event from a date picker dialog's title, so a screen
 * reader lands on the dialog's heading.
 */
package com.gardafen.members.sdk.views;

import android.app.Dialog;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.gardafen.members.sdk.R;

/**
 * Class to accommodate accessibility event.
 * 
 */
class FormTextFieldContainerDatePickerTitleRunnable implements Runnable {

	/*----------------
	Declarations
	----------------*/

	private final Dialog dialog;

	/*----------------
	Constructor
	----------------*/

	FormTextFieldContainerDatePickerTitleRunnable(FormTextFieldContainer formTextFieldContainer, Dialog dialog) {
		this.dialog = dialog;
	}

	/*----------------
	Listeners
	----------------*/

	@Override
	public void run() {
		// The title view must already be in the dialog's view tree; if findViewById finds none,
		// the next call throws.
		View title = dialog.findViewById(R.id.datepicker_title);
		title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

}
