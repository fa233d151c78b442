/*
 * Sets up the launcher screen on every creation: it fills the shared typeface, sends an explicit
 * broadcast to MyReceiver, wires three buttons to the notes list, the timetable and the settings
 * dialog, and forwards any data URI of the starting or redelivered Intent to a viewer.
 */
package m007.a3lom4all.com.myapplication007;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Main screen with a button each for the notes, the timetable and the notification settings. It
 * has MyReceiver schedule the notification alarm, and opens the link of a notification that
 * started it.
 */
public class MainActivity extends Activity {
    /**
     * Typeface of the app's texts, such as the note titles in List_Notes_Adapter.
     */
    public static Typeface tf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Static, so other screens can read it after this activity is gone; it is set again on
        // each creation.
        tf = Typeface.DEFAULT;
        // The Intent names MyReceiver as its component, so it reaches MyReceiver whatever filters
        // that receiver declares; NotificationTest checks that this together with a boot still
        // leaves only one alarm.
        sendBroadcast(new Intent(this, MyReceiver.class));
        findViewById(R.id.notes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Notes.class));
            }
        });
        findViewById(R.id.tabel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TabelActivity.class));
            }
        });
        findViewById(R.id.notf_setting).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tag "MySetting" is how the tests find the dialog again.
                new MySetting().show(getFragmentManager(), "MySetting");
            }
        });
        open_link(getIntent());
    }

    /**
     * ForegroundService's notifications reuse a running MainActivity, which then gets the
     * Intent here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        open_link(intent);
    }

    // A notification carries its link as the Intent's data.
    void open_link(Intent intent) {
        if (intent.getData() != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, intent.getData()));
        }
    }
}
