/*
 * Exercises the notes list and editor through their stored form: the "3lom4all_save_Notes"
 * preferences hold Status_size plus one "title#text#colour" string per index. Each test drives the
 * real screens and compares that list. The helpers open the editor from the Intent that Notes last
 * started, then type, pick a colour and save as a user would.
 */
package m007.a3lom4all.com.myapplication007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private final SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("3lom4all_save_Notes", 0);
    private ActivityController<Notes> notes;

    private GridView grid() {
        return notes.get().findViewById(R.id.Grid_notes);
    }

    private List<String> stored() {
        List<String> list = new ArrayList<String>();
        // Reads entries 0 to Status_size - 1 in order, so the list shows both content and
        // position; an empty store gives [].
        for (int i = 0; i < saved.getInt("Status_size", 0); i++) {
            list.add(saved.getString("Status_" + i, null));
        }
        return list;
    }

    // The note that Notes started last, opened as the app opens it.
    private MyNote openedNote() {
        // Builds MyNote from the Intent that Notes started, so it sees exactly what Notes passed
        // to it.
        return Robolectric.buildActivity(MyNote.class, shadowOf(notes.get()).getNextStartedActivity()).setup().get();
    }

    private static void answer(int button) {
        // Then idles the looper, so the answer's effects, such as a refreshed grid, are done
        // before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Writes title and text into the editor, picks a colour and saves; Notes then resumes.
    private MyNote save(MyNote note, String title, String text, int colour) {
        ((EditText) note.findViewById(R.id.titel_note)).setText(title);
        ((EditText) note.findViewById(R.id.text_note)).setText(text);
        // Index 0 is unused, so colour numbers 1 to 5 pick color1 to color5 directly; colour 2
        // clicks color2.
        note.findViewById(new int[] {0, R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5}[colour]).performClick();
        note.findViewById(R.id.ok_note).performClick();
        // Notes is paused and resumed, as when the editor closes over it, so it shows the changed
        // list.
        notes.pause().resume();
        return note;
    }

    private MyNote add(String title, String text, int colour) {
        notes.get().findViewById(R.id.add_new_note).performClick();
        return save(openedNote(), title, text, colour);
    }

    @Test
    public void theGridShowsEachNoteATapOpensItAndALongTapDeletesItAfterTheQuestion() {
        // Two notes are seeded directly: "math" with text x and colour 1, and "art" with text y
        // and colour 5.
        saved.edit().putInt("Status_size", 2).putString("Status_0", "math#x#1").putString("Status_1", "art#y#5").commit();
        notes = Robolectric.buildActivity(Notes.class).setup();
        assertEquals(2, grid().getAdapter().getCount());
        // A grid cell is a LinearLayout with the colour image at child 0 and the title at child 1;
        // colour 5 gives drawable note5.
        LinearLayout cell = (LinearLayout) grid().getAdapter().getView(1, null, grid());
        assertEquals("art", ((TextView) cell.getChildAt(1)).getText().toString());
        assertEquals(R.drawable.note5, shadowOf(((ImageView) cell.getChildAt(0)).getDrawable()).getCreatedFromResId());

        grid().performItemClick(cell, 1, 1);
        assertEquals("y", ((EditText) openedNote().findViewById(R.id.text_note)).getText().toString());

        // A long tap on position 0 asks first; after yes, math is gone and art moves up to
        // Status_0.
        grid().getOnItemLongClickListener().onItemLongClick(grid(), cell, 0, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, grid().getAdapter().getCount());
        assertEquals("[art#y#5]", stored().toString());
    }

    @Test
    public void aNoteIsAddedReplacedInPlaceAndDeletedFromItsEditorAfterTheQuestion() {
        notes = Robolectric.buildActivity(Notes.class).setup();
        // Saving closes the editor at once and shows a success toast.
        assertTrue(add("math", "x", 2).isFinishing());
        assertEquals("تم حفظ الملاحظة بنجاح", ShadowToast.getTextOfLatestToast());
        add("art", "y", 4);
        assertEquals("[math#x#2, art#y#4]", stored().toString());

        grid().performItemClick(null, 0, 0);
        // Saving an opened note with new text overwrites its entry at index 0 instead of appending
        // a new one.
        save(openedNote(), "math", "z", 2);
        assertEquals("[math#z#2, art#y#4]", stored().toString());

        grid().performItemClick(null, 1, 1);
        MyNote note = openedNote();
        note.findViewById(R.id.delet_note).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(note.isFinishing());
        assertEquals("[math#z#2]", stored().toString());
    }

    @Test
    public void hashesAreDroppedAnEmptyNoteOnlyClosesAndAnUnansweredDeleteKeepsTheNote() {
        notes = Robolectric.buildActivity(Notes.class).setup();
        // '#' separates the stored fields, so it is dropped from title and text: "a#b" and "c#"
        // become "ab" and "c".
        add("a#b", "c#", 1);
        assertEquals("[ab#c#1]", stored().toString());
        // With title and text empty nothing is stored, yet the editor still closes.
        assertTrue(add("", "", 3).isFinishing());
        assertEquals("[ab#c#1]", stored().toString());

        grid().performItemClick(null, 0, 0);
        MyNote note = openedNote();
        note.findViewById(R.id.delet_note).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(note.isFinishing());
        assertEquals("[ab#c#1]", stored().toString());
    }
}
