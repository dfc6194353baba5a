/*
 * Stand-in for the outside library's list-divider helper: apply() insets the list's divider by the
 * [left, right] offsets that e(position) gives (its subclass gives one pair for every row).
 */
package com.meizu.common.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.widget.AbsListView;
import android.widget.ListView;

public class c_2 {

    private final AbsListView listView;

    public c_2(AbsListView listView) {
        this.listView = listView;
    }

    public int[] e(int position) {
        return null;
    }

    public void apply() {
        int[] offsets = e(0);
        if (!(listView instanceof ListView) || offsets == null) {
            return;
        }
        ListView list = (ListView) listView;
        Drawable divider = list.getDivider();
        if (divider != null) {
            int height = list.getDividerHeight();
            list.setDivider(new InsetDrawable(divider, offsets[0], 0, offsets[1], 0));
            list.setDividerHeight(height);
        }
    }
}
