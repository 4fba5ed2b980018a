package com.umeng.fb;

import android.content.Context;

/**
 * Stand-in for Umeng feedback (not on Maven Central). The feedback screen talks to Umeng's
 * service, which is not here, so startFeedbackActivity() opens nothing.
 */
public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
