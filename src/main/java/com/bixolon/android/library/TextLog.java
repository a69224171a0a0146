package com.bixolon.android.library;

import android.content.Context;
import android.util.Log;

/**
 * Logger of the library. Messages go to android.util.Log at the priority set by init
 * (Log.INFO until init is called).
 */
public class TextLog
{
	private static final String TAG = "BXLSERVICE";

	public static TextLog log = new TextLog();

	private int mLevel = Log.INFO;

	/**
	 * Sets the android.util.Log priority of the messages that follow. The context is not needed
	 * by android.util.Log, so callers may pass null.
	 */
	public static void init(Context context, int level)
	{
		log.mLevel = level;
	}

	public void o(String tag, String msg)
	{
		// Every message goes out at the one priority set by init; o takes no per-message level.
		Log.println(mLevel, tag, msg);
	}

	public void o(String msg)
	{
		o(TAG, msg);
	}
}
