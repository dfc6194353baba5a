/*
 * Shows a loading dialog with an animation and an optional message. Its look is held in fields
 * that the constructor fills with defaults and onCreate applies to the window and views.
 * setMessage can be called before or after creation: before, the text is only stored and onCreate
 * shows it; after, the view is updated at once. onStart and onStop start and stop the animation,
 * so it runs only between those calls.
 */
package account.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelin.account.R;
import com.elmelin.account.view.helper.SwimmingAnimationView;

import account.LogMessages;
import statusbar.StatusBarTinter;

public final class LoadingDialog extends Dialog {

    /**
     * Set in onCreate from getWindow(), and null before that.
     */
    public Window window;

    public TextView messageView;

    public SwimmingAnimationView animationView;

    /**
     * Used only when a message is shown; changing it later affects the next setMessage call, not
     * the text already displayed.
     */
    public int textColor;

    public Drawable backgroundDrawable;

    /**
     * Like backgroundDrawable, this is read only in onCreate, so changes after the dialog is
     * created do not reach the window.
     */
    public float dimAmount;

    /**
     * Kept even when the view does not exist yet, so onCreate can apply it.
     */
    public CharSequence message;

    public LoadingDialog(Context context) {
        this(context, R.style.loading_dialog_style);
    }

    public final void setMessage(CharSequence charSequence) {
        this.message = charSequence;
        if (this.messageView != null) {
            // A null or empty message hides the text view instead of showing a blank line.
            if (TextUtils.isEmpty(charSequence)) {
                this.messageView.setVisibility(View.GONE);
                return;
            }
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(this.message);
            this.messageView.setTextColor(this.textColor);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        this.window = window;
        if (window != null) {
            // It must be requested before setContentView below, or the window throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            this.window.setDimAmount(this.dimAmount);
            this.window.setBackgroundDrawable(this.backgroundDrawable);
            // Light status bar, dark icons
            this.window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            try {
                WindowManager.LayoutParams attributes = this.window.getAttributes();
                // A failure is only logged, and the dialog still shows.
                StatusBarTinter.with(attributes).get().setColor(attributes, Color.BLACK);
                this.window.setAttributes(attributes);
            } catch (Exception e) {
                Log.w("LoadingDialog", LogMessages.format("statusBarColor set failed, ").append(e.getMessage()).toString());
            }
        }
        setContentView(R.layout.dialog_loading);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_loading);
        this.animationView = (SwimmingAnimationView) findViewById(R.id.loading_animation);
        this.messageView = (TextView) findViewById(R.id.tv_loading_message);
        TextView textView = this.messageView;
        if (textView != null) {
            // Same rule as setMessage: an empty message hides the view.
            if (TextUtils.isEmpty(this.message)) {
                this.messageView.setVisibility(View.GONE);
            } else {
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(this.message);
                this.messageView.setTextColor(this.textColor);
            }
        }
        // The animation view is made visible here but only animated once onStart runs.
        View view = this.animationView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("LoadingDialog", "onStart");
        // Dialog calls onCreate before the first onStart, so animationView has been looked up by
        // now.
        this.animationView.start();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("LoadingDialog", "onStop");
        this.animationView.stop();
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The defaults are black text, a 0.2 dim amount (0 is no dimming and 1 is fully dark) and
        // the loading_background drawable.
        this.textColor = Color.BLACK;
        this.dimAmount = 0.2f;
        this.backgroundDrawable = getContext().getResources().getDrawable(R.drawable.loading_background);
    }
}
