/*
 * Keeps the runtime class of the given parameters and finds its public statusBarColor field by
 * reflection. Calls must run with(), then get(), then setColor(), because setColor uses the field
 * that get() stores.
 */
package statusbar;

import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Sets the status bar colour of a window through its layout parameters, on systems whose
 * WindowManager.LayoutParams carry a "statusBarColor" field; elsewhere get() throws and the
 * caller keeps the default.
 */
public final class StatusBarTinter {
    private final Class<?> paramsClass;
    private Field colorField;

    private StatusBarTinter(Class<?> paramsClass) {
        this.paramsClass = paramsClass;
    }

    public static StatusBarTinter with(WindowManager.LayoutParams params) {
        return new StatusBarTinter(params.getClass());
    }

    public StatusBarTinter get() throws NoSuchFieldException {
        // getField finds only public fields, inherited ones included. If there is none,
        // NoSuchFieldException goes to the caller.
        colorField = paramsClass.getField("statusBarColor");
        return this;
    }

    public void setColor(WindowManager.LayoutParams params, int color) throws IllegalAccessException {
        colorField.setInt(params, color);
    }
}
