/*
 * Shows the bound devices in a list clipped to rounded corners. Tapping a device makes it the
 * selection in BoundDeviceManager, refreshes the adapter and reports the choice to the listener.
 * The radii come from XML attributes and become a clip path on every size change, and dispatchDraw
 * applies that path to all children. setBoundDeviceList must be called before any tap, because the
 * click handler reads devices, and it also caps the list height when there are many devices.
 */
package com.meizu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fm.find.sony.R;
import com.meizu.flyme.find.AttrIds;
import com.meizu.flyme.find.BoundDeviceManager;
import com.meizu.flyme.find.info.BoundDeviceInfo;
import com.meizu.widget.adapter.DeviceSelectAdapter;

import java.util.ArrayList;

public class DevicesSelector extends FrameLayout {
	private ListView listView;
	private Context context;
	private float topRadius;
	private float bottomRadius;
	private Path clipPath = new Path();
	private View container;
	private RectF clipRect = new RectF();
	private BoundDeviceInfo selectedDevice;
	private DeviceSelectAdapter adapter;
	private ArrayList<BoundDeviceInfo> devices;

	public interface DeviceSelectListener {
		void onDeviceSelected(BoundDeviceInfo selectedDevice);
	}

	private DeviceSelectListener selectListener;

	public DevicesSelector(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DevicesSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		// Index 0 gives the bottom radius (default 0) and index 1 the top radius (default 80 px).
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.devicesSelectorAttrs);
		bottomRadius = a.getDimension(0, 0);
		topRadius = a.getDimension(1, 80);
		a.recycle();

		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		container = inflater.inflate(R.layout.include_select_devices, this);
		listView = (ListView) container.findViewById(R.id.lv_select_devices);
		adapter = new DeviceSelectAdapter(context);

		setupDividers();
		setupListeners();
	}

	private void setupListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Reads from devices, the same list given to the adapter, so positions line up.
				BoundDeviceInfo info = devices.get(position);
				// Compared by reference: tapping the already selected object changes nothing, but
				// the listener is still notified.
				if (selectedDevice != info) {
					BoundDeviceManager.getInstance()
							.selectDevice(devices.get(position).device);
					selectedDevice = info;
					adapter.notifyDataSetChanged();
				}
				if (selectListener != null) {
					selectListener.onDeviceSelected(selectedDevice);
				}
			}
		});
	}

	private void setupDividers() {
		int[] offsets = new int[] {
				context.getResources().getDimensionPixelOffset(
						R.dimen.select_device_list_image_divider_padding_left),
				context.getResources().getDimensionPixelOffset(
						R.dimen.list_image_divider_padding_right) };
		ListItemOffsets dividerCtrl = new ListItemOffsets(listView, offsets);
		dividerCtrl.apply();
	}

	/**
	 *  With more than 4 devices the list is limited to the height of
	 *  four and a half items, measured from the first 4 items. **/
	private void adjustHeight() {
		// With four or fewer devices the list wraps its content.
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		if (devices.size() > 4) {
			int viewHeight = 0;
			for (int i = 0; i < 4; ++i) {
				View item = adapter.getView(i, null, listView);
				// measure(0, 0) measures each item with unspecified width and height.
				item.measure(0, 0);
				viewHeight += item.getMeasuredHeight();
			}
			// Example: four items of 100 px give 400 / 8 * 9 = 450 px, four and a half items, plus
			// three divider heights; integer division turns 401 into 50 * 9 = 450.
			height = viewHeight / 8 * 9 + 3 * listView.getDividerHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// save and restore keep the clip from reaching any drawing after the children.
		canvas.save();
		canvas.clipPath(clipPath);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	public void animateVisibility(final boolean visible, final Runnable onEnd) {
		Animation anim;
		if (visible) {
			anim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
			anim.setInterpolator(new PathInterpolator(0.12f, 0.26f, 0.0f, 1.0f));
		}
		else {
			anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_bottom);
			anim.setInterpolator(new PathInterpolator(0.4f, 0.216f, 0.88f, 1.0f));
		}

		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				container.setVisibility(visible ? View.VISIBLE : View.GONE);
				if (onEnd != null) {
					onEnd.run();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// Made visible before the animation starts so the slide-in can be seen; onAnimationEnd
		// hides it only after a slide-out.
		container.setVisibility(View.VISIBLE);
		// Only the list animates; the container's visibility changes when the animation ends.
		listView.startAnimation(anim);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clipPath.reset();
		clipRect.set(0, 0, w, h);

		// addRoundRect takes four x/y radius pairs clockwise from the top-left, so the first two
		// pairs round the top corners and the last two the bottom corners.
		float [] radius = new float[] {topRadius, topRadius, topRadius, topRadius,
				bottomRadius, bottomRadius, bottomRadius, bottomRadius};
		clipPath.addRoundRect(clipRect, radius, Path.Direction.CW);
	}

	public void setBoundDeviceList(ArrayList<BoundDeviceInfo> bindList) {
		devices = bindList;
		adapter.setDevices(bindList);
		// The adapter is set again on every call, and the height is then computed from its item
		// views.
		listView.setAdapter(adapter);
		adjustHeight();
	}

	/**
	 * Stores the selection listener; it overloads View.setOnClickListener with a different
	 * parameter type and does not override it.
	 */
	public void setOnClickListener(DeviceSelectListener listener) {
		this.selectListener = listener;
	}
}
