/*
 * Builds a vertical read-only form row from a Field: an optional gray title line and an optional
 * bold value line. The value text is first converted according to the field's option flags (date,
 * yes/no, state name, upper case). The constructor points the field at this view, takes margins
 * from the field padding and the divider option, and turns the size options into a layout weight.
 * Fonts are applied last in setTextSize and again on configuration change. The FieldValueHandler
 * methods return the raw field text as the value and ignore writes.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FormTextLabelContainer extends LinearLayout  implements FieldValueHandler {
	/**
	 * Bold value line; stays null when the field text is empty, and setTextSize checks for that.
	 */
	private FormTextLabelTextView valueView;
    /**
     * Layout params for this container, built in the constructor and assigned to it at the end
     * with width, weight and margins set.
     */
    private LinearLayout.LayoutParams  rlp;

    /**
     * Replaces only the title line's text; does nothing when the field had an empty title, since
     * no title view was created then.
     */
    public void setText(String text) {

        if (this.titleTextField == null) return;
        this.titleTextField.setText(text);
    }

	private FormTextLabelTextView titleTextField;
	private Field field;

	public FormTextLabelContainer(Activity context, Field f, BaseViewController vc) {
		super(context);
		
		this.field = f;
		// Points the field at this container; when the link option is set, the value view's field
		// constructor later reassigns field.view to itself.
		this.field.view = this;
		
		setOrientation(VERTICAL);
		if (f.params.contains("TDFieldOptionRight")) setGravity(Gravity.RIGHT);
		
		// Display density that turns dp values into pixels; at density 2 the 1.25 title margin
		// becomes round(2.5) = 3 px.
		float pixelScale = getResources().getDisplayMetrics().density;

		if (f.title.isEmpty() == false) {
			titleTextField = new FormTextLabelTextView(context);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.bottomMargin = Math.round(1.25f * pixelScale);
			titleTextField.setLayoutParams(p);
			titleTextField.setText(f.title);
			addView(titleTextField);
			titleTextField.setTextColor(ColorUtils.colorForColorString(context, "darkGray"));
		}
		
		if (f.text.isEmpty() == false) {
			String text = f.text;
			// Only the first matching conversion option applies; the date conversion uses the view
			// controller's time zone.
			if (f.params.contains("TDFieldOptionConvertFullDate")) {
				text = Misc.fullDateTimeFormatWithTimeZonePlus(vc.getTimeZone(), text);
			} else if (f.params.contains("TDFieldOptionConvertBool")) {
				// Any value other than exactly Y, including a lowercase y, shows the localized No.
				if (text.equals("Y")) {
					text = ApiInstance.activityHelper.getLocalizedString("Yes");
				} else {
					text = ApiInstance.activityHelper.getLocalizedString("No");
				}
			} else if (f.params.contains("TDFieldOptionConvertState")) {
				// Looks the raw value up in a JSON array of value/text pairs read from the assets;
				// if nothing matches or any read or parse error occurs, the raw text is kept.
				try {
					JSONArray stateArray = new JSONArray(Misc.loadFileFromAssets(context, "gardafen_sdk/state_strings.txt"));
					for (int i = 0; i < stateArray.length(); i++) {
						JSONObject stateJson = stateArray.getJSONObject(i);
						if (text.equals(stateJson.optString("value"))) {
							text = stateJson.optString("text");
							break;
						}
					}
				} catch (Exception ignored) { }
			}

			// Upper-casing runs after conversion, so a converted Yes becomes YES.
			if (f.params.contains("TDFieldOptionCapitalizeCharacters")) {
				text = text.toUpperCase();
			}
			
			// The link option uses the field-aware constructor, which wires link spans and clicks
			// and shows the field title; setText below then replaces that title with the converted
			// text.
			if (f.params.contains("TDFieldOptionIsLink")) {
				valueView = new FormTextLabelTextView(context, f, vc);
			} else {
				valueView = new FormTextLabelTextView(context);
			}
			
			// Set before setText so that the appearance applied during setText already uses the
			// bold font.
			valueView.setBold(true);
			LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			valueView.setLayoutParams(rp);
			valueView.setText(text);

            if (!f.textColor.isEmpty()) {
                valueView.setTextColor(ColorUtils.colorForColorString(context, f.textColor));
            } else{
                valueView.setTextColor(Color.BLACK);
            }
			addView(valueView);
		}

		rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// With a divider, the field padding becomes the divider's margins, with 7.5 dp added above
		// and 3 dp below. f.topMargin is added in raw pixels, so padding.top 4 at density 2 gives
		// round(23) plus topMargin.
		if (f.params.contains("TDFieldOptionHasBottomDivider")) {
			View b = new View(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator));
			lp.setMargins(Math.round(f.padding.left * pixelScale), Math.round((f.padding.top + 7.5f) * pixelScale) + f.topMargin, Math.round(f.padding.right * pixelScale), Math.round((f.padding.bottom + 3) * pixelScale));
			b.setLayoutParams(lp);

            if (!f.color.isEmpty() ) {
                b.setBackgroundColor(ColorUtils.colorForColorString(context, f.color));
            }else {
                b.setBackgroundColor(getResources().getColor(R.color.secondaryGrayColor));
            }

			addView(b);

			// Footer fields keep zero horizontal margins on the container.
			if (f.isFooter() == false) {
				int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
				rlp.setMargins(horizontalMargin, 0, horizontalMargin, 0);
			}
		} else {
			// Without a divider, the field padding in dp is added to the shared horizontal margin,
			// and topMargin again counts as pixels.
			int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);

			rlp.setMargins(horizontalMargin + Math.round(f.padding.left * pixelScale), Math.round(f.padding.top * pixelScale) + f.topMargin, horizontalMargin + Math.round(f.padding.right * pixelScale), Math.round(f.padding.bottom * pixelScale));
		}
		
		float weight = 0.0f;
		int width = LayoutParams.MATCH_PARENT;
		int marginLeft = rlp.leftMargin;
		int marginRight = rlp.rightMargin;
		int marginTop = rlp.topMargin;
		int marginBottom = rlp.bottomMargin;
		
		// Each matching size option overwrites the previous one, so the last one in params wins.
		// Each sets width 0 and a weight so the width comes from the weight, and drops the left
		// and right margins while keeping top and bottom.
		for (String fieldOption : f.params) {
			if (fieldOption.equals("TDFieldOptionHalfSize")) {
				weight = 0.5f;
				width = 0;
				marginLeft = 0;
				marginRight = 0;
			} else if (fieldOption.equals("TDFieldOptionTwoThirdsSize")) {
				weight = 2.0f / 3.0f;
				width = 0;
				marginLeft = 0;
				marginRight = 0;
			} else if (fieldOption.equals("TDFieldOptionThirdSize")) {
				weight = 1.0f / 3.0f;
				width = 0;
				marginLeft = 0;
				marginRight = 0;
			}
		}
		
		rlp.width = width;
		rlp.weight = weight;
		rlp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		
		this.setLayoutParams(rlp);
		// Adds 8 dp of bottom padding below the row.
		this.setPadding(0, 0, 0, Math.round(8 * pixelScale));

		// Runs after the value view's own styling in setText, so these font choices are the ones
		// applied last.
		this.setTextSize();
	}
	
	private void setTextSize() {
		if (titleTextField != null) {
			TDFont.setFont(titleTextField, TDFonts.fieldTitleLabelFont());
		}
		
		if (valueView != null) {
			// Checked in order: header font with a 6 dp negative top padding, then bold without
			// the pharmacy option, then medium header; the bold branch and the fallback both use
			// the body font.
			if (field.params.contains("TDFieldOptionFontHeader")) {
				TDFont.setFont(valueView, TDFonts.fieldHeaderFont());
				float pixelScale = getResources().getDisplayMetrics().density;
				valueView.setPadding(0, -Math.round(6 * pixelScale), 0, 0);
			} else if (field.params.contains("TDFieldOptionBold") && !field.params.contains("TDFieldOptionFontPharmacy")) {
				TDFont.setFont(valueView, TDFonts.fieldBodyFont());
			} else if (field.params.contains("TDFieldOptionFontMediumHeader")) {
                TDFont.setFont(valueView, TDFonts.fieldHeaderFont());
			} else {
				TDFont.setFont(valueView, TDFonts.fieldBodyFont());
			}
		}
	}
	
	@Override
	public void onConfigurationChanged() {
		this.setTextSize();
	}

	@Override
	public String getFieldValue() {
		// Returns null for empty text, otherwise the raw unconverted field text with every dollar
		// sign removed, so $1,250 gives 1,250.
		return field.text.isEmpty() ? null : field.text.replace("$", "");
	}
	
	@Override
	public void setFieldValue(Object value) {
	}

	@Override
	public Field getField() {
		return field;
	}
	
	@Override
	public int getBottomMargin() {
		return 0;	
	}
	
	@Override
	public void conditionalFieldAction() {
	}
}
