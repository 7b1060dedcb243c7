/*
 * Builds the preview thumbnails for the filter picker. In the background it loads the image,
 * shrinks it to fit 128 pixels wide, and for each Filter in the given list reads the tone-curve
 * asset filters/<id>.acv. It renders that curve onto the thumbnail and stores the asset path and
 * the result in that Filter itself. On the UI thread the same list is passed to
 * HomeActivity.setFilterAdapter.
 */
package com.renlabex.uniqueappycurvetext.FilterModule.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.renlabex.uniqueappycurvetext.Activity.HomeActivity;
import com.renlabex.uniqueappycurvetext.FilterModule.model.Filter;
import com.renlabex.uniqueappycurvetext.FilterModule.utils.BitmapUtils;

import java.io.IOException;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

public class LoadFiltersTask extends AsyncTask<Void, Void, List<Filter>> {

    private Context context;
    private Activity activity;
    private Uri imageUri;
    private List<Filter> filters;
    private Bitmap image;

    public LoadFiltersTask(Context context, Activity activity, Uri imageUri, List<Filter> filters) {
        this.context = context;
        this.activity = activity;
        this.imageUri = imageUri;
        this.filters = filters;
    }

    protected void onPreExecute() {

    }

    // Renders a thumbnail preview of every filter from its .acv curve asset
    protected List<Filter> loadFilters(Void... voids) {
        image = BitmapUtils.loadBitmap(context, imageUri);
        Bitmap thumbImage = BitmapUtils.scaleBitmap(image, 128, 128);
        for (int i = 0; i < filters.size(); i++) {
            Filter filter = filters.get(i);
            GPUImage gpuImage = new GPUImage(context);
            GPUImageToneCurveFilter pointFilter = new GPUImageToneCurveFilter();
            try {
                String path = "filters/" + filter.getId() + ".acv";
                pointFilter.setFromCurveFileInputStream(context.getAssets().open(path));
                gpuImage.setFilter(pointFilter);
                Bitmap bitmap = gpuImage.getBitmapWithFilterApplied(thumbImage);
                filter.setPath(path);
                filter.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                // A missing or unreadable asset stops the loop: filters before it keep their
                // thumbnails, later ones have none, and this null result is not what
                // deliverFilters passes on.
                return null;
            }
        }
        return filters;
    }

    /**
     * Passes the task's own list rather than the result argument, so the adapter still gets the
     * list after an asset failure.
     */
    protected void deliverFilters(List<Filter> filters) {
        ((HomeActivity) activity).setFilterAdapter(this.filters);
    }

    @Override
    protected List<Filter> doInBackground(Void... voids) {
        return loadFilters(voids);
    }

    @Override
    protected void onPostExecute(List<Filter> filters) {
        deliverFilters(filters);
    }
}
