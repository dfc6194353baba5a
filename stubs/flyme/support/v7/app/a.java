/*
 * Stand-in for the outside library's alert dialog (flyme.support.v7.app.a) and its Builder (a_2):
 * hands on to the androidx appcompat AlertDialog, under the member names the project calls.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class a extends AlertDialog {

    public a(Context context) {
        super(context);
    }

    public a(Context context, int theme) {
        super(context, theme);
    }

    /** setView. */
    public void o(View view) {
        setView(view);
    }

    /** setButton. */
    public void n(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(which, text, listener);
    }

    /** getButton. */
    public Button j(int which) {
        return getButton(which);
    }

    /** The Builder: collects the settings, then creates an {@link a} with them. */
    public static class a_2 {
        private final Context context;
        private final int theme;
        private CharSequence title;
        private View view;
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener dismissListener;

        public a_2(Context context) {
            this(context, 0);
        }

        public a_2(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        /** setTitle. */
        public a_2 n(int titleId) {
            title = context.getText(titleId);
            return this;
        }

        /** setPositiveButton. */
        public a_2 m(int textId, DialogInterface.OnClickListener listener) {
            positiveText = textId;
            positiveListener = listener;
            return this;
        }

        /** setNegativeButton. */
        public a_2 j(int textId, DialogInterface.OnClickListener listener) {
            negativeText = textId;
            negativeListener = listener;
            return this;
        }

        /** setCancelable. */
        public a_2 g(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** setView. */
        public a_2 p(View view) {
            this.view = view;
            return this;
        }

        /** setOnDismissListener. */
        public a_2 k(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /** create. */
        public a c() {
            a dialog = new a(context, theme);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getText(positiveText), positiveListener);
            }
            if (negativeText != 0) {
                dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeText), negativeListener);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        }

        /** show: creates the dialog and shows it. */
        public a q() {
            a dialog = c();
            dialog.show();
            return dialog;
        }
    }
}
