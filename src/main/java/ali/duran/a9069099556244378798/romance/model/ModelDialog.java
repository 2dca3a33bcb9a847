/*
 * Message text and link of a dialog that the server sends, such as a notice.
 */
package ali.duran.a9069099556244378798.romance.model;

public class ModelDialog {
    public String msg;
    public String url;
}
