/*
 * Renders a preview through a stack of GPUImage filters. In the background it loads the image from
 * its Uri, adds the chosen filter to the caller's map unless the name is "none", and applies every
 * filter in the map as one group. Back on the UI thread it hands the bitmap to
 * HomeActivity.displayPreview and empties the external "Cache" folder. The map is shared with the
 * caller, so filters chosen in earlier runs stay applied in later ones.
 */
package com.renlabex.uniqueappycurvetext.FilterModule.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.renlabex.uniqueappycurvetext.Activity.HomeActivity;
import com.renlabex.uniqueappycurvetext.FilterModule.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public class FilterImageTask extends AsyncTask<Void, Void, Bitmap> {

    private Context context;
    private HomeActivity activity;
    private String filterName;
    private GPUImageFilter filter;
    private Uri imageUri;
    private ArrayList<GPUImageFilter> filters;
    /**
     * Keyed by filter name, so choosing a name already present replaces its filter but keeps its
     * first place in the order, e.g. map A,B plus a new A still applies A then B.
     */
    private LinkedHashMap<String, GPUImageFilter> filterMap;

    public FilterImageTask(Context context, HomeActivity activity, String filterName, GPUImageFilter filter, Uri imageUri, LinkedHashMap<String, GPUImageFilter> filterMap) {
        this.context = context;
        this.activity = activity;
        this.filterName = filterName;
        this.filter = filter;
        this.imageUri = imageUri;
        this.filterMap = filterMap;
    }

    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the list exists by the time applyFilters
        // fills it.
        filters = new ArrayList<>();
    }

    protected Bitmap applyFilters(Void... voids) {
        Bitmap bitmap = BitmapUtils.loadBitmap(context, imageUri);
        GPUImage gpuImage = new GPUImage(context);
        // filterName must not be null; "none" leaves the map unchanged and re-renders only the
        // filters already collected.
        if (!filterName.equals("none")) {
            filterMap.put(filterName, filter);
        }
        // Apply every collected filter in insertion order as one group
        for (String name : filterMap.keySet()) {
            filters.add(filterMap.get(name));
        }
        gpuImage.setFilter(new GPUImageFilterGroup(filters));
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    protected void deliverResult(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        activity.displayPreview(bitmap);
        clearCache();
    }

    // Deletes every file in the external "Cache" folder
    private void clearCache() {
        File fileDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Cache");
        if (fileDir.exists() && fileDir.isDirectory()) {
            String[] children = fileDir.list();
            if (children != null) {
                for (String child : children) {
                    // Only direct entries are removed; File.delete fails on a subfolder that still
                    // holds files.
                    new File(fileDir, child).delete();
                }
            }
        }
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return applyFilters(voids);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliverResult(bitmap);
    }
}
