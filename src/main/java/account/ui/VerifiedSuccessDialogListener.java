/*
 * Lets code that holds a plain DialogInterface close the no-network dialog owned by a
 * VerifiedSuccessActivity. The dialog is fetched through that activity's static accessor each time
 * rather than kept here. Cancelling and dismissing lead to the same result: the dialog is closed
 * if it is visible, and nothing happens otherwise.
 */
package account.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import com.elmelin.account.view.VerifiedSuccessActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VerifiedSuccessDialogListener implements DialogInterface {
    public final VerifiedSuccessActivity activity;

    public VerifiedSuccessDialogListener(VerifiedSuccessActivity verifiedSuccessActivity) {
        activity = verifiedSuccessActivity;
    }

    @Override
    public final void cancel() {
        Dialog dialog = VerifiedSuccessActivity.getNoNetworkDialog(activity);
        // Throws UninitializedPropertyAccessException through the Kotlin helper when the activity
        // has not yet assigned its dialog.
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNoNetWorkDialog");
            throw null;
        }

        if (dialog.isShowing()) {
            Dialog dialog1 = VerifiedSuccessActivity.getNoNetworkDialog(activity);
            if (dialog1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mNoNetWorkDialog");
                throw null;
            }
            dialog1.dismiss();
        }
    }

    /**
     * Mirrors cancel exactly: calling dismiss on a hidden dialog is skipped by the isShowing
     * check.
     */
    @Override
    public final void dismiss() {
        Dialog dialog = VerifiedSuccessActivity.getNoNetworkDialog(activity);
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNoNetWorkDialog");
            throw null;
        }
        if (dialog.isShowing()) {
            dialog = VerifiedSuccessActivity.getNoNetworkDialog(activity);
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mNoNetWorkDialog");
                throw null;
            }
            dialog.dismiss();
        }
    }
}
