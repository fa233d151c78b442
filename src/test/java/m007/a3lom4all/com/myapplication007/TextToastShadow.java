/*
 * Replaces Toast.makeText in these Robolectric tests, so a text toast comes with a real view that
 * the app can restyle.
 */
package m007.a3lom4all.com.myapplication007;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host correction: on a phone, a text toast of an app that targets SDK 25 carries the platform's
 * transient_notification view, which the app restyles through getView(). Robolectric's own shadow
 * gives it none, so this one inflates that view.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        // The platform's own toast layout, inflated with no parent because the toast holds it.
        View view = LayoutInflater.from(context).inflate(com.android.internal.R.layout.transient_notification, null);
        ((TextView) view.findViewById(com.android.internal.R.id.message)).setText(text);
        toast.setView(view);
        return toast;
    }
}
