/*
 * Shows an image inside a form: either a bundled drawable named by the field's image, or a photo
 * preview loaded once the view's width is known. The view stays square by setting its height to
 * its measured width. A photo is loaded through PhotoHandler at once or on the next measure pass.
 * The view carries no value of its own, so its field-value methods return null or do nothing.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Photo;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.PhotoHandler;

public final class FormImagePreview extends ImageView implements FieldValueHandler
{
	String previewImage;
	Uri previewImageUri;
	/**
	 * True once PhotoHandler reports a loaded preview; a false result lets the next measure pass
	 * try again.
	 */
	boolean imageSet;
	/**
	 * Last measured width in pixels, 0 before the first measure; it serves as both the preview
	 * size and the height.
	 */
	int width;
	private Field field;

	public FormImagePreview(final Context context, final Field field)
	{
		super(context);
		this.field = field;
		field.view = this;
		setScaleType(ScaleType.CENTER_CROP);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final int margin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
		// The resource name is the image lowercased with hyphens turned to underscores, e.g.
		// Card-Front becomes card_front; if no such drawable exists, nothing is set.
		int resID = context.getResources().getIdentifier(field.image.toLowerCase(java.util.Locale.ROOT).replace("-", "_"), "drawable", context.getPackageName());
		if (resID != 0) {
			setImageResource(resID);
		}

		float density = getResources().getDisplayMetrics().density;
		// An image_size such as {120,80} is read as width and height in dp, giving 240 by 160 px
		// at density 2 with fit-center scaling; any other shape is logged and the full-width
		// default is kept.
		if (field.action != null && field.action.data != null && !field.action.data.optString("image_size").isEmpty()) {
			String size = field.action.data.optString("image_size");
			try {
				String[] split = size.replace("{", "").replace("}", "").split(",");
				if (split.length != 2) {
					throw new Exception();
				}
				float width = Float.parseFloat(split[0]);
				float height = Float.parseFloat(split[1]);
				params = new LinearLayout.LayoutParams(Math.round(width * density), Math.round(height * density));
				setScaleType(ScaleType.FIT_CENTER);
			} catch (Exception e) {
				Logger.TDLogE(this, " error parsing image_size: " + size + " | " + e.getMessage());
			}
		}
        // Footer fields get no horizontal margin, and the top also gains a fixed 10 dp.
        params.setMargins(Math.round(field.padding.left * density) + (field.isFooter() ? 0 : margin),
				Math.round(field.padding.top * density) + Math.round(10 * density),
				Math.round(field.padding.right * density) + (field.isFooter() ? 0 : margin),
				Math.round(field.padding.bottom * density));
		setLayoutParams(params);
	}
	
	/**
	 * Loads at once when already measured, replacing any earlier image. Otherwise it keeps the path
	 * for the next measure pass.
	 */
	public void setPhoto(Photo photo)
	{
		previewImageUri = photo.uri;
		previewImage = photo.pathTo;
		imageSet = false;
		if (width > 0) {
			setImage();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// keep the preview square
		width = getMeasuredWidth();
		setMeasuredDimension(width, width);
		// A pending photo loads on the first measure that has a width and is retried on later
		// passes until it succeeds.
		if (!imageSet && width > 0) {
			setImage();
		}
	}

	private void setImage()
	{
		imageSet = PhotoHandler.setPreviewImage(getContext(), width, this, previewImageUri, previewImage);
	}

	@Override
	public void conditionalFieldAction() {
	}

	@Override
	public Object getFieldValue() {
		return null;
	}

	@Override
	public void setFieldValue(Object value) {
	}

	@Override
	public void onConfigurationChanged() {
	}

	@Override
	public int getBottomMargin() {
		return getResources().getDimensionPixelSize(R.dimen.gardafen_image_bottom_padding);
	}

	@Override
	public Field getField() {
		return field;
	}
}
