/*
 * parse copies the string once, from left to right. Plain text goes in as it is; each bracketed
 * piece goes in without its brackets and is covered by a LinkSpan. The first link found calls
 * onUserAgreementClick and every later one calls onPrivacyClick. As with any ClickableSpan, clicks
 * only arrive when the TextView showing the text has a link-handling movement method.
 */
package account.login;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Builds the agreement text of the login screens: the string marks its two links with brackets,
 * "[user agreement]" first and "[privacy policy]" second; each becomes a clickable span that tells
 * the callback.
 */
public final class PolicyAgreementStringBuilder {

    public interface Callback {
        void onUserAgreementClick();

        void onPrivacyClick();
    }

    private final Activity activity;
    private final Callback callback;

    public PolicyAgreementStringBuilder(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public CharSequence parse(int strRes) {
        String text = activity.getString(strRes);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int link = 0;
        int from = 0;
        int open;
        // from marks the first character not yet copied; each pass searches for the next '['
        // starting there.
        while ((open = text.indexOf('[', from)) >= 0) {
            int close = text.indexOf(']', open);
            // An unmatched '[' ends the scan, and the tail append below copies it and everything
            // after it as plain text.
            if (close < 0) {
                break;
            }
            builder.append(text, from, open);
            int start = builder.length();
            builder.append(text, open + 1, close);
            // Example: "Read [A] and [B]" gives "Read A and B", with A spanned for the user
            // agreement and B for privacy. link++ == 0 is true only for the first pair, so a third
            // pair would also call onPrivacyClick.
            builder.setSpan(new LinkSpan(link++ == 0), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = close + 1;
        }
        // Copies what follows the last link, or the whole string when it has no complete bracket
        // pair.
        builder.append(text, from, text.length());
        return builder;
    }

    public CharSequence build(int strRes) {
        return parse(strRes);
    }

    private final class LinkSpan extends ClickableSpan {
        private final boolean userAgreement;

        LinkSpan(boolean userAgreement) {
            this.userAgreement = userAgreement;
        }

        @Override
        public void onClick(View widget) {
            if (userAgreement) {
                callback.onUserAgreementClick();
            } else {
                callback.onPrivacyClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            // Keeps the link colour from the default drawing but removes its underline.
            paint.setUnderlineText(false);
        }
    }
}
