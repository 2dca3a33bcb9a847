/*
 * One video's id, name, image, duration and link, each null until set.
 */
package ali.duran.a9069099556244378798.romance.model;

public class Video {
    public Integer id;
    public String name;
    public String image;
    public String duration;
    public String url;
}
