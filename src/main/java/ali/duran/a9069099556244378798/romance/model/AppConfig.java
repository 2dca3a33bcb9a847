/*
 * Plain holder of the AdMob app, banner and interstitial identifiers and the player key.
 */
package ali.duran.a9069099556244378798.romance.model;

public class AppConfig {
    public String admobAppId;
    public String admobBannerId;
    public String admobInterstitialId;
    public String playerKey;
}
