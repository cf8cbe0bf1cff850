package com.gardafen.members.sdk.views;

/**
 * Class to care header workflow announcements.
 * 
 */
class FormTextFieldContainerHeaderAnnounceRunnable implements Runnable {

	/*----------------
	Declarations
	----------------*/

	final FormTextFieldContainer container;

	/*----------------
	Constructor
	----------------*/

	FormTextFieldContainerHeaderAnnounceRunnable(FormTextFieldContainer formTextFieldContainer) {
		// The controller is read from the container when run executes, not when the runnable is
		// built.
		this.container = formTextFieldContainer;
	}

	/*----------------
	Listeners
	----------------*/

	@Override
	public void run() {
		// Let the controller announce the screen header for accessibility
		container.controller.announceHeaderForAccessibility();
	}
}
