/*
 * Frame layout that inflates a loading indicator and an empty-state view into itself and switches
 * between them. showLoadingDelayed posts showLoadingRunnable to a main-looper handler after 500
 * ms. A load that ends sooner and calls hideLoading cancels the post, so the indicator never
 * appears. showEmptyView fills in the title, image and click handler and fades the empty view in.
 * Both show methods make the whole frame visible; the hide methods leave it visible.
 */
package com.meizu.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.common.widget.EmptyView;
import com.meizu.common.widget.LoadingView;

/**
 * <p>Description: 表示正在加载状态的View</p>
 */
public class LoadDataView extends FrameLayout {

    private RelativeLayout loadingLayout;
    private LoadingView loadingView;
    private TextView loadingText;

    private EmptyView emptyView;

    private Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            showLoading();
        }
    };
    /**
     * Bound to the main looper, so the delayed showLoading always runs on the UI thread.
     */
    private Handler handler;
    private Context context;

    public LoadDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
    }

    public LoadDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the content to this frame, so the lookups below
        // search inside it.
        View loadingView = LayoutInflater.from(context).inflate(R.layout.include_load_data_view, this);
        loadingLayout = (RelativeLayout) loadingView.findViewById(R.id.loading_view);
        this.loadingView = (LoadingView) loadingView.findViewById(R.id.mc_loading_view);
        loadingText = (TextView) loadingView.findViewById(R.id.mc_loading_view_text);

        emptyView = (EmptyView) loadingView.findViewById(R.id.empty_view);

        handler = new Handler(Looper.getMainLooper());
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The loading view is hiding
     */
    public void hideLoading() {
        handler.removeCallbacks(showLoadingRunnable);
        loadingLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loadingView.f();
    }

    public void showEmptyView(int strId, int imgResId, OnClickListener clickListener) {
        setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        // A zero id, or text that resolves to empty, leaves the previous title in place.
        if (strId != 0) {
            String str = context.getText(strId).toString();
            if (!TextUtils.isEmpty(str)) {
                emptyView.setTitle(str);
            }
        }

        // A zero image id clears any earlier drawable rather than keeping it.
        if (imgResId != 0) {
            emptyView.setImageDrawable(getResources().getDrawable(imgResId));
        } else {
            emptyView.setImageDrawable(null);
        }

        if (clickListener == null) {
            emptyView.setOnClickListener(null);
        } else {
            emptyView.setOnClickListener(clickListener);
        }

        // Alpha is reset to 0 first, so every call replays the 100 ms fade from fully transparent.
        emptyView.setAlpha(0f);
        emptyView.animate().alpha(1f).setDuration(100).start();
    }

    public void showLoadingDelayed() {
        // Removing any pending post first means repeated calls restart the 500 ms wait instead of
        // queuing several shows.
        handler.removeCallbacks(showLoadingRunnable);
        handler.postDelayed(showLoadingRunnable, 500);
    }

    /**
     * The loading view is showing
     */
    public void showLoading() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.d();
    }

}
