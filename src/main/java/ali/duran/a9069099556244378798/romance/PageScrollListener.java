/*
 * Triggers paging on MainPage. When the scroll state changes, it adds the first visible position
 * to the number of visible children and compares the total with the item count. It calls
 * loadVideos when that total is within four items of the end, more pages exist and no load is
 * running.
 */
package ali.duran.a9069099556244378798.romance;

import android.support.v7.widget.RecyclerView;

class PageScrollListener extends RecyclerView.OnScrollListener {
    final MainPage page;

    PageScrollListener(MainPage mainPage) {
        this.page = mainPage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        int childCount = this.page.layoutManager.getChildCount();
        int itemCount = this.page.layoutManager.getItemCount();
        // A staggered layout reports one position per span; only the first span is used, and 0
        // when none is reported.
        int[] findFirstVisibleItemPositions = this.page.layoutManager.findFirstVisibleItemPositions(null);
        int i2 = 0;
        if (findFirstVisibleItemPositions != null && findFirstVisibleItemPositions.length > 0) {
            i2 = findFirstVisibleItemPositions[0];
        }
        // Example: first visible 10, 8 children and 22 items give 10+8+4=22 ≥ 22, so the next page
        // loads, but with 30 items it does not.
        if (i2 + childCount + 4 >= itemCount && this.page.hasMore && !this.page.loading) {
            this.page.loadVideos();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
    }
}
