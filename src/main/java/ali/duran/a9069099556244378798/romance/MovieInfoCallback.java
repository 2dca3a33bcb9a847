/*
 * Receives the related-videos response for ViewMovie. Either outcome hides its progress bar, and a
 * parsed MovieInfo with a non-empty related list is appended to its adapter.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.MovieInfo;

import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

class MovieInfoCallback implements StringRequestListener {

    final ViewMovie viewMovie;

    MovieInfoCallback(ViewMovie viewMovie){
        this.viewMovie = viewMovie;
    }

    @Override
    public void onError(ANError anError) {
        viewMovie.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(String response) {
        viewMovie.progressBar.setVisibility(View.GONE);
        // A null body, a parse failure or an empty list leaves the grid unchanged; parse errors
        // are only printed.
        if (response != null) {
            try {
                MovieInfo movieInfo = viewMovie.gson.fromJson(response, MovieInfo.class);
                if (movieInfo != null){
                    if (movieInfo.relatedVideo != null && movieInfo.relatedVideo.size() > 0){
                        viewMovie.adapter.addVideos(movieInfo.relatedVideo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
