/*
 * Shows one bound device's online label, name, power, icon and location, and lets the user request
 * its location, ring it, stop the ring or open its status page. Subclasses supply the layout id
 * and extra views, do extra binding, and handle failures and unknown broadcasts. The host must
 * call setHandler before any location click or location update, and must call bind before any
 * sound action, because those read handler, deviceInfo and reportParams. The sound control moves
 * through PlaySoundState: playSound sets Loading, handleBroadcast or onOperateError moves it on,
 * and a posted timeout or a stop returns it to Normal. Location text is kept current by a
 * LocationTicker posted on the shared handler.
 */
package com.meizu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fm.find.sony.R;
import com.meizu.common.widget.LabelTextView;
import com.meizu.common.widget.LoadingView;
import com.meizu.flyme.find.AccountManager;
import com.meizu.flyme.find.FlymeDeviceInfo;
import com.meizu.flyme.find.info.BoundDeviceInfo;
import com.meizu.flyme.find.manager.ImageManager;
import com.meizu.flyme.find.manager.ManagerRegistry;
import com.meizu.flyme.find.logging.LogUtil;
import com.meizu.flyme.find.ui.StatusInfoActivity;
import com.meizu.flyme.find.util.DialogHelper;
import com.meizu.flyme.find.util.FindPhoneApi;
import com.meizu.flyme.find.util.StatsTracker;
import com.meizu.flyme.find.util.TimeFormatter;
import com.meizu.flyme.find.util.ViewUtil;
import com.meizu.widget.dialog.OperateFailureDialog;
import com.meizu.widget.dialog.PlaySoundDialog;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseOperateCard extends LinearLayout {
	protected Context context;
	protected Activity activity;
	/**
	 * Set by bind to the caller's map without copying it, so the report_loss keys that playSound
	 * and stopSound write stay in the caller's map for later events too.
	 */
	protected HashMap<String, String> reportParams;
	/**
	 * Supplied through setHandler: location clicks send message 21 to it, and the sound timeout
	 * and the LocationTicker are posted on it, so it must be set before either of these runs.
	 */
	protected Handler handler;
	protected BoundDeviceInfo deviceInfo;

	private LabelTextView statusLabel;

	private View locationLayout;
	private View playSoundLayout;

	private TextView nameText;
	private TextView powerText;
	private TextView locationText;
	private AnimTextView locatingText;
	private ImageView iconImage;
	private View soundView;
	private ImageView playingImage;
	private LoadingView loadingView;

	/**
	 * Starts as Normal and is reset to Normal when bind sees a different device; the play-sound
	 * click reads it to ring, to ask to stop, or to do nothing while Loading.
	 */
	private PlaySoundState playSoundState;

	/**
	 * Null when no timeout is queued; the task clears this field itself when it runs.
	 */
	private Runnable stopSoundTask = null;

	/**
	 * True after an update with locateState 0; bind reapplies it to the two location texts,
	 * because the layout may have been inflated again.
	 */
	private boolean locating;
	/**
	 * locationAddress and locationTime hold the last update and are read on every tick; an empty
	 * address ends the ticker loop.
	 */
	String locationAddress;

	private long locationTime;

	public enum PlaySoundState {
		Normal, Playing, Loading;
	}

	protected abstract void handleFailure(int errorCode);

	protected abstract void handleOtherAction(Intent intent);

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	protected abstract void initExtraViews();

	protected abstract int getLayoutId();

	protected abstract void bindExtraInfo(BoundDeviceInfo info);

	/**
	 * Sets Normal at once without waiting for a reply, then sends operation 4096 for the device
	 * and tracks the event, with is_report_loss true only when deviceInfo.rl is set and
	 * deviceInfo.ls is not 10.
	 */
	private void stopSound() {
		boolean isReportLoss = deviceInfo.rl && deviceInfo.ls != 10;
		setOperatePlaySoundState(PlaySoundState.Normal);
		AccountManager.getInstance(context).operate(4096, deviceInfo, "");

		reportParams.put("report_loss", deviceInfo.rl + "");
		reportParams.put("is_report_loss", isReportLoss + "");
		StatsTracker.getInstance(context).trackInstanceEvent("action_stop_sound", reportParams);
	}

	private void showPower(int power) {
		LogUtil.debug("power : " + power);
		powerText.setText(activity.getString(R.string.operate_card_power, String.valueOf(power)));
	}

	protected void prepareView() {
		/** You can override to handle some prepare logic. **/
	}

	public void onPowerChange(int power) {
		showPower(power);
	}

	/**
	 * Runs after a successful ring request (handlerWhat 4) and does nothing when deviceInfo.ss is
	 * false; a pending task is removed first so only one is queued, and 180000 ms later the
	 * control drops to Normal if it is still Playing.
	 */
	private void scheduleSoundTimeout() {
		if (!deviceInfo.ss) {
			return;
		}
		if (stopSoundTask != null) {
			handler.removeCallbacks(stopSoundTask);
		}
		stopSoundTask = new Runnable() {
			@Override
			public void run() {
				// Cleared first so a later schedule or cancel finds no queued task.
				stopSoundTask = null;
				if (getOperatePlaySoundState() == PlaySoundState.Playing) {
					setOperatePlaySoundState(PlaySoundState.Normal);
				}
			}
		};
		handler.postDelayed(stopSoundTask, 180000L);
	}

	public BaseOperateCard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseOperateCard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		playSoundState = PlaySoundState.Normal;
		init(context);
	}

	private void init(Context context) {
		bindContext(context);
		initView(context);
	}

	private void bindContext(Context context) {
		// The cast means the card can only be built with an Activity context; any other context
		// throws ClassCastException.
		activity = (Activity) context;
		this.context = context;
		// Only the side effect of getInstance is needed; the returned instance is not kept.
		AccountManager.getInstance(this.context.getApplicationContext());
	}

	/**
	 * Runs from the constructor and again from resetIfDeviceChanged; removeAllViews drops the
	 * earlier inflation so every view field points at the new children. prepareView, getLayoutId
	 * and initExtraViews run during the superclass constructor, before a subclass's own field
	 * initializers.
	 */
	private void initView(Context context) {
		prepareView();
		removeAllViews();
		LayoutInflater.from(context).inflate(getLayoutId(), this);

		statusLabel = (LabelTextView) findViewById(R.id.online);
		locationLayout = findViewById(R.id.location_layout);
		playSoundLayout = findViewById(R.id.play_sound_layout);

		nameText = (TextView) findViewById(R.id.tv_name);
		powerText = (TextView) findViewById(R.id.tv_power);
		locationText = (TextView) findViewById(R.id.tv_location);
		locatingText = (AnimTextView) findViewById(R.id.tv_locating);
		iconImage = (ImageView) findViewById(R.id.iv_icon);
		soundView = findViewById(R.id.tv_sound);
		playingImage = (ImageView) findViewById(R.id.play_sound_playing);
		loadingView = (LoadingView) findViewById(R.id.play_sound_loading);

		// One listener serves all three clickable views and picks the action by view id.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.location_layout:
						// Stays disabled until updateLocation enables it again, so repeated taps
						// send no further requests in between.
						ViewUtil.setEnabled(locationLayout, false);
						handler.sendEmptyMessage(21);
						break;
					case R.id.play_sound_layout:
						// In normal state play the sound, while playing ask to stop it.
						if (playSoundState == PlaySoundState.Normal) {
							// When deviceInfo.ps is set the user confirms in a dialog first; in
							// Loading no branch runs, and the layout is disabled then anyway.
							if (deviceInfo.ps) {
								confirmPlaySound();
							}
							else {
								playSound();
							}
						}
						else if (playSoundState == PlaySoundState.Playing) {
							confirmStopSound();
						}
						break;
					case R.id.device_info_layer:
						Map<String, String> params = new HashMap<String, String>();
						params.put("source", "0");
						StatsTracker.getInstance(context).trackInstanceEvent("page_state_information", params);
						StatusInfoActivity.start(activity, deviceInfo);
						break;
				}
			}
		};

		locationLayout.setOnClickListener(listener);
		playSoundLayout.setOnClickListener(listener);
		this.findViewById(R.id.device_info_layer).setOnClickListener(listener);

		initExtraViews();
	}

	private void updateLocatingVisibility() {
		if (locating) {
			locatingText.setVisibility(VISIBLE);
			locationText.setVisibility(GONE);
		}
		else {
			locatingText.setVisibility(GONE);
			locationText.setVisibility(VISIBLE);
		}
	}

	/**
	 * Rebuilds only for a non-null device that differs from the current one both by reference and
	 * by its device string, so the first bind, with deviceInfo still null, always rebuilds.
	 * Example: a new object with the same device string keeps the views and the current sound
	 * state.
	 */
	private void resetIfDeviceChanged(BoundDeviceInfo newDevice) {
		if (newDevice == null) {
			return;
		}
		if (deviceInfo == newDevice) {
			return;
		}
		if (deviceInfo != null) {
			if (TextUtils.equals(deviceInfo.device, newDevice.device)) {
				return;
			}
		}
		// Reset playSoundState to normal and reinitialize the layout.
		playSoundState = PlaySoundState.Normal;
		initView(activity);
	}

	/**
	 * The reset must run before deviceInfo is replaced, because it compares against the previous
	 * device; the bindings that follow then fill the possibly new views.
	 */
	public void bind(BoundDeviceInfo info, HashMap<String, String> reportParams) {
		resetIfDeviceChanged(info);
		this.reportParams = reportParams;
		this.deviceInfo = info;
		bindExtraInfo(info);
		bindDeviceInfo(info);
		updateLocatingVisibility();
	}

	public PlaySoundState getOperatePlaySoundState() {
		return playSoundState;
	}

	/**
	 * A nonzero result, or a missing extra that defaults to -1, returns to Normal and shows a
	 * failure dialog; result 0 shows Playing only when deviceInfo.ss is set.
	 */
	public void handleBroadcast(Intent intent) {
		String action = intent.getAction();
		switch (action) {
			case "com.meizu.flyme.find.playsound": {
				int result = intent.getIntExtra("result", -1);
				if (result != 0) {
					setOperatePlaySoundState(PlaySoundState.Normal);
					OperateFailureDialog failureDialog = new OperateFailureDialog(activity, 4);
					failureDialog.setTitle(R.string.dialog_play_sound_operate_failure);
					failureDialog.show();
				}
				else {
					if (deviceInfo.ss) {
						setOperatePlaySoundState(PlaySoundState.Playing);
					}
					else {
						setOperatePlaySoundState(PlaySoundState.Normal);
					}
				}
				break;
			}
			case "com.meizu.flyme.find.stopsound":
				setOperatePlaySoundState(PlaySoundState.Normal);
				break;
			default:
				handleOtherAction(intent);
				break;
		}
	}

	/**
	 * When deviceInfo.os is false, a success dialog is shown for every operation; only handlerWhat
	 * 4 schedules the sound timeout.
	 */
	public void onOperateResult(int handlerWhat) {
		if (!deviceInfo.os) {
			DialogHelper.showDialog(activity, R.string.dialog_offline_operate_success, R.string.sure);
		}
		if (handlerWhat == 4) {
			scheduleSoundTimeout();
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Each state shows exactly one of the sound text, the loading view and the playing animation.
	 * The null checks let a layout leave those views out, but playSoundLayout must exist. Only
	 * Loading disables the layout, which blocks a second request until the reply arrives.
	 */
	public void setOperatePlaySoundState(PlaySoundState newState) {
		playSoundState = newState;
		if (newState == PlaySoundState.Loading) {
			if (soundView != null) {
				soundView.setVisibility(View.GONE);
			}
			if (loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
			}
			if (playingImage != null) {
				playingImage.setVisibility(View.GONE);
				// The background is cast to AnimationDrawable, so playingImage needs an
				// animation-list background in the layout.
				AnimationDrawable animationDrawable = (AnimationDrawable) playingImage.getBackground();
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
			}
			playSoundLayout.setEnabled(false);
		}
		else if (newState == PlaySoundState.Playing) {
			if (soundView != null) {
				soundView.setVisibility(View.GONE);
			}
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (playingImage != null) {
				playingImage.setVisibility(View.VISIBLE);
				AnimationDrawable animationDrawable = (AnimationDrawable) playingImage.getBackground();
				if (!animationDrawable.isRunning()) {
					animationDrawable.start();
				}
			}
			playSoundLayout.setEnabled(true);
		}
		else {
			if (soundView != null) {
				soundView.setVisibility(View.VISIBLE);
			}
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			if (playingImage != null) {
				playingImage.setVisibility(View.GONE);
				AnimationDrawable animationDrawable = (AnimationDrawable) playingImage.getBackground();
				if (animationDrawable != null && animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
			}
			playSoundLayout.setEnabled(true);
		}
	}

	public void onOperateError(int handlerWhat) {
		// For 120017 the overflow dialog is shown instead and handleFailure does not run; a refused
		// ring still returns the control to Normal.
		if (FindPhoneApi.getLastErrorCode() == 120017) {
			DialogHelper.showDialog(activity, R.string.operate_overflow, R.string.sure);
			if (handlerWhat == 4) {
				setOperatePlaySoundState(PlaySoundState.Normal);
			}
		}
		else {
			// A failed ring only resets the sound control; every other operation goes to
			// handleFailure with its handlerWhat.
			DialogHelper.showDialog(activity, R.string.operate_failure, R.string.sure);
			if (handlerWhat != 4) {
				handleFailure(handlerWhat);
			}
			else {
				setOperatePlaySoundState(PlaySoundState.Normal);
			}
		}
	}

	/**
	 * Removes a queued timeout without changing the sound state or clearing the field.
	 */
	public void cancelSoundTimeout() {
		if (stopSoundTask != null) {
			handler.removeCallbacks(stopSoundTask);
		}
	}

	public void confirmPlaySound() {
		// We should show a dialog to alert user that this device will play sound.
		DialogInterface.OnClickListener playClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				playSound();
			}
		};
		PlaySoundDialog playSoundDialog = new PlaySoundDialog(activity, playClickListener);
		playSoundDialog.showDialog();
	}

	public void confirmStopSound() {
		// We should show a dialog to alert user that this device will stop sound
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.stop_sound_dialog_content);
		builder.setPositiveButton(R.string.stop_sound_dialog_button_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				stopSound();
			}
		});
		// A null listener makes the cancel button just dismiss the dialog.
		builder.setNegativeButton(R.string.stop_sound_dialog_button_cancel, null);
		builder.show();
	}

	/**
	 * Same steps as stopSound, but it sets Loading and sends operation 4. The state leaves Loading
	 * only through handleBroadcast, onOperateError or another setOperatePlaySoundState call.
	 */
	private void playSound() {
		boolean isReportLoss = deviceInfo.rl && deviceInfo.ls != 10;
		setOperatePlaySoundState(PlaySoundState.Loading);
		AccountManager.getInstance(context).operate(4, deviceInfo, "");

		reportParams.put("report_loss", deviceInfo.rl + "");
		reportParams.put("is_report_loss", isReportLoss + "");
		StatsTracker.getInstance(context).trackInstanceEvent("action_play_sound", reportParams);
	}

	/**
	 * The card turns visible when the animation starts, so the slide-in can be seen, and is hidden
	 * only when a slide-out ends; onEnd runs after the final visibility is set.
	 */
	public void animateSlide(final boolean show, final Runnable onEnd) {
		Animation anim;
		if (show) {
			anim = AnimationUtils.loadAnimation(context, R.anim.operate_card_slide_in_from_bottom);
			anim.setInterpolator(new PathInterpolator(0.12f, 0.26f, 0.0f, 1.0f));
		}
		else {
			anim = AnimationUtils.loadAnimation(context, R.anim.operate_card_slide_out_from_bottom);
			anim.setInterpolator(new PathInterpolator(0.4f, 0.216f, 0.88f, 1.0f));
		}
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(show ? View.VISIBLE : View.GONE);
				if (onEnd != null) {
					onEnd.run();
				}
			}
		});
		startAnimation(anim);
	}

	/**
	 * locateState 0 shows the animated locating text and 2 shows no-location. Otherwise a
	 * non-empty location is shown as smart date plus address when locateTime is positive, or as
	 * the raw location, and an empty location shows the failure text.
	 */
	public void updateLocation(FlymeDeviceInfo deviceInfo) {
		ViewUtil.setEnabled(locationLayout, true);
		// Stops an earlier ticker loop so it cannot overwrite the text set below, and drops its
		// queued run, which would otherwise go on beside the one started below.
		updateTask.stop();
		handler.removeCallbacks(updateTask);

		locationAddress = deviceInfo.address;
		locationTime = deviceInfo.locateTime;

		if (deviceInfo.locateState == 0) {
			locating = true;
			locatingText.setVisibility(VISIBLE);
			locationText.setVisibility(GONE);
			// The hidden text is set as well, so it reads locating if shown before the next
			// update.
			locationText.setText(R.string.locating);
		}
		else {
			locating = false;
			String locationString;
			if (deviceInfo.locateState == 2) {
				locationString = context.getString(R.string.no_location);
			}
			else if (!TextUtils.isEmpty(deviceInfo.location)) {
				if (deviceInfo.locateTime > 0) {
					// When a time is present the address is shown in place of deviceInfo.location.
					locationString =
							TimeFormatter.formatSmartDate(context, deviceInfo.locateTime) + " " + locationAddress;
				}
				else {
					locationString = deviceInfo.location;
				}
			}
			else {
				locationString = context.getString(R.string.operate_card_location_fail);
			}
			locatingText.setVisibility(GONE);
			locationText.setVisibility(VISIBLE);
			locationText.setText(locationString);
		}
		// Only state 1 refreshes the power and starts the ticker, and the ticker's first run
		// replaces the text set above with relative time plus address.
		if (deviceInfo.locateState == 1) {
			showPower(deviceInfo.power);
			// Keep refreshing the relative location time
			updateTask.start();
			// Posted, not run directly, so the first tick happens when the handler takes it from
			// its queue.
			handler.post(updateTask);
		}
	}

	LocationTicker updateTask = new LocationTicker();

	class LocationTicker implements Runnable {
		boolean stopped = false;

		public void stop() {
			stopped = true;
		}

		public void start() {
			stopped = false;
		}

		/**
		 * Each tick writes the relative time and the address, then reposts itself after the delay
		 * that TimeFormatter.getRefreshDelay gives for locationTime.
		 */
		@Override
		public void run() {
			if (stopped || TextUtils.isEmpty(locationAddress)) {
				return;
			}
			locationText.setText(TimeFormatter.formatTimeAgo(context, locationTime) + " " +
					locationAddress);
			long delay = TimeFormatter.getRefreshDelay(locationTime);
			handler.postDelayed(this, delay);
		}
	}

	/**
	 * The label text and both its colours follow info.os.
	 */
	protected void bindDeviceInfo(BoundDeviceInfo info) {
		int color = info.os ? R.color.text_online : R.color.text_offline;
		statusLabel.setTextColor(getResources().getColor(color));
		color = info.os ? R.color.label_online : R.color.label_offline;
		statusLabel.setBackgroundColor(context.getResources().getColor(color));
		int res = info.os ? R.string.status_online : R.string.status_offline;
		statusLabel.setText(res);
		nameText.setText(info.name);
		// A negative power is shown as 20; for example -1 displays as 20.
		int power = info.power < 0 ? 20 : info.power;
		showPower(power);
		ManagerRegistry.getManager(ImageManager.class).displayImage(info.dmu, iconImage);
	}
}
