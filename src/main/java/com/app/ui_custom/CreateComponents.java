/*
 * Builds Android views with the app's common settings through one shared instance that holds no
 * state, so every call returns fresh views that are not yet attached to any parent.
 * getStandardButtonLinLyt is built from getStandardLinearLayout and getStandardButton. The two
 * Object[] builders return a container together with its children, so the caller can add the
 * container to a screen and still keep the children, casting each slot itself.
 */
package com.app.ui_custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stateless eager singleton that builds the standard views of the screens.
 */
public class CreateComponents {

	/**
	 * Created when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static CreateComponents instance = new CreateComponents();

	public static CreateComponents getInstance() {
		return instance;
	}

	private CreateComponents() {
	}

	/**
	 * Vertical, full width and as tall as its content.
	 */
	public LinearLayout getStandardLinearLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// These are LinearLayout.LayoutParams, which suit a LinearLayout parent; the height wraps
		// the content while the width fills the parent.
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return linearLayout;
	}

	public TextView getStandardTextView(String text, Context context) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.BLACK);
		// The single-argument setTextSize uses scaled pixels, so this is 16sp.
		textView.setTextSize(16);
		return textView;
	}

	public ScrollView getStandardScrollViewVertical(Context context) {
		ScrollView scrollView = new ScrollView(context);
		// Unlike the linear layout, this fills the parent in both directions, so its content can
		// scroll inside the full screen area.
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return scrollView;
	}

	public Button getStandardButton(String text, View.OnClickListener onClickListener, Context context) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(onClickListener);
		return button;
	}

	/**
	 * Returns the centring layout at index 0 and the Button inside it at index 1.
	 */
	public Object[] getStandardButtonLinLyt(String text, View.OnClickListener onClickListener, Context context) {
		LinearLayout linearLayout = getStandardLinearLayout(context);
		// The row is full width, so centre gravity places the lone button in the middle
		// horizontally.
		linearLayout.setGravity(Gravity.CENTER);
		Button button = getStandardButton(text, onClickListener, context);
		linearLayout.addView(button);
		// Callers must cast each slot: slot 0 is the LinearLayout and slot 1 is the Button already
		// added to it.
		return new Object[]{linearLayout, button};
	}

	/**
	 * Returns the RadioGroup at index 0 and its buttons, one per option, at index 1.
	 */
	public Object[] getStandardRadioGroup(Context context, String[] options, int orientation) {
		RadioGroup radioGroup = new RadioGroup(context);
		// Passed straight to RadioGroup, which is a LinearLayout, so LinearLayout.HORIZONTAL or
		// LinearLayout.VERTICAL is expected.
		radioGroup.setOrientation(orientation);
		ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
		// Buttons are added in option order, so list index i matches options[i]; an empty options
		// array gives an empty group and an empty list.
		for (String option : options) {
			RadioButton radioButton = new RadioButton(context);
			radioButton.setText(option);
			radioButton.setTextColor(Color.BLACK);
			radioGroup.addView(radioButton);
			radioButtons.add(radioButton);
		}
		// Slot 1 holds an ArrayList<RadioButton>, and a caller's cast to that type is unchecked.
		return new Object[]{radioGroup, radioButtons};
	}
}
