package com.app.ui_custom;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists entities, each title above its subtitle, in AlertSelectionList's dialog.
 */
public class SelectionList {

	public interface SelectionListListener {

		public void alertSelectionListSelected(SelectionListEntity entity, Object extraDataObject);
	}

	private static SelectionList instance = new SelectionList();

	public static SelectionList getInstance() {
		return instance;
	}

	private SelectionList() {
	}

	/**
	 * A tap closes the list and hands the chosen entity and extraDataObject to the listener.
	 */
	public void showSelectionList(Context con, final SelectionListListener listener, final Object extraDataObject,
			final ArrayList<SelectionListEntity> entities) {
		final String[] rows = new String[entities.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = entities.get(i).getTitle() + "\n" + entities.get(i).getSubTitle();
		}
		AlertSelectionList.getInstance().showSelectionList(con, new AlertSelectionList.AlertSelectionListListener() {
			@Override
			public void alertSelectionListSelected(Object entity, String value, String key) {
				listener.alertSelectionListSelected(entities.get(Arrays.asList(rows).indexOf(value)), extraDataObject);
			}
		}, null, null, rows);
	}
}
