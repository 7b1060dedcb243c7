/*
 * Grid adapter in which each position maps to one drawable resource id in icons. getItem returns
 * that id, and getView shows it in a bare ImageView.
 */
package com.renlabex.uniqueappycurvetext.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows one share target's icon per cell, in the order of the icons given.
 */
public class ShareAdapter extends BaseAdapter {

	private Context context;
	private int[] icons;

	public ShareAdapter(Context context, int[] icons) {
		this.context = context;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every cell is a bare ImageView, so a recycled view can be cast and reused; a new one is
		// made only when none is given.
		ImageView icon = (ImageView) convertView;
		if (icon == null) {
			icon = new ImageView(context);
		}
		icon.setImageResource(icons[position]);
		return icon;
	}

}
