/*
 * Edits one note held in the shared list Notes.save_Notes, where each note is encoded as
 * "title#body#colorNumber". Before starting this activity, the caller sets the static Position and
 * txt fields. A negative Position with an empty txt opens a blank note; otherwise Position is the
 * note's index in the list and txt is its encoded text. Save replaces or appends the note, and the
 * confirmed delete removes it; both then rewrite the whole list to SharedPreferences through
 * saveArray and close. The five swatches pick the title color, and the choice is kept in the
 * static Col.
 */
package m007.a3lom4all.com.myapplication007;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MyNote extends Activity {
    private LinearLayout LinearLayout_note;
    private LinearLayout LinearLayout2_note;
    private EditText titel_note;
    private EditText text_note;
    private ImageView cancel_note;
    private ImageView ok_note;
    private View delet_note;
    private LinearLayout color_bord;
    private ImageView color1;
    private ImageView color2;
    private ImageView color3;
    private ImageView color4;
    private ImageView color5;
    private int width;
    /**
     * Index in Notes.save_Notes of the note being edited, or negative for a new note; the list
     * screen sets it before each start.
     */
    public static int Position;
    /**
     * Title colors as hex strings, indexed by swatch number 1 to 5, so the number saved after the
     * second '#' selects its entry directly.
     */
    String[] colors = { "", "#ff9900", "#7ac142", "#242424", "#e94639", "#04aeda"};
    /**
     * Current swatch number, set only through colors_set and written as the third field when the
     * note is saved.
     */
    public static int Col;
    /**
     * Encoded note handed over by the list screen; it is empty for a new note.
     */
    public static String txt;
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.note2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // get screen width.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        try {
            // Keeps a touch outside the window from finishing the activity; any exception from the
            // call is ignored.
            this.setFinishOnTouchOutside(false);
        }catch (Exception exx){}


        width=displaymetrics.widthPixels;
        // layout of note.
                     LinearLayout_note=(LinearLayout) findViewById(R.id.LinearLayout_note);
        // The note area is a square of the screen width, e.g. 1080 px wide gives 1080 by 1080.
        RelativeLayout.LayoutParams param_l1=new RelativeLayout.LayoutParams(width,width);
        LinearLayout_note.setLayoutParams(param_l1);
        // layout of buttons.
                     LinearLayout2_note=(LinearLayout) findViewById(R.id.LinearLayout2_note);
        // The button row is a third of the width plus 80 px wide and a ninth of the width tall,
        // e.g. 1080 gives 440 by 120, with 15 px above and below.
        LinearLayout.LayoutParams param_l2=new LinearLayout.LayoutParams(width/3+80, width/9);
        param_l2.setMargins(0, 15, 0, 15);
        LinearLayout2_note.setLayoutParams(param_l2);
        // initialize note.
                      titel_note=(EditText) findViewById(R.id.titel_note);
                      text_note = (EditText) findViewById(R.id.text_note);
        // buttons.
                      ok_note=(ImageView) findViewById(R.id.ok_note);
                      ok_note.setOnClickListener(new SaveClickListener());
                      delet_note=(ImageView) findViewById(R.id.delet_note);
                      delet_note.setOnClickListener(new DeleteClickListener());
                      cancel_note=(ImageView) findViewById(R.id.cancel_note);
                      cancel_note.setOnClickListener(new CancelClickListener());
        // color bord.
                      color_bord=(LinearLayout) findViewById(R.id.color_bord);
        // The swatch row is two thirds of the width, and its height is a fifth of that, e.g. 1080
        // gives 720 by 144.
        LinearLayout.LayoutParams param_l3=new LinearLayout.LayoutParams((width/3)*2,((width/3)*2)/5);
        param_l3.gravity= Gravity.CENTER;
        color_bord.setLayoutParams(param_l3);
        // Colors.
                      color1=(ImageView) findViewById(R.id.color1);
                      color2=(ImageView) findViewById(R.id.color2);
                      color3=(ImageView) findViewById(R.id.color3);
                      color4=(ImageView) findViewById(R.id.color4);
                      color5=(ImageView) findViewById(R.id.color5);
        // set color click listeners.
                      color1.setOnClickListener(new SelectColor1Listener());
                      color2.setOnClickListener(new SelectColor2Listener());
                      color3.setOnClickListener(new SelectColor3Listener());
                      color4.setOnClickListener(new SelectColor4Listener());
                      color5.setOnClickListener(new SelectColor5Listener());

        // Splits txt on '#' into title, body and swatch number; any text of three characters or
        // fewer counts as a new note. Any exception while parsing is swallowed, so the fields keep
        // whatever was already set.
        try {
            if (txt.length() > 2) {

                // For example, "Shop#milk#2" fills the title with "Shop" and the body with "milk",
                // and selects swatch 2.
                titel_note.setText(txt.split("#")[0]);
                text_note.setText(txt.split("#")[1]);
                Col=Integer.valueOf(txt.split("#")[2]);
                colors_set(Col);

            }else{
                // A new note starts on swatch 3.
                colors_set(3);//black
            }
}catch (Exception exx){}

    }
    // function to save array
    public boolean saveArray(){
        SharedPreferences mSharedPreference2 = getSharedPreferences("3lom4all_save_Notes", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEdit1 =mSharedPreference2.edit();
        // Clearing first drops keys left over from a longer list, e.g. going from 5 notes to 4
        // removes "Status_4".
        mEdit1.clear();
        mEdit1.putInt("Status_size", Notes.save_Notes.size());

        for(int i=0;i<Notes.save_Notes.size();i++)
        {
            mEdit1.remove("Status_" + i);
            mEdit1.putString("Status_" + i, Notes.save_Notes.get(i));
        }

        // commit writes synchronously and returns true when the write succeeded.
        return mEdit1.commit();
    }
    // function for cancel button.
    class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
      try {
          finish();
      }catch (Exception exx){
      }
        }
    }
    // function for delete button.
    class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // if the note is empty or not saved yet, just close.
                if (titel_note.getText().toString().length()==0&&text_note.getText().toString().length()==0||Position<0){
                    finish();
                }else{
                    // dialog.
                AlertDialog.Builder adb;
            // Both branches build the dialog on the activity wrapped in the same AppCompat dialog
            // theme.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ContextThemeWrapper themedContext = new ContextThemeWrapper(MyNote.this, R.style.Theme_AppCompat_Dialog);
                adb = new AlertDialog.Builder(themedContext);
            } else {
                ContextThemeWrapper themedContext = new ContextThemeWrapper(MyNote.this, R.style.Theme_AppCompat_Dialog);
                adb = new AlertDialog.Builder(themedContext);
            }
                    adb.setTitle("حذف الملاحظة");
                    adb.setMessage("هل تريد حذف الملاحظة ؟");
                    adb.setNegativeButton("إلغاء الأمر", null);
                    // Only the positive button deletes; the negative button has no listener and
                    // just dismisses the dialog.
                    adb.setPositiveButton("موافق", new ConfirmDeleteListener());
                    adb.show();}}
                catch (Exception exx){
                }
        }
        /**
         * Runs only after the user confirms; it removes the note at Position, persists the list,
         * shows a toast and closes. The list screen reloads from storage when it resumes.
         */
        class ConfirmDeleteListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    //remove note from array.
                    Notes.save_Notes.remove(Position);
                    // The list is persisted before the toast is styled, so the deletion is stored
                    // even if a later step throws into the catch below.
                    saveArray();
                    Toast toast=Toast.makeText(getApplicationContext(), "تم حذف الملاحظة بنجاح", Toast.LENGTH_LONG);
                    // The toast is styled by taking its view as a LinearLayout and its first child
                    // as the TextView; any exception from these casts lands in the catch.
                    TextView toastTV = (TextView)((LinearLayout) toast.getView()).getChildAt(0);
                    toastTV.setTextSize(22);
                    toastTV.setTextColor(Color.parseColor("#3399ff"));
                    toastTV.setGravity(Gravity.CENTER);
                    toast.show();
                    finish();
                }catch (Exception exx){
                }

            }
        }
    }
        // function for save button.
    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // if the note is empty, just close.
                if (titel_note.getText().toString().length()==0&&text_note.getText().toString().length()==0){
                finish();
                }else{
                // '#' is stripped from the title and body so that splitting later yields exactly
                // three fields, e.g. title "A#1", body "x" and swatch 4 give "A1#x#4".
                String note=titel_note.getText().toString().replace("#","")+"#"+text_note.getText().toString().replace("#","")+"#"+Col;
                    // An existing note is replaced in place; a new one goes to the end of the
                    // list.
                    if (Position>=0){
                        Notes.save_Notes.set(Position, note);
                    }else{
                        Notes.save_Notes.add(note);
                    }
                    saveArray();
                    Toast toast=Toast.makeText(getApplicationContext(), "تم حفظ الملاحظة بنجاح", Toast.LENGTH_LONG);
                    TextView toastTV = (TextView)((LinearLayout) toast.getView()).getChildAt(0);
                    toastTV.setTextSize(22);
                    toastTV.setTextColor(Color.parseColor("#3399ff"));
                    toastTV.setGravity(Gravity.CENTER);
                    toast.show();
                    finish();
                }
            }catch (Exception exx){
            }
        }
    }
    // function to change color of note.
    void colors_set(int color){
        // Col is stored first, so Save picks up the latest choice.
        Col=color;
        color1.setImageResource(R.drawable.color1);
        color2.setImageResource(R.drawable.color2);
        color3.setImageResource(R.drawable.color3);
        color4.setImageResource(R.drawable.color4);
        color5.setImageResource(R.drawable.color5);
        switch (color){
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

        }
        titel_note.setTextColor(Color.parseColor(colors[color]));
    }
    // color onclick listeners.
    class SelectColor1Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            colors_set(1);
        }
    }
    class SelectColor2Listener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            colors_set(2);
        }
    }
    class SelectColor3Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            colors_set(3);
        }
    }
    class SelectColor4Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            colors_set(4);
        }
    }
    class SelectColor5Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            colors_set(5);
        }
    }
}
