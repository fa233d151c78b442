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
   List<String> Links;
   int ww;
   private Context context;
    int[] img ={0,R.drawable.note1,R.drawable.note2,R.drawable.note3,R.drawable.note4,R.drawable.note5};
   int pading;
   public List_Notes_Adapter(int w, List<String> l,Context context)
    {
        this.Links = l;
        this.ww =w;
        this.pading =8;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return this.Links.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the entry string.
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
        // convertView is not reused, so every call builds a new layout.
        try
        {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);

            // Each entry is "title#...#imageIndex"
            ImageView V = new ImageView(context);
            // Square image whose side is ww minus padding on both edges, e.g. ww=200 gives 184.
            V.setLayoutParams(new LinearLayout.LayoutParams(this.ww-this.pading-this.pading, this.ww-this.pading-this.pading));
            V.setScaleType(ImageView.ScaleType.FIT_XY);
            // The third '#' field must parse as an integer from 0 to 5, since it indexes img
            // directly; otherwise the exception is caught below.
            V.setImageResource(img[Integer.valueOf(this.Links.get(position).split("#")[2])]);

            TextView T1 = new TextView(context);
            T1.setText(this.Links.get(position).split("#")[0]);
            T1.setLayoutParams(new LinearLayout.LayoutParams(this.ww-this.pading-this.pading, LinearLayout.LayoutParams.WRAP_CONTENT));
            T1.setTextAppearance(context,android.R.style.TextAppearance_Medium);
            T1.setTypeface(null, Typeface.BOLD);
            T1.setShadowLayer(2,1,1, Color.parseColor("#FFFFFF"));
            T1.setGravity(Gravity.CENTER);
            T1.setSingleLine(true);
            T1.setTypeface(MainActivity.tf);


            layout.addView(V);
            layout.addView(T1);

        } catch (Exception e)
        {
            // Any parse or index failure returns null instead of throwing.
            layout = null;
        }
        return layout;
    }
}
