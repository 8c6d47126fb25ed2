/*
 * Exercises the CreateComponentTableConstruct singleton by building each kind of component into
 * one table, set as an activity's content, and checking layout and behaviour. The components are
 * radio groups, a collapsible section, a seek bar bound to a text field, an icon list and scale
 * bars. The texts helper walks a view tree depth first and collects every TextView's text in
 * order; the test uses it to read scale bar labels.
 */
package com.app.ui_custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.app.AppTesting;
import com.app.screens.Information;
import com.ba.eezeecare.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateComponentTableConstructTest {

	/**
	 * TextView is tested before ViewGroup, so a text view is recorded and not searched further,
	 * and any other view that is not a group is skipped.
	 */
	private static void texts(View view, List<String> into) {
		if (view instanceof TextView) {
			into.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}

	@Test
	public void buildsRadioGroupsSectionsSeekBarsListsAndScaleBars() {
		Activity activity = Robolectric.buildActivity(Information.class).setup().get();
		CreateComponentTableConstruct builder = CreateComponentTableConstruct.getInstance();
		TableLayout table = builder.createStandardTable(activity);
		activity.setContentView(table);

		// Three options give a vertical group and two give a horizontal one, so orientation
		// follows the option count.
		ArrayList<RadioButton> three = builder.addRadioButton(activity, table, "Vehicle", new String[]{"Car", "Bike", "Van"});
		RadioGroup group = (RadioGroup) three.get(0).getParent();
		assertEquals(LinearLayout.VERTICAL, group.getOrientation());
		three.get(1).performClick();
		// Clicking the second button makes it the group's checked button.
		assertEquals(three.get(1).getId(), group.getCheckedRadioButtonId());
		ArrayList<RadioButton> two = builder.addRadioButton(activity, table, "Owner", new String[]{"Yes", "No"});
		assertEquals(LinearLayout.HORIZONTAL, ((RadioGroup) two.get(0).getParent()).getOrientation());

		// The section starts hidden when the last argument is true; its header is the first child
		// of the section's parent, and clicking it toggles visibility.
		TableLayout section = builder.addCollapseableSection(activity, "More", table, true);
		View header = ((ViewGroup) section.getParent()).getChildAt(0);
		assertEquals(View.GONE, section.getVisibility());
		header.performClick();
		assertEquals(View.VISIBLE, section.getVisibility());
		// Idling the main looper for a second lets any delayed work from the toggle run before the
		// next click and check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		header.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, section.getVisibility());

		// Returns the seek bar at index 0 and its text field at index 1; 50 steps of 1000 give the
		// range label 0 - 50000.
		Object[] seek = builder.addSeekBar(activity, table, "Amount", 50, 1000);
		assertTrue(AppTesting.withText(table, "0 - 50000") != null);
		((SeekBar) seek[0]).setProgress(12);
		// Progress 12 shows 12 * 1000 = 12000, formatted with the default locale's grouping, for
		// example "12,000".
		assertEquals(String.format("%,d", 12000), ((EditText) seek[1]).getText().toString());

		ListView list = builder.getListView(table, activity, new String[]{"Police", "Fire"},
				new Integer[]{R.drawable.police, R.drawable.fire});
		// Row 1 pairs the second label with the second icon.
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(AppTesting.withText(row, "Fire") != null);
		ImageView image = AppTesting.find(row, ImageView.class);
		assertEquals(R.drawable.fire, shadowOf(image.getDrawable()).getCreatedFromResId());

		// The new scale bar is the table's last child; a maximum of 100 in 4 divisions gives
		// labels every 100 / 4 = 25, and 2 divisions give labels every 50.
		builder.addScalebar(activity, table, 100, 4);
		List<String> labels = new ArrayList<String>();
		texts(table.getChildAt(table.getChildCount() - 1), labels);
		assertEquals(List.of("0", "25", "50", "75", "100"), labels);

		builder.addScalebar(activity, table, 100, 2);
		labels.clear();
		texts(table.getChildAt(table.getChildCount() - 1), labels);
		assertEquals(List.of("0", "50", "100"), labels);
	}
}
