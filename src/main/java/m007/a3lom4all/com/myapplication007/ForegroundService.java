/*
 * Runs a sticky started service that, on each start, fetches a JSON list of notifications from a
 * server on a new thread and posts every entry the user has not switched off. The request carries
 * the device's ANDROID_ID, OS release, versionCode and a device name built by getDeviceName and
 * capitalize. Each entry's grad value is looked up in the private preferences file array_notf, and
 * a stored "no" suppresses that entry. onCreate, onStartCommand and onDestroy each send an
 * analytics screen view under their own screen name.
 */
package m007.a3lom4all.com.myapplication007;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForegroundService extends Service {
    private static final String LOG_TAG = "ForegroundService";

    NotificationManager manager;
    Intent notificationIntent;
    String androidId;
    String VER;
    /**
     * Sent to the server as the verapp query parameter.
     */
    final int versionCode = 12;
    final String versionName = "1.4";
/**
 * Hold the fields of the entry currently being handled; each loop pass in getnoti overwrites them.
 */
String n_title,n_txt,n_link,n_grad;
    /**
     * Reassigned from the application's default tracker in every lifecycle method before use.
     */
    Tracker mTracker;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only by start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // The cast needs the application class to be AnalyticsApplication; any failure here is
            // caught below, so creation goes on without the screen view.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("onCreateservicenotf");
            mTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        }
        catch (Exception e){

            // The string is discarded, so errors here pass silently.
            e.toString();

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try{
            // The fetch runs on its own thread, so a slow server does not hold up the main thread;
            // an unchecked exception from it is swallowed there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getnoti();
                    }
                    catch (Exception e){

                        e.toString();

                    }
                }
            }).start();
            // The screen view is sent straight after the thread starts, without waiting for the
            // fetch.
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("servicenotf");
            mTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        }
        catch (Exception e){

            e.toString();

        }

        // START_STICKY lets the system recreate the service after killing it and call this again
        // with a null intent. The intent is never read, so that restart simply triggers another
        // fetch.
        return START_STICKY;

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(LOG_TAG, "In onDestroy");
        try {
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
            mTracker.setScreenName("onDestroyservicenotf");
            mTracker.send(new HitBuilders.ScreenViewBuilder()
                    .build());
        }
        catch (Exception e){

            e.toString();

        }
    }
    public void getnoti(){

            // ANDROID_ID and the OS release are read fresh on every fetch, just before the URL is
            // built.
            androidId = Settings.Secure.getString(ForegroundService.this.getContentResolver(), Settings.Secure.ANDROID_ID);

            VER = Build.VERSION.RELEASE;

            // One Intent is shared by all entries. FLAG_ACTIVITY_NEW_TASK is needed to start an
            // activity from a service context. SINGLE_TOP with CLEAR_TOP reuses a running
            // MainActivity.
            notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // allow the network request below on the calling thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();

            // The policy applies only to the thread that runs getnoti.
            StrictMode.setThreadPolicy(policy);

            try {
                // Spaces in the device name become underscores, e.g. "samsung"/"SM-G900" gives
                // "Samsung_SM-G900". The server is the setting notf.server, by default the app's own.
                URL url = new URL(System.getProperty("notf.server", "https://app.notifications.example")+"/android/index.php?id="+androidId+"&ver="+VER+"&verapp="+versionCode+"&name="+getDeviceName().replace(" ","_"));

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // A connect or read timeout throws an IOException, caught below, so that fetch
                // posts nothing.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);

                InputStreamReader stream = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(stream);
                StringBuilder textbuilder = new StringBuilder();
                String line = "";

                // readLine drops line breaks, so the body is joined into one string, which JSON
                // parsing does not mind.
                while ((line = reader.readLine()) != null) {

                    textbuilder.append(line);
                }
                reader.close();
                connection.disconnect();
                String result = textbuilder.toString();

                // Expects {"notf":[{"title","txt","link","grad"}, ...]}; a missing key throws
                // JSONException, which stops the loop but leaves earlier entries already posted.
                JSONObject json = new JSONObject(result);
                JSONArray notfarray = json.getJSONArray("notf");

                for(int i =0;i<notfarray.length();i++){

                    JSONObject entry = notfarray.getJSONObject(i);

                    n_title = entry.getString("title");
                    n_txt = entry.getString("txt");
                    n_link = entry.getString("link");
                    n_grad = entry.getString("grad");

                    SharedPreferences sd = getApplicationContext().getSharedPreferences("array_notf", MODE_PRIVATE);
                    // A grad key with no stored value yields "", so entries are shown by default.
                    String itemString = sd.getString(n_grad,"");

                        // notifications marked "no" are skipped
                        if (!itemString.equals("no")) {

                            // The chained setters return the base builder type, hence the cast.
                            // The request code is the clock plus i, so each entry gets its own
                            // PendingIntent and FLAG_UPDATE_CURRENT does not replace another
                            // entry's link.
                            NotificationCompat.Builder nbuild = (NotificationCompat.Builder) new NotificationCompat.Builder(ForegroundService.this)
                                    .setContentTitle(n_title)
                                    .setContentText(n_txt)
                                    .setAutoCancel(true)
                                    . setDefaults(Notification.DEFAULT_ALL)
                                    .setPriority(Notification.PRIORITY_MAX)

                                    .setContentIntent(PendingIntent.getActivity(
                                            ForegroundService.this, (int) System.currentTimeMillis() + i, notificationIntent.setData(Uri.parse(n_link)), PendingIntent.FLAG_UPDATE_CURRENT
                                    ))
                                    .setSmallIcon(R.drawable.notif);

                            // The manager is looked up again for each posted entry.
                            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            // The id comes from the clock plus the entry's index, so later
                            // notifications, even those posted in the same millisecond, do not
                            // replace earlier ones.
                            manager.notify((int) System.currentTimeMillis() + i, nbuild.build());

                        }
                }

            } catch (MalformedURLException e) {
                // All three failure kinds only log, so the service keeps running with no
                // notifications from this fetch.
                Log.e("httptest", Log.getStackTraceString(e));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

    }
    /**
     * The manufacturer is prefixed only if the model does not already start with it,
     * case-sensitively: "HTC"/"HTC One" gives "HTC One", while "samsung"/"SM-G900" gives "Samsung
     * SM-G900".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    private String capitalize(String s) {
        // Null or empty input gives "", so getDeviceName never gets null back from here.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            // Only the first character changes: "lge" becomes "Lge".
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
