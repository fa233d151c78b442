/*
 * Drives one full app run from launch to posted notifications and prints each stage. The steps
 * must keep their order: the settings are stored before the alarm fires, and the fetch thread ends
 * before the notification manager is read.
 */
package m007.a3lom4all.com.myapplication007;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a phone's system would, in Robolectric: `mvn -q test -Dtest=AppLauncher`.
 * It prints the main screen, switches off the categories named by -Dmute (e.g. -Dmute=2,5) in the
 * notification settings dialog, then fires the alarm that the app set, so that ForegroundService
 * fetches from the server that -Dnotf.server names on its own thread; once that ends, it prints
 * what the service posted and the analytics hits. Its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so onCreate has already sent MyReceiver its
        // broadcast.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        System.out.println("== main screen");
        print(main.getWindow().getDecorView());

        String mute = System.getProperty("mute", "");
        if (!mute.isEmpty()) {
            main.findViewById(R.id.notf_setting).performClick();
            // Lets the dialog fragment's show transaction run, so its view exists before getView()
            // is used.
            shadowOf(Looper.getMainLooper()).idle();
            MySetting setting = (MySetting) main.getFragmentManager().findFragmentByTag("MySetting");
            for (String number : mute.split(",")) {
                // Each number n is looked up by name as the id notfn, so -Dmute=2,5 touches notf2
                // and notf5; spaces around the numbers are trimmed.
                CheckBox box = setting.getView().findViewById(main.getResources().getIdentifier("notf" + number.trim(), "id", main.getPackageName()));
                // A click toggles the box, so only checked boxes are clicked; a box that is
                // already off stays off instead of coming back on.
                if (box.isChecked()) {
                    box.performClick();
                }
                System.out.println("switched off: " + box.getText());
            }
            setting.dismiss();
        }

        // Runs what is queued on the main looper, such as the broadcast from onCreate, so the
        // alarm is scheduled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Sending the alarm's PendingIntent only records a service start, so the service is then
        // built and started from that recorded Intent.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        Intent service = shadowOf(app).getNextStartedService();
        System.out.println("== alarm fired: " + service.getComponent().getShortClassName());
        // Snapshot of the threads alive before startCommand; any thread that appears after it is
        // taken as the fetch and joined, so the output below sees its notifications.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Robolectric.buildService(ForegroundService.class, service).create().startCommand(0, 1);
        for (Thread fetch : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(fetch)) {
                fetch.join();
            }
        }

        System.out.println("== notifications posted (server " + System.getProperty("notf.server", "as in the code") + ")");
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println(n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " | "
                    + shadowOf(n.contentIntent).getSavedIntent().getData());
        }
        System.out.println("== analytics hits");
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("GAv4")) {
            System.out.println(hit.msg);
        }
    }

    /**
     * Walks the view tree depth-first and prints non-empty texts in layout order; a view that is
     * not visible is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
