/*
 * Builds form-style Android views and appends them to a caller's TableLayout. Each public method
 * creates or inflates a row, configures it, adds it to the given table and returns the control the
 * caller still needs: a nested table, an edit text, a button, radio buttons, or a seek bar with
 * its value field. Linear layouts, buttons and radio groups come from the CreateComponents
 * singleton. Sections made by addCollapseableSection hand back an inner table whose visibility is
 * toggled, with animation, when its header is tapped. The shared instance keeps no per-call state,
 * so calls can come in any order; rows simply appear in the order they are added.
 */
package com.app.ui_custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ba.eezeecare.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CreateComponentTableConstruct {
	
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object and the
	 * private constructor stops any other from being made.
	 */
	private static CreateComponentTableConstruct instance = new CreateComponentTableConstruct();
	

	public static CreateComponentTableConstruct getInstance() {
		return instance;
	}
	
		private CreateComponentTableConstruct(){
		}
			
		/**
		 * Column 1 stretches into spare width and column 0 may shrink, so labels in the first
		 * column give way before the second column does. The zero-by-zero focusable layout added
		 * at the end takes no visible space and asks for focus.
		 */
		public  TableLayout createStandardTable(Context context){
			TableLayout table = new TableLayout(context);
			TableLayout.LayoutParams layoutParamsTableLayout = new TableLayout.LayoutParams();
	    	layoutParamsTableLayout.width = LayoutParams.MATCH_PARENT;
			layoutParamsTableLayout.height = LayoutParams.WRAP_CONTENT;
			layoutParamsTableLayout.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParamsTableLayout.setMargins(0, 0, 0, 0);
			table.setLayoutParams(layoutParamsTableLayout);
			table.setPadding(10, 10, 10, 10);
			
			table.setColumnStretchable(1, true);
			table.setColumnShrinkable(0, true);
			
			LinearLayout temlin = CreateComponents.getInstance().getStandardLinearLayout(context);
			temlin.setFocusable(true);
			temlin.setFocusableInTouchMode(true);
			temlin.requestFocus();
			LinearLayout.LayoutParams layoutLin = new LinearLayout.LayoutParams(0,0);
			temlin.setLayoutParams(layoutLin);
			
			table.addView(temlin);
			return table;
		}
		
		
		/**
		 * Same as the padded overload with all four paddings set to 0.
		 */
		public TableLayout addStandardTable(Context context, TableLayout mainTable){
			int []padding = {0,0,0,0};
			return addStandardTable(context, mainTable, padding);
		}
		
		/**
		 * padding is read in setPadding order (left, top, right, bottom) and needs at least four
		 * elements, or indexing throws. The new table gets the rounded-cell background, is
		 * appended to mainTable and is returned so the caller can fill it.
		 */
		public TableLayout addStandardTable(Context context, TableLayout mainTable, int []padding){
			TableLayout table = new TableLayout(context);
			TableLayout.LayoutParams layoutParamsTableLayout = new TableLayout.LayoutParams();
	    	layoutParamsTableLayout.width = LayoutParams.MATCH_PARENT;
			layoutParamsTableLayout.height = LayoutParams.WRAP_CONTENT;
			layoutParamsTableLayout.gravity = Gravity.CENTER_HORIZONTAL;
			table.setLayoutParams(layoutParamsTableLayout);
			table.setPadding(padding[0],padding[1], padding[2],padding[3]);
			
			table.setBackgroundResource(R.drawable.cell_shape_round_edges);
			mainTable.addView(table);
			return table;
		}
		
		
		/**
		 * Uses a default gap of 8.
		 */
		public void addStandardSpacing(Context mainActivity, TableLayout mainTable){
			addStandardSpacing(mainActivity, mainTable, 8);
		}
		
		/**
		 * spacing is the height in pixels of an empty, full-width linear layout, which only pushes
		 * the next row down.
		 */
		public void addStandardSpacing(Context mainActivity, TableLayout mainTable, int spacing){
			LinearLayout linearLayout = new LinearLayout(mainActivity);
			LinearLayout.LayoutParams linearlyout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, spacing);
			linearLayout.setLayoutParams(linearlyout);
			mainTable.addView(linearLayout);
		}
		
		/**
		 * The inflated root is cast straight to TextView, so the header layout's root must be a
		 * TextView. When changeColor is true the layout's own background stays; when false the
		 * header is painted HeaderColor.
		 */
		public void addStandardHeader(Context applicationContext,  TableLayout mainTable, String header , boolean changeColor){
			LayoutInflater inflater = LayoutInflater.from(applicationContext);
			View modifiedRow = inflater.inflate(R.layout.table_row_header, null);
			TextView modifiedHeader =(TextView)modifiedRow;
			
			if(!changeColor)
			modifiedHeader.setBackgroundColor(applicationContext.getResources().getColor(R.color.HeaderColor));
			modifiedHeader.setText(header);
			mainTable.addView(modifiedHeader);
		}

		/**
		 * The header argument is the footer text. The background is always the fixed opaque ARGB
		 * color 0xff336699, whatever the layout defines.
		 */
		public void addStandardFotter(Context applicationContext,  TableLayout mainTable, String header){
			LayoutInflater inflater = LayoutInflater.from(applicationContext);
			View modifiedRow = inflater.inflate(R.layout.table_row_fotter, null);
			TextView modifiedFotter =(TextView)modifiedRow;
			
			modifiedFotter.setBackgroundColor(0xff336699);
			modifiedFotter.setText(header);
			mainTable.addView(modifiedFotter);
		}
		
		/**
		 * Passes status false, so only the label shows and the returned value field is hidden.
		 */
		public EditText addStandardInfo(Context applicationContext, TableLayout mainTable, String header){
			return addStandardInfo(applicationContext, mainTable, header , "", false);
		}
		
		/**
		 * Passes status true, so the value field is shown with number as its text.
		 */
		public EditText addStandardInfo(Context applicationContext, TableLayout mainTable, String header, String number){
			return addStandardInfo(applicationContext, mainTable, header , number, true);
		}
		
	
		/**
		 * Builds a label-plus-value row in which the value field displays text but is not meant
		 * for typing. status chooses whether that field is visible, and a null number is shown as
		 * an empty string.
		 */
		private EditText addStandardInfo(Context applicationContext, TableLayout mainTable, String header, String number, boolean status){
			LayoutInflater inflater = LayoutInflater.from(applicationContext);
			LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.table_row_info_lin_lyt, null);
		
			TextView headerTxt = (TextView)linearLayout.findViewById(R.id.tableRow_txtView);
			headerTxt.setText(header);
			
			addRowStandardBackground(applicationContext, linearLayout);
			
			EditText normalRegText = (EditText)linearLayout.findViewById(R.id.tableRow_EditText);
			normalRegText.setInputType(InputType.TYPE_CLASS_TEXT);
			normalRegText.setFocusableInTouchMode(true);
			normalRegText.setBackgroundResource(R.drawable.bg_textview_selector);
			// setFocusable(false) comes after setFocusableInTouchMode(true), so the field ends up
			// not focusable; together with the gray text it reads as a display value.
			normalRegText.setFocusable(false);
			normalRegText.setMaxLines(0);
			normalRegText.setSingleLine(false);
			normalRegText.setTextColor(Color.GRAY);
			
			if(status == false)
				normalRegText.setVisibility(View.GONE);
			else {
				normalRegText.setVisibility(View.VISIBLE);
				if(number==null)
					number="";
				normalRegText.setText(number);
			}
			
			// The field is returned even when hidden, so callers always get a non-null EditText.
			mainTable.addView(linearLayout);
			return normalRegText;
		}
	
		/**
		 * Passes imgId 0, which leaves the row's image untouched.
		 */
		public EditText addStandardEditText(Context applicationContext, TableLayout mainTable, String hint, final View.OnClickListener onClickListener){	
			return addStandardEditText(applicationContext,mainTable,hint,onClickListener,0);
		}
		
		/**
		 * hint is compared with equals, so it must not be null; an empty hint hides the label.
		 * imgId 0 means no image is set. A non-null listener turns the field into a picker: it
		 * stops taking focus, so a tap goes to the listener instead of the keyboard, it gets the
		 * hint "Select", and its image is swapped for the search icon, replacing any imgId image.
		 */
		public EditText addStandardEditText(Context applicationContext, TableLayout mainTable, String hint, final View.OnClickListener onClickListener, int imgId){
			LayoutInflater inflater = LayoutInflater.from(applicationContext);
			LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.table_row_edit_txt_lin_lyt, null);			
			TextView headerTxt = (TextView)linearLayout.findViewById(R.id.tableRow_textMsg);
			headerTxt.setText(hint);
			if(hint.equals(""))
				headerTxt.setVisibility(TextView.GONE);
			
			addRowStandardBackground(applicationContext, linearLayout);
			
			EditText normalRegText = (EditText)linearLayout.findViewById(R.id.tableRow_EditText);
			normalRegText.setInputType(InputType.TYPE_CLASS_TEXT);
			normalRegText.setFocusableInTouchMode(true);
			normalRegText.setFocusable(true);
			normalRegText.setBackgroundResource(R.drawable.bg_textview_selector);
			if(imgId != 0){
				ImageView imageViewLocation =(ImageView)linearLayout.findViewById(R.id.tableRow_editTextImage);
				imageViewLocation.setImageResource(imgId);
			}
			if(onClickListener !=null){
				normalRegText.setOnClickListener(onClickListener);
				normalRegText.setHint("Select");
				normalRegText.setFocusable(false);
				
				ImageView imageViewLocation =(ImageView)linearLayout.findViewById(R.id.tableRow_editTextImage);
				imageViewLocation.setImageResource(android.R.drawable.ic_menu_search);
			}
			mainTable.addView(linearLayout);
			return normalRegText;
		}
		
		/**
		 * CreateComponents returns a two-element array: [0] is the container layout added to the
		 * table and [1] is the button inside it, which is returned.
		 */
		public Button addStandardButton(Context applicationContext, TableLayout mainTable, String buttonText, View.OnClickListener onClickListener){
			Object[]buttonData = CreateComponents.getInstance().getStandardButtonLinLyt(buttonText,onClickListener,applicationContext);
			mainTable.addView((LinearLayout)buttonData[0]);
			return (Button)buttonData[1];
		}
		
	
		
		/**
		 * Adds a full-width divider exactly one pixel high in HeaderColor, using the layout params
		 * given to addView.
		 */
		public void addStandardLine(Context applicationContext, TableLayout mainTable){
			TableLayout.LayoutParams layoutParamsTableRow = new TableLayout.LayoutParams();
			layoutParamsTableRow.width = LayoutParams.MATCH_PARENT;
			layoutParamsTableRow.height = 1;

			View v = new View(applicationContext);
			v.setBackgroundColor(applicationContext.getResources().getColor(R.color.HeaderColor));
			
			mainTable.addView(v, layoutParamsTableRow);	
		}
		
		/**
		 * Wraps the caller's view in a linear layout padded 5 pixels on every side before adding
		 * it. Android's addView throws if the view already has a parent, so view must be detached.
		 */
		public void addViewStandardBackground(Context mainActivity, TableLayout mainTable, View view){
			LinearLayout linearLayout = CreateComponents.getInstance().getStandardLinearLayout(mainActivity);
			linearLayout.setPadding(5, 5, 5, 5);
			linearLayout.addView(view);
			addRowStandardBackground(mainActivity, linearLayout);
			mainTable.addView(linearLayout);
		}
		
		
		/**
		 * Puts a question label and a radio group into one inflated row. More than two options are
		 * stacked vertically and two or fewer sit side by side, so 3 options give a vertical group
		 * and 2 a horizontal one. The returned list is element [1] of the CreateComponents result;
		 * element [0] is the group placed in the row's RelativeLayout.
		 */
		public ArrayList<RadioButton> addRadioButton(Context mainActivity, TableLayout mainTable ,String question, String options[]){
			
			LayoutInflater inflater = LayoutInflater.from(mainActivity);
			TableRow tableRow = (TableRow)inflater.inflate(R.layout.table_row_header_container, null);
			
			// These params are passed to addView at the end, so they decide the row's size in
			// mainTable.
			TableRow.LayoutParams layoutParamsTableRow = new TableRow.LayoutParams();
			layoutParamsTableRow.gravity = Gravity.CENTER;
			layoutParamsTableRow.width = LayoutParams.MATCH_PARENT;
	        layoutParamsTableRow.height = LayoutParams.WRAP_CONTENT;
			
			TextView modifiedRow =(TextView)tableRow.findViewById(R.id.tableRow_textMsg);
			modifiedRow.setText(question);
			
			addRowStandardBackground(mainActivity, tableRow);
			
			Object[] radioGroupData = null;
			RelativeLayout rl = (RelativeLayout)tableRow.findViewById(R.id.tableRowContainer);
			if(options.length > 2)
				radioGroupData = CreateComponents.getInstance().getStandardRadioGroup(mainActivity, options, LinearLayout.VERTICAL);
			else
				radioGroupData = CreateComponents.getInstance().getStandardRadioGroup(mainActivity, options, LinearLayout.HORIZONTAL);
			
			ArrayList<RadioButton> radioButtons = (ArrayList<RadioButton>) radioGroupData[1];
			rl.addView((RadioGroup)radioGroupData[0]);
			mainTable.addView(tableRow, layoutParamsTableRow);	
			return radioButtons;
		}	
		
		
		
		/**
		 * The outer linear layout holds a header strip and, under it, a new table; the inner table
		 * is returned and is where the caller adds the section's rows. With initiallyHidden the
		 * table starts GONE and the first tap on the header shows it.
		 */
		public TableLayout addCollapseableSection(Context mainActivity, String title, TableLayout mainTable, boolean initiallyHidden){
			LinearLayout linearLayout = CreateComponents.getInstance().getStandardLinearLayout(mainActivity);
			
			CollapseableActionLinearLayout headerLayout = new CollapseableActionLinearLayout(mainActivity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			headerLayout.setLayoutParams(layoutParams);
			headerLayout.setPadding(0, 8, 0, 8);
			headerLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.addView(headerLayout);
			
			TableLayout tableLayout = new TableLayout(mainActivity);
			TableLayout.LayoutParams layoutParamsTableLayout = new TableLayout.LayoutParams();
			layoutParamsTableLayout.width = LayoutParams.MATCH_PARENT;
			layoutParamsTableLayout.height = LayoutParams.WRAP_CONTENT;
			layoutParamsTableLayout.gravity = Gravity.CENTER_HORIZONTAL;
			tableLayout.setLayoutParams(layoutParamsTableLayout);
			tableLayout.setPadding(0, 4, 0, 0);
			
			linearLayout.addView(tableLayout);
			
			if(initiallyHidden)
				tableLayout.setVisibility(View.GONE);
			
			headerLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.HeaderColor));
			LinearLayout linearLayoutTemp = new LinearLayout(mainActivity);
			// A fixed 22-by-22 pixel box holds the collapse icon so the icon's size doesn't depend
			// on the drawable.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(22,22);
			linearLayoutTemp.setLayoutParams(layoutParam);
			linearLayoutTemp.setGravity(Gravity.CENTER_VERTICAL);
			headerLayout.addView(linearLayoutTemp);
			
			ImageView imageView = new ImageView(mainActivity);
			imageView.setImageResource(R.drawable.collapse);
			imageView.setPadding(4, 4, 4, 4);
			linearLayoutTemp.addView(imageView);
			
			TextView textHeader = new TextView(mainActivity);
			textHeader.setText(title);
			textHeader.setTextSize(18);
			textHeader.setTypeface(null,Typeface.BOLD);
			textHeader.setTextColor(mainActivity.getResources().getColor(R.color.TextColorLight));
			textHeader.setPadding(4, 0, 0, 0);
			 
			// TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the horizontal header
			// layout accepts them for the title.
			TableLayout.LayoutParams layoutParamTableLayout_Header = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			textHeader.setLayoutParams(layoutParamTableLayout_Header);
			headerLayout.addView(textHeader);
			
			// Links the header to the table it toggles; the header's click handler does nothing
			// until this is set.
			headerLayout.setCollapsableLayout(tableLayout);
			
			mainTable.addView(linearLayout);
			return tableLayout;
		}
		
		/**
		 * Returns {SeekBar, EditText} as an Object array that the caller casts. The bar runs from
		 * 0 to maxValue and every shown amount is scaled by mulitplicationFactor; for maxValue 100
		 * and factor 500 the range label reads "0 - 50000".
		 */
		public Object [] addSeekBar(Context mainActivity, TableLayout mainTable, String title, int maxValue, final int mulitplicationFactor){

			LayoutInflater inflater = LayoutInflater.from(mainActivity);
			LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.table_row_seekbar, null);
			
			addRowStandardBackground(mainActivity, linearLayout);
			
			TextView txtTitle = (TextView)linearLayout.findViewById(R.id.seekbar_title);
			txtTitle.setText(title);
			// A null or empty title hides the title view, so the row starts with the bar.
			if(title==null || (title.equals("")))
				txtTitle.setVisibility(View.GONE);
			
			SeekBar seekBar = (SeekBar)linearLayout.findViewById(R.id.seekbar_id);
			seekBar.setMax(maxValue);
			
			TextView txtView = (TextView)linearLayout.findViewById(R.id.seekbar_range);
			txtView.setText("0 - "+(maxValue*mulitplicationFactor));
			
			final EditText valueTxt = (EditText)linearLayout.findViewById(R.id.seekbar_value);

			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				// Each change writes progress times the factor into the value field with a
				// thousands grouping pattern; progress 37 with factor 1000 gives 37000, shown as
				// "37,000" with the default locale's separator.
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					int ammount = progress*mulitplicationFactor;
					DecimalFormat formatter = new DecimalFormat("###,###,###,###");
					String txt = formatter.format(ammount);
					valueTxt.setText(""+txt);
				}
			});
			
			mainTable.addView(linearLayout);
			return new Object[]{seekBar, valueTxt};
		}
	
		/**
		 * Inflates a list layout, gives its ListView a CustomList adapter built from items and
		 * imageId, adds the row to mainTable and returns the ListView.
		 */
		public ListView getListView(TableLayout mainTable,
				Activity appActivity, String[] items, Integer[] imageId) {
			LayoutInflater inflater = LayoutInflater.from(appActivity);
			LinearLayout linearLayout = (LinearLayout) inflater.inflate(
					R.layout.list_view, null);

			ListView listView = (ListView) linearLayout
					.findViewById(R.id.list_view);
			CustomList adapter = new CustomList(appActivity, items, imageId);
			listView.setAdapter(adapter);
			addRowStandardBackground(appActivity, linearLayout);
			mainTable.addView(linearLayout);
			return listView;

		}
		
		/**
		 * Draws a labelled scale across the screen width: a left piece, noOfDiv-1 middle pieces
		 * and a right piece that carries the last two labels. The annotation silences lint's
		 * API-level check for calls such as screenWidthDp.
		 */
		@SuppressLint("NewApi")
		public void addScalebar(Context context, TableLayout mTableLayout, int relMaxValue, int noOfDiv){
			
			LayoutInflater inflator = LayoutInflater.from(context);
			
			RelativeLayout rowScalebarLeft  = (RelativeLayout)inflator.inflate(R.layout.scalebar_left, null);
			TextView scalebarLeft_txtView = (TextView)rowScalebarLeft.findViewById(R.id.scalebar_left_text);
			View scalebarLeft_lineView = rowScalebarLeft.findViewById(R.id.scalebar_horizontal_left_id);
			
			RelativeLayout rowScalebarRight = (RelativeLayout)inflator.inflate(R.layout.scalebar_right, null);
			TextView scalebarRight1_txtView = (TextView)rowScalebarRight.findViewById(R.id.scalebar_rightmost_left_text);
			TextView scalebarRight2_txtView = (TextView)rowScalebarRight.findViewById(R.id.scalebar_rightmost_text);
			View scalebarRightLeft_lineView = rowScalebarRight.findViewById(R.id.scalebar_vertical_rightmost_left_id);
			View scalebarRightRight_lineView = rowScalebarRight.findViewById(R.id.scalebar_vertical_rightmost_right_id);
			View scalebarRight_lineView = rowScalebarRight.findViewById(R.id.scalebar_horizontal_rightmost_id);
			
			Resources resource = context.getResources();
			Configuration configuration = resource.getConfiguration();
			DisplayMetrics dm = resource.getDisplayMetrics();
			// Pixel width is the width in dp times density; for example 360 dp at density 3.0
			// gives 1080 pixels.
			int ScreenWidth=(int) (configuration.screenWidthDp * dm.density);
			
			int leftMarginOfLeftLine = ((RelativeLayout.LayoutParams)scalebarLeft_lineView.getLayoutParams()).leftMargin;
			int rightMarginOfRightLine = ((RelativeLayout.LayoutParams)scalebarRight_lineView.getLayoutParams()).rightMargin;
			
			// One more column than divisions: noOfDiv 4 gives 5 columns, and 1080/5 gives a
			// portionWidth of 216 pixels for each horizontal segment.
			int noOfColumns = noOfDiv+1;
			
			int portionWidth = ScreenWidth/noOfColumns;
			((RelativeLayout.LayoutParams)scalebarLeft_lineView.getLayoutParams()).width=portionWidth;
			((RelativeLayout.LayoutParams)scalebarRight_lineView.getLayoutParams()).width=portionWidth;
			
			// Margins of 10 pixels on both sides of the row holding all the scale pieces.
			LinearLayout scalebarRow = new LinearLayout(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(10, 0, 10, 0);
			scalebarRow.setOrientation(LinearLayout.HORIZONTAL);
			scalebarRow.setLayoutParams(layoutParams);
			
			
			
			scalebarRow.addView(rowScalebarLeft);
			
			int k=0, sum = 0;
			// Integer step between labels, so the remainder is dropped; relMaxValue 100 with
			// noOfDiv 4 gives 25, and noOfDiv 0 makes this division throw.
			int divider = relMaxValue/noOfDiv;
			// For noOfDiv 4 the loop runs i = 0 to 4: i 0 sets "0" on the left piece, i 1 and 2
			// add middle pieces labelled 25 and 50, i 3 sets "75" (100 - 25) and i 4 sets "100" on
			// the right piece. With noOfDiv 1 the i == 0 branch wins at i 0, so the first
			// right-piece label is never set.
			for(int i=0; i<noOfColumns ; i++)
			{
				// By the time i reaches noOfDiv-1, sum equals portionWidth times noOfDiv (864 in
				// the example) and becomes that vertical line's left margin.
				sum = sum + portionWidth;
				RelativeLayout newRow;
				if(i==0)
					scalebarLeft_txtView.setText("0");
				else if(i== noOfDiv-1){
					scalebarRight1_txtView.setText(relMaxValue-divider+"");
					((RelativeLayout.LayoutParams)scalebarRightLeft_lineView.getLayoutParams()).leftMargin=sum;
				}else if(i== noOfDiv){
					scalebarRight2_txtView.setText(relMaxValue+"");
					((RelativeLayout.LayoutParams)scalebarRight2_txtView.getLayoutParams()).leftMargin=portionWidth;
					((RelativeLayout.LayoutParams)scalebarRightRight_lineView.getLayoutParams()).leftMargin=portionWidth;
				}else{
					k=k+divider;
					newRow  = (RelativeLayout)inflator.inflate(R.layout.scalebar_middle, null);
					TextView scalebarMiddle_Txt = (TextView)newRow.findViewById(R.id.scalebar_middle_text);
					scalebarMiddle_Txt.setText(k+"");
					View chkView = newRow.findViewById(R.id.scalebar_horizontal_middle_id);
					((RelativeLayout.LayoutParams)chkView.getLayoutParams()).width=portionWidth;
					
					scalebarRow.addView(newRow);
				}
			}
			// The right piece is added last, after all middle pieces, so the row runs left piece,
			// middles, right piece.
			scalebarRow.addView(rowScalebarRight);
			mTableLayout.addView(scalebarRow);
			
		}
		
		// Rows currently keep the background from their layout.
		private void addRowStandardBackground(Context mainActivity, View view){
		}
		
		/**
		 * Header strip that shows or hides one linked view with animations. It becomes unclickable
		 * when an animation starts and clickable again when it ends, so taps during an animation
		 * are ignored. hideViewAterAmimation remembers which visibility to apply once the running
		 * animation finishes.
		 */
		private class CollapseableActionLinearLayout extends LinearLayout implements Animation.AnimationListener{
			
			private View view;
			private Animation showView,hideView;
			private boolean hideViewAterAmimation = false;
			
			public CollapseableActionLinearLayout(Context context) {
				super(context);
				
				// Both animations are loaded once and reused on every tap, and both report to this
				// object so onAnimationEnd handles showing and hiding alike.
				showView = AnimationUtils.loadAnimation(context, R.anim.show_top_bottom);
				showView.setAnimationListener(this);
				
				hideView = AnimationUtils.loadAnimation(context, R.anim.hide_bottom_top);
				hideView.setAnimationListener(this);
				
				this.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						OnClickListenerCollapse();
					}
				});
			}
			
			/**
			 * Clears the finished animation and sets the final visibility: GONE after a hide,
			 * VISIBLE after a show. Then clicking is allowed again.
			 */
			public void onAnimationEnd(Animation animation) {
				view.setAnimation(null);
				if(hideViewAterAmimation)
					view.setVisibility(View.GONE);
				else
					view.setVisibility(View.VISIBLE);
				
				this.setClickable(true);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}

			/**
			 * The view set here is what every later tap toggles; it is null until this is called.
			 */
			public void setCollapsableLayout(View view){
				this.view = view;
			}
			
			/**
			 * When showing, the view is made VISIBLE before its animation starts, because a GONE
			 * view is not drawn. When hiding, it stays visible while the animation runs and is set
			 * GONE in onAnimationEnd.
			 */
			private final void OnClickListenerCollapse(){
				this.setClickable(false);
				if(view!=null){
					if(view.getVisibility() == View.GONE){
						hideViewAterAmimation = false;
						view.setVisibility(View.VISIBLE);
						view.startAnimation(showView);
					}else{
						hideViewAterAmimation = true;
						view.startAnimation(hideView);
					}
				}
			}
		} 
		
	}
