/*
 * Loads the image at a Uri off the UI thread without filtering it, then shows it through
 * HomeActivity.displayPreview and clears the external "Cache" folder, calling
 * CacheManager.requestStorage instead of deleting when the cache manager reports storage not
 * ready.
 */
package com.renlabex.uniqueappycurvetext.FilterModule.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.renlabex.uniqueappycurvetext.Activity.HomeActivity;
import com.renlabex.uniqueappycurvetext.FilterModule.utils.BitmapUtils;
import com.renlabex.uniqueappycurvetext.FilterModule.utils.CacheManager;

import java.io.File;

public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    private Context context;
    private Uri imageUri;
    private CacheManager cacheManager;
    private HomeActivity activity;

    public ImageLoadTask(Context context, HomeActivity activity, Uri imageUri) {
        this.context = context;
        this.activity = activity;
        this.imageUri = imageUri;
        // Built once per task from the activity, so the clearCache call asks this same manager
        // about storage.
        this.cacheManager = new CacheManager(this.activity);
    }

    protected void onPreExecute() {

    }

    protected Bitmap loadImage(Void... voids) {
        // Returns null when the content resolver throws IOException, and that null still reaches
        // displayPreview.
        return BitmapUtils.loadBitmap(context, imageUri);
    }

    protected void deliverResult(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        activity.displayPreview(bitmap);
        clearCache();
    }

    // Empties the external "Cache" folder, or asks for storage access first
    private void clearCache() {
        if (cacheManager.isStorageReady()){
            File fileDir = new File(Environment.getExternalStorageDirectory() + File.separator+"Cache");
            if (fileDir.exists() && fileDir.isDirectory()){
                String[] images = fileDir.list();
                // list() returns null on an I/O error, which this check turns into deleting
                // nothing.
                if(images!=null){
                    for(String child:images){
                        new File(fileDir,child).delete();
                    }
                }
            }
        }else{
            cacheManager.requestStorage();
        }
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return loadImage(voids);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliverResult(bitmap);
    }
}
