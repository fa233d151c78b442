/*
 * On every broadcast it receives, replaces the alarm that starts ForegroundService. It cancels any
 * matching pending alarm, then sets a repeating wake-up alarm.
 */
package m007.a3lom4all.com.myapplication007;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PendingIntent pintent=PendingIntent.getService(context,0,new Intent(context, ForegroundService.class),PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pintent);
        // The first start fires 2702 ms from now, and after that it repeats every 300 000 ms,
        // which is five minutes.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+2702,300*1000,pintent);
    }
}
