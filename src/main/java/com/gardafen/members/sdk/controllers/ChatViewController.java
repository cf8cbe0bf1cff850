/*
 * Drives a chat screen. The user types in a prompt in the footer, and each message is shown as a
 * right-aligned bubble and posted through the screen's request together with the saved chat and
 * live-chat context. The server answers with fields that either fill a waiting placeholder bubble
 * or are appended after it. Response fields carry the context forward to the next request and say
 * whether the conversation is now in live chat, which changes placeholder handling, exit
 * confirmation and text-to-speech. Speech is toggled from a speaker button or the mic and is shut
 * down when the screen stops or pops.
 */
package com.gardafen.members.sdk.controllers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.ScreenParser;
import com.gardafen.members.sdk.views.ChatBubble;
import com.gardafen.members.sdk.views.ChatPrompt;
import com.gardafen.members.sdk.views.SuggestionChips;
import com.gardafen.members.sdk.views.TDImageButton;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class ChatViewController extends BaseViewController {

	/**
	 * Colours are kept as strings and handed to Field and ChatBubble; screen data can override
	 * each of these three defaults in setupScreenWithData.
	 */
	private String userBubbleColor = "0x9C9C9C";
	private String placeholderColor = "0xFFCCCCCC";
	private String placeholderBackground = "0xFFFFFFFF";
	private ChatPrompt chatPrompt;
	private boolean initialized;
	/**
	 * The pending answer slot: the placeholder bubble's field and the random id sent as
	 * response_field_id. A response field echoing this id fills that bubble instead of adding a
	 * new one; both are cleared once matched or removed.
	 */
	private Field responsePlaceholderField;
	private UUID placeholderBubbleId;
	/**
	 * Schedules placeholder removal after agent-typing actions; a no-argument Handler binds to the
	 * looper of the thread that builds the controller.
	 */
	private Handler liveChatPlaceHolderHandler = new Handler();

	/**
	 * Mirrors is_live_chat from the last successful response with fields. While true, sent
	 * messages get no placeholder and leaving asks for confirmation.
	 */
	private boolean isLiveChat;
	private JSONObject chatContext;
	private JSONObject liveChatContext;
	private TextToSpeech tts;
	/**
	 * Init status reported by the TextToSpeech callback; speakTextOut only speaks when it equals
	 * SUCCESS, and disableTTS resets it to a non-success value.
	 */
	private int ttsStatus;
	private TDImageButton soundButton;
	private boolean speakOutEnabled;
	/**
	 * Bubbles of the latest bot reply, read aloud when speech is switched on; cleared only when a
	 * new response contains a chatBubble field.
	 */
	private ArrayList<ChatBubble> lastBotResponse = new ArrayList<>();

	@Override
	public void setupScreenWithData(Screen screen) {

		super.setupScreenWithData(screen);
		String hint = null;
		// Each optional key is applied only when it is a String; otherwise the hint stays null and
		// the colours keep their defaults.
		Object object = Misc.screenDataObject(screen, "chat_prompt_hint");
		if (object instanceof String) {
			hint = (String) object;
		}

		object = Misc.screenDataObject(screen, "user_bubble_color");
		if (object instanceof String) {
			userBubbleColor = (String) object;
		}

		object = Misc.screenDataObject(screen, "placeholder_color");
		if (object instanceof String) {
			placeholderColor = (String) object;
		}

		object = Misc.screenDataObject(screen, "placeholder_background");
		if (object instanceof String) {
			placeholderBackground = (String) object;
		}

		chatPrompt = new ChatPrompt(mainAct, hint, this);
		footerItemsContainer.addView(chatPrompt);

		((ChatPrompt) chatPrompt).setOnSubmitListener(message -> submitChatMessage(message));

		((ChatPrompt) chatPrompt).setOnMicEnabledListener(() -> {
			// Speech is turned on from the mic only when auto_enable_tts_on_mic is Boolean true
			// and speech is off, so repeated mic taps do not restart the engine.
			boolean enableTTS = false;
			Object autoEnableTTS = Misc.screenDataObject(screen, "auto_enable_tts_on_mic");
			if (autoEnableTTS instanceof Boolean) {
				enableTTS = ((Boolean) autoEnableTTS).booleanValue();
			}

			if (enableTTS && !speakOutEnabled) {
				enableTTS();
			}
		});

		// Both calls add views to the navigation progress bar: the separator first, then the sound
		// button.
		applyChatBotStyling();
		setSoundToggleButton();
	}

	/**
	 * Restyles the shared close button to fill the bar height with right padding only, collapses
	 * the progress shade to height 0, hides the indicator and adds a bottom separator line.
	 */
	private void applyChatBotStyling() {
		TDImageButton tdImageButton = navigationController.getCloseButton();
		RelativeLayout.LayoutParams closeImageButtonLayoutParams = (RelativeLayout.LayoutParams) tdImageButton.getLayoutParams();
		closeImageButtonLayoutParams.topMargin = 0;
		closeImageButtonLayoutParams.rightMargin = 0;
		closeImageButtonLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

		int padding = mainAct.pixDimen(R.dimen.gardafen_general_horizontal_margin);
		tdImageButton.setPadding(0, 0, padding, 0);
		tdImageButton.setImageResource(R.drawable.ic_close_theme2);
		tdImageButton.setButtonColor(0xFF969696);

		navigationController.getProgressBar().addView(getSeparatorView(mainAct));
		navigationController.getProgressBarShade().getLayoutParams().height = 0;
		navigationController.setProgressBarIndicatorVisibility(View.GONE);

		footerItemsContainer.setPadding(0, 0, 0, 0);
	}

	/**
	 * Builds a full-width grey line, one separator dimension tall, pinned to the bottom of a
	 * RelativeLayout parent; it needs only an activity, not controller state.
	 */
	public static View getSeparatorView(ActivityBase activityBase) {
		View view = new View(activityBase);
		view.setBackgroundColor(0xFF979797);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activityBase.pixDimen(R.dimen.gardafen_general_separator));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * Asks the TTS engine, through an activity result, whether voice data is installed, and runs
	 * the action only on CHECK_VOICE_DATA_PASS. Otherwise it opens the install screen and the
	 * action is not run, so the user must enable speech again after installing. The pin-prompt and
	 * permission flags stay raised while the check activity covers the app.
	 */
	private void checkTTSAvailability(Runnable runnable) {
		Intent checkTTSAvailabilityIntent = new Intent();
		checkTTSAvailabilityIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		mainAct.doNotShowPinPrompt = true;
		mainAct.permissionFlag = true;
		mainAct.startActivityForResult(checkTTSAvailabilityIntent, 315571);
		// The callback resets both flags for any result, but only the request code used above
		// triggers the run or the install.
		mainAct.setActivityResultCallback((int requestCode, int resultCode, Intent data) -> {
			mainAct.doNotShowPinPrompt = false;
			mainAct.permissionFlag = false;

			switch (requestCode) {
				case 315571: {
					if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
						runnable.run();
					} else {
						// missing data, install it
						Intent installIntent = new Intent();
						installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
						mainAct.startActivity(installIntent);
					}
					break;
				}
			}
		});
	}

	private void speakTextOut(String text) {
		if (ttsStatus != TextToSpeech.SUCCESS)
			return;

		// QUEUE_ADD plays texts in turn, so several bubbles of one reply are read in order instead
		// of interrupting each other.
		tts.speak(text, TextToSpeech.QUEUE_ADD, null);
	}

	private void setSoundToggleButton() {
		soundButton = new TDImageButton(mainAct);
		soundButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		soundButton.setImageResource(R.drawable.ic_speaker_off);
		navigationController.getProgressBar().addView(soundButton);
		int padding = mainAct.pixDimen(R.dimen.gardafen_general_horizontal_margin);
		soundButton.setPadding(padding, 0, 0, 0);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		soundButton.setLayoutParams(layoutParams);
		// Branches on speakOutEnabled, which is set only after the availability check passes, so a
		// click while a check is pending starts another check.
		soundButton.setOnClickListener((View view) -> {
			if (speakOutEnabled)
				disableTTS();
			else {
				enableTTS();
			}

		});
	}

	/**
	 * Shuts the engine down and drops it, so the next enable creates a fresh TextToSpeech
	 * instance.
	 */
	private void disableTTS() {
		soundButton.setImageResource(R.drawable.ic_speaker_off);
		if (tts != null) {
			tts.shutdown();
		}
		tts = null;
		ttsStatus = -2;
		speakOutEnabled = false;
	}

	/**
	 * Silences current and queued speech but keeps the engine and speakOutEnabled, unlike
	 * disableTTS.
	 */
	public void stopTTS() {
		if (tts != null) {
			tts.stop();
		}
	}

	/**
	 * Engine creation happens only after the data check. Initialisation is asynchronous: its
	 * callback records the status and then reads out lastBotResponse, so the latest reply is
	 * spoken as soon as speech is ready. speakOutEnabled is set at once, while speakTextOut waits
	 * on ttsStatus.
	 */
	private void enableTTS() {
		checkTTSAvailability(() -> {
			soundButton.setImageResource(R.drawable.ic_speaker);
			tts = new TextToSpeech(mainAct, (int status) -> {
				ttsStatus = status;
				speakOutLastMessage();
			});
			Locale locale = new Locale("en", "US");
			tts.setLanguage(locale);
			speakOutEnabled = true;
		});
	}

	private void speakOutLastMessage() {
		for (ChatBubble chatBubble : lastBotResponse) {
			speakTextOut(chatBubble.getFieldTitle());
		}
	}

	private void submitChatMessage(String message) {

		// If the lowest SuggestionChips view's activate returns true for this text, the message is
		// consumed and nothing is shown or sent.
		if (deactivateSuggestionChips(message))
			return;

		// The user's own bubble: user colour, white text, the right-alignment option and a
		// timestamp taken now.
		Field messageField = new Field();
		messageField.title = message;
		messageField.type = "chatBubble";
		messageField.color = userBubbleColor;
		messageField.textColor = "white";
		messageField.params.add("TDFieldOptionRight");
		createViewForField(screenItemsContainer, -1, messageField);
		((ChatBubble) messageField.view).setCurrentTimestamp();

		// The same request object is reused for every send, so its params keep earlier entries
		// unless overwritten or removed here.
		urlRequest.params.put("message", message);
		if (chatContext != null) {
			urlRequest.params.put("context", chatContext);
		}

		if (liveChatContext != null) {
			urlRequest.params.put("live_chat_context", liveChatContext);
		}
		// In live chat, existing placeholders are removed and no new one is added. Otherwise
		// live_chat_context is dropped and a new placeholder with a fresh response id waits for
		// the answer.
		if (isLiveChat) {
			clearAllPlaceholders();
			if (liveChatContext != null) {
				urlRequest.params.put("live_chat_context", liveChatContext);
			}
		} else {
			urlRequest.params.remove("live_chat_context");
			setPlaceholderChatBubble();
		}
		// Posted to the main handler so showing and scrolling run after this method has added the
		// views.
		mainAct.getHandler().post(() -> {
			((ChatBubble) messageField.view).show(null);
			scrollDown();
		});
		screenActionRequested();
	}


	/**
	 * Scans from the bottom, so it returns the newest placeholder bubble, or null when none is
	 * attached.
	 */
	private ChatBubble findLastPlaceholderBubble() {
		for (int i = screenItemsContainer.getChildCount() - 1; i >= 0; i--) {
			View childView = screenItemsContainer.getChildAt(i);
			if (childView instanceof ChatBubble) {
				ChatBubble chatBubble = (ChatBubble) childView;
				if (chatBubble.isPlaceholder()) {
					return chatBubble;
				}
			}
		}

		return null;
	}

	private void clearAllPlaceholders() {
		for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
			View childView = screenItemsContainer.getChildAt(i);
			if (childView instanceof ChatBubble) {
				ChatBubble chatBubble = (ChatBubble) childView;
				if (chatBubble.isPlaceholder()) {
					screenItemsContainer.removeView(chatBubble);
					// Steps back after a removal because the next child shifts into the freed
					// index; without it, adjacent placeholders would be skipped.
					i--;
				}
			}
		}
	}

	/**
	 * Appends a placeholder bubble and stores its field and a new random id, which is put into the
	 * request params as response_field_id. A later response field carrying the same id string
	 * fills this bubble. Any earlier placeholder reference is overwritten, not removed.
	 */
	public ChatBubble setPlaceholderChatBubble() {
		placeholderBubbleId = UUID.randomUUID();
		urlRequest.params.put("response_field_id", placeholderBubbleId);
		responsePlaceholderField = new Field();
		responsePlaceholderField.type = "chatBubble";
		responsePlaceholderField.color = placeholderBackground;
		createViewForField(screenItemsContainer, -1, responsePlaceholderField);
		ChatBubble chatBubble = (ChatBubble) responsePlaceholderField.view;
		chatBubble.setPlaceholder(placeholderColor);
		return chatBubble;
	}


	/**
	 * Only the lowest SuggestionChips view is consulted, and its activate result is returned; null
	 * or empty text returns false without scanning.
	 */
	private boolean deactivateSuggestionChips(String excludedValues) {
		if (excludedValues != null && !excludedValues.isEmpty()) {
			for (int i = screenItemsContainer.getChildCount() - 1; i >= 0; i--) {
				View childView = screenItemsContainer.getChildAt(i);
				if (childView instanceof SuggestionChips) {
					return ((SuggestionChips) childView).activate(excludedValues);
				}
			}
		}

		return false;
	}

	private void removePlaceholderFieldIfPresent() {
		// Removes the placeholder only while it is still attached, and clears the field and id so
		// a late response cannot match it.
		if (responsePlaceholderField != null && screenItemsContainer.indexOfChild(responsePlaceholderField.view) != -1) {
			screenItemsContainer.removeView(responsePlaceholderField.view);
			responsePlaceholderField = null;
			placeholderBubbleId = null;
		}
	}

	@Override
	public void actionFailureCompletion(com.gardafen.members.sdk.api.Error error) {
		super.actionFailureCompletion(error);
		// A failed request only drops the waiting placeholder; no error bubble is added here.
		removePlaceholderFieldIfPresent();
	}

	@Override
	public void actionSuccessCompletion(URLResponse response) {
		super.actionSuccessCompletion(response);
		// A response without fields leaves all chat state unchanged, including live-chat status.
		if (!response.hasFields()) {
			return;
		}
		// live_chat_context must be resent in each response to persist; the live-chat flag stays
		// false unless a field carries is_live_chat.
		liveChatContext = null;
		boolean requestLiveChatStatus = false;

		// The previous reply is kept for replay unless at least one chatBubble field arrives.
		for (int i = 0; i < response.responseFields.size(); i++) {
			if (response.responseFields.get(i).type.equals("chatBubble")) {
				lastBotResponse.clear();
				break;
			}
		}

		for (int i = 0; i < response.responseFields.size(); i++) {
			// A one-element array, so the lambda posted below sees the placeholder field swapped
			// in after a match.
			Field[] field = new Field[1];
			field[0] = response.responseFields.get(i);
			// A context on any field replaces chatContext, and a later field wins over an earlier
			// one.
			Object object = Misc.fieldDataObject(field[0], "context");
			if (object instanceof JSONObject)
				chatContext = (JSONObject) object;

			object = Misc.fieldDataObject(field[0], "live_chat_context");
			if (object instanceof JSONObject) {
				liveChatContext = (JSONObject) object;
				requestLiveChatStatus = liveChatContext.optBoolean("is_live_chat");
				Integer sequence = liveChatContext.optInt("sequence");
			}
			String responseFieldIdString = null;
			object = Misc.fieldDataObject(field[0], "response_field_id");
			if (object instanceof String) {
				responseFieldIdString = (String) object;
			}

			// Example: the last send stored id U; a chatBubble field whose response_field_id
			// equals U.toString() is copied into the waiting bubble, which keeps its place, and
			// field[0] then refers to the placeholder field. Only the first matching field fills
			// it, because the id and field are cleared here.
			if (responsePlaceholderField != null
					&& responseFieldIdString != null
					&& placeholderBubbleId != null
					&& placeholderBubbleId.toString().equals(responseFieldIdString)
					&& responsePlaceholderField.type.equals(field[0].type)) {
				placeholderBubbleId = null;

				if (speakOutEnabled)
					speakTextOut(field[0].title);

				if (field[0].params.contains("TDFieldOptionDismissKeyboard"))
					Misc.hideSoftKeyboard(activity);

				ChatBubble placeholderChatBubble = (ChatBubble) responsePlaceholderField.view;
				placeholderChatBubble.setField(field[0]);
				field[0] = responsePlaceholderField;
				responsePlaceholderField = null;
				lastBotResponse.add(placeholderChatBubble);
			} else {
				// Any non-matching field first removes a still-unfilled placeholder and is then
				// appended; bubbles among these are spoken and aligned with the placeholder.
				removePlaceholderFieldIfPresent();
				createViewForField(screenItemsContainer, -1, field[0]);
				if (field[0].view instanceof ChatBubble) {

					if (speakOutEnabled)
						speakTextOut(field[0].title);

					ChatBubble chatBubble = (ChatBubble) field[0].view;
					chatBubble.alignWithPlaceholder = true;
					lastBotResponse.add(chatBubble);
				}
			}

			// Each field schedules its own show and scroll, so bubbles appear in response order.
			mainAct.getHandler().post(() -> {
				if (field[0].view instanceof ChatBubble) {
					((ChatBubble) field[0].view).show(null);
				}
				rootScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			});
		}

		// isLiveChat still holds the previous status here, so speech is switched off only on the
		// transition into live chat.
		if (!isLiveChat && requestLiveChatStatus && speakOutEnabled) {
			Logger.TDLogI(this, " user switched to live chat while TTS was enabled.");
			disableTTS();
		}

		isLiveChat = requestLiveChatStatus;

		// A live-chat reply that arrives while the main activity is not resumed raises a
		// notification with the screen's default text.
		if (requestLiveChatStatus && !MainActivity.isMainActResumed && ApiInstance.activityHelper != null) {
			createMessageNotification(null);
		}
	}

	/**
	 * The title comes from screen data, and so does the body when none is passed. The notification
	 * opens the named main activity class and uses the fixed id 2, so a newer one replaces the
	 * previous one. If that class cannot be loaded, nothing is posted.
	 */
	private void createMessageNotification(String messageString) {
		try {
			String title = null;
			Object object = Misc.screenDataObject(screenData, "background_message_notification_title");
			if (object instanceof String) {
				title = (String) object;
			}
			if (messageString == null) {
				object = Misc.screenDataObject(screenData, "background_message_notification_message");
				if (object instanceof String) {
					messageString = (String) object;
				}
			}
			Class className = Class.forName("com.gardafen.members.AppMainActivity");
			Notification notification = ApiInstance.activityHelper.createNotification(title, messageString, mainAct, className, null, false, "NOTIFICATION_CHANNEL_ID_USER_SESSION");
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			NotificationManager notificationManager = (NotificationManager) mainAct.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(2, notification);

		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// On first start, bubbles already on screen are taken as the bot's reply: the last context
		// found is kept, and only the first bubble's show receives the runnable that forces the
		// keyboard open. initialized is set only if a bubble exists, so an empty screen rescans on
		// the next start.
		if (!initialized) {
			Runnable runnable = () -> ((InputMethodManager) mainAct.getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
				View childView = screenItemsContainer.getChildAt(i);
				if (childView instanceof ChatBubble) {
					ChatBubble chatBubble = (ChatBubble) childView;
					Object object = Misc.fieldDataObject(chatBubble.getField(), "context");
					if (object instanceof JSONObject) {
						chatContext = (JSONObject) object;
					}
					lastBotResponse.add(chatBubble);
					chatBubble.show(runnable);
					runnable = null;
					initialized = true;
				}
			}
		}

		// Focus returns to the prompt on every start, not only the first.
		chatPrompt.requestFocusFromTouch();
		chatPrompt.requestFocus();
		navigationController.getProgressBar().setBackgroundColor(0xFFFFFFFF);
		footerItemsContainer.setBackgroundColor(0xFFFFFFFF);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Speech ends whenever the screen stops, so the user must enable it again on return.
		if (speakOutEnabled)
			disableTTS();
		Misc.hideSoftKeyboard(mainAct);
	}

	@Override
	public void onActivityPaused() {
		super.onActivityPaused();
		Misc.hideSoftKeyboard(mainAct);
	}

	@Override
	public void onStartPopTransition() {
		super.onStartPopTransition();
		// When leaving live chat with an exit_action configured as a JSON object, that action is
		// sent with the current live_chat_context.
		stopChatPollingService();

		if (isLiveChat) {
			Object exitActionObject = Misc.screenDataObject(screenData, "exit_action");
			if (exitActionObject instanceof JSONObject && liveChatContext != null) {
				urlRequest.params.put("live_chat_context", liveChatContext);
				handleAction(ScreenParser.parseAction((JSONObject) exitActionObject), null);
			}
		}

		if (speakOutEnabled)
			disableTTS();

		Misc.hideSoftKeyboard(mainAct);
	}

	/**
	 * Close and back ask for confirmation only in live chat.
	 */
	@Override
	public void onCloseButtonPressed(Runnable completion) {
		if (isLiveChat) {
			showLiveChatExitAlertView(completion);
		} else {
			completion.run();
		}
	}

	@Override
	public void onBackButtonPressed(Runnable completion) {
		if (isLiveChat) {
			showLiveChatExitAlertView(completion);
		} else {
			completion.run();
		}
	}

	private void showLiveChatExitAlertView(Runnable completion) {
		String title = null;
		Object object = Misc.screenDataObject(screenData, "exit_confirmation_title");
		if (object instanceof String) {
			title = (String) object;
		}
		String message = null;
		object = Misc.screenDataObject(screenData, "exit_confirmation_message");
		if (object instanceof String) {
			message = (String) object;
		}
		String continueTitle = null;
		object = Misc.screenDataObject(screenData, "exit_confirmation_button_ok");
		if (object instanceof String) {
			continueTitle = (String) object;
		}
		String cancelTitle = null;
		object = Misc.screenDataObject(screenData, "exit_confirmation_button_cancel");
		if (object instanceof String) {
			cancelTitle = (String) object;
		}
		// All four texts are required; if any is missing, the screen is left without a prompt.
		if (title == null || message == null || continueTitle == null || cancelTitle == null) {
			completion.run();
			return;
		}
		String okButtonColor = "blue";
		object = Misc.screenDataObject(screenData, "exit_confirmation_button_ok_button_color");
		if (object instanceof String) {
			okButtonColor = (String) object;
		}
		ArrayList<Field> alertViewButtons = new ArrayList<>();
		Field field = new Field();
		field.title = continueTitle;
		field.color = okButtonColor;
		field.image = "icn-ok";
		// completion runs only from this ok button, after the alert is dismissed.
		field.clickActionListener = ((Field f) -> {
			mainAct.dismissAlertView(true);
			completion.run();
		});
		alertViewButtons.add(field);
		mainAct.showAlertView(title, null, message, cancelTitle, alertViewButtons, false, null);
	}

	public void onNoResponse() {
		displayErrorMessageBubble("message_no_response");
	}

	public void onNetworkFailure() {
		displayErrorMessageBubble("message_no_connection");
	}

	/**
	 * Errors end live chat and remove placeholders, then show the field configured under the given
	 * key. If that key is absent or not a JSON object, nothing is shown; the notification uses the
	 * field title as its body.
	 */
	private void displayErrorMessageBubble(String errorMessage) {
		isLiveChat = false;
		liveChatContext = null;
		clearAllPlaceholders();
		Object messageObject = Misc.screenDataObject(screenData, errorMessage);
		if (messageObject instanceof JSONObject) {
			Field field = ScreenParser.parseField((JSONObject) messageObject, null, false, null, null);
			if (!MainActivity.isMainActResumed && ApiInstance.activityHelper != null) {
				createMessageNotification(field.title);
			}
			createViewForField(screenItemsContainer, -1, field);
			if (field.view instanceof ChatBubble) {
				ChatBubble chatBubble = (ChatBubble) field.view;
				chatBubble.setCurrentTimestamp();
				mainAct.getHandler().post(() -> {
					chatBubble.show(null);
					rootScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				});
			}
		}
	}

	@Override
	protected void chatAgentTypingAction(Action action) {
		// A value parsed as -1 is ignored. Example: "5" keeps or adds one placeholder and removes
		// all placeholders 5000 ms later, unless another typing action restarts the timer.
		int delay = Misc.parseInt(action.value);
		if (delay != -1) {
			ChatBubble existingPlaceholder = findLastPlaceholderBubble();
			if (existingPlaceholder == null) {
				setPlaceholderChatBubble();
				scrollDown();
			}

			setLiveChatPlaceholderExpirationAction(delay);
		}
	}

	public void scrollDown() {
		mainAct.getHandler().post(() -> rootScrollView.fullScroll(ScrollView.FOCUS_DOWN));
	}

	public void setLiveChatPlaceholderExpirationAction(int delay) {
		// Cancelling first keeps at most one pending expiry, so each typing action restarts the
		// countdown.
		liveChatPlaceHolderHandler.removeCallbacksAndMessages(null);
		liveChatPlaceHolderHandler.postDelayed(() -> clearAllPlaceholders(), delay * 1000);
	}
}
