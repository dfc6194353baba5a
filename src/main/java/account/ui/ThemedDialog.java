/*
 * An AlertDialog created with an explicit theme resource; the context is checked for null only
 * after the superclass constructor has run.
 */
package account.ui;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ThemedDialog extends androidx.appcompat.app.AlertDialog {
    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
