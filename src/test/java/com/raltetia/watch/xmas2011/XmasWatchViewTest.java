/*
 * Drives the watch view through frames drawn into FrameCanvas, ACTION_UP taps and the shadow
 * PowerManager's interactive flag. It checks footers, snow movement, tap cycling, dimmed frames
 * and screenshots. JUnit builds a new instance per test, so each test gets a freshly started
 * activity.
 */
package com.raltetia.watch.xmas2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XmasWatchViewTest
{
	static final int GIFT = 0xff1e50dc;

	XmasWatchView mView = XmasWatchActivityTest.startWatch();

	FrameCanvas frame()
	{
		FrameCanvas frame = new FrameCanvas();
		mView.draw(frame);
		return frame;
	}

	void tap(float x, float y)
	{
		// A lone up event is enough, since the view acts on ACTION_UP alone.
		mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	void displayActive(boolean active)
	{
		PowerManager power = (PowerManager)mView.getContext().getSystemService(Context.POWER_SERVICE);
		shadowOf(power).setIsInteractive(active);
	}

	String footerOn(int monthDay, int year)
	{
		// Sets noon on the given day of December (months count from 0) on the view's shared Time,
		// which getFooterText reads.
		mView.getTime().set(0, 0, 12, monthDay, 11, year);
		return mView.getFooterText(false);
	}

	@Test
	public void countsTheDaysToChristmas()
	{
		assertEquals("10 days until Christmas!", footerOn(15, 2010));
		assertEquals("1 day until Christmas!", footerOn(24, 2010));
		assertEquals("Merry Christmas!", footerOn(25, 2010));
		assertEquals("364 days until Christmas!", footerOn(26, 2010));
		// The time is still 26 December, so the screenshot footer does not depend on the date.
		assertEquals("10 days until Christmas!", mView.getFooterText(true));
	}

	@Test
	public void snowFallsAndWrapsOnlyWhileActive()
	{
		mView.snowballPoints.get(0).set(159, 159);
		mView.snowballVectors.get(0).set(3, 4);
		mView.snowballPoints.get(1).set(1, 80);
		mView.snowballVectors.get(1).set(-2, 0);
		// The first ball moves to (162, 163) and wraps past 160 to (2, 3); the second moves to -1
		// and wraps to 159. An active frame draws 25 circles.
		assertEquals(25, frame().mCircles);
		assertEquals(new PointF(2, 3), mView.snowballPoints.get(0));
		assertEquals(new PointF(159, 80), mView.snowballPoints.get(1));

		mView.setScreenshot(true);
		assertEquals(0, frame().mCircles);
		mView.setScreenshot(false);
		displayActive(false);
		assertEquals(0, frame().mCircles);
		// A dimmed frame neither draws nor moves the snow.
		assertEquals(new PointF(2, 3), mView.snowballPoints.get(0));
	}

	@Test
	public void tapsChangeTheIconAndTheBackground()
	{
		assertTrue(frame().greenness() > 0);
		// (80, 16) lies inside the icon drawn centred at the top.
		tap(80, 16);
		assertEquals(GIFT, (int)frame().mImageColors.get(0));
		for (int i = 0; i < 5; i++)
		{
			tap(80, 16);
			// Drawing after each tap gives the new icon its bounds, without which the next tap
			// would miss it.
			frame();
		}
		// Six taps in all bring the cycle back to the candle.
		assertEquals(XmasWatchActivityTest.CANDLE, (int)frame().mImageColors.get(0));

		tap(10, 100);
		// A tap outside the icon switches to the second background, which is mostly red.
		assertTrue(frame().greenness() < 0);
		tap(10, 100);
		assertTrue(frame().greenness() > 0);
	}

	@Test
	public void inactiveAndScreenshotFrames()
	{
		displayActive(false);
		FrameCanvas inactive = frame();
		assertEquals(Color.BLACK, inactive.mBitmap.getPixel(0, 0));
		assertEquals(2, inactive.mTexts.size());
		for (int color : inactive.mTextColors)
		{
			assertEquals(mView.getInactiveTextColor(), color);
		}
		// Zero means the dimmed frame queued no redraw.
		assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());

		displayActive(true);
		FrameCanvas active = frame();
		assertTrue(active.mTextColors.contains(mView.getTextOutlineColor()));
		assertEquals(SystemClock.uptimeMillis() + 100, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());

		tap(80, 16);
		mView.setScreenshot(true);
		FrameCanvas screenshot = frame();
		// The tapped icon is the gift, but the screenshot frame draws the candle and a fixed
		// footer.
		assertEquals(XmasWatchActivityTest.CANDLE, (int)screenshot.mImageColors.get(0));
		assertTrue(screenshot.mTexts.contains("10 days until Christmas!"));
	}
}
