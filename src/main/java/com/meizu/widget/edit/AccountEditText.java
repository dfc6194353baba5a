/*
 * Account input field with two modes: digits-only phone entry, or an email-style mode that
 * auto-completes a fixed nine-character domain suffix. setSupportAccountType clears the text and
 * installs the matching input type and filter. The filters, onTextChanged and onTouchEvent share
 * the tailAdded flag: typing an "@" at the end makes accountFilter append the rest of the suffix,
 * and deleting back to an empty or all-digit name strips it again. After each change the suffix is
 * recolored, and taps keep the caret before the "@". AccountUtils performs the suffix tests.
 */
package com.meizu.widget.edit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fm.find.sony.R;
import com.meizu.flyme.find.auth.LoginType;

public class AccountEditText extends EditText {

    /**
     * Only PHONE is treated specially by updateInputFilter; every other value, including the
     * default BOTH, gets the text mode.
     */
    private LoginType accountType;

    public AccountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        accountType = LoginType.BOTH;
        getContext().getString(R.string.legal_account_input);
        // The filters are field initializers, which run after super returns, so both already exist
        // when this installs one of them.
        setSupportAccountType(accountType);
    }

    /**
     * setFilters replaces every filter set earlier, including one created from XML attributes.
     */
    private void updateInputFilter() {
        int inputType;
        if (accountType == LoginType.PHONE) {
            inputType = InputType.TYPE_CLASS_PHONE;
            setFilters(new InputFilter[] { digitsFilter });
        } else {
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            setFilters(new InputFilter[] { accountFilter });

        }
        setInputType(inputType);
    }

    /**
     * Removes every span in the tail color except one that covers exactly the last nine characters
     * of a suffixed account, then adds that span if none was kept. For example, a 3-letter name
     * plus suffix has length 12, so the span is [3, 12). Any exception is printed and ignored.
     */
    private void highlightAccountTail() {
        try {
            boolean hasFlymeTail = false;
            String account = getText().toString();
            Editable editable = getText();
            int tailColor = getResources().getColor(R.color.mz_secondary_text_light);
            // The suffix test ignores case, so a mixed-case suffix is colored too.
            boolean showTail = AccountUtils.isFlymeAddress(account);
            if (editable instanceof SpannableStringBuilder) {
                SpannableStringBuilder builder = (SpannableStringBuilder) editable;
                ForegroundColorSpan[] colorSpans = builder.getSpans(0, account.length(), ForegroundColorSpan.class);
                if (colorSpans != null && colorSpans.length > 0) {
                    for (int i = 0; i < colorSpans.length; i++) {
                        if (colorSpans[i].getForegroundColor() == tailColor) {
                            if (showTail &&
                                    builder.getSpanStart(colorSpans[i]) == account.length() - "@flyme.cn".length() &&
                                    builder.getSpanEnd(colorSpans[i]) == account.length()) {
                                hasFlymeTail = true;
                                continue;
                            }
                            editable.removeSpan(colorSpans[i]);
                        }
                    }
                }
            }
            
            if (showTail && !hasFlymeTail) {
                editable.setSpan(new ForegroundColorSpan(tailColor), account.length() - "@flyme.cn".length(),
                        account.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFlymeAccount() {
        return AccountUtils.isFlymeAddress(getText().toString());
    }

    /**
     * Derived from the current text, not from accountType: anything without the suffix, including
     * empty text, is reported as PHONE.
     */
    public LoginType getAccountType() {
        return AccountUtils.toAccountType(getText().toString());
    }

    public String getAccountWithoutTail() {
        if (isFlymeAccount()) {
            return AccountUtils.stripFlymeSuffix(getText().toString());
        }
        return getText().toString();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Worked case: typing "a" into an empty field in text mode is not all digits and tailAdded
        // is false, so append("@") runs. accountFilter expands that to the full suffix and sets
        // tailAdded. The nested call then sees start 1, lengthAfter 9 and a length of 10, and puts
        // the caret at 1.
        String textStr = text.toString();
        String account = AccountUtils.stripFlymeSuffix(textStr);
        boolean isDigitsOnly = TextUtils.isDigitsOnly(account);
        if (lengthAfter < lengthBefore) {
            // delete
            if ((account.length() <= 0 || isDigitsOnly) && tailAdded) {
                // Deleting into the suffix, or down to digits, drops the whole suffix. setText
                // re-enters this method, so the early return skips a second highlight, and the
                // caret move is posted so it runs after that nested change.
                tailAdded = false;
                setText(account);
                final String tempAccount = account;
                post(new Runnable() {
                    public void run() {
                        setSelection(tempAccount.length());
                    }
                });
                return;
            }
        } else {
            // insert
            if (!isDigitsOnly && !tailAdded) {
                // This returns early because the append re-enters this method, which does the
                // highlighting.
                append("@");
                return;
            }
            // 补全flyme.cn后，光标停在@之前
            if (start + lengthAfter == textStr.length() && textStr.endsWith("@flyme.cn")) {
                setSelection(textStr.length() - "@flyme.cn".length());
            }
        }

        highlightAccountTail();
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // After the base class places the caret, any selection edge beyond the "@" is clamped
        // back. Example: "ab" plus suffix has length 11 and end 2, so a tap at 7 moves the caret
        // to 2.
        boolean handled = super.onTouchEvent(event);
        if (MotionEvent.ACTION_UP == event.getAction()) {
            String account = getText().toString();
            int end = account.length();
            if (isFlymeAccount()) {
                end = account.lastIndexOf("@");
            }

            // end is 0 for empty text or a leading "@", which skips clamping; without a suffix,
            // end is the text length, which no selection exceeds.
            if (end > 0) {
                final int selStart = Math.min(getSelectionStart(), end);
                final int selEnd = Math.min(getSelectionEnd(), end);

                if (selStart != getSelectionStart() || selEnd != getSelectionEnd()) {
                    if (selStart == selEnd) {
                        post(new Runnable() {
                            public void run() {
                                setSelection(selStart);
                            }
                        });
                    } else {
                        setSelection(selStart, selEnd);
                    }
                }
            }
        }
        return handled;
    }

    /**
     * Empty sources such as deletions pass, and so do sources of only letters, digits, "_" and
     * ".". Otherwise, only before the tail exists and only when the edit ends at the text end, a
     * source ending in "@" is expanded with the rest of the suffix and one already ending in the
     * suffix is accepted. Anything else is dropped whole, which blocks a second "@" once tailAdded
     * is set.
     */
    private InputFilter accountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if ("".equals(source.toString())) {
                return null;
            }
            int len = dest.length();
            String input = source.toString();
            if (RegexUtils.matches(input, "^[a-zA-Z0-9_" + "." + "]+$")) {
                return null;
            }
            // 光标在最后
            if (!tailAdded && dend == len) {
                // tailAdded is set here, before the text actually changes, so onTextChanged for
                // this very edit already sees it as true.
                if (input.endsWith("@")) {
                    tailAdded = true;
                    return input + "flyme.cn";
                } else if (input.endsWith("@flyme.cn")) {
                    tailAdded = true;
                    return null;
                }
            }
            return "";
        }
    };

    /**
     * A source containing any non-digit is discarded entirely, so pasting "12a" inserts nothing.
     */
    public InputFilter digitsFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if ("".equals(source.toString())) {
                return null;
            }
            if (TextUtils.isDigitsOnly(source)) {
                return null;
            }
            return "";
        }
    };

    /**
     * Set by accountFilter when the suffix is inserted, and cleared only by the deletion branch of
     * onTextChanged.
     */
    private boolean tailAdded;

    public void setSupportAccountType(LoginType accountType) {
        this.accountType = accountType;
        // If a tail exists, clearing the text passes through the deletion branch, which resets
        // tailAdded; empty text passes either filter, so the order relative to updateInputFilter
        // does not matter.
        setText("");
        updateInputFilter();
    }
}
