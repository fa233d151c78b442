/*
 * Checks MainActivity's start-up effects and buttons under Robolectric: the alarm and typeface
 * after launch, which screen each button opens, and that a launch Intent carrying a URI leads to a
 * view of it.
 */
package m007.a3lom4all.com.myapplication007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theButtonsOpenNotesTimetableAndSettingsAndTheAlarmIsSet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers the queued MyReceiver broadcast, so the alarm exists when it is peeked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainActivity.tf);
        // peek, unlike get, leaves the alarm scheduled.
        assertNotNull(shadowOf(main.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());

        main.findViewById(R.id.notes).performClick();
        assertEquals(Notes.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tabel).performClick();
        assertEquals(TabelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.notf_setting).performClick();
        // The settings dialog is a fragment, and its show is committed only when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentByTag("MySetting").isAdded());
    }

    @Test
    public void startedFromANotificationItOpensItsLink() {
        // The link travels as the Intent's data, which open_link forwards unchanged in an
        // ACTION_VIEW Intent.
        Intent fromNotification = new Intent(Intent.ACTION_MAIN).setData(Uri.parse("http://127.0.0.1/lesson"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, fromNotification).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/lesson", opened.getDataString());
    }
}
