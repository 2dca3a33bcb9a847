package ali.duran.a9069099556244378798.romance;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static boolean hasNonEmptyString(JSONObject json, String str) {
        boolean z = false;
        try {
            if (json.has(str) && !json.isNull(str)) {
                if (!json.getString(str).isEmpty()) {
                    z = true;
                }
                return z;
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
