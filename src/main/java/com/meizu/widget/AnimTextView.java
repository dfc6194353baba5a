/*
 * Draws two dots after a TextView's text that slide right and fade in and out, looping while the
 * view is attached and visible. One infinite float animator moves both dots by the same offset,
 * from zero to five dot radii. An infinite int animator counts 0 to duration, and
 * computeFirstAlpha and computeSecondAlpha turn that count into each dot's paint alpha. Both run
 * in one AnimatorSet that is built on the first start and ended on detach or when hidden;
 * measuring widens the view to make room for the dots.
 */
package com.meizu.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

public class AnimTextView extends TextView {

  private Paint textPaint;
  private Paint firstCirclePaint;
  private Paint secondCirclePaint;
  private float firstOffset;
  private float secondOffset;

  private AnimatorSet animatorSet;
  private float dotRadius;
  /**
   * Length in milliseconds of one cycle of both animators, and the top of the alpha animator's
   * count.
   */
  private int duration = 1243;
  /**
   * Dot radius is the text size divided by this, e.g. text size 26 gives a radius of 2.
   */
  private float radiusDivisor = 13f;

  public AnimTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initPaints();
  }

  /**
   * The first dot is hidden until 160, fades in up to 243, stays opaque to 1160 and fades out to 0
   * at 1243; other values give 255.
   */
  private int computeFirstAlpha(int value) {
    int alpha = 255;

    if (value >= 0 && value <= 160) {
      alpha = 0;
    } else if (160 < value && value <= 243) {
      // Linear ramp over 83 units, e.g. value 201 gives 41 * 3.072, truncated to 125.
      alpha = (int) ((value - 160) * (255 / 83.0));
    } else if (243 < value && value <= 1160 || 1160 >= value) {
      // do nothing
    } else if (value > duration) {
      // do nothing
    } else {
      // Reached only for 1160 < value <= duration; e.g. 1202 gives -41 * -3.072, truncated to 125.
      alpha = (int) ((value - duration) * (-255 / 83.0));
    }
    return alpha;
  }

  /**
   * The second dot fades in over 0..83, stays opaque to 1000, fades out to 0 at 1083 and stays
   * hidden to 1243, so it leads the first dot.
   */
  private int computeSecondAlpha(int value) {

    int alpha = 255;
    if (value >= 0 && value <= 83) {
      alpha = (int) (value * (255 / 83.0));
    } else if (83 >= value || value > 1000) {
      if (1000 < value && value <= 1083) {
        alpha = (int) ((value - 1083) * (-255 / 83.0));
      } else if (1083 < value && value <= duration) {
        alpha = 0;
      }
    }
    return alpha;
  }

  private void initPaints() {
    // Radius and paint colors are read once at construction, from the size and color the view has
    // then.
    dotRadius = getTextSize() / radiusDivisor;
    textPaint = new Paint();
    textPaint.setTextSize(getTextSize());

    firstCirclePaint = new Paint();
    firstCirclePaint.setAntiAlias(true);
    firstCirclePaint.setColor(getCurrentTextColor());
    firstCirclePaint.setTextSize(getTextSize());

    secondCirclePaint = new Paint();
    secondCirclePaint.setAntiAlias(true);
    secondCirclePaint.setColor(getCurrentTextColor());
    secondCirclePaint.setTextSize(getTextSize());
    invalidate();
  }

  private void createAnimators() {
    // Offset runs from 0 to 5 radii along an ease-out curve.
    ValueAnimator offsetAnimator = ValueAnimator.ofFloat(0f, dotRadius * 5);
    offsetAnimator.setInterpolator(PathInterpolatorCompat.create(0.11f, 0f, 0.12f, 1f));
    offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        firstOffset = value;
        secondOffset = value;
        // This listener is the only one that invalidates, so it also makes alpha changes visible.
        invalidate();
      }
    });
    offsetAnimator.setDuration(duration);
    offsetAnimator.setRepeatMode(ValueAnimator.RESTART);
    offsetAnimator.setRepeatCount(ValueAnimator.INFINITE);

    final ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, duration);
    alphaAnimator.setDuration(duration);
    alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) alphaAnimator.getAnimatedValue();
        int alpha = computeFirstAlpha(value);
        int secondCircleAlpha = computeSecondAlpha(value);
        firstCirclePaint.setAlpha(alpha);
        secondCirclePaint.setAlpha(secondCircleAlpha);
      }
    });
    // Start and end set both dots to transparent.
    alphaAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        firstCirclePaint.setAlpha(0);
        secondCirclePaint.setAlpha(0);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        firstCirclePaint.setAlpha(0);
        secondCirclePaint.setAlpha(0);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
    alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

    animatorSet = new AnimatorSet();
    // Both animators share the same duration, so the slide and the fade count stay in step each
    // cycle.
    animatorSet.playTogether(offsetAnimator, alphaAnimator);
  }

  private void startAnimation() {
    // The set is built on first use, and the isStarted check keeps a running loop from being
    // restarted.
    if (animatorSet == null) {
      createAnimators();
    }
    if (!animatorSet.isStarted()) {
      animatorSet.start();
    }
  }

  private void stopAnimation() {
    if (animatorSet != null && animatorSet.isStarted()) {
      // end() also fires the alpha listener's onAnimationEnd, which hides both dots.
      animatorSet.end();
    }
  }

  /**
   * EXACTLY takes the spec size, AT_MOST caps it (300 against 250 gives 250), and UNSPECIFIED
   * keeps length.
   */
  protected int resolveWidth(int length, int measureSpec) {
    int result = length;
    int mode = View.MeasureSpec.getMode(measureSpec);
    int size = View.MeasureSpec.getSize(measureSpec);
    if (mode == View.MeasureSpec.EXACTLY) {
      result = size;
    } else if (mode == MeasureSpec.AT_MOST) {
      result = Math.min(length, size);
    }
    return result;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    startAnimation();
  }

  @Override
  protected void onDetachedFromWindow() {
    stopAnimation();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float textLength = textPaint.measureText(getText().toString());
    // Baseline that centres the text's ascent-to-descent box vertically in the canvas.
    float yPosition = canvas.getHeight() / 2 - ((textPaint.descent() / 2.0f) + (textPaint.ascent() / 2.0f));

    // At offset 0 the first dot's left edge touches the end of the text; the second dot starts 5
    // radii further right.
    canvas.drawCircle(textLength + dotRadius + firstOffset, yPosition,
        dotRadius, firstCirclePaint);
    canvas.drawCircle(textLength + 6 * dotRadius + secondOffset, yPosition,
        dotRadius, secondCirclePaint);

  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The second dot's right edge reaches 6 + 5 + 1 = 12 radii past the text, so 14 radii leaves 2
    // radii of margin.
    int calculatedWidth = (int) (textPaint.measureText(getText().toString()) + 14 * dotRadius);
    setMeasuredDimension(resolveWidth(calculatedWidth, widthMeasureSpec), getMeasuredHeight());
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // Becoming visible restarts the animation only while the view is shown in a window; a
    // detached view starts it when it is attached.
    if (visibility == View.GONE || visibility == View.INVISIBLE) {
      stopAnimation();
    } else if (isShown()) {
      startAnimation();
    }
  }
}
