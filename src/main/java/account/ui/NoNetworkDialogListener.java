/*
 * Exposes the no-network dialog held by a VerifiedActivity through the DialogInterface contract.
 * Both cancel and dismiss look up the dialog through the activity's static accessor and dismiss it
 * only while it is showing.
 */
package account.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import com.elmelin.account.view.VerifiedActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NoNetworkDialogListener implements DialogInterface {
    public final VerifiedActivity activity;

    public NoNetworkDialogListener(VerifiedActivity verifiedActivity) {
        this.activity = verifiedActivity;
    }

    @Override
    public final void cancel() {
        Dialog dialog = VerifiedActivity.getNoNetworkDialog(activity);
        // A null dialog field makes the Kotlin helper throw UninitializedPropertyAccessException,
        // so neither method may run before the activity has created the dialog.
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNoNetWorkDialog");
            throw null;
        }

        if (dialog.isShowing()) {
            Dialog dialog1 = VerifiedActivity.getNoNetworkDialog(activity);
            if (dialog1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mNoNetWorkDialog");
                throw null;
            }
            dialog1.dismiss();
        }
    }

    /**
     * Same steps as cancel; the wrapped dialog is dismissed, not cancelled, so its own cancel
     * listener is not triggered.
     */
    @Override
    public final void dismiss() {
        Dialog dialog = VerifiedActivity.getNoNetworkDialog(activity);
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNoNetWorkDialog");
            throw null;
        }
        if (dialog.isShowing()) {
            dialog = VerifiedActivity.getNoNetworkDialog(activity);
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mNoNetWorkDialog");
                throw null;
            }
            dialog.dismiss();
        }
    }
}
