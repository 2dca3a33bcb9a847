/*
 * Handles each video-page response for MainPage: hides the spinner and clears loading. When the
 * page parses with videos, it appends them, sets hasMore and moves page on by one.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.VideoList;

import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

class VideoListCallback implements StringRequestListener {

    final MainPage page;

    VideoListCallback(MainPage page){
        this.page = page;
    }

    @Override
    public void onError(ANError anError) {
        // A failed request leaves hasMore and page as they were, so the next request asks for the
        // same page number.
        page.progressBar.setVisibility(View.GONE);
        page.loading = false;
    }

    @Override
    public void onResponse(String response) {

        page.progressBar.setVisibility(View.GONE);
        page.loading = false;
        // hasMore stays false unless the page has videos, so an empty, null or unparsable
        // response ends paging.
        page.hasMore = false;

        if (response != null){
            VideoList videoList = null;
            try {
                videoList = page.gson.fromJson(response, VideoList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (videoList != null){
                if (videoList.videos != null && videoList.videos.size() > 0){
                    page.adapter.addVideos(videoList.videos);
                    page.hasMore = true;
                    // For example, a first page with twelve videos leaves page at 2 for the next
                    // request.
                    page.page++;
                }
            }
        }
    }
}
