package com.meizu.flyme.find.util;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Reads a device's answer to a ring command into the extras of the play-sound broadcast.
 */
public class PlaySoundFeedbackParser {

    /** "result": 0 when the device rang, its error code when it could not, -1 without an answer. */
    public static Bundle parsePlaySoundResult(JSONObject content) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", content == null ? -1 : content.optInt("result", -1));
        return bundle;
    }
}
