/*
 * Wraps an alert dialog that lets the user preview a sound before sending it. A text button in the
 * custom view toggles the shared FinderSoundPlayer between start and stop, keeping soundPlaying
 * and the button's activated state in step. The positive button hands the send action to the
 * caller's listener. A posted runnable adjusts the title and custom panel once the dialog's views
 * exist.
 */
package com.meizu.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.util.FinderSoundPlayer;

import androidx.appcompat.app.AlertDialog;

public class PlaySoundDialog {

    /**
     * The toggle's only record of whether this dialog started playback; the click handler branches
     * on it and the dismiss listener resets it.
     */
    private boolean soundPlaying;
    private TextView soundButton;
    private FinderSoundPlayer soundPlayer;
    private AlertDialog dialog;

    public PlaySoundDialog(Context context,
            DialogInterface.OnClickListener onClickListener) {

        soundPlayer = FinderSoundPlayer.getInstance(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Flyme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(R.string.play_sound_title);
        builder.setPositiveButton(R.string.btn_send_sound, onClickListener);
        builder.setNegativeButton(R.string.cancel, null);
        // Stops the player on any dismissal, so playback never outlives the dialog, and the
        // button shows stopped for the next show.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                soundPlayer.stop();
                // soundButton is assigned further down in the constructor, before the dialog can
                // be shown, so it is set by the time this runs.
                soundButton.setActivated(false);
                soundPlaying = false;
            }
        });
        dialog = builder.create();

        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.dialog_playsound, null);
        soundButton = (TextView) customView.findViewById(R.id.tv_sound);
        soundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!soundPlaying) {
                    soundPlayer.start();
                    soundButton.setActivated(true);
                    soundPlaying = true;
                } else {
                    soundPlayer.stop();
                    soundButton.setActivated(false);
                    soundPlaying = false;
                }
            }
        });

        dialog.setView(customView);

        // Posted so it runs once the view is attached and laid out, when the dialog's title and
        // panel views exist and getLineCount reflects wrapping; before show() the runnable waits
        // for the attach.
        customView.post(new Runnable() {
            @Override
            public void run() {
                TextView mAlert = (TextView) dialog.findViewById(com.bun.miitmdid.R.id.alertTitle);
                // Only a title that fits on one line is centered; a wrapped title keeps its
                // default gravity.
                if (mAlert != null && mAlert.getLineCount() == 1) {
                    mAlert.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                View customPanel = dialog.findViewById(com.bun.miitmdid.R.id.customPanel);
                if (customPanel != null) {
                    // The params type is checked first because the cast would fail under a
                    // different parent; only then is the custom panel's bottom margin set to 0.
                    if (customPanel.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customPanel.getLayoutParams();
                        params.bottomMargin = 0;
                        customPanel.setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * Every call shows the same dialog instance and returns it so the caller can keep or dismiss
     * it.
     */
    public AlertDialog showDialog() {
        dialog.show();
        return dialog;
    }
}
