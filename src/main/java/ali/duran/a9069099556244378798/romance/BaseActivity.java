package ali.duran.a9069099556244378798.romance;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the screens that install their own Toolbar as the support action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
