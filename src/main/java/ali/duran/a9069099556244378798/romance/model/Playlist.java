/*
 * One playlist's id and name; the boxed id is null when never set.
 */
package ali.duran.a9069099556244378798.romance.model;

public class Playlist {
    public Integer id;
    public String name;
}
