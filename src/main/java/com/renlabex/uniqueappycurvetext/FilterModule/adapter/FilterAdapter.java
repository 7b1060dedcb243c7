/*
 * Shows a list of Filter objects in a RecyclerView, with each item drawing the filter's name over
 * its preview bitmap. The overridden RecyclerView callbacks only delegate to
 * createFilterViewHolder and bindViewHolder. The adapter stores the caller's list, not a copy, so
 * getItemCount follows that list's current size and each Filter's selected flag is read at bind
 * time. Tapping an item passes its Filter to the owning HomeActivity.
 */
package com.renlabex.uniqueappycurvetext.FilterModule.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlabex.uniqueappycurvetext.Activity.HomeActivity;
import com.renlabex.uniqueappycurvetext.FilterModule.model.Filter;
import com.renlabex.uniqueappycurvetext.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<Filter> filters;
    public FilterAdapter(Activity activity, List<Filter> filters) {
        this.activity = activity;
        this.filters = filters;
    }

    public FilterViewHolder createFilterViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Passing false leaves attaching the item view to the RecyclerView itself, while the
        // parent still supplies the layout params.
        return new FilterViewHolder(layoutInflater.inflate(R.layout.filter_item_view, viewGroup, false));
    }

    public void bindViewHolder(FilterViewHolder filterViewHolder, int position) {
        final Filter filter = filters.get(position);
        // Both branches set activated state and text color because holders are recycled; setting
        // only the selected case would leave a reused row looking selected.
        if (filter.isSelected()) {
            filterViewHolder.backgroundView.setActivated(true);
            filterViewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.text_color_active));
        } else {
            filterViewHolder.backgroundView.setActivated(false);
            filterViewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.text_color_deactive));
        }
        filterViewHolder.titleView.setText(filter.getName());
        filterViewHolder.backgroundView.setImageBitmap(filter.getBitmap());
        // The activity given to the constructor must be a HomeActivity, or this cast throws
        // ClassCastException on tap; the captured final filter is the one bound at this position.
        filterViewHolder.backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity)activity).applyFilter(filter);
            }
        });
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView backgroundView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            backgroundView = (ImageView) itemView.findViewById(R.id.imgv_background);
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((FilterViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createFilterViewHolder(viewGroup, viewType);
    }
}
