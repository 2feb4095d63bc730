package com.elladex.slidingsocial.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that draws the picture with rounded corners of the given radius, inset
 * by margin pixels on every side. The inset area stays transparent.
 */
public class RoundedTransformation implements Transformation {

	private final int radius;
	private final int margin;

	/**
	 * radius and margin are in pixels; a radius of at least half the side turns a square picture
	 * into a circle.
	 */
	public RoundedTransformation(int radius, int margin) {
		this.radius = radius;
		this.margin = margin;
	}

	/**
	 * Returns a new bitmap of the same size and recycles source, as Picasso requires when a
	 * transformation returns a different bitmap.
	 */
	@Override
	public Bitmap transform(Bitmap source) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Output and source share size and origin, so the shader lays the picture pixel for pixel
		// under the rounded shape. CLAMP matters only outside the bitmap.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// Example: a 100 x 100 picture with margin 4 and radius 46 gives a circle of diameter 92,
		// spanning 4 to 96 on both axes.
		canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

		// Recycled only after drawing, because the shader reads source during drawRoundRect.
		source.recycle();
		return output;
	}

	/**
	 * Picasso caches transformed bitmaps under this key, so it names both settings.
	 */
	@Override
	public String key() {
		return "rounded(radius=" + radius + ", margin=" + margin + ")";
	}
}
