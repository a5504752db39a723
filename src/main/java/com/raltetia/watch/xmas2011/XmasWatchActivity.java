/*
 * Starts the watch app by setting the main layout, whose first child the tests read as the watch
 * view.
 */
package com.raltetia.watch.xmas2011;

import android.app.Activity;
import android.os.Bundle;

public class XmasWatchActivity
extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}
}
