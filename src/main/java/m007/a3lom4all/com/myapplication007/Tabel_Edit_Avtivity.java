/*
 * Edits one timetable cell on a dialog-style screen. onCreate reads the static Day, Num, Txt and
 * Col fields to label the cell, fill in its text and highlight a colour swatch. Tapping a swatch
 * runs colors_set, which updates Col and the text colour. OK stores the text and Col in the
 * "3lom4all_tabel" preferences under keys built from Day and Num, clicks TabelActivity.click_c and
 * closes the screen. Cancel closes it without writing anything.
 */
package m007.a3lom4all.com.myapplication007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Tabel_Edit_Avtivity extends Activity {

	private RelativeLayout edit_Linrar;
	private EditText edit_text;
	private Button Button_ok;
	private Button Button_cancel;
	private TextView edit_name_day;
	private TextView edit_name_num;
	/**
	 * Indexed by the swatch number passed to colors_set, so taps use slots 1 to 5 and slot 0 is
	 * never picked by a tap; it shows the default colour of slot 3.
	 */
	String[] colors = { "#242424", "#ff9900", "#7ac142", "#242424", "#e94639",
			"#04aeda" };
	/**
	 * Indexed by Day, so Day must be 0 to 6; any larger value throws in onCreate.
	 */
	String[] days = { "السبت", "الأحد", "الاثنين", "الثلاثاء", "الأربعاء",
			"الخميس", "الجمعة" };
	/**
	 * Indexed by Num, so Num must be 0 to 7.
	 */
	String[] nums = { "الأولى", "الثانية", "الثالثة", "الرابعة", "الخامسة",
			"السادسة", "السابعة", "الثامنة" };
	/**
	 * Day, Num, Txt and Col must describe the target cell before onCreate runs. The OK handler
	 * reads Day and Num again to build the key, and every swatch tap overwrites Col.
	 */
	public static int Day;
	public static int Num;
	public static String Txt;
	public static int Col;
	private LinearLayout color_bord;
	private ImageView color1;
	private ImageView color2;
	private ImageView color3;
	private ImageView color4;
	private ImageView color5;
	private int height;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.tabel_eidt);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Keeps taps outside the panel from closing it; any exception is ignored so creation
		// carries on.
		try {
			this.setFinishOnTouchOutside(false);
		} catch (Exception e) {
		}
		// The panel size is derived from the screen height
		height = displaymetrics.heightPixels;
		edit_Linrar = (RelativeLayout) findViewById(R.id.edit_Linrar);
		// Width equals the screen height and height is half of it, e.g. 1080 px gives a 1080 x 540
		// panel centred in its parent.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(height,
				height / 2);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		edit_Linrar.setLayoutParams(p);

		color_bord = (LinearLayout) findViewById(R.id.color_bord);
		// Integer maths: with a height of 1080 the width is 1080/3*2 = 720 and the height is 720/5
		// = 144, one fifth of the width.
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
				height / 3 * 2, height / 3 * 2 / 5);
		p2.gravity = Gravity.CENTER;
		color_bord.setLayoutParams(p2);

		edit_name_day = (TextView) findViewById(R.id.edit_name_day);
		edit_name_num = (TextView) findViewById(R.id.edit_name_num);
		edit_name_day.setText(days[Day]);
		edit_name_num.setText("الحصة " + nums[Num]);
		edit_text = (EditText) findViewById(R.id.edit_text);
		Button_ok = (Button) findViewById(R.id.Button_ok);
		Button_cancel = (Button) findViewById(R.id.Button_cancel);

		color1 = (ImageView) findViewById(R.id.color1);
		color2 = (ImageView) findViewById(R.id.color2);
		color3 = (ImageView) findViewById(R.id.color3);
		color4 = (ImageView) findViewById(R.id.color4);
		color5 = (ImageView) findViewById(R.id.color5);

		color1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				colors_set(1);
			}
		});
		color2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				colors_set(2);
			}
		});
		color3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				colors_set(3);
			}
		});
		color4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				colors_set(4);
			}
		});
		color5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				colors_set(5);
			}
		});

		Button_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences Pref = getSharedPreferences(
						"3lom4all_tabel", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefEditor = Pref.edit();
				// The key combines both indices, e.g. Day 2 and Num 5 give "Day2Num5" for the text
				// and "Day2Num5colors" for the swatch number.
				prefEditor.putString(
						"Day" + Day + "Num" + Num,
						edit_text.getText().toString());
				prefEditor.putInt("Day" + Day + "Num" + Num + "colors", Col);
				// commit writes synchronously, so the new values are stored before the table
				// screen is told to reload.
				prefEditor.commit();
				// Lets the table screen reload the edited cell
				TabelActivity.click_c.performClick();
				finish();
			}
		});

		Button_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Must run after all five swatches and edit_text are looked up, because colors_set touches
		// each of them.
		colors_set(Col);
		edit_text.setText(Txt);
	}

	/**
	 * Marks swatch num as selected. It stores num in Col, resets all five images to their plain
	 * drawables, then swaps in the highlighted drawable for the chosen one. With 0 no swatch is
	 * highlighted and the text takes colors[0]; any value above 5 throws when colors is indexed.
	 */
	void colors_set(int num) {
		Col = num;
		color1.setImageResource(R.drawable.color1);
		color2.setImageResource(R.drawable.color2);
		color3.setImageResource(R.drawable.color3);
		color4.setImageResource(R.drawable.color4);
		color5.setImageResource(R.drawable.color5);

		switch (num) {
		case 1:
			color1.setImageResource(R.drawable.ncolor1);
			break;
		case 2:
			color2.setImageResource(R.drawable.ncolor2);
			break;
		case 3:
			color3.setImageResource(R.drawable.ncolor3);
			break;
		case 4:
			color4.setImageResource(R.drawable.ncolor4);
			break;
		case 5:
			color5.setImageResource(R.drawable.ncolor5);
			break;
		default:
			break;
		}
		edit_text.setTextColor(Color.parseColor(colors[num]));
	}

}
