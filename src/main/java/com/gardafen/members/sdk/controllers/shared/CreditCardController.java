/*
 * Prepares a billing form for card payment: before the form views exist, it copies name and
 * address values from the screen's request parameters into empty field definitions, then looks up
 * each form container under one of two key schemes (billing./addresses.2. or cc_info.). If the
 * card.io library is present, it adds a scan button. The button asks for camera permission where
 * the OS needs it, starts the scanner, and an activity result callback writes the scanned number
 * and expiry back into the form. On the first push, onStartPushTransition fills the name and
 * address containers again from the request.
 */
package com.gardafen.members.sdk.controllers.shared;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.ActivityResultCallback;
import com.gardafen.members.sdk.utils.CreditCardScanInfo;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.RequestPermissionResultCallback;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.FormTextFieldContainer;
import com.gardafen.members.sdk.views.FormTextLabel;

public class CreditCardController extends BaseViewController 
{

	/**
	 * Each container below is looked up in setScreenData, first under its primary key and then
	 * under its fallback key. It stays null when the screen has neither field, and each later use
	 * checks for null.
	 */
	protected FormTextFieldContainer firstName;
	protected FormTextFieldContainer lastName;
	protected FormTextFieldContainer creditCardNumber;
	protected FormTextFieldContainer creditCardMonth;
	protected FormTextFieldContainer creditCardYear;
	protected FormTextFieldContainer address1;
	protected FormTextFieldContainer address2;
	protected FormTextFieldContainer city;
	protected FormTextFieldContainer state;
	protected FormTextFieldContainer postal;

	/**
	 * Set at the end of the first onStartPushTransition, so later pushes of this controller keep
	 * what the user typed instead of refilling from the request.
	 */
	boolean didAutoPopulate;

	@Override
	public void setupScreenWithData(Screen data)
	{

		// Runs on the raw field definitions before super.setupScreenWithData builds views from
		// them, so text placed here becomes the initial text. Only empty text is filled, so a
		// value the screen already supplies wins. Both naming schemes read the same request keys;
		// for example, a "cc_info.city" field gets params "addresses.0.city".
		for (Field field : data.fields) {
			if (field.name.equals("billing.first_name") || field.name.equals("cc_info.first_nm")) {
				if (field.text.isEmpty()) {
					Object firstName = urlRequest.params.get("first_name");
					if (firstName != null) {
						field.text = firstName.toString();
					}
				}
			}

			if (field.name.equals("billing.last_name") || field.name.equals("cc_info.last_nm")) {
				if (field.text.isEmpty()) {
					Object lastName = urlRequest.params.get("last_name");
					if (lastName != null) {
						field.text = lastName.toString();
					}
				}
			}

			if (field.name.equals("addresses.2.address_line_1") || field.name.equals("cc_info.address1")) {
				if (field.text.isEmpty()) {
					Object address1 = urlRequest.params.get("addresses.0.address_line_1");
					if (address1 != null) {
						field.text = address1.toString();
					}
				}
			}

			if (field.name.equals("addresses.2.address_line_2") || field.name.equals("cc_info.address2")) {
				if (field.text.isEmpty()) {
					Object address2 = urlRequest.params.get("addresses.0.address_line_2");
					if (address2 != null) {
						field.text = address2.toString();
					}
				}
			}

			if (field.name.equals("addresses.2.city") || field.name.equals("cc_info.city")) {
				if (field.text.isEmpty()) {
					Object city = urlRequest.params.get("addresses.0.city");
					if (city != null) {
						field.text = city.toString();
					}
				}
			}

			// State is matched against the field's options instead of its text, and this runs even
			// when text is set: every option whose value equals the request's state string is
			// marked selected.
			if (field.name.equals("addresses.2.state") || field.name.equals("cc_info.state")) {
				Object state = urlRequest.params.get("addresses.0.state");
				if (state != null) {
					for (FieldOption option : field.options) {
						if (option.value.equals(state.toString())) {
							option.selected = true;
						}
					}
				}
			}

			if (field.name.equals("addresses.2.postal") || field.name.equals("cc_info.zip")) {
				if (field.text.isEmpty()) {
					Object zip = urlRequest.params.get("addresses.0.postal");
					if (zip != null) {
						field.text = zip.toString();
					}
				}
			}
		}

		// Views are built only after the prefills above, and setScreenData then relies on the
		// fields map that super fills in.
		super.setupScreenWithData(data);
		setScreenData(data);
	}


	@Override
	public void setScreenData(Screen data)
	{
		super.setScreenData(data);

		// Each cast assumes the view found under that key is a FormTextFieldContainer; any other
		// view type throws ClassCastException.
		firstName = (FormTextFieldContainer)fields.get("billing.first_name");
		if (firstName == null) {
			firstName = (FormTextFieldContainer) fields.get("cc_info.first_nm");
		}
		
		lastName = (FormTextFieldContainer)fields.get("billing.last_name");
		if (lastName == null) {
			lastName = (FormTextFieldContainer)fields.get("cc_info.last_nm");
		}
		
		// The card number falls back to the masked-number field, and the expiry pair falls back to
		// the unprefixed "exp_month"/"exp_year" keys.
		creditCardNumber = (FormTextFieldContainer)fields.get("billing.card_number");
		if (creditCardNumber == null) {
			creditCardNumber = (FormTextFieldContainer)fields.get("cc_info.masked_card_number");
		}
		
		creditCardMonth = (FormTextFieldContainer)fields.get("billing.exp_month");
		if (creditCardMonth == null) {
			creditCardMonth = (FormTextFieldContainer)fields.get("exp_month");
		}
		
		creditCardYear = (FormTextFieldContainer)fields.get("billing.exp_year");
		if (creditCardYear == null) {
			creditCardYear = (FormTextFieldContainer)fields.get("exp_year");
		}

		address1 = (FormTextFieldContainer)fields.get("addresses.2.address_line_1");
		if (address1 == null) {
			address1 = (FormTextFieldContainer)fields.get("cc_info.address1");
		}

		address2 = (FormTextFieldContainer)fields.get("addresses.2.address_line_2");
		if (address2 == null) {
			address2 = (FormTextFieldContainer)fields.get("cc_info.address2");
		}

		city = (FormTextFieldContainer)fields.get("addresses.2.city");
		if (city == null) {
			city = (FormTextFieldContainer)fields.get("cc_info.city");
		}

		state = (FormTextFieldContainer)fields.get("addresses.2.state");
		if (state == null) {
			state = (FormTextFieldContainer)fields.get("cc_info.state");
		}

		postal = (FormTextFieldContainer)fields.get("addresses.2.postal");
		if (postal == null) {
			postal = (FormTextFieldContainer)fields.get("cc_info.zip");
		}


		// Called last because the scan button attaches to creditCardNumber and writes into
		// creditCardMonth and creditCardYear, so these must be resolved first.
		setScanCCButton();
	}

	/**
	 * Nothing is added when card.io is missing. Otherwise the button is offered when the helper
	 * reports that card.io can read cards, or when the API level is above 22, where the permission
	 * flow below applies.
	 */
	protected void setScanCCButton() {

		if (!Misc.doesHaveCardIO()) {
			// NO card.io lib, so don't set the button
			return;
		}

		if ( ApiInstance.activityHelper.canReadCardWithCardIO() || android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1 ) {
			Field cameraButton = new Field();
			cameraButton.params.add("TDFieldOptionBold");
			cameraButton.name = "scanCardButton";
			cameraButton.title = ApiInstance.activityHelper.getLocalizedString("SCAN CARD");

			// The button takes the screen's bar color when one is set, and "lightBlue" otherwise.
			if (!screenData.barColor.isEmpty()) {
				cameraButton.color = screenData.barColor;

			} else {
				cameraButton.color = "lightBlue";

			}

			cameraButton.image = "icn-camera";

			cameraButton.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked(Field field) {
					if (ApiInstance.activityHelper != null) {
						ApiInstance.activityHelper.trackEvent("Scan Credit Card", screenData.name, "");

					}

					//Start card.io right now, or ask for the camera permission first on Android 6.0 and above.
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
						// Above API 22 the camera permission is checked at click time; if it is
						// already granted, the scanner starts at once.
						if (mainAct.checkSelfPermission(Manifest.permission.CAMERA) ==   // -1 for false, 0 for true
								PackageManager.PERMISSION_GRANTED) {
							CreditCardController.this.runCardIOIntent();
						}
						else {

							// requesting for permission
							mainAct.setOnRequestPermissionResultCallback(new RequestPermissionResultCallback() {
								@Override
								public void onPermissionRequestResult(int requestCode, String[] permissions, int[] grantResults) {

									mainAct.doNotShowPinPrompt = false;
									switch (requestCode) {
										case 23456: {
											if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
												mainAct.doNotShowPinPrompt = true;
												mainAct.permissionFlag = true;
												CreditCardController.this.runCardIOIntent();
											}
											break;
										}
									}
								}
							});

							// The callback is registered before requestPermissions so that the
							// result for code 23456 reaches it. doNotShowPinPrompt is raised while
							// the system dialog is up and cleared when any result arrives. It is
							// raised again only when a grant launches the scanner; an empty or
							// denied result leaves it false and starts nothing.
							mainAct.doNotShowPinPrompt = true;
							mainAct.requestPermissions(new String[]{Manifest.permission.CAMERA}, 23456);
						}
					}
					else {
						CreditCardController.this.runCardIOIntent();
					}

				}
			};

			final FormTextLabel scanCCButton = new FormTextLabel(mainAct, cameraButton);

			// When the label has an icon, the icon gets an 8dp left margin scaled by density, and
			// the label's parent and its children are excluded from accessibility services.
			if (scanCCButton.image != null) {
				LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
				imageLP.leftMargin = Math.round(ApiInstance.density * 8.0f);
				scanCCButton.image.setLayoutParams(imageLP);
				((View)scanCCButton.label.getParent()).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
			}


			// The button appears only when a card number field exists. It is right-aligned in a
			// full-width row inserted at index 0 of the card number container. Without that field,
			// the button is built but never added.
			if(creditCardNumber != null)
			{
				RelativeLayout scanCCButtonLayout = new RelativeLayout(mainAct);
				scanCCButtonLayout.setId(R.id.gardafen_cell_multiple_relative_layout);
				LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				scanCCButtonLayout.setLayoutParams(layoutLP);

				RelativeLayout.LayoutParams buttonlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				buttonlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				scanCCButton.setLayoutParams(buttonlp);

				scanCCButtonLayout.addView(scanCCButton);

				creditCardNumber.addView(scanCCButtonLayout, 0);
				// move the field label into the same row as the scan button
				if(creditCardNumber.labelView!=null){
					creditCardNumber.removeView(creditCardNumber.labelView);
					scanCCButtonLayout.addView(creditCardNumber.labelView);
				}

			}


			//set the CC results in the open fields


			mainAct.setActivityResultCallback(new ActivityResultCallback() {
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					// The keyboard is hidden for every activity result, before the request code is
					// checked.
					Misc.hideSoftKeyboard(mainAct);

					if (requestCode != 67890) {
						return;
					}
					// With no card number field the scan has nowhere to go. The result is also
					// dropped when the helper is absent or returns no scan info.
					if (ApiInstance.activityHelper == null || creditCardNumber == null) {
						return;
					}
					
					CreditCardScanInfo scanInfo = ApiInstance.activityHelper.getCreditCardInfo(data);

					if (scanInfo == null) return;

					creditCardNumber.setTextValue(creditCardNumber.checkCCType(scanInfo.formattedCardNumber));

					// Expiry is written only when the scanner reports it valid and both containers
					// exist. The month is zero-padded, so 3 becomes "03".
					if (scanInfo.isExpiryValid && creditCardMonth != null && creditCardYear != null) {
						creditCardMonth.setTextValue(String.format("%02d", scanInfo.expiryMonth));
						creditCardYear.setTextValue("" + scanInfo.expiryYear);
					}
				}
			});


		}
	}

	/**
	 * Runs after super's push handling, on the first push only. Unlike the empty-only prefill in
	 * setupScreenWithData, each container is overwritten. A container is filled only when the
	 * request lacks its short key (for example "first_nm") and holds a String under the long key;
	 * non-String values are ignored.
	 */
	@Override
	public void onStartPushTransition() {
		super.onStartPushTransition();

		if (didAutoPopulate) return;

		// Credit Card: First Name
		if (firstName != null && urlRequest.params.containsKey("first_nm") == false) {
			if (urlRequest.params.containsKey("first_name") && urlRequest.params.get("first_name") instanceof String) {
				firstName.setTextValue((String) urlRequest.params.get("first_name"));
			}
		}
		
		// Credit Card: Last Name
		if (lastName != null && urlRequest.params.containsKey("last_nm") == false) {
			if (urlRequest.params.containsKey("last_name") && urlRequest.params.get("last_name") instanceof String) {
				lastName.setTextValue((String) urlRequest.params.get("last_name"));
			}
		}


		// Credit Card: Address 1
		if (address1 != null && urlRequest.params.containsKey("address1") == false) {
			if (urlRequest.params.containsKey("addresses.0.address_line_1") && urlRequest.params.get("addresses.0.address_line_1") instanceof String) {
				address1.setTextValue((String) urlRequest.params.get("addresses.0.address_line_1"));
			}
		}

		// Credit Card: Address 2
		if (address2 != null && urlRequest.params.containsKey("address2") == false) {
			if (urlRequest.params.containsKey("addresses.0.address_line_2") && urlRequest.params.get("addresses.0.address_line_2") instanceof String) {
				address2.setTextValue((String) urlRequest.params.get("addresses.0.address_line_2"));
			}
		}

		// Credit Card: City
		if (city != null && urlRequest.params.containsKey("city") == false) {
			if (urlRequest.params.containsKey("addresses.0.city") && urlRequest.params.get("addresses.0.city") instanceof String) {
				city.setTextValue((String) urlRequest.params.get("addresses.0.city"));
			}
		}

		// Credit Card: State
		if (state != null && urlRequest.params.containsKey("state") == false) {
			if (urlRequest.params.containsKey("addresses.0.state") && urlRequest.params.get("addresses.0.state") instanceof String) {
				// State is written as text here, while setupScreenWithData marked the matching
				// option as selected.
				state.setTextValue((String) urlRequest.params.get("addresses.0.state"));
			}
		}

		// Credit Card: Zip code
		if (postal != null && urlRequest.params.containsKey("zip") == false) {
			if (urlRequest.params.containsKey("addresses.0.postal") && urlRequest.params.get("addresses.0.postal") instanceof String) {
				String formattedZip = (String) urlRequest.params.get("addresses.0.postal");

				// Format zip code in xxxxx-xxxx if zip is of format xxxxxxxxx
				if (formattedZip.length() == 9) {
					// A 9-character value such as "123456789" becomes "12345-6789"; values of any
					// other length pass through unchanged.
					formattedZip = formattedZip.substring(0,5) + "-" + formattedZip.substring(5,9);
				}

				postal.setTextValue(formattedZip);
			}
		}

		// Marked even when nothing was filled, so the request is not checked again on later
		// pushes.
		didAutoPopulate = true;
	}
}
