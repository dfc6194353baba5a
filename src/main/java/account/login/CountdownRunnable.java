/*
 * Drives the resend countdown for a LogoutDialog. The remaining seconds live in the dialog and are
 * read and written through its static accessors. The runnable re-posts itself on the dialog's
 * handler until the count reaches zero, and then stops re-posting.
 */
package account.login;

import android.widget.TextView;

import com.elmelin.account.R;
import kotlin.jvm.internal.Intrinsics;

// Ticks once per second; when the countdown runs out the get-code button is re-enabled and the count reset.
public final class CountdownRunnable implements Runnable {

    /**
     * The dialog whose counter, get-code view, activity and handler every tick uses.
     */
    public final LogoutDialog helper;

    public CountdownRunnable(LogoutDialog helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        LogoutDialog helper = this.helper;
        // The decrement happens before the check, so a count of 60 shows 59 on the first tick and
        // the zero branch is reached on the sixtieth run.
        LogoutDialog.setCountdownSeconds(helper, LogoutDialog.getCountdownSeconds(helper) - 1);
        if (LogoutDialog.getCountdownSeconds(this.helper) <= 0) {
            TextView vcodeView = LogoutDialog.getGetVcodeView(this.helper);
            // A view that was never set makes the tick throw instead of silently skipping the
            // update.
            if (vcodeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvGetVCode");
                throw null;
            }
            vcodeView.setEnabled(true);
            TextView vcodeView2 = LogoutDialog.getGetVcodeView(this.helper);
            if (vcodeView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvGetVCode");
                throw null;
            }
            vcodeView2.setTextColor(this.helper.getActivity().getResources().getColor(R.color.text_enabled));
            TextView vcodeView3 = LogoutDialog.getGetVcodeView(this.helper);
            if (vcodeView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTvGetVCode");
                throw null;
            }
            vcodeView3.setText(this.helper.getActivity().getResources().getString(R.string.get_verification_code));
            LogoutDialog.enableVcode(this.helper);
            // Resetting to 60 and returning without postDelayed ends the loop; another countdown
            // needs this runnable to be posted again.
            LogoutDialog.setCountdownSeconds(this.helper, 60);
            return;
        }
        TextView vcodeView4 = LogoutDialog.getGetVcodeView(this.helper);
        if (vcodeView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvGetVCode");
            throw null;
        }
        vcodeView4.setEnabled(false);
        TextView vcodeView5 = LogoutDialog.getGetVcodeView(this.helper);
        if (vcodeView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvGetVCode");
            throw null;
        }
        vcodeView5.setTextColor(this.helper.getActivity().getResources().getColor(R.color.text_disabled));
        TextView vcodeView6 = LogoutDialog.getGetVcodeView(this.helper);
        if (vcodeView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTvGetVCode");
            throw null;
        }
        // The remaining seconds fill the placeholder in the resend_countdown string.
        vcodeView6.setText(this.helper.getActivity().getResources().getString(R.string.resend_countdown, new Object[]{Integer.valueOf(LogoutDialog.getCountdownSeconds(this.helper))}));
        // Re-posting itself one second later keeps the loop going; removing this callback from the
        // handler is the only way to stop it before zero.
        this.helper.getHandler().postDelayed(this, 1000L);
    }
}
