/*
 * Passes submitted search text from the toolbar to MainPage.setQuery after hiding the keyboard and
 * collapsing the search view.
 */
package ali.duran.a9069099556244378798.romance;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener{

    final MainPage page;
    final SearchView searchView;

    SearchQueryListener(MainPage page, SearchView searchView){
        this.page = page;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only spaces are stripped for this check, and the text is sent as typed. For example, "
        // " is ignored, while " cats " is searched with its spaces.
        String removeSpace = query.replace(" ", "");
        if (removeSpace.length() >= 1) {
            AppUtils.hideKeyboard(page.init.context, searchView);
            searchView.onActionViewCollapsed();
            searchView.clearFocus();
            page.setQuery(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
