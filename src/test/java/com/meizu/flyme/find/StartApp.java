/*
 * Runs the Launch test through JUnitCore from a plain main method, so that one Robolectric start
 * of the app can run outside a test runner and report success through its exit status. The test
 * starts the account and find services and binds one online device to a user. It then looks up the
 * launcher activity through the package manager instead of naming a class, sets it up, and prints
 * the visible text of its window and of any dialog on show.
 */
package com.meizu.flyme.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountService;
import standin.FindService;

/**
 * Starts the app as a phone would, under Robolectric: the stand-in services up with a user who has
 * one bound device, then the launcher activity that the manifest's MAIN/LAUNCHER intent names. It
 * prints what the first screen shows. Run it with the README's start command.
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 0 only when every test passed, so a script can tell a failed start;
        // failure traces go to standard error first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            AccountService accounts = AccountService.start("find-client:find-secret");
            accounts.addUser("13800138000", "secret-1");
            FindService.start(accounts::phoneOf).addDevice("13800138000", new JSONObject()
                    .put("device", "dev-1").put("name", "My phone").put("imei", "860000000000001")
                    .put("sn", "SN-1").put("os", true).put("power", 80));

            // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER entry, so a change
            // of launcher activity is followed without editing this class.
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
            print(screen.getWindow().getDecorView(), "  ");
            // The latest dialog may already be dismissed, so it is printed only while it still
            // shows.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }

        private static void print(View view, String indent) {
            // A view that isn't visible is skipped together with its whole subtree, since none of
            // its children can show.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Only TextViews with text are printed. Buttons are TextViews too, so their labels
            // appear. Children keep the same indent, giving a flat list in layout order.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
