/*
 * Variant of BaseOperateCard that only supplies its own layout resource. It leaves every hook
 * empty: no extra views, no extra device info binding, and no handling for other actions or
 * failures. prepareView and onConfigurationChanged only delegate to the base class.
 */
package com.meizu.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.fm.find.sony.R;
import com.meizu.flyme.find.info.BoundDeviceInfo;

public class OperateCardNormal extends BaseOperateCard {

    public OperateCardNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OperateCardNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void prepareView() {
        super.prepareView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_operate_view_normal;
    }

    /**
     * Left empty, so this card adds no views beyond those the base class sets up from the layout.
     */
    @Override
    protected void initExtraViews() {

    }

    @Override
    protected void bindExtraInfo(BoundDeviceInfo deviceInfo) {

    }

    @Override
    protected void handleOtherAction(Intent intent) {

    }

    @Override
    protected void handleFailure(int action) {

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
