/*
 * Replaces PendingIntent.getActivity in these Robolectric tests and passes Robolectric a copy of
 * the caller's Intent, taken at that moment.
 */
package m007.a3lom4all.com.myapplication007;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Host correction: a phone's system keeps its own copy of the Intent that a PendingIntent is made
 * from, so the app's later changes to that Intent don't reach it. Robolectric's own shadow keeps
 * the Intent itself, so here each notification would take the last one's link.
 */
@Implements(PendingIntent.class)
public class PendingIntentCopyShadow extends ShadowPendingIntent {
    @Implementation
    protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        // The copy constructor takes the action, data, extras and component, so later changes to
        // the caller's Intent leave this one as it was.
        return ShadowPendingIntent.getActivity(context, requestCode, new Intent(intent), flags);
    }
}
