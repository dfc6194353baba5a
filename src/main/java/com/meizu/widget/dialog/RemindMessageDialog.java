/*
 * Asks for an 11-character reminder number for a device and sends it to the find-phone service.
 * With no saved number it offers submit and cancel. With one it prefills the field and offers
 * change, cancel and a logout that sends an empty number. The positive button is enabled only
 * while the field holds 11 characters that differ from savedNumber. Requests run on an AsyncTask
 * and their result reaches the RemindCallback; actionView is disabled when a send starts and
 * nothing here enables it again.
 */
package com.meizu.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.info.DeviceBaseInfo;
import com.meizu.flyme.find.util.FindPhoneApi;
import com.meizu.flyme.find.util.StatsTracker;

import java.util.Map;

import androidx.appcompat.app.AlertDialog;

public class RemindMessageDialog extends AlertDialog {

    private Context context;
    private EditText phoneInput;
    private TextView titleView;
    private TextView subtitleView;
    private Map<String, String> extraParams;
    private View actionView;
    /**
     * Starts as the number passed in and, on submit or change, takes the entered number before the
     * send. Logout leaves it unchanged.
     */
    private String savedNumber = "";
    private DeviceBaseInfo deviceInfo;
    private RemindCallback callback;

    /** Told on the main thread whether the service took the number ("" when it was removed). */
    public interface RemindCallback {
        void onRemindResult(boolean success, String number);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String num = phoneInput.getText().toString();
            // Example: savedNumber is 12345678901 and the user changes the last digit. The text is
            // 11 characters and differs, so the button is enabled; typing the digit back disables
            // it again. The length counts any characters, not only digits.
            if (phoneInput.length() == 11 && !num.equals(savedNumber)) {
                getButton(BUTTON_POSITIVE).setEnabled(true);
            } else {
                getButton(BUTTON_POSITIVE).setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    public RemindMessageDialog(Activity activity, DeviceBaseInfo deviceInfo, String number,
            View actionView, Map<String, String> extraParams, RemindCallback callback) {
        super(activity);
        // The application context is used for inflating, strings, stats and the request, while
        // super receives the activity for the dialog window.
        this.context = activity.getApplicationContext();
        savedNumber = number;
        this.actionView = actionView;
        this.extraParams = extraParams;
        this.deviceInfo = deviceInfo;
        this.callback = callback;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layoutView = (LinearLayout) inflater.inflate(
                R.layout.dialog_remind_message, null);
        titleView = (TextView) layoutView.findViewById(R.id.tv_remind_tip);
        subtitleView = (TextView) layoutView.findViewById(R.id.tv_remind_tip_second);
        phoneInput = (EditText) layoutView.findViewById(R.id.edttxt_number);
        phoneInput.requestFocus();
        setView(layoutView);

        if (TextUtils.isEmpty(savedNumber)) {
            setTitle(context.getResources().getString(R.string.dialog_remind_message_title));
            setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // add remind number
                            if (phoneInput.getText().length() == 11) {
                                StatsTracker.getInstance(context).trackInstanceEvent(
                                        "action_online_remind", extraParams);
                                // Disabled before the request starts so the action can't be
                                // started again while it runs; re-enabling it is left to the
                                // callback's owner.
                                actionView.setEnabled(false);
                                // Updated before the send, so it already holds the new number even
                                // if the request later fails.
                                savedNumber = phoneInput.getText().toString();
                                submitRemind();
                            }
                        }
                    });
            setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);

        } else {
            setTitle(context.getResources().getString(R.string.dialog_remind_message_title));
            phoneInput.setText(savedNumber);
            phoneInput.setSelection(savedNumber.length());

            setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.change),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // change remind number
                            if (phoneInput.getText().length() == 11) {
                                actionView.setEnabled(false);
                                savedNumber = phoneInput.getText().toString();
                                changeNumber();
                            }
                        }
                    });
            setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.logout),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // logout
                            actionView.setEnabled(false);
                            // Sends an empty number to remove the reminder; the callback then
                            // receives "" as the number.
                            logout();
                        }
                    });
        }

        // Added after the prefill, so setText on the saved number does not fire the watcher before
        // the dialog's buttons exist.
        phoneInput.addTextChangedListener(watcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons exist only after onCreate, so the initial disable happens here; the dialog
        // opens with its positive button off even when a saved number is prefilled.
        getButton(BUTTON_POSITIVE).setEnabled(false);
    }

    private void submitRemind() {
        sendNumber(savedNumber);
    }

    private void changeNumber() {
        sendNumber(savedNumber);
    }

    private void logout() {
        sendNumber("");
    }

    /** Sends the number to the service off the main thread, then tells the callback. */
    private void sendNumber(final String number) {
        // doInBackground runs off the main thread and onPostExecute on it, so the callback can
        // touch views. By then the dialog has normally been dismissed by the button click.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return FindPhoneApi.setRemindNumber(context, deviceInfo, number);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                callback.onRemindResult(success, number);
            }
        }.execute();
    }
}
