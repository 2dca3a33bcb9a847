/*
 * Application subclass that installs MultiDex before anything else runs. It then initializes the
 * AndroidNetworking client and the Fresco image pipeline once per process, for every screen to
 * use.
 */
package ali.duran.a9069099556244378798.romance;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.androidnetworking.AndroidNetworking;
import com.facebook.drawee.backends.pipeline.Fresco;

public class Apps extends Application {
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidNetworking.initialize(this);
        Fresco.initialize(this);
    }
}
