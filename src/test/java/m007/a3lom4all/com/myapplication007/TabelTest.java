/*
 * Tests the timetable screens through the "3lom4all_tabel" preferences: cell text is stored under
 * DayXNumY and its colour under DayXNumYcolors, both with 0-based numbers. Day rows are stored as
 * booleans such as Day1, and the period count under Number_Class. The helpers find views by
 * generated id names and follow each started Intent into the next screen, while shown() sums up
 * the layout in one string.
 */
package m007.a3lom4all.com.myapplication007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TabelTest {
    private final SharedPreferences tabel = RuntimeEnvironment.getApplication().getSharedPreferences("3lom4all_tabel", 0);

    private static TabelActivity open() {
        return Robolectric.buildActivity(TabelActivity.class).setup().get();
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Checks which screen was started, then builds it from that same Intent, so it runs with
        // what the caller passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View view(Activity a, String name) {
        // Looks the id up by name, so loops can build names such as day3 or but_num2_5 at run
        // time.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private static Button cell(Activity a, int day, int period) {
        return (Button) view(a, "but_num" + day + "_" + period);
    }

    // Which rows day1 to day7 show, which cells of one row, which headers 4 to 8: "1" shown, "0" not.
    private static String shown(Activity a) {
        // The default layout gives "0111110 11111100 11100": day1 and day7 are hidden, periods 1
        // to 6 are shown, and headers 4 to 6 are shown.
        StringBuilder s = new StringBuilder();
        for (int d = 1; d <= 7; d++) {
            s.append(view(a, "day" + d).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        s.append(' ');
        for (int n = 1; n <= 8; n++) {
            s.append(cell(a, 2, n).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        s.append(' ');
        for (int n = 4; n <= 8; n++) {
            s.append(view(a, "but_class" + n).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return s.toString();
    }

    @Test
    public void theTimetableShowsStoredCellsInTheirColourAndTheDefaultDaysAndPeriods() {
        // Stored keys count from 0 and cell ids from 1, so Day2Num4 shows on but_num3_5.
        tabel.edit().putString("Day2Num4", "فيزياء").putInt("Day2Num4colors", 4).commit();
        TabelActivity t = open();
        assertEquals("فيزياء", cell(t, 3, 5).getText().toString());
        // The cell text takes the colour stored for it, here colour 4.
        assertEquals(Color.parseColor("#e94639"), cell(t, 3, 5).getCurrentTextColor());
        assertEquals("0111110 11111100 11100", shown(t));

        cell(t, 3, 5).performClick();
        // The editor opened from a cell starts with that cell's text.
        assertEquals("فيزياء", ((EditText) started(t, Tabel_Edit_Avtivity.class).findViewById(R.id.edit_text)).getText().toString());
        t.findViewById(R.id.set).performClick();
        started(t, Tabel_Setting_Avtivity.class);
    }

    @Test
    public void anEditedCellShowsInItsColourAndStaysWhileCancelChangesNothing() {
        TabelActivity t = open();
        cell(t, 2, 1).performClick();
        Tabel_Edit_Avtivity edit = started(t, Tabel_Edit_Avtivity.class);
        assertEquals("الأحد", ((TextView) edit.findViewById(R.id.edit_name_day)).getText().toString());
        assertEquals("الحصة الأولى", ((TextView) edit.findViewById(R.id.edit_name_num)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_text)).setText("رياضيات");
        edit.findViewById(R.id.color2).performClick();
        edit.findViewById(R.id.Button_ok).performClick();
        assertTrue(edit.isFinishing());
        // The timetable shows the saved cell at once, without being recreated.
        assertEquals("رياضيات", cell(t, 2, 1).getText().toString());
        assertEquals(Color.parseColor("#7ac142"), cell(t, 2, 1).getCurrentTextColor());

        cell(t, 2, 2).performClick();
        edit = started(t, Tabel_Edit_Avtivity.class);
        ((EditText) edit.findViewById(R.id.edit_text)).setText("x");
        edit.findViewById(R.id.Button_cancel).performClick();
        assertTrue(edit.isFinishing());
        // Cancel finishes without storing anything, so the cell keeps its empty text.
        assertEquals("", cell(t, 2, 2).getText().toString());
        // A fresh TabelActivity reads the store, which proves that the OK save persisted and the
        // cancel did not.
        assertEquals("رياضيات", cell(open(), 2, 1).getText().toString());
        assertEquals("", cell(open(), 2, 2).getText().toString());
    }

    // As after the system restarts the app on the editor: its cell fields hold their defaults.
    @Test
    public void anEditorWithNoChosenColourShowsAndSavesTheDefaultColour() {
        TabelActivity t = open();
        // Resets the editor's static cell fields to their field defaults, as a new process would
        // have them, so it edits row 0, period 0 with colour 0 and no text.
        Tabel_Edit_Avtivity.Day = 0;
        Tabel_Edit_Avtivity.Num = 0;
        Tabel_Edit_Avtivity.Col = 0;
        Tabel_Edit_Avtivity.Txt = null;
        Tabel_Edit_Avtivity edit = Robolectric.buildActivity(Tabel_Edit_Avtivity.class).setup().get();
        // With colour 0 the text shows in #242424, and that colour is also what the saved cell
        // keeps.
        assertEquals(Color.parseColor("#242424"), ((EditText) edit.findViewById(R.id.edit_text)).getCurrentTextColor());
        ((EditText) edit.findViewById(R.id.edit_text)).setText("عربي");
        edit.findViewById(R.id.Button_ok).performClick();
        // Row 0, period 0 in the store is cell 1, 1 on screen.
        assertEquals("عربي", cell(t, 1, 1).getText().toString());
        assertEquals(Color.parseColor("#242424"), cell(open(), 1, 1).getCurrentTextColor());
    }

    @Test
    public void settingsShowAndHideDaysAndExactlyThePeriodsPastTheCountAndStaySo() {
        TabelActivity t = open();
        t.findViewById(R.id.set).performClick();
        Tabel_Setting_Avtivity setting = started(t, Tabel_Setting_Avtivity.class);
        // Progress 3 goes with the default six periods, and setting 1 below leaves four, so the
        // count is the progress plus three.
        assertEquals(3, ((SeekBar) setting.findViewById(R.id.setting_seekBar)).getProgress());
        ((CheckBox) setting.findViewById(R.id.checkBox1)).performClick();
        ((CheckBox) setting.findViewById(R.id.checkBox3)).performClick();
        ((SeekBar) setting.findViewById(R.id.setting_seekBar)).setProgress(1);
        // OK applies the boxes and the bar: day1 on, day3 off and four periods with only header 4,
        // as "1101110 11110000 10000" records.
        setting.findViewById(R.id.Button_ok).performClick();
        assertTrue(setting.isFinishing());
        assertEquals("1101110 11110000 10000", shown(t));
        assertEquals("1101110 11110000 10000", shown(open()));
    }

    @Test
    public void clearAfterTheQuestionEmptiesEveryCellAndBringsBackTheDefaultDaysAndPeriods() {
        // Seeded state: one filled cell, day1 on, day3 off and all eight periods, which gives
        // "1101110 11111111 11111".
        tabel.edit().putString("Day0Num0", "عربي").putBoolean("Day1", true).putBoolean("Day3", false).putInt("Number_Class", 8).commit();
        TabelActivity t = open();
        assertEquals("1101110 11111111 11111", shown(t));
        t.findViewById(R.id.set).performClick();
        Tabel_Setting_Avtivity setting = started(t, Tabel_Setting_Avtivity.class);
        setting.findViewById(R.id.Button_clear).performClick();
        // Clear asks first; only after yes is everything emptied and the screen finished.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isFinishing());
        assertEquals("", cell(t, 1, 1).getText().toString());
        // Both the cells and the day and period settings are back to their defaults.
        assertEquals("0111110 11111100 11100", shown(t));
    }
}
