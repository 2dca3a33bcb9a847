/*
 * Keeps app state in the SharedPreferences file named after the package. The remote AppConfig and
 * the category list are stored as Gson JSON strings, and a "show_tos" flag records whether the
 * terms dialog is still due. The constructor creates one Editor, and every save method writes
 * through it.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.AppConfig;
import ali.duran.a9069099556244378798.romance.model.Category;
import ali.duran.a9069099556244378798.romance.model.Playlist;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

public class AppPrefs {
    private final SharedPreferences.Editor editor;
    private final Gson gson = new Gson();
    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.prefs.getAll();
        this.editor = this.prefs.edit();
        // The flag is set to true only when it is absent, so a false written by disableShowTos
        // survives new instances.
        if (!this.prefs.contains("show_tos")) {
            this.editor.putBoolean("show_tos", true);
        }
        this.editor.apply();
    }

    public void saveConfig(AppConfig appConfig) {
        SharedPreferences.Editor editor = this.editor;
        editor.putString("config", this.gson.toJson(appConfig));
        editor.apply();
    }

    public void saveCategory(String str) {
        SharedPreferences.Editor editor = this.editor;
        editor.putString("category", str);
        editor.apply();
    }

    public boolean isShowTos() {
        return this.prefs.getBoolean("show_tos", true);
    }

    public AppConfig loadConfig() {
        // Reads back the JSON written by saveConfig, so call it only after a config has been
        // saved.
        return this.gson.fromJson(this.prefs.getString("config", ""), AppConfig.class);
    }

    public List<Playlist> loadCategories() {
        // Parses the JSON written by saveCategory and returns only the playlist list inside it.
        return new Gson().fromJson(this.prefs.getString("category", ""), Category.class).playlist;
    }

    public void disableShowTos() {
        this.editor.putBoolean("show_tos", false);
        this.editor.apply();
    }
}
