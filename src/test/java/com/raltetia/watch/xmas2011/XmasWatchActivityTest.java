/*
 * Launches the watch activity under Robolectric with native graphics and checks that its first
 * frame draws the face.
 */
package com.raltetia.watch.xmas2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XmasWatchActivityTest
{
	/**
	 * Expected centre colour of the default icon's bitmap.
	 */
	static final int CANDLE = 0xffff8c00;

	static XmasWatchView startWatch()
	{
		// setup carries the activity through create, start and resume, so the layout is measured
		// and laid out.
		XmasWatchActivity activity = Robolectric.buildActivity(XmasWatchActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (XmasWatchView)content.getChildAt(0);
	}

	@Test
	public void startsAndDrawsTheFace()
	{
		XmasWatchView view = startWatch();
		assertEquals(160, view.getWidth());
		assertEquals(160, view.getHeight());

		FrameCanvas frame = new FrameCanvas();
		view.draw(frame);
		// A positive balance means background one is mostly green.
		assertTrue(frame.greenness() > 0);
		assertTrue(frame.mTexts.contains(view.getTime().format("%H:%M")));
		assertTrue(frame.mTexts.contains(view.getFooterText(false)));
		// Index 0 means the default icon is the first bitmap recorded in a frame.
		assertEquals(CANDLE, (int)frame.mImageColors.get(0));
	}
}
