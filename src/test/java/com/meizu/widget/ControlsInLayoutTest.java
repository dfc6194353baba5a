/*
 * Builds AccountEditText, PasswordEditText, BottomGradientLayout, FittedFixedViewLayout and
 * RoundCornerRelativeLayout inside a plain set-up activity and drives them the way input and
 * layout passes would. The helpers carry the shared steps: xml starts an empty attribute set,
 * layOut measures with exact sizes and places the view at the origin, type inserts characters one
 * by one at the cursor, and tapRightIcon sends a touch-up over the right drawable. Each test then
 * reads back the text, account type, transformation method, background, measured widths or the
 * captured clip path.
 */
package com.meizu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.auth.LoginType;
import com.meizu.widget.edit.AccountEditText;
import com.meizu.widget.edit.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;

/** Each control as a layout holds it: built from the XML attributes the test gives it. */
@RunWith(RobolectricTestRunner.class)
public class ControlsInLayoutTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void accountFieldCompletesTheDomainOfAnAccountButNotOfAPhoneNumber() {
        AccountEditText account = new AccountEditText(activity, xml().build());
        // Typing one character at a time lets the field react to each insertion, as it would to a
        // keyboard.
        type(account, "alice");
        assertTrue(account.isFlymeAccount());
        assertEquals("alice", account.getAccountWithoutTail());
        assertEquals(LoginType.FLYME, account.getAccountType());
        // The cursor stays after the five typed letters, ahead of the completed tail.
        assertEquals("alice".length(), account.getSelectionStart());

        // With BOTH allowed, a run of digits is read as a phone number and no domain is added.
        account.setSupportAccountType(LoginType.BOTH);
        type(account, "13800138000");
        assertEquals("13800138000", account.getText().toString());
        assertEquals(LoginType.PHONE, account.getAccountType());
    }

    @Test
    public void passwordFieldTogglesItsVisibilityFromItsRightIcon() {
        // textPassword starts the text hidden; drawableRight provides the icon that the tap hits.
        PasswordEditText password = new PasswordEditText(activity, xml()
                .addAttribute(android.R.attr.inputType, "textPassword")
                .addAttribute(android.R.attr.drawableRight, "@android:drawable/ic_menu_view").build());
        FrameLayout form = new FrameLayout(activity);
        // The frame gives the field real bounds, which tapRightIcon needs for its coordinates.
        form.addView(password, new FrameLayout.LayoutParams(400, 100));
        layOut(form, 400, 100);
        tapRightIcon(password);
        // A tap on an empty field does not reveal it.
        assertTrue("empty: stays hidden", password.getTransformationMethod() instanceof PasswordTransformationMethod);

        password.setText("s3cret");
        tapRightIcon(password);
        // Once there is text, each tap flips between shown and hidden.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tapRightIcon(password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void layoutsReadTheirAttributesThroughAttrIds() {
        // gradientEnabled false swaps the gradient for a plain white background, while the default
        // bar keeps a drawable that is not a plain colour.
        BottomGradientLayout bar = new BottomGradientLayout(activity, xml()
                .addAttribute(R.attr.gradientButtonText, "Locate").addAttribute(R.attr.gradientEnabled, "false").build());
        assertEquals("Locate", ((TextView) bar.findViewById(R.id.bottom_gradient_button)).getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) bar.findViewById(R.id.gradient_layout).getBackground()).getColor());
        BottomGradientLayout gradientBar = new BottomGradientLayout(activity, xml().build());
        assertFalse(gradientBar.findViewById(R.id.gradient_layout).getBackground() instanceof ColorDrawable);

        // fittedChild and fixedChild name children by id, and those children are only added
        // afterwards.
        FittedFixedViewLayout row = new FittedFixedViewLayout(activity, xml()
                .addAttribute(R.attr.fittedChild, "@id/title").addAttribute(R.attr.fixedChild, "@id/content").build());
        TextView name = new TextView(activity);
        name.setId(R.id.title);
        row.addView(name, new LinearLayout.LayoutParams(250, 40));
        View status = new View(activity);
        status.setId(R.id.content);
        row.addView(status, new LinearLayout.LayoutParams(120, 40));
        // The layout is not inflated from XML, so onFinishInflate is called by hand to let it find
        // its children.
        row.onFinishInflate();
        layOut(row, 300, 40);
        // At 300 wide, the fixed child keeps its 120 and the fitted child gets the remaining 180,
        // down from the 250 it asked for.
        assertEquals(180, name.getMeasuredWidth());
        assertEquals(120, status.getMeasuredWidth());

        // Different top and bottom radii make each one visible in the clip's left edge.
        RoundCornerRelativeLayout card = new RoundCornerRelativeLayout(activity, xml()
                .addAttribute(R.attr.cornerBottomRadius, "10px").addAttribute(R.attr.cornerTopRadius, "30px").build());
        layOut(card, 200, 100);
        Path[] clip = new Path[1];
        // The Canvas subclass records the path the card clips to while drawing.
        card.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipPath(Path path) {
                clip[0] = path;
                return super.clipPath(path);
            }
        });
        // The clip's straight left edge runs from the top radius down to the height less the bottom radius.
        float[] points = clip[0].approximate(0.5f);
        float top = Float.MAX_VALUE;
        float bottom = 0;
        // approximate returns triples of fraction, x and y; points with x equal to 0 lie on the
        // left edge, and their smallest and largest y should be 30 and 100 less 10.
        for (int i = 0; i < points.length; i += 3) {
            if (points[i + 1] == 0) {
                top = Math.min(top, points[i + 2]);
                bottom = Math.max(bottom, points[i + 2]);
            }
        }
        assertEquals(30, top, 0.01);
        assertEquals(90, bottom, 0.01);
    }

    private static AttributeSetBuilder xml() {
        return Robolectric.buildAttributeSet();
    }

    private static void layOut(View view, int width, int height) {
        // EXACTLY specs force the given size, whatever the view asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Placing the view at 0,0 makes getRight equal its width, so it can be used as a local
        // touch coordinate.
        view.layout(0, 0, width, height);
    }

    /** Types as a keyboard does: each character at the cursor. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }

    private static void tapRightIcon(EditText field) {
        // 2 px in from where the right padding begins, which is the right end of the compound
        // drawable, since TextView keeps compound drawables out of getPaddingRight.
        float x = field.getRight() - field.getPaddingRight() - 2;
        // An up event alone is enough for the field to act on the tap.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, field.getHeight() / 2f, 0));
    }
}
