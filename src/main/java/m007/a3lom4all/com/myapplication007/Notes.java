/*
 * Shows the saved notes in a grid and acts as the entry point to the editor. The static save_Notes
 * list is shared with MyNote: it is reloaded from SharedPreferences in onCreate and again in each
 * onResume, so edits saved by MyNote appear on return. Add and tap set MyNote's static Position
 * and txt before starting it. A long press asks for confirmation, then removes the note, persists
 * the list and rebuilds the grid in place. Storage uses "Status_size" for the count and "Status_i"
 * for each encoded "title#body#color" string.
 */
package m007.a3lom4all.com.myapplication007;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import m007.a3lom4all.com.myapplication007.Adapters.List_Notes_Adapter;

public class Notes extends Activity {
    private int HHeight;
    private int WWidth;
    private Button add_new_note;
    /**
     * In-memory copy of all notes, one encoded string per note. MyNote reads and edits it by
     * index, and loadArray replaces its contents.
     */
    public static List<String> save_Notes=new ArrayList<String>();
    private GridView Grid_notes;
    @Override
    protected void onResume() {
        try {
            loadArray(Notes.this);
            if (Notes.save_Notes.size()>0){
                // The adapter receives a third of the screen width, e.g. 360 for a 1080 px screen.
                Grid_notes.setAdapter(new List_Notes_Adapter(WWidth/3,Notes.save_Notes,this));
            }else{
                Grid_notes.setAdapter(null);
            }}catch (Exception exx){
        }
        super.onResume();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_list_notes);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        HHeight = displaymetrics.heightPixels;
        WWidth = displaymetrics.widthPixels;
        add_new_note=(Button) findViewById(R.id.add_new_note);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is 10.4% of the screen height in integer math, e.g. 1920 × 104 / 1000 =
        // 199 px.
        param.setMargins(5, HHeight*104/1000, 5, 0);
        param.gravity= Gravity.CENTER;
        add_new_note.setLayoutParams(param);
        add_new_note.setOnClickListener(new AddNoteClickListener());
        // The list must be loaded before the adapter is built so the grid starts with the stored
        // notes; onResume loads it again right after.
        loadArray(Notes.this);
        Grid_notes=(GridView) findViewById(R.id.Grid_notes);
        Grid_notes.setAdapter(new List_Notes_Adapter(WWidth/3,Notes.save_Notes,this));
        Grid_notes.setOnItemClickListener(new NoteItemClickListener());
        Grid_notes.setOnItemLongClickListener(new NoteItemLongClickListener());
    }

    /**
     * Same layout as MyNote.saveArray; clearing first removes "Status_i" keys past the new count.
     */
    public boolean saveArray(){
        SharedPreferences mSharedPreference2 = getSharedPreferences("3lom4all_save_Notes", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEdit1 =mSharedPreference2.edit();
        mEdit1.clear();
        mEdit1.putInt("Status_size", save_Notes.size());

        for(int i=0;i<save_Notes.size();i++)
        {
            mEdit1.remove("Status_" + i);
            mEdit1.putString("Status_" + i, save_Notes.get(i));
        }

        return mEdit1.commit();
    }

    /**
     * Clears the list, then reads "Status_size" entries, with a count of 0 when the key is
     * missing; an absent "Status_i" key adds null.
     */
    public void loadArray(Context mContext){
        SharedPreferences mSharedPreference1 =getSharedPreferences("3lom4all_save_Notes",Context.MODE_PRIVATE);
        save_Notes.clear();
        int size = mSharedPreference1.getInt("Status_size", 0);

        for(int i=0;i<size;i++)
        {
            save_Notes.add(mSharedPreference1.getString("Status_" + i, null));
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity; returning false reports every key, Back included, as not
        // handled.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
    class AddNoteClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // An empty txt fails MyNote's length check and gets the default swatch, and Position
            // -1 makes its save append a new note.
            MyNote.txt="";
            MyNote.Position=-1;
            startActivity(new Intent(Notes.this, MyNote.class));
        }
    }
    class NoteItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try{
                // The tapped grid position is handed over as the list index, together with that
                // note's encoded string.
                MyNote.Position=position;
                MyNote.txt=Notes.save_Notes.get(position);
                startActivity(new Intent(Notes.this,MyNote.class));
            }catch (Exception exx){
        }
        }
    }
    class NoteItemLongClickListener  implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

            AlertDialog.Builder adb;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ContextThemeWrapper themedContext = new ContextThemeWrapper(Notes.this, R.style.Theme_AppCompat_Dialog);
                adb = new AlertDialog.Builder(themedContext);
            } else {
                ContextThemeWrapper themedContext = new ContextThemeWrapper(Notes.this, R.style.Theme_AppCompat_Dialog);
                adb = new AlertDialog.Builder(themedContext);
            }
            adb.setTitle("Delete ?");
            // The prompt shows the note's title, the part before the first '#'.
            adb.setMessage("هل تريد حذف الملاحظة : " + Notes.save_Notes.get(position).split("#")[0] + " ؟ ");
            adb.setNegativeButton("إلغاء الأمر", null);
            adb.setPositiveButton("موافق", new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        //remove note from array.
                        Notes.save_Notes.remove(position);
                        saveArray();
                        Toast toast=Toast.makeText(getApplicationContext(), "تم حذف الملاحظة بنجاح", Toast.LENGTH_LONG);
                        TextView toastTV = (TextView)((LinearLayout) toast.getView()).getChildAt(0);
                        toastTV.setTextSize(22);
                        toastTV.setTextColor(Color.parseColor("#3399ff"));
                        toastTV.setGravity(Gravity.CENTER);
                        toast.show();
                        if (Notes.save_Notes.size()>0){
                            Grid_notes.setAdapter(new List_Notes_Adapter(WWidth/3,Notes.save_Notes,Notes.this));
                        }else{
                            Grid_notes.setAdapter(null);
                        }}catch (Exception exx){
                    }
                }
            });
            adb.show();
            // Returning true marks the long press as consumed.
            return true;
        }
    }
}
