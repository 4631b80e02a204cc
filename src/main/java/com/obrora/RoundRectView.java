/*
 * Draws a filled rounded rectangle whose corner radius is half the view height, then centres a
 * single line of text inside it; the text, colours and text size come from styled XML attributes
 * read once in the constructor.
 */
package com.obrora;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalnolia.live.tv.AppResources;

public class RoundRectView extends View {



	private int backgroundColor;
	private int textColor;
	private String text;
	private float textSize;

	public RoundRectView(Context context) {
		this(context, null);
	}

	public RoundRectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundRectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attribute indices follow the order of the styleable array: 0 text, 1 text colour, 2 text
		// size, 3 background colour. Missing values fall back to an empty string, opaque white for
		// both colours and 15 pixels.
		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.RoundRectView);
		text = a.getString(0);
		if (text == null) text = "";
		textColor = a.getColor(1, 0xFFFFFFFF);
		backgroundColor = a.getColor(3, 0xFFFFFFFF);
		textSize = a.getDimension(2, 15f);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);


		Paint bitmapPaint;
		bitmapPaint = new Paint();
		bitmapPaint.setColor(backgroundColor);
		bitmapPaint.setAntiAlias(true);

		RectF r = new RectF();
		r.left=0;
		r.top=0;
		r.right = getWidth();
		r.bottom = getHeight();
		// With both radii at half the height, the short sides become full semicircles.
		int r1= getHeight()/2;
		int r2 = getHeight()/2;		
		canvas.drawRoundRect(r, r1, r2, bitmapPaint);

		bitmapPaint.setColor(textColor);
		bitmapPaint.setTextSize(textSize);
		float text_width = bitmapPaint.measureText(text);
		Paint.FontMetrics fontMetrics = bitmapPaint.getFontMetrics();
		// Equals -(top + bottom)/2, so a baseline at height/2 + offsetY centres the font's
		// top-to-bottom box; with top -20, bottom 6 and height 40 the baseline is 27 and the box
		// spans 7 to 33.
		float offsetY = Math.abs(fontMetrics.top) - Math.abs(fontMetrics.top - fontMetrics.bottom)/2;
		canvas.drawText(text,(getWidth()-text_width)/2,offsetY + getHeight()/2,bitmapPaint);

	}
}
