package account.ui;

import android.content.Context;

import r.r.b.c_2;

public final class ThemedDialog extends androidx.appcompat.app.AlertDialog {
    /**
     * Both arguments go unchanged to the superclass constructor.
     */
    public ThemedDialog(Context context, int i) {
        super(context, i);
        c_2.e(context, "context");
    }
}
