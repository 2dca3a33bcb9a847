/*
 * Handles the update-check response. The literal "noupdate", a network error, a body that is not
 * JSON, or JSON missing any of msg, url or market all continue startup with fetchConfig. Only when
 * all three are non-empty strings does MainActivity show the link dialog, which ends startup
 * there.
 */
package ali.duran.a9069099556244378798.romance;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback implements StringRequestListener {
    final MainActivity activity;

    UpdateCheckCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(ANError error) {
        this.activity.fetchConfig();
    }

    @Override
    public void onResponse(String str) {
        if (!StringUtils.equals(str, "noupdate")) {
            try {
                JSONObject json = new JSONObject(str);
                if (!JsonUtils.hasNonEmptyString(json, "msg")
                        || !JsonUtils.hasNonEmptyString(json, "url")
                        || !JsonUtils.hasNonEmptyString(json, "market")) {
                    this.activity.fetchConfig();
                } else {
                    this.activity.showLinkDialog(json.getString("msg"), json.getString("url"), json.getString("market"));
                }
                // Returning here keeps fetchConfig from being called a second time below; a
                // JSONException instead falls through to that call.
                return;
            } catch (JSONException e) {
            }
        }
        this.activity.fetchConfig();
    }
}
