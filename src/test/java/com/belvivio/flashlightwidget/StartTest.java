/*
 * Boots the application and checks that its dependency container provides AppData, CameraManager
 * and SolvoLiaUpdater. It then opens the launcher activity, or the one named by the screen system
 * property. In the launcher case it checks the home toolbar's settings item, the three shown
 * feature images and the ad pager's adapter. Whichever screen opened is then laid out at a fixed
 * size, its shown view tree is printed and it is drawn to a PNG.
 */
package com.belvivio.flashlightwidget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import app.solvolia.AppData;
import app.solvolia.SolvoLiaUpdater;
import com.belvivio.flashlightwidget.activities.HomeActivity;
import com.belvivio.flashlightwidget.activities.MainApplication;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does (or the screen named by -Dscreen=ClassName), prints the
 * visible views and writes target/screen-NAME.png. It is also the start-up test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void appStartsAndOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertNotNull(KoinJavaComponent.get(AppData.class));
        assertNotNull(KoinJavaComponent.get(CameraManager.class));
        assertNotNull(KoinJavaComponent.get(SolvoLiaUpdater.class));

        // An empty property, the default, takes the launcher intent; otherwise screenClass
        // resolves the name.
        String screen = System.getProperty("screen", "");
        Intent intent = screen.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, screenClass(screen));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (screen.isEmpty()) {
            assertTrue(activity instanceof HomeActivity);
            HomeActivity home = (HomeActivity) activity;
            assertTrue(home.toolbar.getMenu().findItem(R.id.action_settings) != null);
            assertTrue(home.screenTorchImage.isShown() && home.morseCodeImage.isShown() && home.videoFlashImage.isShown());
            // The pager must hold the very adapter object the ad view owns, not merely an equal
            // one.
            assertSame(home.internalAdView.adapter, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter());
        }

        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp screen at xhdpi, two pixels per dp,
        // so the drawing matches the configured device.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and named after the activity, e.g.
        // screen-HomeActivity.png.
        File png = new File("target/screen-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getPath());
    }

    /**
     * A name containing a dot is taken as fully qualified; otherwise the three subpackages are
     * tried in order and the first class that loads wins, so "SettingsActivity" becomes
     * com.belvivio.flashlightwidget.activities.SettingsActivity. A name found in none of them
     * throws.
     */
    private static String screenClass(String screen) {
        if (screen.contains(".")) {
            return screen;
        }
        for (String pkg : new String[] {"activities", "services", "customviews.permission"}) {
            try {
                String name = "com.belvivio.flashlightwidget." + pkg + "." + screen;
                Class.forName(name);
                return name;
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new IllegalArgumentException("No screen named " + screen);
    }

    /**
     * Skips views that are not shown, together with their whole subtrees, and prints one line per
     * shown view: simple class name, id and quoted non-empty text, indented two more spaces per
     * level.
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // The lookup throws for an id with no resource entry; the raw number is printed
                // then.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
