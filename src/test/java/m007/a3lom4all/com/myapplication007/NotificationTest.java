/*
 * Tests the notification path end to end against a local HTTP server. A boot broadcast reaches
 * MyReceiver, its alarm starts ForegroundService, and the service fetches JSON on its own thread
 * and posts one notification per entry not muted in the "array_notf" preferences. Each test gets a
 * fresh server on a free port, whose address reaches the service through the notf.server property,
 * and each test sets body before anything is fetched.
 */
package m007.a3lom4all.com.myapplication007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Every reply is held back this long, so a startCommand that returns sooner proves that the
     * fetch did not block the main thread.
     */
    private static final long REPLY_MILLIS = 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so runs never collide; the port actually used
        // is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/android/index.php", exchange -> {
            try {
                Thread.sleep(REPLY_MILLIS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Read when a request arrives, so each test's body assignment applies even though the
            // server started earlier.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("notf.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so that a later test class sees the default server again.
        System.clearProperty("notf.server");
    }

    // Starts the service's command; it must return before the server replies, then the fetch's
    // thread is awaited.
    private static ServiceController<ForegroundService> startAndAwaitTheFetch(ServiceController<ForegroundService> service) throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        long start = System.currentTimeMillis();
        service.startCommand(0, 1);
        // Returning before the 1000 ms reply shows that startCommand handed the request to another
        // thread.
        assertTrue(System.currentTimeMillis() - start < REPLY_MILLIS);
        // Any thread missing from the earlier snapshot is taken as the fetch and joined until it
        // ends.
        for (Thread fetch : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(fetch)) {
                fetch.join();
            }
        }
        return service;
    }

    // As on a phone: the boot starts MyReceiver, whose alarm starts the service.
    private List<Notification> bootAndFireTheAlarm() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the boot broadcast, so MyReceiver schedules its alarm before the alarm is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        startAndAwaitTheFetch(Robolectric.buildService(ForegroundService.class, shadowOf(app).getNextStartedService()).create());
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void theServicePostsTheServersNotificationsButMutedOnesAndATapOpensItsLink() throws Exception {
        // Two entries: exam in category 1 and homework in category 2.
        body = "{\"notf\":[{\"title\":\"exam\",\"txt\":\"on Sunday\",\"link\":\"http://127.0.0.1/exam\",\"grad\":\"1\"},"
                + "{\"title\":\"homework\",\"txt\":\"page 3\",\"link\":\"http://127.0.0.1/homework\",\"grad\":\"2\"}]}";
        // Storing "no" for category 2 mutes it, so only exam is posted.
        app.getSharedPreferences("array_notf", 0).edit().putString("2", "no").commit();
        List<Notification> posted = bootAndFireTheAlarm();
        assertEquals(1, posted.size());
        assertEquals("exam", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("on Sunday", posted.get(0).extras.getString(Notification.EXTRA_TEXT));

        // A tap starts MainActivity with the entry's link as its data, and open_link takes over
        // from there.
        posted.get(0).contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://127.0.0.1/exam", tap.getDataString());
    }

    @Test
    public void aBodyWithoutNotfOrNotJsonPostsNothing() throws Exception {
        // A JSON object without notf and a non-JSON page must both end with no notifications
        // rather than a crash; each pass boots again.
        for (String bad : new String[] {"{\"other\":[]}", "<html>busy</html>"}) {
            body = bad;
            assertTrue(bootAndFireTheAlarm().isEmpty());
        }
    }

    @Test
    public void bootAndTheMainScreenLeaveOneFiveMinuteAlarmForTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // 300 * 1000 ms is five minutes; the boot and the main screen each set the alarm, and only
        // one remains.
        assertEquals(300 * 1000, alarms.get(0).getIntervalMs());
        assertEquals(ForegroundService.class.getName(),
                shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());
    }

    private static MySetting openSetting(MainActivity main) {
        main.findViewById(R.id.notf_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MySetting) main.getFragmentManager().findFragmentByTag("MySetting");
    }

    @Test
    public void aSwitchTurnedOffIsStoredAndShowsOffWhenTheDialogOpensAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences muted = app.getSharedPreferences("array_notf", 0);
        MySetting setting = openSetting(main);
        CheckBox box = setting.getView().findViewById(R.id.notf3);
        assertTrue(box.isChecked());
        box.performClick();
        // Unchecking category 3 writes "no" under key "3" at once, with no separate save step.
        assertEquals("no", muted.getString("3", ""));
        setting.dismiss();

        setting = openSetting(main);
        assertFalse(((CheckBox) setting.getView().findViewById(R.id.notf3)).isChecked());
        // Neighbouring boxes keep their own state; notf4 was never touched, so it is still on.
        assertTrue(((CheckBox) setting.getView().findViewById(R.id.notf4)).isChecked());
        ((CheckBox) setting.getView().findViewById(R.id.notf3)).performClick();
        // Checking it again replaces "no", which lifts the mute.
        assertFalse(muted.getString("3", "").equals("no"));
    }

    @Test
    public void theServicesScreenHitsReachTheTracker() throws Exception {
        body = "{\"notf\":[]}";
        // No Intent is given, and destroy() adds the onDestroy hit after the create and command
        // hits.
        startAndAwaitTheFetch(Robolectric.buildService(ForegroundService.class).create()).destroy();
        List<String> hits = new ArrayList<String>();
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("GAv4")) {
            // Each log line starts with the tracking id and a space, so this keeps only the rest:
            // "id screenview x" becomes "screenview x".
            hits.add(hit.msg.substring(hit.msg.indexOf(' ') + 1));
        }
        assertEquals("[screenview onCreateservicenotf, screenview servicenotf, screenview onDestroyservicenotf]", hits.toString());
    }
}
