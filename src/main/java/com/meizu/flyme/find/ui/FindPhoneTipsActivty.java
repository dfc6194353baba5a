/*
 * Help screen listing three topics as single-line items. Tapping one opens FinderTipDetailActivity
 * with the item's title and its data value as the content layout. The start and stop of the page
 * are reported to StatsTracker under one key.
 */
package com.meizu.flyme.find.ui;

import android.view.View;

import com.fm.find.sony.R;
import com.meizu.flyme.find.util.StatsTracker;

import java.util.ArrayList;
import java.util.List;

public class FindPhoneTipsActivty extends SingleLineListActivity {
    @Override
    protected List<SingleLineItem> getItems() {
        List<SingleLineItem> items = new ArrayList<>();
        // Each item pairs a title string with the layout resource of its detail page.
        SingleLineItem firstItem = new SingleLineItem(getString(R.string.illustration), R.layout.include_helper_inllustration);
        SingleLineItem secondItem = new SingleLineItem(getString(R.string.usemode), R.layout.include_helper_using_introduction);
        SingleLineItem thirdItem = new SingleLineItem(getString(R.string.function), R.layout.include_helper_function);

        items.add(firstItem);
        items.add(secondItem);
        items.add(thirdItem);
        return items;
    }

    @Override
    protected void onListItemClick(SingleLineItem item, View view, int position, long id) {
        // The cast assumes every item's data is an Integer layout id, as the items built in
        // getItems supply.
        FinderTipDetailActivity.start(this, item.title, (Integer) item.data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageStop in onStop under the same page key.
        StatsTracker.getInstance(getApplicationContext()).onPageStart("page_find_phone_tips");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatsTracker.getInstance(getApplicationContext()).onPageStop("page_find_phone_tips");
    }
}
