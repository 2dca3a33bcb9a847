/*
 * Handles the config request sent by MainActivity.fetchConfig. A body that parses into an
 * AppConfig is saved through the shared preferences, and startup then moves on to fetchCategories.
 * A network error, a null body or a parse failure shows the config error dialog with retry action
 * 2, which calls fetchConfig again.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.AppConfig;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

class ConfigCallback implements StringRequestListener {
    final MainActivity activity;

    ConfigCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(ANError error) {
        MainActivity mainActivity = this.activity;
        mainActivity.showMessageDialog(mainActivity.initData.resources.getString(R.string.config_error), 2);
    }

    @Override
    public void onResponse(String str) {
        boolean failed = true;
        if (str != null) {
            try {
                AppConfig appConfig = this.activity.gson.fromJson(str, AppConfig.class);
                if (appConfig != null) {
                    // AdManager later reads its ad unit ids from this saved config.
                    this.activity.initData.config.saveConfig(appConfig);
                    failed = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (failed) {
            MainActivity mainActivity = this.activity;
            mainActivity.showMessageDialog(mainActivity.initData.resources.getString(R.string.config_error), 2);
        } else {
            this.activity.fetchCategories();
        }
    }
}
