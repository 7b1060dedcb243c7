/*
 * Grid adapter over a caller-owned list of GalleryImage entries. For each cell it reads the whole
 * image file into memory and decodes a thumbnail bounded by 240 by 240 through BitmapUtils. In
 * selection mode it also shows a mark matching the entry's selected flag. The list and the mode
 * are read at bind time, so changes show once the grid rebinds.
 */
package com.renlabex.uniqueappycurvetext.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlabex.uniqueappycurvetext.FilterModule.utils.BitmapUtils;
import com.renlabex.uniqueappycurvetext.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One cell per gallery image. The cells take no clicks themselves, so taps and long-presses
 * reach the grid's listeners; in selection mode each cell shows whether it is selected.
 */
public class GalleryAdapter extends BaseAdapter {

	/**
	 * Requested bound for both thumbnail sides, passed to decodeSampledBitmap.
	 */
	private static final int THUMBNAIL_SIZE = 240;

	private Context context;
	private ArrayList<GalleryImage> images;
	private OnClickListener listener;
	private boolean selectionMode = false;

	public GalleryAdapter(Context context, ArrayList<GalleryImage> images,
			OnClickListener listener) {
		this.context = context;
		this.images = images;
		this.listener = listener;
	}

	/**
	 * Only stores the flag; the grid has to rebind its cells for the marks to appear or vanish.
	 */
	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when one is offered; every view below is set again, so nothing
		// from the previous image carries over.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_gallery, parent, false);
		}
		GalleryImage image = images.get(position);
		ImageView thumbnail = (ImageView) convertView
				.findViewById(R.id.imv_thumbnail);
		ImageView mark = (ImageView) convertView.findViewById(R.id.imv_mark);
		File file = new File(image.getPath());
		// The buffer is sized from the file length, so the whole file is read; an empty file gives
		// an empty array.
		byte[] data = new byte[(int) file.length()];
		try {
			DataInputStream input = new DataInputStream(new FileInputStream(file));
			// readFully keeps reading until the buffer is full and throws if the file ends first.
			input.readFully(data);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		thumbnail.setImageBitmap(BitmapUtils.decodeSampledBitmap(data,
				THUMBNAIL_SIZE, THUMBNAIL_SIZE));
		if (selectionMode) {
			mark.setVisibility(View.VISIBLE);
			mark.setImageResource(image.isSelected() ? R.drawable.ic_mark_selected
					: R.drawable.ic_mark_unselected);
		} else {
			// GONE, not INVISIBLE, so outside selection mode the mark takes no layout space.
			mark.setVisibility(View.GONE);
		}
		return convertView;
	}

}
