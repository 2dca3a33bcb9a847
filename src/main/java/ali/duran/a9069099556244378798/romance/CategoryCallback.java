/*
 * Handles the category request sent by MainActivity.fetchCategories. A body that parses into a
 * Category with at least one playlist goes to applyCategory, which saves it and opens the main
 * page. A network error, a null body, a parse exception or an empty playlist all show the category
 * error dialog with retry action 1, which repeats the request.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.Category;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

class CategoryCallback implements StringRequestListener {
    final MainActivity activity;

    CategoryCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onError(ANError error) {
        MainActivity mainActivity = this.activity;
        mainActivity.showMessageDialog(mainActivity.initData.resources.getString(R.string.category_error), 1);
    }

    @Override
    public void onResponse(String str) {
        // Stays true unless a usable category was applied, so every failed path reaches the same
        // dialog below.
        boolean failed = true;
        if (str != null) {
            try {
                Category category = this.activity.gson.fromJson(str, Category.class);
                if (category != null && category.playlist != null && category.playlist.size() > 0) {
                    failed = false;
                    this.activity.applyCategory(category);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (failed) {
            MainActivity mainActivity = this.activity;
            mainActivity.showMessageDialog(mainActivity.initData.resources.getString(R.string.category_error), 1);
        }
    }
}
