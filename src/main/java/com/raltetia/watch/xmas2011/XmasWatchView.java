/*
 * Christmas watch face built on the base watch view: it supplies a countdown footer, green and red
 * gradient backgrounds, text colours and festive icons, and overlays drifting white snowballs.
 * Snowball state lives in three parallel lists that the constructor fills once; on each redraw
 * that is not a screenshot and happens while the display is active, afterDrawWatchface draws the
 * snowballs and then advances them, so each frame shows the positions computed on the previous
 * call.
 */
package com.raltetia.watch.xmas2011;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;

import com.raltetia.wimm.library.RaltetiaWatchView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Random;

public class XmasWatchView
extends RaltetiaWatchView
{
	Drawable mDefaultIcon;

	/**
	 * Entry i of each list describes the same snowball; the radius sits in the x of a PointF and
	 * its y is set to 0.
	 */
	ArrayList<PointF> snowballPoints;
	ArrayList<PointF> snowballRadii;
	ArrayList<PointF> snowballVectors;

	public XmasWatchView(Context context, AttributeSet attrs)
	{ 
		super(context, attrs); 
		setRunsAsApp(true);
		loadSnowballs();
	}


	@Override
	public void beforeDrawWatchface(Canvas canvas, Time time, int alpha)
	{ }


	@Override
	public void afterDrawWatchface(Canvas canvas, Time time, int alpha)
	{
		// Screenshots and an inactive display skip both steps, so the snowballs freeze in place
		// rather than reset.
		if (!getScreenshot() && isDisplayActiveCached())
		{
			drawSnowballs(canvas, alpha);
			moveSnowballs();
		}
	}



	@Override
	public String getMaxBottomString()
	{
		// Has the same form as the countdown text, with a three-digit count, which is more digits
		// than the countdown needs.
		return "999 days until Christmas!";
	}


	@Override
	public String getFooterText(boolean screenshot)
	{
		Time now = new Time(getTime());
		// Copies the current time, including time of day, and moves only month and day to December
		// 25; if that has passed, it moves to the following year.
		Time xmas = new Time(getTime());
		xmas.month = Calendar.DECEMBER;
		xmas.monthDay = 25;

		if (xmas.before(now))
		{
			xmas.year++;
		}

		long millis_diff = xmas.toMillis(false) - now.toMillis(false);

		// Integer division truncates, so 36 hours left gives 1 day.
		long days_until_xmas = millis_diff / DateUtils.DAY_IN_MILLIS;

		String day_phrase;

		// Checked first because on December 25 xmas equals now, so the difference is 0 and would
		// otherwise fall into the next branch.
		if (now.month == Calendar.DECEMBER && now.monthDay == 25)
		{
			day_phrase = "Merry Christmas!";
		}
		else if (days_until_xmas < 1)
		{
			day_phrase = "Uh oh.";
		}
		else if (days_until_xmas == 1)
		{
			day_phrase = "1 day until Christmas!";
		}
		else
		{
			day_phrase = String.format("%d days until Christmas!", days_until_xmas);
		}

		// The phrase is computed either way, but screenshots return this fixed text.
		if (screenshot)
		{
			return "10 days until Christmas!";
		}
		return day_phrase;
	}



	@Override
	public Drawable getBackgroundOne()
	{
		int colors[] = {	0xff40a040,
							0xff00e000,
							0xff20c020,
							0xff40a040};

		// Bounds are fixed at 160 by 160, the same range the snowballs are seeded in.
		GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
		d.setDither(true);
		d.setBounds(0, 0, 160, 160);
		return d;
	}




	@Override
	public Drawable getBackgroundTwo()
	{
		int colors[] = {	0xffa04040,
							0xffe00000,
							0xffc02020,
							0xffa04040};

		GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
		d.setDither(true);
		d.setBounds(0, 0, 160, 160);
		return d;
	}



	@Override
	public int getTextColor()
	{
		return Color.WHITE;
	}



	@Override
	public int getTextOutlineColor()
	{
		return 0xff004020;
	}


	@Override
	public int getInactiveTextColor()
	{
		return Color.WHITE;
	}


	@Override
	public void addIcons(ArrayList<Drawable> icons)
	{
		Resources r = getResources();
		if (r != null)
		{
			Drawable icon;

			icon = r.getDrawable(R.drawable.ball_icon);
			icons.add(icon);

			icon = r.getDrawable(R.drawable.bells_icon);
			icons.add(icon);

			icon = r.getDrawable(R.drawable.candle_icon);
			icons.add(icon);
			// The candle is kept as the default and screenshot icon; it stays null until addIcons
			// runs with non-null resources.
			mDefaultIcon = icon;

			icon = r.getDrawable(R.drawable.gift_icon);
			icons.add(icon);

			icon = r.getDrawable(R.drawable.tree_icon);
			icons.add(icon);

			icon = r.getDrawable(R.drawable.star_icon);
			icons.add(icon);
		}
	}


	@Override
	public Drawable getDefaultIcon()
	{
		return mDefaultIcon;
	}


	@Override
	public Drawable getScreenshotIcon()
	{
		return mDefaultIcon;
	}

	void loadSnowballs()
	{
		snowballPoints = new ArrayList<PointF>();
		snowballRadii = new ArrayList<PointF>();
		snowballVectors = new ArrayList<PointF>();

		// Add 25 snowballs to the screen
		Random rand = new Random();
		for (int i = 0; i < 25; i++)
		{
			// Create random snowball.
			float x = (float)(rand.nextDouble()*160);
			// Ranges are x and y in [0,160), radius in [1,3.5), vx in [-2.5,2.5) and vy in [0,5),
			// so snowballs never move upward.
			float y = (float)(rand.nextDouble()*160);
			float r = (float)(1 + rand.nextDouble()*2.5);
			float vx = (float)(rand.nextDouble()*5 - 2.5);
			float vy = (float)(rand.nextDouble()*5);

			// Add to watch
			PointF point = new PointF();
			point.set(x, y);
			snowballPoints.add(point);

			PointF radius = new PointF();
			radius.set(r, 0);
			snowballRadii.add(radius);

			PointF vector = new PointF();
			vector.set(vx, vy);
			snowballVectors.add(vector);
		}
	}


	void drawSnowballs(Canvas canvas, int alpha)
	{
		Iterator<PointF> pit = snowballPoints.iterator();
		Iterator<PointF> rit = snowballRadii.iterator();
		Iterator<PointF> vit = snowballVectors.iterator();

		PointF point;
		PointF radius;
		PointF vector;
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		// The caller's alpha is applied so the snowballs fade together with the watch face.
		p.setAlpha(alpha);

		while (pit.hasNext() && rit.hasNext() && vit.hasNext())
		{
			point = pit.next();
			radius = rit.next();
			vector = vit.next();

			canvas.drawCircle(point.x, point.y, radius.x, p);
		}
	}


	void moveSnowballs()
	{
		// Wrapping uses the view's real size, not the 160 used for seeding; with width 160, x =
		// 158 and vx = 2.4 gives 160.4, which wraps to 0.4.
		int this_width = getWidth();
		int this_height = getHeight();

		Iterator<PointF> pit = snowballPoints.iterator();
		Iterator<PointF> rit = snowballRadii.iterator();
		Iterator<PointF> vit = snowballVectors.iterator();

		PointF point;
		PointF radius;
		PointF vector;
		while (pit.hasNext() && rit.hasNext() && vit.hasNext())
		{
			point = pit.next();
			radius = rit.next();
			vector = vit.next();

			// Move snowballs
			point.x += vector.x;
			point.y += vector.y;

			// Wraparound
			if (point.x < 0)
			{
				point.x += this_width;
			}
			if (point.x > this_width)
			{
				point.x -= this_width;
			}
			if (point.y < 0)
			{
				point.y += this_height;
			}
			if (point.y > this_height)
			{
				point.y -= this_height;
			}
		}
	}
}
