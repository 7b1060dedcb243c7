/*
 * Gson target for the "Filter" array; the list starts empty, so a response without that key still
 * gives a non-null list.
 */
package com.renlabex.uniqueappycurvetext.FilterModule.response;

import com.google.gson.annotations.SerializedName;
import com.renlabex.uniqueappycurvetext.FilterModule.model.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterList {

    @SerializedName("Filter")
    private List<Filter> filters = new ArrayList<>();

    public List<Filter> getFilters() {
        return filters;
    }
}
