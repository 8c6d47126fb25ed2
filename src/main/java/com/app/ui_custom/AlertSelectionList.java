/*
 * Shows a modal list of strings in a dialog, with a search box for filtering, and reports the
 * string the user picks. showSelectionList stores the listener, target object and key in the
 * singleton, builds a new dialog over an ArrayAdapter, and wires the search field to the adapter's
 * filter. A tap writes the string into the target when it is an EditText, closes the dialog, then
 * calls back. Each call replaces whatever the previous call stored.
 */
package com.app.ui_custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.util_custom.Functionalities;
import com.ba.eezeecare.R;

public class AlertSelectionList {

		public interface AlertSelectionListListener{
			
			/**
			 * Receives the object and key given to showSelectionList along with the chosen string,
			 * so one listener can tell several lists apart.
			 */
			public void alertSelectionListSelected(Object entity, String value, String key);
		}

		private static AlertSelectionList instance = new  AlertSelectionList();
		private Dialog dialog;
		
		private ArrayAdapter<String> adapter;
		
		private AlertSelectionListListener alertSelectionListListener;
		private Object entity;
		private String key;
		
		
		private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	           
	        	// Reading through parent rather than the original array gives the string at this
	        	// position in the currently filtered list.
	        	String value = (String) parent.getItemAtPosition(position);
	        	
	        	if(entity != null && entity instanceof EditText){
	        		((EditText)entity).setText(value);
	        	}
	        	
	        	// The dialog is dismissed before the callback runs, so the listener sees the list
	        	// already closed.
	        	dialog.dismiss();
	        	
	        	if(alertSelectionListListener != null){
	        		alertSelectionListListener.alertSelectionListSelected(entity, value, key);
	        	}
	        }
	    };
	    
	    private TextWatcher filterTextWatcher = new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before,
		            int count) {
		        // Each keystroke refilters the adapter built by the latest showSelectionList call.
		        adapter.getFilter().filter(s);
		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		    	
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		            int after) {
		    }
		};
		
		public static AlertSelectionList getInstance()
		{
			return instance;
		}
		
		private AlertSelectionList()
		{
			
		}

		
		public void showSelectionList(Context con, AlertSelectionListListener listener, Object entity, String key, String[] arr){
			
			alertSelectionListListener = listener;
			this.entity = entity;
			this.key = key;
			
			dialog = new Dialog(con);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			dialog.setContentView(R.layout.alert_selection_list);
			
			RelativeLayout container = (RelativeLayout) dialog.findViewById(R.id.selectionListContainer);
			// list height is 3/5 of the smaller screen dimension
			int height = (Functionalities.getInstance().getDeviceHeight(con) < Functionalities.getInstance().getDeviceWidth(con)) ? Functionalities.getInstance().getDeviceHeight(con) : Functionalities.getInstance().getDeviceWidth(con);
			// Multiplying before dividing keeps integer precision: a 1080 by 1920 screen gives
			// 1080 * 3 / 5 = 648 pixels.
			height *= 3; 
			height /= 5;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            container.setLayoutParams(params);
            
			adapter = new ArrayAdapter<String>(con, android.R.layout.simple_list_item_1, android.R.id.text1, arr);
			
			((EditText) dialog.findViewById(R.id.edtSearch)).addTextChangedListener(filterTextWatcher);
			
			// Short lists hide the search row: 19 items hide it, while 20 or more show it. The
			// watcher is attached either way.
			if(arr.length < 20){
				dialog.findViewById(R.id.serchText).setVisibility(View.GONE);
			}
			
			ListView listView = (ListView) dialog.findViewById(R.id.listViewTab);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
				
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this.listener);
			
			dialog.show();
		}
	
}
