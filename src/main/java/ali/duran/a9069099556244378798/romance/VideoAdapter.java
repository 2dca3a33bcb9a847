/*
 * RecyclerView adapter for the video list. It owns a growing list of Video objects and binds each
 * one to a tile showing its Fresco image and name, reporting taps to a VideoClickListener.
 * addVideos appends a page and notifies only the inserted range, so existing tiles stay in place,
 * while clearVideos empties the list for a new listing.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.Video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private final VideoClickListener listener;
    private final ArrayList<Video> videos;

    public VideoAdapter(VideoClickListener videoClickListener) {
        this.listener = videoClickListener;
        this.videos = new ArrayList<>();
    }

    public void clearVideos() {
        this.videos.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, int i) {
        Video video = this.videos.get(i);
        SimpleDraweeView simpleDraweeView = videoViewHolder.imageView;
        // Each video's image path is relative, so the decoded image base is put in front of it on
        // every bind.
        simpleDraweeView.setImageURI(EncodedUrls.imageBaseUrl() + video.image);
        videoViewHolder.titleView.setText(video.name);
        // The listener is set again on every bind, so a recycled tile reports the video it now
        // shows.
        videoViewHolder.container.setOnClickListener(view -> {
            listener.onVideoClicked(video);
        });
    }

    public void addVideos(List<Video> videos) {
        // The old size is where the insert starts; for example, 20 items plus 10 new ones notify
        // positions 20 to 29.
        int itemCount = this.videos.size();
        this.videos.addAll(videos);
        // Here videos is the parameter, not the field, so the count is only the newly added items.
        notifyItemRangeInserted(itemCount, videos.size());
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, because RecyclerView adds the view to the parent itself.
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_item, viewGroup, false));
    }

    public interface VideoClickListener {
        void onVideoClicked(Video video);
    }

    /**
     * Holds the tile container, title and image views, looked up once for each inflated view.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout container;
        private final TextView titleView;
        private final SimpleDraweeView imageView;

        private VideoViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.video_tile);
            this.titleView = view.findViewById(R.id.title);
            this.imageView = view.findViewById(R.id.video_image);
        }
    }
}
