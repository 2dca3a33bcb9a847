/*
 * Tells whether a JSON object holds the key with a non-null, non-empty string value; a missing
 * key, JSON null, an empty string or a JSONException all give false.
 */
package ali.duran.a9069099556244378798.romance;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static boolean hasNonEmptyString(JSONObject json, String key) {
        boolean nonEmpty = false;
        try {
            if (json.has(key) && !json.isNull(key)) {
                if (!json.getString(key).isEmpty()) {
                    nonEmpty = true;
                }
                return nonEmpty;
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
