package com.meizu.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fm.find.sony.R;

import flyme.support.v7.app.a;

public class WifiSettingDialog extends a {

    private Context context;

    /**
     * Title and buttons are set in the constructor, so every instance is ready to show.
     */
    public WifiSettingDialog(Context context) {
        super(context);
        this.context = context;
        setupButtons();
    }

    private void setupButtons() {
        setTitle(R.string.mz_wif_setting_dialog_message);
        n(DialogInterface.BUTTON_POSITIVE,
                context.getString(R.string.mz_wif_setting_dialog_set), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the top-level system Settings screen through the context given to the
                // constructor.
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            }
        });

        n(DialogInterface.BUTTON_NEGATIVE,
                context.getString(R.string.mc_cancel_button_text), null);
    }
}
