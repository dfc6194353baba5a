/*
 * Relative layout that shows a numbered paragraph. It inflates layout_paragraph, reads the
 * content, the sub-content and an optional nested layout id from XML attributes, and passes them
 * to bindParagraph. That method can also be called later from code. It shows or hides the
 * sub-content and the nested layout, and splits a leading "N." prefix off the content into the
 * number view.
 */
package com.meizu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.AttrIds;

/**
 * <p>Description: 段落布局</p>
 */
public class ParagraphLayout extends RelativeLayout {

    private TextView numberView;
    private TextView contentView;
    private TextView subContentView;
    private FrameLayout subLayout;

    public ParagraphLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs);
    }

    public ParagraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public void initLayout(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_paragraph, this);

        numberView = (TextView)view.findViewById(R.id.tv_number);
        contentView = (TextView)view.findViewById(R.id.tv_content);
        subContentView = (TextView) view.findViewById(R.id.tv_sub_content);
        subLayout = (FrameLayout) view.findViewById(R.id.tv_sub_layout);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.paragraphLayoutAttrs);
            // The attribute indices are read out of order: 0 is the content, 2 the sub-content,
            // and 1 the nested layout id.
            String content = ta.getString(0);
            String subContent = ta.getString(2);
            // The id is read as a plain int, and 0 means no nested layout.
            int subLayoutId = ta.getInt(1, 0);
            ta.recycle();

            bindParagraph(content, subContent, subLayoutId);
        }
    }

    public void bindParagraph(String content, String subContent, int layoutId) {
        if (!TextUtils.isEmpty(subContent)) {
            subContentView.setText(subContent);
            subContentView.setVisibility(VISIBLE);
        } else {
            subContentView.setVisibility(GONE);
        }

        if (layoutId > 0) {
            // Each call inflates into subLayout again, so binding twice with a layout id leaves
            // two copies inside it.
            LayoutInflater.from(getContext()).inflate(layoutId, subLayout);
            subLayout.setVisibility(VISIBLE);
        } else {
            subLayout.setVisibility(GONE);
        }

        // With empty content the number is cleared as well, so no stale number from an earlier
        // bind stays on screen.
        if (TextUtils.isEmpty(content)) {
            numberView.setText("");
            contentView.setText(content);
            return;
        }

        // Example: "3. Turn on" gives end 1 and the digits "3", so the number shows "3. " and the
        // content shows "Turn on". "v1.2" fails the digit check, and ".5" fails end > 0, so both
        // show unsplit.
        int end = content.indexOf(".");
        if (end <= 0 || end >= content.length() ||
                !TextUtils.isDigitsOnly(content.substring(0, end).trim())) {
            numberView.setText("");
            contentView.setText(content);
        } else {
            numberView.setText(content.substring(0, end).trim() + ". ");
            contentView.setText(content.substring(end + 1).trim());
        }
    }


}
