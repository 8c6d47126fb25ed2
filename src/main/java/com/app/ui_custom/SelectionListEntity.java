package com.app.ui_custom;

/**
 * One row of a SelectionList: a title with a subtitle below it.
 */
public class SelectionListEntity {

	private String title;
	private String subTitle;
	private int imageId;

	public SelectionListEntity(String title, String subTitle, int imageId) {
		this.title = title;
		this.subTitle = subTitle;
		this.imageId = imageId;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}
}
