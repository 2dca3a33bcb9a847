/*
 * Checks JsonUtils.hasNonEmptyString for the four states a key can be in: text, an empty string,
 * JSON null and absent.
 */
package ali.duran.a9069099556244378798.romance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilsTest {
    @Test
    public void onlyAPresentNonEmptyValueCounts() throws Exception {
        JSONObject json = new JSONObject("{\"msg\": \"hi\", \"url\": \"\", \"market\": null}");
        assertTrue(JsonUtils.hasNonEmptyString(json, "msg"));
        assertFalse(JsonUtils.hasNonEmptyString(json, "url"));
        // JSON null must not count, even though its string form is not empty.
        assertFalse(JsonUtils.hasNonEmptyString(json, "market"));
        assertFalse(JsonUtils.hasNonEmptyString(json, "missing"));
    }
}
