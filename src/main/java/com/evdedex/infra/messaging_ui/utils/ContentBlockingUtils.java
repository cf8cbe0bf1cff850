/*
 * Decides whether the text input area should be blocked, preferring a flag in a message's metadata
 * JSON and falling back to app-level preferences that default to false.
 */
package com.evdedex.infra.messaging_ui.utils;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.LPLog;
import com.evdedex.infra.managers.PreferenceManager;
import com.evdedex.lp_structured_content.ui.utils.BlockingElementsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ContentBlockingUtils {
    private static final String LOG_TAG = "ContentBlockingUtils";

    /**
     * Read from the same app-level preference group as the input-area flag, and false when it was
     * never set.
     */
    public static boolean isBlockSCEnabledSiteSettings() {
        return PreferenceManager.getInstance().getBooleanValue("site_settings_block_sc_when_not_last_message_preference_key",
                "appLevelPreferences", false);
    }

    public static boolean isBlockInputAreaEnabledSiteSettings() {
        return PreferenceManager.getInstance().getBooleanValue("site_settings_block_text_input_value_preference_key",
                "appLevelPreferences", false);
    }

    public static boolean isBlockInputAreaEnabled(String messageMetadataJson) {
        try {
            Boolean blockTextInput = BlockingElementsUtils.shouldBlockTextInput(new JSONObject(messageMetadataJson));
            // A null result means the metadata does not decide, so the site setting is used.
            return blockTextInput != null ? blockTextInput : isBlockInputAreaEnabledSiteSettings();
        } catch (JSONException e) {
            // Unparsable metadata is logged and treated as if it carried no flag.
            LPLog.INSTANCE.e(LOG_TAG, ErrorCode.ERR_0000016L, "Failed to parse JSON", e);
            return isBlockInputAreaEnabledSiteSettings();
        }
    }
}
