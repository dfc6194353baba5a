/*
 * Drives the resend countdown on the verification-code login screen. Each run lowers the
 * activity's remaining-seconds count by one. While seconds remain, it shows the count on the
 * disabled send-code view and schedules itself again on the activity's handler. At zero it
 * re-enables that view, restores its label and color, allows sending and refills the count.
 */
package account.ui;

import android.widget.TextView;

import com.elmelin.account.R;
import com.elmelin.account.view.VerificationCodeLoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CountdownTask implements Runnable {
    public final VerificationCodeLoginActivity activity;

    public CountdownTask(VerificationCodeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The decrement comes before the display, so the shown number is already one lower: with
        // 60 remaining, the first run displays 59.
        activity.setRemainingSeconds(activity.getRemainingSeconds() - 1);
        // Using <= rather than == also ends the countdown if the count was already zero or
        // negative before this run.
        if (activity.getRemainingSeconds() <= 0) {
            TextView sendCodeView;
            sendCodeView = activity.getTvSendCode();
            // A null view makes the Kotlin runtime helper throw
            // UninitializedPropertyAccessException, naming the activity's field, instead of a
            // later NullPointerException.
            if (sendCodeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSendLoginCode");
                throw null;
            }
            sendCodeView.setEnabled(true);
            sendCodeView = activity.getTvSendCode();
            if (sendCodeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSendLoginCode");
                throw null;
            }
            sendCodeView.setTextColor(activity.getResources().getColor(R.color.send_code_enabled));
            sendCodeView = activity.getTvSendCode();
            if (sendCodeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSendLoginCode");
                throw null;
            }
            sendCodeView.setText(activity.getString(R.string.get_verification_code));
            activity.setCanSendCode(true);
            // Refilling from the total lets the next countdown start at the full count without
            // extra setup.
            activity.setRemainingSeconds(activity.getTotalSeconds());
        } else {
            TextView sendCodeView = activity.getTvSendCode();
            if (sendCodeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSendLoginCode");
                throw null;
            }
            sendCodeView.setEnabled(false);
            sendCodeView = activity.getTvSendCode();
            if (sendCodeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSendLoginCode");
                throw null;
            }
            sendCodeView.setTextColor(activity.getResources().getColor(R.color.send_code_disabled));
            sendCodeView = activity.getTvSendCode();
            if (sendCodeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvSendLoginCode");
                throw null;
            }
            sendCodeView.setText(activity.getString(R.string.resend_countdown, Integer.valueOf(activity.getRemainingSeconds())));
            // Only this branch reposts, so the chain of delayed runs stops by itself once the
            // count reaches zero.
            activity.getHandler().postDelayed(this, activity.getCountdownInterval());
        }
    }
}
