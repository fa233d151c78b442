/*
 * Shows the timetable settings as a full-width dialog with seven checkboxes for the D1 to D7 day
 * flags and a seek bar for the number of classes, all preloaded from TabelActivity's static
 * fields. OK copies the controls back into those fields and stores them in the "3lom4all_tabel"
 * preferences as Day1 to Day7 and Number_Class. It then clicks TabelActivity.click_setting. Clear
 * asks for confirmation, empties that whole preferences file and clicks TabelActivity.click_clear.
 */
package m007.a3lom4all.com.myapplication007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

public class Tabel_Setting_Avtivity extends Activity {

	private SeekBar setting_seekBar;
	private Button Button_ok;
	private Button Button_cancel;
	private Button Button_clear;
	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;
	private CheckBox checkBox4;
	private CheckBox checkBox5;
	private CheckBox checkBox6;
	private CheckBox checkBox7;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.tabel_setting);

		// Copies the current window attributes so that only width and height change and the rest
		// of the window setup is kept.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = Tabel_Setting_Avtivity.this.getWindow();
		lp.copyFrom(window.getAttributes());
		// This makes the dialog take up the full width
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		setting_seekBar = (SeekBar) findViewById(R.id.setting_seekBar);
		// Rotating by 180 degrees mirrors the bar, so higher progress is drawn toward the opposite
		// end from the default.
		setting_seekBar.setRotation(180);
		Button_ok = (Button) findViewById(R.id.Button_ok);
		Button_cancel = (Button) findViewById(R.id.Button_cancel);
		Button_clear = (Button) findViewById(R.id.Button_clear);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		checkBox3 = (CheckBox) findViewById(R.id.checkBox3);
		checkBox4 = (CheckBox) findViewById(R.id.checkBox4);
		checkBox5 = (CheckBox) findViewById(R.id.checkBox5);
		checkBox6 = (CheckBox) findViewById(R.id.checkBox6);
		checkBox7 = (CheckBox) findViewById(R.id.checkBox7);

		Button_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkBox
				TabelActivity.D1 = checkBox1.isChecked();
				TabelActivity.D2 = checkBox2.isChecked();
				TabelActivity.D3 = checkBox3.isChecked();
				TabelActivity.D4 = checkBox4.isChecked();
				TabelActivity.D5 = checkBox5.isChecked();
				TabelActivity.D6 = checkBox6.isChecked();
				TabelActivity.D7 = checkBox7.isChecked();
				// The bar holds the class count minus 3, e.g. progress 5 means 8 classes; the same
				// offset is undone when the bar is filled at the end of onCreate.
				TabelActivity.Number_Class = setting_seekBar.getProgress() + 3;
				SharedPreferences Pref = getSharedPreferences(
						"3lom4all_tabel", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = Pref.edit();
				// Keys Day1 to Day7 pair with D1 to D7 and checkBox1 to checkBox7 by number.
				prefEditor.putBoolean("Day1", TabelActivity.D1);
				prefEditor.putBoolean("Day2", TabelActivity.D2);
				prefEditor.putBoolean("Day3", TabelActivity.D3);
				prefEditor.putBoolean("Day4", TabelActivity.D4);
				prefEditor.putBoolean("Day5", TabelActivity.D5);
				prefEditor.putBoolean("Day6", TabelActivity.D6);
				prefEditor.putBoolean("Day7", TabelActivity.D7);
				prefEditor.putInt("Number_Class", TabelActivity.Number_Class);
				// commit writes synchronously, so the stored values exist before click_setting
				// lets the table screen react.
				prefEditor.commit();
				TabelActivity.click_setting.performClick();
				finish();
			}
		});
		Button_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches of the version check build the dialog through a
				// ContextThemeWrapper with the AppCompat dialog theme.
				AlertDialog.Builder adb = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					ContextThemeWrapper w = new ContextThemeWrapper(
							Tabel_Setting_Avtivity.this,
							R.style.Theme_AppCompat_Dialog);
					adb = new AlertDialog.Builder(w);
				} else {
					ContextThemeWrapper w = new ContextThemeWrapper(
							Tabel_Setting_Avtivity.this,
							R.style.Theme_AppCompat_Dialog);
					adb = new AlertDialog.Builder(w);
				}
				adb.setTitle("إفراع الجدول");
				adb.setMessage("هل تريد حذف جميع البيانات ضمن الجدول ؟");
				// A null listener makes the negative button simply dismiss the dialog.
				adb.setNegativeButton("إلغاء الأمر", null);
				adb.setPositiveButton("موافق",
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Any exception is swallowed; if one occurs before finish, the
								// screen stays open.
								try {
									SharedPreferences Pref = getSharedPreferences(
											"3lom4all_tabel",
											Context.MODE_PRIVATE);
									SharedPreferences.Editor prefEditor = Pref
											.edit();
									// Removes every key in this preferences file, including the
									// per-cell texts and colours saved by the edit screen and the
									// day and class-count settings.
									prefEditor.clear();
									prefEditor.commit();
									TabelActivity.click_clear.performClick();
									finish();
								} catch (Exception e) {
								}
							}
						});
				adb.show();

			}
		});
		// Runs after the listeners are set. SeekBar clamps a progress outside its range, so a
		// Number_Class below 3 shows as the lowest position.
		setting_seekBar.setProgress(TabelActivity.Number_Class - 3);
		checkBox1.setChecked(TabelActivity.D1);
		checkBox2.setChecked(TabelActivity.D2);
		checkBox3.setChecked(TabelActivity.D3);
		checkBox4.setChecked(TabelActivity.D4);
		checkBox5.setChecked(TabelActivity.D5);
		checkBox6.setChecked(TabelActivity.D6);
		checkBox7.setChecked(TabelActivity.D7);

	}

}
