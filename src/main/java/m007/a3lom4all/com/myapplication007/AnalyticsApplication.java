/*
 * Lazily creates one analytics Tracker, named by the package name, and gives every caller that
 * same instance; the synchronized getter keeps two threads from each creating one.
 */
package m007.a3lom4all.com.myapplication007;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application class: it holds the one analytics Tracker that ForegroundService sends its
 * screen hits to.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * Creates the Tracker on first use and hands out the same one after that.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return mTracker;
    }
}
