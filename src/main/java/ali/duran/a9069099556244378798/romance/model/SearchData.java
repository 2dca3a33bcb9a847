/*
 * Page number and query text of a search; page is 0 until set.
 */
package ali.duran.a9069099556244378798.romance.model;

public class SearchData {
    public int page;
    public String q;
}
