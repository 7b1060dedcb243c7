/*
 * Holds one filter entry: Gson fills id and name from the "FilterId" and "FilterName" keys, while
 * path, bitmap and the selected flag are set afterwards by app code.
 */
package com.renlabex.uniqueappycurvetext.FilterModule.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class Filter {

    /**
     * The id also names the curve asset read as filters/<id>.acv.
     */
    @SerializedName("FilterId")
    private String id;

    @SerializedName("FilterName")
    private String name;

    private String path;
    private Bitmap bitmap;
    private boolean selected = false;
    public Filter() {
    }

    public String getName() {
        return name;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isSelected() {
        return selected;
    }
}
