package com.elladex.slidingsocial.roundcorner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso transformation that rounds the corners of a picture, or crops it to an oval,
 * and draws a border along the edge. Sizes are given in dp and turned into pixels with the
 * system display metrics when set.
 */
public class RoundedTransformationBuilder {

	private final DisplayMetrics mDisplayMetrics;

	/**
	 * Radius and border width hold pixels, already converted from dp by the setters below.
	 */
	private float mCornerRadius = 0;
	private float mBorderWidth = 0;
	private int mBorderColor = Color.BLACK;
	private boolean mOval = false;

	public RoundedTransformationBuilder() {
		// System metrics give the device density without a Context; for example, at density 2.0 a
		// 3 dp border becomes 6 px.
		mDisplayMetrics = Resources.getSystem().getDisplayMetrics();
	}

	public RoundedTransformationBuilder borderColor(int color) {
		mBorderColor = color;
		return this;
	}

	public RoundedTransformationBuilder borderWidthDp(float width) {
		// Converted once, at call time, with the metrics read in the constructor.
		mBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mDisplayMetrics);
		return this;
	}

	public RoundedTransformationBuilder cornerRadiusDp(float radius) {
		mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, mDisplayMetrics);
		return this;
	}

	/**
	 * When true the picture is cropped to the oval that fills it and the corner radius is
	 * ignored.
	 */
	public RoundedTransformationBuilder oval(boolean oval) {
		mOval = oval;
		return this;
	}

	/**
	 * The transformation keeps the settings as they are now; later calls on the builder do not
	 * change it. Its key names every setting, so Picasso caches each combination separately.
	 */
	public Transformation build() {
		final float cornerRadius = mCornerRadius;
		final float borderWidth = mBorderWidth;
		final int borderColor = mBorderColor;
		final boolean oval = mOval;

		return new Transformation() {
			/**
			 * Returns a new bitmap of the same size and recycles source. The border is drawn
			 * inside the edge, half a border width in, so its full width stays visible.
			 */
			@Override
			public Bitmap transform(Bitmap source) {
				// ARGB_8888 keeps an alpha channel, so the cut-away corners stay transparent.
				Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(output);

				Paint paint = new Paint();
				paint.setAntiAlias(true);
				// CLAMP would repeat edge pixels, but the shapes below never leave the bitmap
				// bounds, so it never shows.
				paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
				if (oval) {
					canvas.drawOval(rect, paint);
				} else {
					canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
				}

				// Width 0, the default, draws no border at all.
				if (borderWidth > 0) {
					Paint borderPaint = new Paint();
					borderPaint.setAntiAlias(true);
					borderPaint.setStyle(Paint.Style.STROKE);
					borderPaint.setColor(borderColor);
					borderPaint.setStrokeWidth(borderWidth);
					RectF borderRect = new RectF(rect);
					// A stroke is centred on its path; for example, a 4 px border on a 64 px
					// picture is stroked on the rect from 2 to 62.
					borderRect.inset(borderWidth / 2, borderWidth / 2);
					if (oval) {
						canvas.drawOval(borderRect, borderPaint);
					} else {
						canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
					}
				}

				// Picasso expects the source to be recycled when a new bitmap is returned; source
				// must not be used after this line.
				source.recycle();
				return output;
			}

			@Override
			public String key() {
				// For example, radius 8 px, border 2 px, black, not oval gives
				// "r:8.0b:2.0c:-16777216o:false".
				return "r:" + cornerRadius + "b:" + borderWidth + "c:" + borderColor + "o:" + oval;
			}
		};
	}
}
