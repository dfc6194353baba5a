/*
 * Subclass of c_2 bound to a list view. Its e override returns the same offsets array for every
 * index i. The one-argument constructor leaves that array null.
 */
package com.meizu.widget;

import android.widget.AbsListView;

import com.meizu.common.util.c_2;

public class ListItemOffsets extends c_2 {

    private int offsets[];

    public ListItemOffsets(AbsListView listView) {
        super(listView);
    }

    public ListItemOffsets(AbsListView listView, int offsets[]) {
        this(listView);
        this.offsets = offsets;
    }

    @Override
    public int[] e(int i) {
        return offsets;
    }


}
