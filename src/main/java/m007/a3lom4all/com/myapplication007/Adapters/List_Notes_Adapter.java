/*
 * Builds one vertical tile per note string: an image chosen by the note's third '#'-separated
 * field, with the first field as a centred single-line title below it. Both views are sized to the
 * given width less 8 on each side. Any exception while building the tile, such as a short note, a
 * non-numeric index or an index past the table, makes getView return null instead of a view.
 */
package m007.a3lom4all.com.myapplication007.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import m007.a3lom4all.com.myapplication007.MainActivity;
import m007.a3lom4all.com.myapplication007.R;

public class List_Notes_Adapter extends BaseAdapter
{
   List<String> notes;
   int width;
   private Context context;
    /**
     * Slot 0 holds 0, so stored indices 1 to 5 map to note1 through note5.
     */
    int[] img ={0,R.drawable.note1,R.drawable.note2,R.drawable.note3,R.drawable.note4,R.drawable.note5};
   int padding;
   public List_Notes_Adapter(int width, List<String> notes,Context context)
    {
        this.notes = notes;
        this.width =width;
        this.padding =8;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return this.notes.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed position, not the note string.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LinearLayout layout;
        try
        {
            // convertView is ignored, so each call builds fresh views.
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);

            // Each entry is "title#...#imageIndex"
            ImageView image = new ImageView(context);
            // Square image whose side is width minus padding on both edges, e.g. width=200 gives 184.
            image.setLayoutParams(new LinearLayout.LayoutParams(this.width-this.padding-this.padding, this.width-this.padding-this.padding));
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // For example, "Shop#x#3" splits into [Shop, x, 3] and picks note3; "Shop#x" throws
            // and leads to null.
            image.setImageResource(img[Integer.valueOf(this.notes.get(position).split("#")[2])]);

            TextView title = new TextView(context);
            title.setText(this.notes.get(position).split("#")[0]);
            title.setLayoutParams(new LinearLayout.LayoutParams(this.width-this.padding-this.padding, LinearLayout.LayoutParams.WRAP_CONTENT));
            title.setTextAppearance(context,android.R.style.TextAppearance_Medium);
            title.setTypeface(null, Typeface.BOLD);
            title.setShadowLayer(2,1,1, Color.parseColor("#FFFFFF"));
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setTypeface(MainActivity.tf);


            layout.addView(image);
            layout.addView(title);

        } catch (Exception e)
        {
            layout = null;
        }
        return layout;
    }
}
