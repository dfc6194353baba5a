/*
 * Play-sound feedback task of type 4. It polls every 3 seconds, stops after five inquiries and
 * gives up after 35 seconds. It broadcasts the parsed result with the target device id added.
 */
package com.meizu.flyme.find.feedback;

import android.os.Bundle;

import com.meizu.flyme.find.info.DeviceBaseInfo;
import com.meizu.flyme.find.util.PlaySoundFeedbackParser;

import org.json.JSONObject;

public class PlaySoundTask extends BaseTask {
    public PlaySoundTask(long taskId, DeviceBaseInfo deviceInfo) {
        super(taskId, deviceInfo);
    }

    @Override
    public boolean isInquireCountOver() {
        // The count is raised before each load, so this becomes true when the fifth reply is
        // handled.
        return count >= 5;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public long getInquireDelay() {
        return 3000L;
    }

    @Override
    public long getTimeoutDelay() {
        return 35000L;
    }

    @Override
    public Bundle buildExtras(JSONObject resultJson) {
        Bundle bundle = PlaySoundFeedbackParser.parsePlaySoundResult(resultJson);
        // The parser's bundle is filled in directly, including for the null result passed on
        // timeout.
        bundle.putString("device", deviceInfo.device);
        return bundle;
    }

    @Override
    public String getAction() {
        return "com.meizu.flyme.find.playsound";
    }
}
