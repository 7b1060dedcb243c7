/*
 * Plain holder of one file path and a selected flag, which starts false and is what GalleryAdapter
 * reads to choose the mark icon.
 */
package com.renlabex.uniqueappycurvetext.adapter;

/**
 * One image file of the gallery, and whether it is selected for deleting.
 */
public class GalleryImage {

	private String path;
	private boolean selected = false;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
