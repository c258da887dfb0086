/*
 * Launches one activity under Robolectric against a local MapiServer and reports what it shows.
 * The activity is named by simple name and looked up in the manifest, and system properties
 * starting with extra. become string extras. Once set up and settled, the decor view is laid out
 * again, its visible texts are printed in tree order, and it is drawn into target/screen.png.
 */
package com.ixvevel.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.Map;

import mapi.MapiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test; kept out of the normal run): starts the stand-in server, launches
 * IndexActivity, or the manifest's activity named by -Dactivity=SimpleName with string extras from
 * -Dextra.KEY=VALUE, prints the visible texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        // TestEnv.startServer binds a free port, sets the base URL property to it, and wraps Rx
        // tasks so that settle can see requests still in flight.
        MapiServer server = TestEnv.startServer();
        try {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activityClass(System.getProperty("activity", "IndexActivity")));
            for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
                if (e.getKey().toString().startsWith("extra.")) {
                    // substring(6) drops the six characters of extra., so -Dextra.intent_title=X
                    // becomes the extra intent_title with value X.
                    intent.putExtra(e.getKey().toString().substring(6), e.getValue().toString());
                }
            }
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // Waits until no Rx task runs and the main looper stays idle for four 25 ms rounds, or
            // until 400 rounds pass.
            TestEnv.settle();
            View decor = activity.getWindow().getDecorView();
            int w = decor.getWidth(), h = decor.getHeight();
            // Measures with EXACTLY specs at the current size and lays out again so the printed
            // texts and the drawing reflect the settled content.
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(decor);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== target/screen.png");
        } finally {
            // Stopping in finally frees the port even when launching or drawing fails.
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The manifest's activity with this simple name. */
    private static String activityClass(String simpleName) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo info : pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            // Matching on "." plus the simple name keeps IndexActivity from matching a name such
            // as AIndexActivity, and the first match in manifest order wins.
            if (info.name.endsWith("." + simpleName)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity " + simpleName + " in the manifest");
    }

    private static void printTexts(View v) {
        // isShown checks the view and all its ancestors, and getGlobalVisibleRect is false when
        // the view is clipped entirely, so hidden and off-screen texts are skipped.
        if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())
                && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
