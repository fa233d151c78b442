/*
 * Dialog fragment listing thirteen checkboxes, notf1 to notf13, each mirrored into the
 * "array_notf" preferences under its number. A box shows checked unless the value "no" is stored
 * for it. Each click writes the new state at once with commit.
 */
package m007.a3lom4all.com.myapplication007;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

public class MySetting extends DialogFragment implements View.OnClickListener   {
    CheckBox checkBox;
    public MySetting() { }
    public interface Messaging {
        public void onDialogMessage(String message);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_setting, null);
        setCancelable(true);
        getDialog().setTitle("التحكم بالاشعارات");
        // Finds each box by its resource name, e.g. i = 3 looks up the id "notf3", whose
        // preference key is "3".
        for(int i=1;i<14;i++){
            String arrynotf="notf"+i;
            int id = getResources().getIdentifier(arrynotf, "id", getActivity().getPackageName());
            checkBox=(CheckBox)view.findViewById(id);
            checkBox.setOnClickListener(this);
            // Only a stored "no" leaves a box unchecked, so a key never written counts as on.
            if(!getActivity().getSharedPreferences("array_notf",Context.MODE_PRIVATE).getString(String.valueOf(i),"").equals("no")){
                checkBox.setChecked(true);
            }
        }
        return view;
    }
    @Override
    public void onClick(View v) {
        // Stores "no" under the box's number ("notf3" gives "3") when it is switched off.
        String number=getResources().getResourceEntryName(v.getId()).substring(4);
        getActivity().getSharedPreferences("array_notf",Context.MODE_PRIVATE).edit().putString(number,((CheckBox)v).isChecked()?"yes":"no").commit();
    }


}
