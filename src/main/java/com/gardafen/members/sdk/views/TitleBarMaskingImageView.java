/*
 * View with the fixed height of the navigation bar dimension that draws the activity's
 * titleBarMask bitmap through a shader built from a source bitmap. setBitmap installs the shader,
 * and redraw shifts it vertically by an offset so the source image slides under the mask. Nothing
 * is drawn until both the mask and a source exist.
 */
package com.gardafen.members.sdk.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;

public final class TitleBarMaskingImageView extends View {
	private MainActivity mainAct;
	private Paint paint;
	private Shader targetShader;
	private Matrix mShaderMatrix;
	private Bitmap source;
	
	public TitleBarMaskingImageView(final MainActivity mainActivity) {
		super(mainActivity);
		paint = new Paint();
		mShaderMatrix = new Matrix();
		this.mainAct = mainActivity;
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	@Override
	protected final  void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getResources().getDimensionPixelSize(R.dimen.gardafen_navigation_bar_height));
	}
	
	@Override
	protected final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if (mainAct.titleBarMask != null && source != null) {
			canvas.drawBitmap(mainAct.titleBarMask, 0, 0, paint);
		}
	}
	
	public final void setBitmap(final Bitmap bm) {
		if (bm == null) {
			return;
		}
		source = bm;
		
		final Bitmap bitmap = Bitmap.createBitmap(source);
		// Clamp tiling extends the edge pixels beyond the bitmap's bounds.
		targetShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		paint.setShader(targetShader);
		invalidate();
	}
	
	/**
	 * Redraw the image view, shifting the shader vertically by the offset
	 * passed in
	 */
	public final void redraw(final int offset) {
		if (mainAct.titleBarMask != null && source != null) {
			// A positive offset moves the image up: offset 40 puts source row 40 at the view's
			// top.
			float yPos = -offset;
			mShaderMatrix.setTranslate(0.0f, yPos);
			targetShader.setLocalMatrix(mShaderMatrix);
			paint.setShader(targetShader);
			invalidate();
		}
	}
}
