package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for LitePal (not on Maven Central): the Application base class that keeps the
 * application context for static use.
 * The context is kept once the system attaches the Application, so that static code run before
 * onCreate (e.g. ApiUrl's initialiser) already sees it; before that getContext() returns null.
 */
public class LitePalApplication extends Application {

	private static Context sContext;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		sContext = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}
}
