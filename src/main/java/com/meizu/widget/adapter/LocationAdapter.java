/*
 * Binds location points to list rows that show an address, a smart-formatted time and a next
 * arrow. The row count does not come from the list size but from setCount, so the caller decides
 * how many of the copied points are shown. Rows are recycled through a holder stored as the view's
 * tag.
 */
package com.meizu.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.info.LocationPoint;
import com.meizu.flyme.find.util.TimeFormatter;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<LocationPoint> locations;
    /**
     * Defaults to 0, so no rows show until setCount runs. It must not exceed the size of the list
     * from setLocations, or getView's get(position) throws. setCount does not notify the list, so
     * a new count shows only at the next setLocations or redraw.
     */
    private int count;

    public LocationAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public LocationPoint getItem(int position) {
        return locations.get(position);
    }

    public void setLocations(ArrayList<LocationPoint> locationPoints) {
        // Copies the points and notifies the list; a null argument makes the copy constructor
        // throw.
        this.locations = new ArrayList<LocationPoint>(locationPoints);
        notifyDataSetChanged();
    }

    public void setCount(int count){
        this.count = count;
    }
    
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_location, parent, false);

            LocationViewHolder holder = new LocationViewHolder();
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_location_detail);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_location_time);
            holder.nextIcon = (ImageView) convertView.findViewById(R.id.iv_location_next);
            
            convertView.setTag(holder);
        }

        // The tag is read after the if, so new and recycled rows go through one binding path.
        LocationViewHolder holder = (LocationViewHolder) convertView.getTag();
        LocationPoint locationPoint = locations.get(position);
        // Null points and points with an empty address clear a recycled row's views.
        if(locationPoint != null && !TextUtils.isEmpty(locationPoint.address)){
            holder.detailView.setText(locationPoint.address);
            holder.timeView.setText(TimeFormatter.formatSmartTime(context,
                    locationPoint.time));
            holder.nextIcon.setVisibility(View.VISIBLE);
        } else {
            holder.detailView.setText(null);
            holder.timeView.setText(null);
            holder.nextIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class LocationViewHolder {
        TextView detailView;
        TextView timeView;
        ImageView nextIcon;
    }
}
