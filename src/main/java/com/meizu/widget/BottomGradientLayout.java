/*
 * Inflates a bottom bar made of a gradient area and one button, taking the button label and the
 * background choice from XML attributes. readAttributes must run before initViews, because
 * inflation applies buttonLabel and backgroundEnabled. The gradient height is recomputed on every
 * configuration change, and callers enable the bar or attach a click listener to its button.
 */
package com.meizu.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.AttrIds;

public class BottomGradientLayout extends LinearLayout {

	private String buttonLabel = "";
	/**
	 * Stays false when attrs is null, so a layout built in code gets the white background; from
	 * XML it defaults to true.
	 */
	private boolean backgroundEnabled;

	private View gradientLayout;
	private TextView buttonText;

	private View bottomLayout;

	public BottomGradientLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BottomGradientLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		readAttributes(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.include_bottom_gradient_layout, this);
		gradientLayout = view.findViewById(R.id.gradient_layout);
		buttonText = (TextView) view.findViewById(R.id.bottom_gradient_button);
		bottomLayout = view.findViewById(R.id.bottom_gradient_layout);

		buttonText.setText(buttonLabel);

		adjustGradientHeight();

		if (!backgroundEnabled) {
			gradientLayout.setBackgroundColor(getResources().getColor(
					R.color.mz_titlebar_background_white));
		}
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}

		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.bottomGradientLayoutAttrs);
		// getString returns null when the attribute is absent, which replaces the empty default
		// and leaves the button text empty.
		buttonLabel = a.getString(0);
		backgroundEnabled = a.getBoolean(1, true);
		a.recycle();
	}

	/**
	 * Changes the height only when com.meizu.common.util.a.c() returns true, and chooses one of
	 * two dimensions by the result of a.e.
	 */
	private void adjustGradientHeight() {
		if (gradientLayout == null) {
			return;
		}
		if (!com.meizu.common.util.a.c()) {
			return;
		}

		boolean isSplit = com.meizu.common.util.a.e(getContext());

		ViewGroup.LayoutParams params = gradientLayout.getLayoutParams();
		if (isSplit) {
			params.height = getResources().getDimensionPixelSize(
					R.dimen.mz_action_bar_gradient_button_default_height_appcompat_split);
			gradientLayout.setLayoutParams(params);
		} else {
			params.height = getResources().getDimensionPixelSize(
					R.dimen.mz_action_bar_gradient_button_default_height_appcompat);
			gradientLayout.setLayoutParams(params);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adjustGradientHeight();
	}

	/**
	 * Enables or disables the button, the bottom layout and this view together.
	 */
	public void setGradientLayoutEnable(boolean flag) {
		buttonText.setEnabled(flag);
		bottomLayout.setEnabled(flag);
		setEnabled(flag);
	}

	public void setOnClickGradientLayoutListener(View.OnClickListener onClickGradientLayoutListener) {
		buttonText.setOnClickListener(onClickGradientLayoutListener);
	}
}
