/*
 * Draws a watch face once per onDraw call. Each frame first stores the clock and the display state
 * in fields. It then paints the background, or black when dimmed, and calls the subclass's before
 * hook. Next come the icon at the top, the time in the middle and a footer sized to the width,
 * then the after hook. The hooks read that frame's state through getTime and
 * isDisplayActiveCached. The chosen icon and background survive between frames, and while running
 * as an app with the display on, every frame schedules the next one 100 ms later.
 */
package com.raltetia.wimm.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A watch face: background, icon, time and footer, drawn by the subclass's hooks. A tap on the
 * icon shows the next icon; a tap elsewhere switches between the two backgrounds.
 */
public abstract class RaltetiaWatchView
extends View
{
	/**
	 * One object reused every frame; getTime hands out this same instance, so anything set on it
	 * holds only until the next onDraw calls setToNow.
	 */
	Time mTime = new Time();
	ArrayList<Drawable> mIcons = new ArrayList<Drawable>();
	Drawable mIcon;
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean mRunsAsApp;
	boolean mScreenshot;
	boolean mDisplayActive;
	boolean mBackgroundTwo;

	public RaltetiaWatchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// These overridden hooks run inside the superclass constructor, before the subclass's own
		// field initialisers, so their implementations must not rely on subclass fields.
		addIcons(mIcons);
		mIcon = getDefaultIcon();
		mPaint.setTextAlign(Paint.Align.CENTER);
	}


	public abstract void beforeDrawWatchface(Canvas canvas, Time time, int alpha);

	public abstract void afterDrawWatchface(Canvas canvas, Time time, int alpha);

	public abstract String getMaxBottomString();

	public abstract String getFooterText(boolean screenshot);

	public abstract Drawable getBackgroundOne();

	public abstract Drawable getBackgroundTwo();

	public abstract int getTextColor();

	public abstract int getTextOutlineColor();

	public abstract int getInactiveTextColor();

	public abstract void addIcons(ArrayList<Drawable> icons);

	public abstract Drawable getDefaultIcon();

	public abstract Drawable getScreenshotIcon();


	public void setRunsAsApp(boolean runsAsApp)
	{
		mRunsAsApp = runsAsApp;
	}


	/**
	 * Set by whoever draws the face into a bitmap of its own, before it draws.
	 */
	public void setScreenshot(boolean screenshot)
	{
		mScreenshot = screenshot;
	}


	public boolean getScreenshot()
	{
		return mScreenshot;
	}


	/**
	 * The display state read at the start of the current frame.
	 */
	public boolean isDisplayActiveCached()
	{
		return mDisplayActive;
	}


	/**
	 * The time of the current frame.
	 */
	public Time getTime()
	{
		return mTime;
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		mTime.setToNow();
		mDisplayActive = ((PowerManager)getContext().getSystemService(Context.POWER_SERVICE)).isInteractive();
		// Dimmed frames pass half alpha to the hooks and the icon.
		int alpha = mDisplayActive ? 255 : 128;

		if (mDisplayActive)
		{
			(mBackgroundTwo ? getBackgroundTwo() : getBackgroundOne()).draw(canvas);
		}
		else
		{
			canvas.drawColor(Color.BLACK);
		}

		beforeDrawWatchface(canvas, mTime, alpha);

		// The screenshot icon only replaces what is drawn; mIcon and its tap cycle stay unchanged.
		Drawable icon = mScreenshot ? getScreenshotIcon() : mIcon;
		if (icon != null)
		{
			// Centres the icon horizontally at the top edge, for example a 48-wide icon on a
			// 160-wide view gets left 56; these bounds are what onTouchEvent later tests taps
			// against.
			int left = (getWidth() - icon.getIntrinsicWidth()) / 2;
			icon.setBounds(left, 0, left + icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
			icon.setAlpha(alpha);
			icon.draw(canvas);
		}

		mPaint.setTextSize(getHeight() / 3f);
		// The text is a third of the height, and the baseline sits half a text height below
		// centre: on 160 px, size 53.3 gives baseline 106.7.
		drawText(canvas, mTime.format("%H:%M"), (getHeight() + mPaint.getTextSize()) / 2);

		// The longest footer just fits the width.
		mPaint.setTextSize(100);
		// Scales linearly from a measurement at size 100: if the max string measures 200 px on a
		// 160-wide view, the size becomes 80.
		mPaint.setTextSize(100 * getWidth() / mPaint.measureText(getMaxBottomString()));
		// Lifting the baseline by the descent keeps descenders inside the view.
		drawText(canvas, getFooterText(mScreenshot), getHeight() - mPaint.descent());

		afterDrawWatchface(canvas, mTime, alpha);

		// Otherwise no next frame is queued, so dimmed or screenshot frames redraw only when
		// something else invalidates.
		if (mRunsAsApp && mDisplayActive && !mScreenshot)
		{
			postInvalidateDelayed(100);
		}
	}


	/**
	 * Active text gets a 3-px outline stroke and then a fill over it. Dimmed text is filled only,
	 * in the inactive colour. The paint always ends in FILL style.
	 */
	void drawText(Canvas canvas, String text, float y)
	{
		if (mDisplayActive)
		{
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(3);
			mPaint.setColor(getTextOutlineColor());
			canvas.drawText(text, getWidth() / 2f, y, mPaint);
			mPaint.setColor(getTextColor());
		}
		else
		{
			mPaint.setColor(getInactiveTextColor());
		}
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawText(text, getWidth() / 2f, y, mPaint);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the lift of a finger acts, and true is returned for every event so the view keeps
		// receiving the gesture.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (mIcon != null && mIcon.getBounds().contains((int)event.getX(), (int)event.getY()))
			{
				// Steps to the next icon and wraps, so with six icons index 5 goes to 0; an icon
				// missing from the list gives indexOf -1 and so picks the first.
				mIcon = mIcons.get((mIcons.indexOf(mIcon) + 1) % mIcons.size());
			}
			else
			{
				mBackgroundTwo = !mBackgroundTwo;
			}
			invalidate();
		}
		return true;
	}
}
