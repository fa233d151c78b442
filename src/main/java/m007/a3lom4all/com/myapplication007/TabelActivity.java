/*
 * Shows a weekly timetable as a grid of 7 day rows by 8 slot buttons, filling each cell's text and
 * colour from the "3lom4all_tabel" preferences and hiding the day rows and slot columns that the
 * stored settings switch off. Tapping a cell passes its day, slot, colour index and text to
 * Tabel_Edit_Avtivity through that class's static fields and opens it, and the settings button
 * opens Tabel_Setting_Avtivity. Three public static ImageViews carry listeners that redo parts of
 * the setup: one refreshes a single edited cell, one reloads everything from preferences, and one
 * reapplies visibility from the static flags. The grid, the header buttons and the day rows are
 * all looked up in onCreate, so those listeners only work after it has run.
 */
package m007.a3lom4all.com.myapplication007;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Keeps the grid as but[day][slot]. The view id but_numD_S goes to but[D-1][S-1], and rows day1 to
 * day7 hold days 0 to 6.
 */
public class TabelActivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // This call has to come before setContentView, because the platform rejects a window
        // feature request once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tabel); 
        
        day1=(LinearLayout)findViewById(R.id.day1);
        day2=(LinearLayout)findViewById(R.id.day2);
        day3=(LinearLayout)findViewById(R.id.day3);
        day4=(LinearLayout)findViewById(R.id.day4);
        day5=(LinearLayout)findViewById(R.id.day5);
        day6=(LinearLayout)findViewById(R.id.day6);
        day7=(LinearLayout)findViewById(R.id.day7);
        
        
        
        // The first index is the day and the second is the slot, each one less than the digits in
        // the id.
        but[0][0]=(Button)findViewById(R.id.but_num1_1);
        but[0][1]=(Button)findViewById(R.id.but_num1_2);
        but[0][2]=(Button)findViewById(R.id.but_num1_3);
        but[0][3]=(Button)findViewById(R.id.but_num1_4);
        but[0][4]=(Button)findViewById(R.id.but_num1_5);
        but[0][5]=(Button)findViewById(R.id.but_num1_6);
        but[0][6]=(Button)findViewById(R.id.but_num1_7);
        but[0][7]=(Button)findViewById(R.id.but_num1_8);
        
        
        but[1][0]=(Button)findViewById(R.id.but_num2_1);
        but[1][1]=(Button)findViewById(R.id.but_num2_2);
        but[1][2]=(Button)findViewById(R.id.but_num2_3);
        but[1][3]=(Button)findViewById(R.id.but_num2_4);
        but[1][4]=(Button)findViewById(R.id.but_num2_5);
        but[1][5]=(Button)findViewById(R.id.but_num2_6);
        but[1][6]=(Button)findViewById(R.id.but_num2_7);
        but[1][7]=(Button)findViewById(R.id.but_num2_8);
        
        
        but[2][0]=(Button)findViewById(R.id.but_num3_1);
        but[2][1]=(Button)findViewById(R.id.but_num3_2);
        but[2][2]=(Button)findViewById(R.id.but_num3_3);
        but[2][3]=(Button)findViewById(R.id.but_num3_4);
        but[2][4]=(Button)findViewById(R.id.but_num3_5);
        but[2][5]=(Button)findViewById(R.id.but_num3_6);
        but[2][6]=(Button)findViewById(R.id.but_num3_7);
        but[2][7]=(Button)findViewById(R.id.but_num3_8);
        
        
        but[3][0]=(Button)findViewById(R.id.but_num4_1);
        but[3][1]=(Button)findViewById(R.id.but_num4_2);
        but[3][2]=(Button)findViewById(R.id.but_num4_3);
        but[3][3]=(Button)findViewById(R.id.but_num4_4);
        but[3][4]=(Button)findViewById(R.id.but_num4_5);
        but[3][5]=(Button)findViewById(R.id.but_num4_6);
        but[3][6]=(Button)findViewById(R.id.but_num4_7);
        but[3][7]=(Button)findViewById(R.id.but_num4_8);
        
        
        but[4][0]=(Button)findViewById(R.id.but_num5_1);
        but[4][1]=(Button)findViewById(R.id.but_num5_2);
        but[4][2]=(Button)findViewById(R.id.but_num5_3);
        but[4][3]=(Button)findViewById(R.id.but_num5_4);
        but[4][4]=(Button)findViewById(R.id.but_num5_5);
        but[4][5]=(Button)findViewById(R.id.but_num5_6);
        but[4][6]=(Button)findViewById(R.id.but_num5_7);
        but[4][7]=(Button)findViewById(R.id.but_num5_8);
        
        
        but[5][0]=(Button)findViewById(R.id.but_num6_1);
        but[5][1]=(Button)findViewById(R.id.but_num6_2);
        but[5][2]=(Button)findViewById(R.id.but_num6_3);
        but[5][3]=(Button)findViewById(R.id.but_num6_4);
        but[5][4]=(Button)findViewById(R.id.but_num6_5);
        but[5][5]=(Button)findViewById(R.id.but_num6_6);
        but[5][6]=(Button)findViewById(R.id.but_num6_7);
        but[5][7]=(Button)findViewById(R.id.but_num6_8);
        
        
        but[6][0]=(Button)findViewById(R.id.but_num7_1);
        but[6][1]=(Button)findViewById(R.id.but_num7_2);
        but[6][2]=(Button)findViewById(R.id.but_num7_3);
        but[6][3]=(Button)findViewById(R.id.but_num7_4);
        but[6][4]=(Button)findViewById(R.id.but_num7_5);
        but[6][5]=(Button)findViewById(R.id.but_num7_6);
        but[6][6]=(Button)findViewById(R.id.but_num7_7);
        but[6][7]=(Button)findViewById(R.id.but_num7_8);
        
        
        but_class4=(Button)findViewById(R.id.but_class4);
        but_class5=(Button)findViewById(R.id.but_class5);
        but_class6=(Button)findViewById(R.id.but_class6);
        but_class7=(Button)findViewById(R.id.but_class7);
        but_class8=(Button)findViewById(R.id.but_class8);
        
     
        
        
        // Cell keys use the zero-based indices, so day 0 slot 2 reads "Day0Num2" for its text and
        // "Day0Num2colors" for its colour index. Missing text shows as empty, and a missing colour
        // gives index 3.
        SharedPreferences settings = getSharedPreferences("3lom4all_tabel", MODE_PRIVATE);
         for(int i=0;i<7;i++){
         	for(int j=0;j<8;j++){
         
         	         // A fresh final copy is made on each pass, so each listener captures its own
         	         // cell position rather than the shared loop variables.
         	         final int I = i;  
         	         final int J = j;
         	         
         	   String txt = settings.getString("Day"+I+"Num"+J, "");
               // The stored index must lie in 0 to 5, or the colors lookup below throws.
               // parseColor then turns the hex string into a colour int.
               final int color_i = settings.getInt("Day"+I+"Num"+J+"colors", 3);
               but[i][j].setText(txt);
               but[i][j].setTextColor(Color.parseColor(colors[color_i]));
               // The listener keeps color_i and txt as they were read here. If the cell's stored
               // values change later, a tap still passes these old values until the listener is
               // replaced, as click_c does for one cell.
               but[i][j].setOnClickListener(new View.OnClickListener() {
  				 public void onClick(View v) {
           		set(I, J, color_i, txt);
          	  }
          });
         }
         }
         

        // Day flags use the one-based keys "Day1" to "Day7", which are separate from the
        // zero-based cell keys. When nothing is stored, days 1 and 7 start hidden and days 2 to 6
        // are shown.
        D1 = settings.getBoolean("Day1", false);
        D2 = settings.getBoolean("Day2", true);
        D3 = settings.getBoolean("Day3", true);
        D4 = settings.getBoolean("Day4", true);
        D5 = settings.getBoolean("Day5", true);
        D6 = settings.getBoolean("Day6", true);
        D7 = settings.getBoolean("Day7", false);
        // This is the number of slot columns to show, and it is 6 when unset.
        Number_Class = settings.getInt("Number_Class", 6);
        
        // Hides every column from index Number_Class up to 7 across all seven days. With 6, that
        // is columns 6 and 7, the seventh and eighth slots, and a value of 8 or more hides none.
        for(int i=Number_Class;i<8;i++)
        {
        	for(int j=0;j<7;j++)
        	{
        		but[j][i].setVisibility(View.GONE);  
        	}
        }
        
        switch(Number_Class)//hide class buttons 4 to 8 beyond the class count
        {
        	// Each case hides the headers from Number_Class+1 up to 8. Values outside 3 to 7 match
        	// no case, so every header keeps its current visibility; for example, 8 leaves all
        	// five shown.
        	case 3:but_class4.setVisibility(View.GONE);
        	       but_class5.setVisibility(View.GONE);
        	       but_class6.setVisibility(View.GONE);
        	       but_class7.setVisibility(View.GONE);
        	       but_class8.setVisibility(View.GONE);
        	break;
        	case 4: but_class5.setVisibility(View.GONE);
            		but_class6.setVisibility(View.GONE);
            		but_class7.setVisibility(View.GONE);
            		but_class8.setVisibility(View.GONE);
        	break;
        	case 5:but_class6.setVisibility(View.GONE);
        	       but_class7.setVisibility(View.GONE);
        	       but_class8.setVisibility(View.GONE);
        	break;
        	case 6: but_class7.setVisibility(View.GONE);
        	        but_class8.setVisibility(View.GONE);
        	break;
        	case 7: but_class8.setVisibility(View.GONE); break;
        }
        
        // Making every row visible first lets a row hidden by an earlier pass come back when its
        // flag is now true. The checks below then hide the days that are switched off.
        day1.setVisibility(View.VISIBLE);
        day2.setVisibility(View.VISIBLE);
        day3.setVisibility(View.VISIBLE);
        day4.setVisibility(View.VISIBLE);
        day5.setVisibility(View.VISIBLE);
        day6.setVisibility(View.VISIBLE);
        day7.setVisibility(View.VISIBLE);
        
        
        if(!D1){day1.setVisibility(View.GONE);}//hide disabled days
        if(!D2){day2.setVisibility(View.GONE);}
        if(!D3){day3.setVisibility(View.GONE);}
        if(!D4){day4.setVisibility(View.GONE);}
        if(!D5){day5.setVisibility(View.GONE);}
        if(!D6){day6.setVisibility(View.GONE);}
        if(!D7){day7.setVisibility(View.GONE);}
        
        // This view is never placed in the layout. Its listener rereads the one cell named by
        // Tabel_Edit_Avtivity.Day and Num, which must be in 0 to 6 and 0 to 7, and then rebinds
        // that cell's tap with the new text and colour.
        click_c = new ImageView(this);//reset the active button
        click_c.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				SharedPreferences settings = getSharedPreferences("3lom4all_tabel", MODE_PRIVATE);
					final int I = Tabel_Edit_Avtivity.Day;
					final int J = Tabel_Edit_Avtivity.Num;
					String txt = settings.getString("Day"+I+"Num"+J, "");
					final int color_i = settings.getInt("Day"+I+"Num"+J+"colors", 3);
		            but[I][J].setText(txt);
			        but[I][J].setTextColor(Color.parseColor(colors[color_i]));
			       	but[I][J].setOnClickListener(new View.OnClickListener() {
		     	        public void onClick(View v) {
		         	        	set(I, J, color_i, txt);
		        	     } });
			}});
        click_clear= new ImageView(this);//reload all settings
        click_clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
				 // Shows columns 3 to 7 and headers 4 to 8 again first, because the hiding steps
				 // below only ever hide, so a raised Number_Class can bring columns back. For
				 // Number_Class of 3 or more, these are all the cells and headers that can have
				 // been hidden.
				 for(int i=3;i<8;i++)
				    {
				    	for(int j=0;j<7;j++)
				    	{
				    		but[j][i].setVisibility(View.VISIBLE);  
				    	}
				    }
			     but_class4.setVisibility(View.VISIBLE);
			     but_class5.setVisibility(View.VISIBLE);
			     but_class6.setVisibility(View.VISIBLE); 
			     but_class7.setVisibility(View.VISIBLE); 
			     but_class8.setVisibility(View.VISIBLE); 
			     
				
				// Repeats the load from onCreate, rereading from preferences all 56 cells with
				// their listeners, the day flags and Number_Class.
				SharedPreferences settings = getSharedPreferences("3lom4all_tabel", MODE_PRIVATE);
				for(int i=0;i<7;i++){
		         	for(int j=0;j<8;j++){
		         
		         	         final int I = i;  
		         	         final int J = j;
		         	         
		         	   String txt = settings.getString("Day"+I+"Num"+J, "");
		               final int color_i = settings.getInt("Day"+I+"Num"+J+"colors", 3);
		               but[i][j].setText(txt);
		               but[i][j].setTextColor(Color.parseColor(colors[color_i]));
		               but[i][j].setOnClickListener(new View.OnClickListener() {
		  				 public void onClick(View v) {
		           		set(I, J, color_i, txt);
		          	  }
		          });
		           }
		         }
		         
		        D1 = settings.getBoolean("Day1", false);
		        D2 = settings.getBoolean("Day2", true);
		        D3 = settings.getBoolean("Day3", true);
		        D4 = settings.getBoolean("Day4", true);
		        D5 = settings.getBoolean("Day5", true);
		        D6 = settings.getBoolean("Day6", true);
		        D7 = settings.getBoolean("Day7", false);
		        // Updates the shared static count that click_setting reuses later.
		        Number_Class = settings.getInt("Number_Class", 6);
		        
		        for(int i=Number_Class;i<8;i++)
		        {
		        	for(int j=0;j<7;j++)
		        	{
		        		but[j][i].setVisibility(View.GONE);  
		        	}
		        }
		        
		        switch(Number_Class)
		        {
		        	case 3:but_class4.setVisibility(View.GONE);
		        	       but_class5.setVisibility(View.GONE);
		        	       but_class6.setVisibility(View.GONE);
		        	       but_class7.setVisibility(View.GONE);
		        	       but_class8.setVisibility(View.GONE);
		        	break;
		        	case 4: but_class5.setVisibility(View.GONE);
		            		but_class6.setVisibility(View.GONE);
		            		but_class7.setVisibility(View.GONE);
		            		but_class8.setVisibility(View.GONE);
		        	break;
		        	case 5:but_class6.setVisibility(View.GONE);
		        	       but_class7.setVisibility(View.GONE);
		        	       but_class8.setVisibility(View.GONE);
		        	break;
		        	case 6: but_class7.setVisibility(View.GONE);
		        	        but_class8.setVisibility(View.GONE);
		        	break;
		        	case 7: but_class8.setVisibility(View.GONE); break;
		        }
		        
		        day1.setVisibility(View.VISIBLE);
		        day2.setVisibility(View.VISIBLE);
		        day3.setVisibility(View.VISIBLE);
		        day4.setVisibility(View.VISIBLE);
		        day5.setVisibility(View.VISIBLE);
		        day6.setVisibility(View.VISIBLE);
		        day7.setVisibility(View.VISIBLE);
			        
			        
			        if(!D1){day1.setVisibility(View.GONE);}
			        if(!D2){day2.setVisibility(View.GONE);}
			        if(!D3){day3.setVisibility(View.GONE);}
			        if(!D4){day4.setVisibility(View.GONE);}
			        if(!D5){day5.setVisibility(View.GONE);}
			        if(!D6){day6.setVisibility(View.GONE);}
			        if(!D7){day7.setVisibility(View.GONE);}
				
			}});
        
        
        click_setting= new ImageView(this);//reapply the visibility settings
        click_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				   
				
					// Does the same reset-then-hide as click_clear, but it is driven by the
					// current static Number_Class and D1 to D7 without rereading preferences.
					// Those fields must already hold the values to show, and cell texts are left
					// as they are.
					for(int i=3;i<8;i++)
				    {
				    	for(int j=0;j<7;j++)
				    	{
				    		but[j][i].setVisibility(View.VISIBLE);  
				    	}
				    }
				     
				     but_class4.setVisibility(View.VISIBLE);
				     but_class5.setVisibility(View.VISIBLE);
				     but_class6.setVisibility(View.VISIBLE); 
				     but_class7.setVisibility(View.VISIBLE);
				     but_class8.setVisibility(View.VISIBLE); 
				     
				     
				     for(int i=Number_Class;i<8;i++)
				     {
				        for(int j=0;j<7;j++)
				        {
				        		but[j][i].setVisibility(View.GONE);  
				        }
				     }
				 
				    switch(Number_Class)
				    {
				      	 case 3:but_class4.setVisibility(View.GONE);
				       	       but_class5.setVisibility(View.GONE);
				       	       but_class6.setVisibility(View.GONE);
				       	       but_class7.setVisibility(View.GONE);
				       	       but_class8.setVisibility(View.GONE);
				     	 break;
				       	 case 4: but_class5.setVisibility(View.GONE);
				           		 but_class6.setVisibility(View.GONE);
				           		 but_class7.setVisibility(View.GONE);
				           		 but_class8.setVisibility(View.GONE);
				       	 break;
				       	 case 5:but_class6.setVisibility(View.GONE);
				              	but_class7.setVisibility(View.GONE);
				              	but_class8.setVisibility(View.GONE);
				       	 break;
				       	 case 6: but_class7.setVisibility(View.GONE);
				       	 		 but_class8.setVisibility(View.GONE);
				       	 break;
				       	 case 7: but_class8.setVisibility(View.GONE); break;
				    }
				     
				     day1.setVisibility(View.VISIBLE);
				     day2.setVisibility(View.VISIBLE);
				     day3.setVisibility(View.VISIBLE);
				     day4.setVisibility(View.VISIBLE);
				     day5.setVisibility(View.VISIBLE);
				     day6.setVisibility(View.VISIBLE);
				     day7.setVisibility(View.VISIBLE);
				   
				   
				   if(!D1){day1.setVisibility(View.GONE);}
				   if(!D2){day2.setVisibility(View.GONE);}
				   if(!D3){day3.setVisibility(View.GONE);}
				   if(!D4){day4.setVisibility(View.GONE);}
				   if(!D5){day5.setVisibility(View.GONE);}
				   if(!D6){day6.setVisibility(View.GONE);}
				   if(!D7){day7.setVisibility(View.GONE);}
				       
					
				}});
        
        
        // startActivity opens the settings screen on top of this activity without finishing it.
        set=(Button)findViewById(R.id.set);
        set.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                
                startActivity(new Intent(TabelActivity.this, Tabel_Setting_Avtivity.class));
          }	            });
         
	}
	
	  /**
	   * Back finishes this activity. The method returns false for every key, back included, so no
	   * key press is reported as consumed.
	   */
	  @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {     	
              if (keyCode == KeyEvent.KEYCODE_BACK) {
            	  finish();
              }
	            return false;
	   }
	  
	  /**
	   * Order matters here: the four static fields are written before startActivity, so
	   * Tabel_Edit_Avtivity finds the tapped cell's day, slot, colour index and text when it
	   * starts. Because the hand-off goes through statics, a later tap overwrites the previous
	   * values.
	   */
	  void set(int D,int N, int C ,String T){
	       	 Tabel_Edit_Avtivity.Day=D ;
	       	 Tabel_Edit_Avtivity.Num=N ;
	       	 Tabel_Edit_Avtivity.Col=C ;
	       	 Tabel_Edit_Avtivity.Txt=T ;
	      startActivity(new Intent(TabelActivity.this, Tabel_Edit_Avtivity.class));
	   }

    private Button set;
    /**
     * Indexed as [day 0 to 6][slot 0 to 7], for 56 buttons in all.
     */
    private Button[][] but = new Button[7][8];
    private LinearLayout day1,day2,day3,day4,day5,day6,day7; 
   
    /**
     * These are the headers for slots 4 to 8, the only ones the Number_Class switch can hide.
     */
    private Button but_class4,but_class5,but_class6,but_class7,but_class8;
    
    /**
     * These are public and static, so code that can reach the class can get at these views and
     * fire their listeners. Each one gets its listener in onCreate.
     */
    public static ImageView click_c,click_clear,click_setting;
    /**
     * Entries are picked by the stored colour index, and 3 is the default for cells with no stored
     * colour. Slot 0, which no swatch picks, shows that same default colour.
     */
    String[] colors = new String[]{"#242424","#ff9900","#7ac142","#242424","#e94639","#04aeda"};
    /**
     * This is zero until onCreate reads the stored value. The column-hiding loops treat it as the
     * first slot index to hide.
     */
    public static int Number_Class=0;
    /**
     * D1 to D7 say whether rows day1 to day7 are shown. They stay false until onCreate loads them.
     */
    public static boolean D1=false,D2=false,D3=false,D4=false,D5=false,D6=false,D7=false;

}
