/*
 * Holds the related videos that a video's details answer lists.
 */
package ali.duran.a9069099556244378798.romance.model;

import java.util.List;

public class MovieInfo {
    public List<Video> relatedVideo;
}
