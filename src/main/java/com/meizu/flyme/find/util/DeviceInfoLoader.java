/*
 * Fetches feedback info for a device off the main thread and hands it back through ResultCallback.
 */
package com.meizu.flyme.find.util;

import android.content.Context;
import android.os.AsyncTask;

import com.meizu.flyme.find.info.DeviceBaseInfo;

public class DeviceInfoLoader {

    public interface ResultCallback {
        void onResult(FindPhoneApi.FeedbackInfo feedbackInfo);
    }

    public static void loadInfoAsync(final Context context, final int type, final DeviceBaseInfo deviceInfo,
            final ResultCallback callback) {
        new AsyncTask<Void, Void, FindPhoneApi.FeedbackInfo>() {
            @Override
            protected FindPhoneApi.FeedbackInfo doInBackground(Void... params) {
                // Runs on the background executor, passing the application context rather than the
                // given one.
                return FindPhoneApi.getFeedback(context.getApplicationContext(), type, deviceInfo);
            }

            @Override
            protected void onPostExecute(FindPhoneApi.FeedbackInfo feedbackInfo) {
                if (callback != null) {
                    callback.onResult(feedbackInfo);
                }
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

}
