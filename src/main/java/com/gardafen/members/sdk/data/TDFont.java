package com.gardafen.members.sdk.data;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;

/**
 * Represents a font to be used for
 * displaying text. Has information on the
 * typeface and the font size to be used
 * 
 * There are functions that allow you to 
 * easily use variants of the Effra font
 *
 */
public final class TDFont {
	/**
	 * Font size in pixels
	 */
	private float size;
	private Typeface typeface;
	private boolean isItalic = false;
	
	/**
	 * The size defaults to 10 pixels until one of the size setters runs.
	 */
	public TDFont(Typeface typeface) {
		this.typeface = typeface;
		this.size = 10; //Default size
	}
	
	public TDFont(Typeface typeface, float size) {
		this.typeface = typeface;
		this.size = size;
	}
	
	public Typeface getTypeface() {
		return typeface;
	}
	
	public float getSize() {
		return size;
	}
	
	/**
	 * Set the size, and return the modified instance
	 * 
	 * @param size Size to set the font to
	 * @return The same object
	 */
	public TDFont setSize(float size) {
		this.size = size;
		return this;
	}
	
	/**
	 * Set the typeface, and return the modified instance
	 * 
	 * @param typeface Typeface to set the font to
	 * @return The same object
	 */
	public TDFont setTypeface(Typeface typeface) {
		this.typeface = typeface;
		return this;
	}
	
	/**
	 * Check if the TDFont is currently italic.
	 * This does not tell you if the font itself is an italic type.
	 * 
	 * @return true if the typeface is italic
	 */
	public boolean isItalic() {
		return isItalic;
	}

	/**
	 * Mark the TDFont as italic
	 * 
	 * @param isItalic Specify whether or not the TDFont is italic
	 * @return The same object
	 */
	public TDFont setItalic(boolean isItalic) {
		this.isItalic = isItalic;
		return this;
	}
	
	/**
	 * Set the font size to the small body size dimension
	 * 
	 * @param context Context to use to get the dimension
	 * @return The same object, with modified size
	 */
	public TDFont withSmallBodySize(Context context) {
		this.setSize(context.getResources().getDimensionPixelSize(R.dimen.tdfont_small_body_size));		
		return this;
	}
	
	/**
	 * Set the font size to the regular body size dimension
	 * 
	 * @param context Context to use to get the dimension
	 * @return The same object, with modified size
	 */
	public TDFont withRegularBodySize(Context context) {
		this.setSize(context.getResources().getDimensionPixelSize(R.dimen.tdfont_regular_body_size));
		return this;
	}
	
	/**
	 * Set the font size to the medium body size dimension
	 * 
	 * @param context Context to use to get the dimension
	 * @return The same object, with modified size
	 */
	public TDFont withMediumBodySize(Context context) {
		this.setSize(context.getResources().getDimensionPixelSize(R.dimen.tdfont_medium_body_size));
		return this;
	}
	
	/**
	 * Set the font size to the header size dimension
	 * 
	 * @param context Context to use to get the dimension
	 * @return The same object, with modified size
	 */
	public TDFont withHeaderSize(Context context) {
		if (context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
			this.setSize(context.getResources().getDimensionPixelSize(R.dimen.tdfont_header_size_3x));
		} else {
			this.setSize(context.getResources().getDimensionPixelSize(R.dimen.tdfont_header_size));
		}
		return this;
	}
	
	/**
	 * Switch the typeface to its italic variant and mark the font as italic
	 */
	public TDFont inItalics() {
		// Typefaces are matched with equals against the four upright Effra faces. A face that is
		// already italic, or any other face, becomes regular italic, so bold italic turns into
		// regular italic. A null typeface throws a NullPointerException here.
		if (this.getTypeface().equals(ApiInstance.EFFRA_LIGHT)) {
			this.setTypeface(ApiInstance.EFFRA_LIGHT_ITALIC);
		} else if (this.getTypeface().equals(ApiInstance.EFFRA_BOLD)) {
			this.setTypeface(ApiInstance.EFFRA_BOLD_ITALIC);
		} else if (this.getTypeface().equals(ApiInstance.EFFRA_REGULAR)) {
			this.setTypeface(ApiInstance.EFFRA_REGULAR_ITALIC);
		} else if (this.getTypeface().equals(ApiInstance.EFFRA_MEDIUM)) {
			this.setTypeface(ApiInstance.EFFRA_MEDIUM_ITALIC);
		} else {
			//assume if we get confused it must be regular
			this.setTypeface(ApiInstance.EFFRA_REGULAR_ITALIC);
		}
		// The flag is set after the swap so that inBold, inMedium and inLight keep the italic
		// variant afterwards.
		this.setItalic(true);
		return this;
	}
	
	/**
	 * Switch the typeface to its non-italic variant and mark the font as not italic
	 */
	public TDFont notItalics() {
		// This mirrors inItalics: any face other than the four italic ones, including an upright
		// bold, becomes regular.
		if (this.getTypeface().equals(ApiInstance.EFFRA_LIGHT_ITALIC)) {
			this.setTypeface(ApiInstance.EFFRA_LIGHT);
		} else if (this.getTypeface().equals(ApiInstance.EFFRA_BOLD_ITALIC)) {
			this.setTypeface(ApiInstance.EFFRA_BOLD);
		} else if (this.getTypeface().equals(ApiInstance.EFFRA_REGULAR_ITALIC)) {
			this.setTypeface(ApiInstance.EFFRA_REGULAR);
		} else if (this.getTypeface().equals(ApiInstance.EFFRA_MEDIUM_ITALIC)) {
			this.setTypeface(ApiInstance.EFFRA_MEDIUM);
		} else {
			//assume if we get confused it must be regular
			this.setTypeface(ApiInstance.EFFRA_REGULAR);
		}
		this.setItalic(false);
		return this;
	}
	
	/**
	 * Switch to the bold typeface, keeping the italic state
	 */
	public TDFont inBold() {
		// This reads the isItalic flag, not the typeface. A font made italic only through
		// setTypeface gets the upright bold here.
		if (this.isItalic()) {
			return this.setTypeface(ApiInstance.EFFRA_BOLD_ITALIC);
		}
		return this.setTypeface(ApiInstance.EFFRA_BOLD);
	}
	
	/**
	 * Switch to the medium typeface, keeping the italic state
	 */
	public TDFont inMedium() {
		if (this.isItalic()) {
			return this.setTypeface(ApiInstance.EFFRA_MEDIUM_ITALIC);
		}
		return this.setTypeface(ApiInstance.EFFRA_MEDIUM);
	}
	
	/**
	 * Switch to the light typeface, keeping the italic state
	 */
	public TDFont inLight() {
		if (this.isItalic()) {
			return this.setTypeface(ApiInstance.EFFRA_LIGHT_ITALIC);
		}
		return this.setTypeface(ApiInstance.EFFRA_LIGHT);
	}
	
	/**
	 * Switch the given font to the regular typeface, keeping the italic state
	 */
	public static TDFont inRegular(TDFont font) {
		// Unlike the other variant switches, this one is static and mutates the font it is given,
		// not a new copy.
		if (font.isItalic()) {
			return font.setTypeface(ApiInstance.EFFRA_REGULAR_ITALIC);
		}
		return font.setTypeface(ApiInstance.EFFRA_REGULAR);
	}
	
	/**
	 * Converts the font into the reference value of size
	 * 
	 * @param context The context to use to get the size
	 * @param dimensRefID The dimension ID to get the value from
	 * @return The same object, with modified size
	 */
	public TDFont fontWithSize(Context context, int dimensRefID) {
		return this.setSize(context.getResources().getDimensionPixelSize(dimensRefID));
	}
	
	
	// SHORTCUT FUNCTIONS TO SET THE FONT TO A TEXTVIEW
	
	/**
	 * Set the text size and font to the TextView, size in pixels
	 * 
	 * @param tv TextView to apply the font to
	 * @param font TDFont to apply
	 */
	public static void setFont(TextView tv, TDFont font) {
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.getSize()); //If we use SP, it will resize it depending on user's preference. We don't want it.
		tv.setTypeface(font.getTypeface());
	}
	
	/**
	 * A value of 1.2 lets text grow at most 20% beyond its size at the plain display density.
	 */
	public static final float MAX_FONT_SCALE_RATIO = 1.2f;
	
	/**
	 * Set the text size and font to the TextView, size in pixels
	 * 
	 * @param tv TextView to apply the font to
	 * @param font TDFont to apply
	 * @param maxFontScaleRatio the maximum ratio by which a font may increase
	 */
	public static void setFont(TextView tv, TDFont font, float maxFontScaleRatio) {
		// Dividing by scaledDensity recovers the sp value, assuming the size was resolved from an
		// sp dimension. Example: density 2 and scaledDensity 3 give a ratio of 1.5, which is above
		// 1.2, so 30 px becomes 30 / 3 * 2 * 1.2 = 24 px. At scaledDensity 2.2 the ratio is 1.1,
		// so the 30 px stays as it is.
		float minimumPixels = font.getSize();
		
		//If the font scale does not exceed max, set the size as is. Otherwise, rescale it to the max ratio.
		float scaledPixels = ApiInstance.scaledDensity / ApiInstance.density;
		// The variable holds the user's font scale ratio until this line and the final pixel size
		// after it.
		scaledPixels = (scaledPixels > maxFontScaleRatio) ? minimumPixels / ApiInstance.scaledDensity * (ApiInstance.density * maxFontScaleRatio) : minimumPixels;
	
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledPixels); //If we use SP, it will resize it depending on user's preference. We don't want it.
		tv.setTypeface(font.getTypeface());
	}
	
	/**
	 * Set the text size and font to the Paint, size in pixels
	 * 
	 * @param p Paint to apply the font to
	 * @param font TDFont to apply
	 */
	public static void setFont(Paint p, TDFont font) {
		// Paint takes the size in raw pixels and applies no font scale limit.
		p.setTextSize(font.getSize());
		p.setTypeface(font.getTypeface());
	}
	
	/** @return whether the specified Field should have its font size limited to the default
	 */
	public static boolean limitFontScale(Field field) {
		// A null field is never limited.
		if (field == null)
			return false;
		
		//see if the previous field will be added to root, meaning this one will be inline
		boolean pmvField = false;
		// A footer field is compared with its neighbour in the footer list. A footer without a
		// screenFooter falls back to the screen's list. An index of 0 (first field) or -1 (not
		// found) skips the inline check.
		if (field.isFooter() && field.screenFooter != null) {
			int index = field.screenFooter.footerFields.indexOf(field);
			if (index > 0) {
				Field previousField = field.screenFooter.footerFields.get(index - 1);
				pmvField = ((previousField != null) && !previousField.addedToRoot);
			}
		} else if (field.screen != null) {
			int index = field.screen.fields.indexOf(field);
			if (index > 0) {
				Field previousField = field.screen.fields.get(index - 1);
				pmvField = ((previousField != null) && !previousField.addedToRoot);
			}
		}
		
		// The field is limited when it sits inline after a field not added to root, or when it
		// carries a single-line or fractional-width option.
		return pmvField || field.params.contains("TDFieldOptionSingleLine")
					|| field.params.contains("TDFieldOptionThirdSize") 
					|| field.params.contains("TDFieldOptionHalfSize") 
					|| field.params.contains("TDFieldOptionTwoThirdsSize");
	}
}
