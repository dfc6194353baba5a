/*
 * Builds and shows account dialogs from one inflated layout that holds a title, an optional
 * content frame and two button modes. The three shorter methods only fill in defaults and pass
 * through to showCustomDialog. There, a null cancel text chooses the single confirm button and a
 * non-null one shows the cancel and ok pair. The dialog is shown first, and only then is its
 * window restyled and anchored to the bottom of the screen, inset by the navigation bar height,
 * before it is returned to the caller.
 */
package account.login;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import account.ui.ThemedDialog;
import com.elmelin.account.R;
import kotlin.jvm.internal.Intrinsics;

public final class DialogHelper {

    public static final ThemedDialog showSingleButtonDialog(Activity activity, String title, String ok, View.OnClickListener onOkClick) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(ok, "ok");
        // With no cancel text, the single success button carries the ok text and listener.
        return showCustomDialog(activity, title, null, null, ok, null, onOkClick);
    }

    public static final ThemedDialog showTwoButtonDialog(Activity activity, String title, String cancel, String ok, View.OnClickListener onCancelClick, View.OnClickListener onOkClick) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(ok, "ok");
        // cancel is not null-checked here; a null value falls through to the single-button mode,
        // and onCancelClick is then never attached.
        return showCustomDialog(activity, title, null, cancel, ok, onCancelClick, onOkClick);
    }

    public static final ThemedDialog showContentDialog(Activity activity, String title, String content, String cancel, String ok, View.OnClickListener onCancelClick, View.OnClickListener onOkClick) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(ok, "ok");
        // The message is wrapped in a fresh TextView with default styling, which becomes the
        // content view.
        TextView textView = new TextView(activity);
        textView.setText(content);
        // Short messages are centered
        if (content.length() <= 19) {
            // Messages of 19 characters or more keep the default alignment.
            textView.setGravity(Gravity.CENTER);
        }
        return showCustomDialog(activity, title, textView, cancel, ok, onCancelClick, onOkClick);
    }

    public static final ThemedDialog showCustomDialog(Activity activity, String title, View contentView, String cancel, String ok, View.OnClickListener onCancelClick, View.OnClickListener onOkClick) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(ok, "ok");
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_custom, (ViewGroup) null);
        // Every lookup is null-checked, so a layout missing any of these five ids fails here with
        // an exception that names the lookup.
        View titleFound = view.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(titleFound, "view.findViewById(R.id.tv_title)");
        TextView titleView = (TextView) titleFound;
        View contentFound = view.findViewById(R.id.fl_content);
        Intrinsics.checkNotNullExpressionValue(contentFound, "view.findViewById(R.id.fl_content)");
        FrameLayout contentLayout = (FrameLayout) contentFound;
        View cancelFound = view.findViewById(R.id.bt_dialog_cancel);
        Intrinsics.checkNotNullExpressionValue(cancelFound, "view.findViewById(R.id.bt_dialog_cancel)");
        Button cancelButton = (Button) cancelFound;
        View okFound = view.findViewById(R.id.bt_dialog_ok);
        Intrinsics.checkNotNullExpressionValue(okFound, "view.findViewById(R.id.bt_dialog_ok)");
        Button okButton = (Button) okFound;
        View successFound = view.findViewById(R.id.bt_success_ok);
        Intrinsics.checkNotNullExpressionValue(successFound, "view.findViewById(R.id.bt_success_ok)");
        Button successOkButton = (Button) successFound;
        titleView.setText(title);
        // A null content hides the frame. A supplied view must not already have a
        // parent, or addView throws.
        if (contentView == null) {
            // GONE rather than INVISIBLE, so an empty content frame takes no space.
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.addView(contentView);
        }
        // Without a cancel text only the single confirm button is shown
        if (cancel == null) {
            successOkButton.setVisibility(View.VISIBLE);
            successOkButton.setText(ok);
            cancelButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            // Only the success button gets a listener in this mode; the ok and cancel buttons stay
            // hidden and unwired.
            successOkButton.setOnClickListener(onOkClick);
        } else {
            successOkButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancel);
            cancelButton.setOnClickListener(onCancelClick);
            okButton.setOnClickListener(onOkClick);
            okButton.setText(ok);
        }
        // show() runs first so the window exists with its default attributes; the later changes
        // are pushed to it by setAttributes.
        ThemedDialog themedDialog = new ThemedDialog(activity, R.style.custom_dialog_style);
        themedDialog.setView(view);
        themedDialog.show();
        Window window = themedDialog.getWindow();
        if (window == null) {
            // Without a window, the dialog is returned shown but unstyled, with no background,
            // gravity or inset.
            return themedDialog;
        }
        window.setBackgroundDrawableResource(R.drawable.dialog_background);
        // The application context is passed to the bar-height lookup, while the width below comes
        // from the activity's own window manager.
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
        int navigationBarHeight = com.meizu.flyme.find.util.SystemBarInsets.getNavigationBarHeight(applicationContext);
        // Bottom-aligned, inset from the screen edges
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            // The y offset equals the navigation bar height, and the width
            // loses that height on each side. For example, a 1080 px screen with a 126 px bar
            // gives y = 126 and width = 828.
            attributes.gravity = Gravity.BOTTOM;
        }
        if (attributes != null) {
            attributes.y = navigationBarHeight;
        }
        if (attributes != null) {
            attributes.width = activity.getWindowManager().getDefaultDisplay().getWidth() - navigationBarHeight * 2;
        }
        // setAttributes must be called for the gravity, offset and width edits to reach the
        // window; changing the returned object alone does not apply them.
        window.setAttributes(attributes);
        return themedDialog;
    }
}
