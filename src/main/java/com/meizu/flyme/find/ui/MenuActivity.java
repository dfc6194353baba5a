/*
 * Builds the menu for a bound device and routes taps on its entries. initData takes the account
 * manager and the optional device from the intent, and getItems uses that device to decide which
 * entries appear, each tagged with a view id. onListItemClick switches on that id, sends a stats
 * event where needed and opens the matching screen. Touches are blocked while the lock check
 * reports locked.
 */
package com.meizu.flyme.find.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.fm.find.sony.R;
import com.meizu.flyme.find.AccountManager;
import com.meizu.flyme.find.info.BoundDeviceInfo;
import com.meizu.flyme.find.util.LockUtil;
import com.meizu.flyme.find.util.MiscUtils;
import com.meizu.flyme.find.util.StatsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuActivity extends SingleLineListMobActivity
{
    private BoundDeviceInfo deviceInfo;
    private AccountManager accountManager;
    @Override
    protected List<SingleLineListActivity.SingleLineItem> getItems()
    {
        // Add order is display order: status, loss information, about. With no device in a Chinese
        // locale the list is loss information then about.
        List<SingleLineListActivity.SingleLineItem> data = new ArrayList<SingleLineListActivity.SingleLineItem>();
        if (deviceInfo != null)
        {
            data.add(new SingleLineListActivity.SingleLineItem(getString(R.string.menu_status_info), R.id.menu_status_info));
        }

        if(MiscUtils.isChineseLocale())
        {
            data.add(new SingleLineListActivity.SingleLineItem(getString(R.string.menu_loss_information), R.id.menu_loss_information));
        }
        data.add(new SingleLineListActivity.SingleLineItem(getString(R.string.menu_about_phonefinder), R.id.menu_about_phonefinder));
        return data;
    }

    @Override
    protected void initData()
    {
        accountManager = AccountManager.getInstance(getApplicationContext());
        // May be null when the intent carries no device; getItems then leaves out the status
        // entry.
        deviceInfo = getIntent().getParcelableExtra("boundDeviceInfo");
    }

    @Override
    protected void onListItemClick(SingleLineItem item, View v, int position, long id)
    {
        // Items without data are ignored; otherwise data must hold the Integer id given in
        // getItems, or the cast throws.
        if (item.data == null)
            return;
        int dataId = (Integer) (item.data);

        switch (dataId)
        {
            case R.id.menu_about_phonefinder:
                Intent intent = new Intent(this, FindPhoneTipsActivty.class);
                startActivity(intent);
                break;
            case R.id.menu_status_info:
            {
                // The status entry is listed only when deviceInfo is non-null, so imei and sn can
                // be read here; the event records account name, IMEI and serial.
                HashMap<String, String> values = new HashMap<String, String>();
                values.put("account_name", accountManager.getAccountName());
                values.put("imei", deviceInfo.imei);
                values.put("sn", deviceInfo.sn);
                StatsTracker.getInstance(getApplicationContext()).trackInstanceEvent("page_state_information", values);
                StatusInfoActivity.start(this, deviceInfo);
                break;
            }

            case R.id.menu_loss_information:
                StatsTracker.getInstance(getApplicationContext()).trackInstanceValue("action_loss_info", accountManager.getAccountName());
                LossInformationActivity.start(this);
                break;
            // Any other id does nothing.
            default:
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Same lock gate as the map screen: every touch is consumed while locked.
        if(LockUtil.isLocked(getApplicationContext())){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
