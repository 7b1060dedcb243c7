/*
 * Filter editor screen. onCreate reads the picked image's URI from the starting intent and starts
 * ImageLoadTask for the preview. It also parses the filter list from filters.json in assets and
 * starts LoadFiltersTask with it. displayPreview and setFilterAdapter put a bitmap and a filter
 * list on screen. applyFilter marks one filter as selected, loads its tone curve from assets and
 * hands the curve, the image URI and the shared filterMap to FilterImageTask.
 */
package com.renlabex.uniqueappycurvetext.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.renlabex.uniqueappycurvetext.FilterModule.adapter.FilterAdapter;
import com.renlabex.uniqueappycurvetext.FilterModule.model.Filter;
import com.renlabex.uniqueappycurvetext.FilterModule.response.FilterList;
import com.renlabex.uniqueappycurvetext.FilterModule.task.FilterImageTask;
import com.renlabex.uniqueappycurvetext.FilterModule.task.ImageLoadTask;
import com.renlabex.uniqueappycurvetext.FilterModule.task.LoadFiltersTask;
import com.renlabex.uniqueappycurvetext.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * The filter editor: shows the picked image with a row of filter thumbnails below it. Each
 * tapped filter is laid over the ones chosen before.
 */
public class HomeActivity extends Activity {

	private ImageView previewImage;
	private RecyclerView filterView;
	private FilterAdapter filterAdapter;
	private List<Filter> filters;
	private Uri imageUri;
	// Every filter chosen so far, kept for the activity's life; FilterImageTask adds to it.
	private LinkedHashMap<String, GPUImageFilter> filterMap = new LinkedHashMap<String, GPUImageFilter>();

	public void displayPreview(Bitmap bitmap) {
		previewImage.setImageBitmap(bitmap);
	}

	/**
	 * Must run before applyFilter, which loops over filters and notifies filterAdapter; both are
	 * null until this has run once.
	 */
	public void setFilterAdapter(List<Filter> filters) {
		this.filters = filters;
		filterAdapter = new FilterAdapter(this, filters);
		filterView.setAdapter(filterAdapter);
	}

	public void applyFilter(Filter filter) {
		for (Filter item : filters) {
			// Compared by identity, so only the tapped object ends up selected and every other
			// entry is cleared, even though earlier choices stay in filterMap.
			item.setSelected(item == filter);
		}
		// Rebinds every thumbnail so the new selection shows.
		filterAdapter.notifyDataSetChanged();
		GPUImageToneCurveFilter curveFilter = new GPUImageToneCurveFilter();
		try {
			// The asset name comes from the filter's id: an id x reads filters/x.acv.
			curveFilter.setFromCurveFileInputStream(getAssets().open(
					"filters/" + filter.getId() + ".acv"));
		} catch (IOException e) {
			// With no curve file, nothing is applied, but the selection set above still shows.
			e.printStackTrace();
			return;
		}
		// filterMap is passed as the same object on every call, so each run sees what earlier runs
		// added to it.
		new FilterImageTask(this, this, filter.getName(), curveFilter,
				imageUri, filterMap).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		previewImage = (ImageView) findViewById(R.id.imv_preview);
		filterView = (RecyclerView) findViewById(R.id.rv_filters);
		filterView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));

		// StartActivity puts the picked URI here with setData; it is kept for every later
		// applyFilter call.
		imageUri = getIntent().getData();
		new ImageLoadTask(this, this, imageUri).execute();
		try {
			// filters.json is read as UTF-8 and mapped by Gson onto FilterList.
			FilterList filterList = new Gson().fromJson(new InputStreamReader(
					getAssets().open("filters.json"), "UTF-8"), FilterList.class);
			new LoadFiltersTask(this, this, imageUri, filterList.getFilters())
					.execute();
		} catch (IOException e) {
			// If the asset cannot be read, no LoadFiltersTask starts and the filter row gets no
			// list.
			e.printStackTrace();
		}
	}

}
