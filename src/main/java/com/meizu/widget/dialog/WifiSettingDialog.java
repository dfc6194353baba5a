/*
 * Shows a prompt whose title carries the Wi-Fi message, with one button that opens the system
 * Settings screen and a cancel button that only dismisses.
 */
package com.meizu.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fm.find.sony.R;

import androidx.appcompat.app.AlertDialog;

public class WifiSettingDialog extends AlertDialog {

    /**
     * Kept for reading the button strings and for starting the Settings activity from the click.
     */
    private Context context;

    public WifiSettingDialog(Context context) {
        super(context);
        this.context = context;
        setupButtons();
    }

    private void setupButtons() {
        setTitle(R.string.mz_wif_setting_dialog_message);
        setButton(DialogInterface.BUTTON_POSITIVE,
                context.getString(R.string.mz_wif_setting_dialog_set), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_SETTINGS opens the top-level Settings screen, so the user reaches Wi-Fi
                // from there rather than landing on a Wi-Fi page.
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            }
        });

        setButton(DialogInterface.BUTTON_NEGATIVE,
                context.getString(R.string.mc_cancel_button_text), (DialogInterface.OnClickListener) null);
    }
}
