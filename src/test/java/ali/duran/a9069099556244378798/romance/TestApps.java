/*
 * Calls SoLoader.setInTestMode and then the inherited onCreate, changing nothing else in the
 * application's start.
 */
package ali.duran.a9069099556244378798.romance;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application as Robolectric starts it: Fresco's native loader has no library folder
 * there, so it is put in test mode before Apps starts.
 */
public class TestApps extends Apps {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
