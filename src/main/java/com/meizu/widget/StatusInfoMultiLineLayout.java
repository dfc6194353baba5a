/*
 * Linear layout that inflates a title and a content text view. Each setter stores its string and
 * then shows or hides the matching view, hiding it when the text is null or empty. The getters
 * return the stored strings rather than the views' text. If the views were never found, the
 * setters only store the value.
 */
package com.meizu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fm.find.sony.R;

/**
 * <p>Title: StatusInfoMultiLineLayout.java</p>
 * <p>Description: 具有多行文本信息展示的布局</p>
 */

public class StatusInfoMultiLineLayout extends LinearLayout {

    private TextView titleView;
    private TextView contentView;

    private String title;
    private String contextText;

    public StatusInfoMultiLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusInfoMultiLineLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    protected void initViews () {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.multi_item_status_info, this);
        // On a null result the text views stay null, and the setters below skip every view update.
        if (view == null) {
            Log.w("MultiLineIntentLayout", "can not inflate the view");
            return;
        }
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
    }

    public String getContextText() {
        return contextText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Storing the string before the view check keeps getContextText correct even when the view is
     * absent.
     */
    public void setContextText(String contextText) {
        this.contextText = contextText;
        if (contentView != null) {
            if (TextUtils.isEmpty(this.contextText)) {
                contentView.setVisibility(GONE);
            } else {
                contentView.setVisibility(VISIBLE);
                contentView.setText(this.contextText);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            if (TextUtils.isEmpty(this.title)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
                // A colon is appended only on screen; for "Status" the view shows "Status:", while
                // getTitle still returns "Status".
                titleView.setText(this.title + ":");
            }
        }
    }

}
