/*
 * Shows a one-column list of titled items and passes taps back to the subclass. onCreate sets the
 * layout, then calls the initData hook, then setupList, so a subclass can prepare whatever
 * getItems reads before the list is built. setupList wraps the list from getItems in an adapter,
 * applies divider offsets and routes clicks to onListItemClick. When getItems returns null or an
 * empty list, no adapter, offsets or click listener are attached. Each SingleLineItem pairs the
 * shown title with a free data object for the subclass's click handler.
 */
package com.meizu.flyme.find.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.widget.ListItemOffsets;

import java.util.List;

public abstract class SingleLineListActivity extends BaseActivity {

    /**
     * Empty by default. onCreate runs it just before setupList, so an override can load the state
     * that getItems needs.
     */
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_line_listview);
        initData();
        setupList();

    }

    protected abstract List<SingleLineItem> getItems();

    protected abstract void onListItemClick(SingleLineItem item, View view, int position, long id);

    private void setupList() {
        configureActionBar();
        applyStatusBarPadding((ViewGroup) findViewById(R.id.list_view));

        // Read once. The adapter holds this same list object and reads it on every call; nothing
        // here copies it.
        final List<SingleLineItem> items = getItems();
        if (items != null && !items.isEmpty()) {
            ListView listView = (ListView) findViewById(R.id.list_view);
            listView.setAdapter(new BaseAdapter() {
                @Override
                public SingleLineItem getItem(int position) {
                    return items.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // The position doubles as the id, so the id passed to onListItemClick equals
                    // the position.
                    return position;
                }

                @Override
                public int getCount() {
                    return items.size();
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    SingleLineItem item = getItem(position);
                    View view;
                    // Rows are recycled: a non-null convertView is reused and only its title text
                    // is reset.
                    if (convertView == null) {
                        view = getLayoutInflater().inflate(R.layout.listitem_single_line, parent, false);
                    } else {
                        view = convertView;
                    }
                    ((TextView) view.findViewById(com.bun.miitmdid.R.id.title)).setText(item.title);
                    return view;
                }
            });

            // Two offsets, both taken from the same divider padding dimension, are handed to
            // ListItemOffsets.
            ListItemOffsets offsets = new ListItemOffsets(listView, new int[]{
                    getResources().getDimensionPixelOffset(R.dimen.divider_padding_left_right),
                    getResources().getDimensionPixelOffset(R.dimen.divider_padding_left_right),
            });
            offsets.apply();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition goes through the adapter's getItem, so this is the entry
                    // from getItems. The null check keeps a null list entry from reaching the
                    // subclass.
                    SingleLineItem item = (SingleLineItem) parent.getItemAtPosition(position);
                    if (item != null) {
                        onListItemClick(item, view, position, id);
                    }
                }
            });
        }
    }

    /**
     * A non-static inner class, so each instance needs an enclosing activity instance. title is
     * what the row shows, and data is carried through to onListItemClick.
     */
    public class SingleLineItem {

        public String title;
        public Object data;

        public SingleLineItem(String title, Object data) {
            this.title = title;
            this.data = data;
        }
    }

}
