/*
 * Hides the soft keyboard for the windows of both fields through the system input method manager.
 */
package account.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard of the login fields.
 */
public final class KeyboardHelper {
    private KeyboardHelper() {
    }

    public static void hideKeyboard(Context context, EditText first, EditText second) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then nothing is hidden. Both fields must be
        // non-null, because their window tokens are read.
        if (manager != null) {
            manager.hideSoftInputFromWindow(first.getWindowToken(), 0);
            manager.hideSoftInputFromWindow(second.getWindowToken(), 0);
        }
    }
}
