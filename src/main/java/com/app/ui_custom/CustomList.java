/*
 * Adapts parallel arrays of texts and image resource ids to list rows, pairing them by position.
 * getView builds each row as an image followed by a standard text view from CreateComponents, so
 * imageId needs an entry for every item position.
 */
package com.app.ui_custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * List adapter whose rows show each item's text beside its image.
 */
public class CustomList extends ArrayAdapter<String> {

	private Activity context;
	private String[] items;
	private Integer[] imageId;

	public CustomList(Activity context, String[] items, Integer[] imageId) {
		// Resource id 0 is passed because getView builds the rows itself; the superclass only
		// supplies the count and the items.
		super(context, 0, items);
		this.context = context;
		this.items = items;
		this.imageId = imageId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so each call builds a new row.
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		ImageView image = new ImageView(context);
		image.setImageResource(imageId[position]);
		row.addView(image);
		row.addView(CreateComponents.getInstance().getStandardTextView(items[position], context));
		return row;
	}
}
