/*
 * Test canvas that still draws everything, so its bitmap holds real pixels, while it records what
 * a frame asked for. Tests compare these records and the pixel colour balance with what the watch
 * view should have drawn.
 */
package com.raltetia.watch.xmas2011;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A 160x160 canvas that keeps what a frame drew: its texts with their colours, its circles and
 * the centre colour of each image.
 */
class FrameCanvas
extends Canvas
{
	Bitmap mBitmap;
	ArrayList<String> mTexts = new ArrayList<String>();
	ArrayList<Integer> mTextColors = new ArrayList<Integer>();
	ArrayList<Integer> mImageColors = new ArrayList<Integer>();
	int mCircles;

	FrameCanvas()
	{
		this(Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888));
	}

	FrameCanvas(Bitmap bitmap)
	{
		super(bitmap);
		mBitmap = bitmap;
	}

	@Override
	public void drawText(String text, float x, float y, Paint paint)
	{
		mTexts.add(text);
		mTextColors.add(paint.getColor());
		super.drawText(text, x, y, paint);
	}

	@Override
	public void drawCircle(float x, float y, float radius, Paint paint)
	{
		mCircles++;
		super.drawCircle(x, y, radius, paint);
	}

	@Override
	public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint)
	{
		// Samples the source bitmap's centre rather than the drawn area, so an image is identified
		// by a single colour.
		mImageColors.add(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
		super.drawBitmap(bitmap, src, dst, paint);
	}

	/**
	 * Pixels more green than red, less those more red than green.
	 */
	int greenness()
	{
		int n = 0;
		for (int x = 0; x < 160; x++)
		{
			for (int y = 0; y < 160; y++)
			{
				int c = mBitmap.getPixel(x, y);
				// Each pixel adds +1, 0 or -1: green 200 over red 50 counts +1, any grey counts 0.
				n += Integer.signum(Color.green(c) - Color.red(c));
			}
		}
		return n;
	}
}
