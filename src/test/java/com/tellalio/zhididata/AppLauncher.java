/*
 * Runs the app from its launch intent inside Robolectric, with the test server already running. It
 * builds each activity that the previous one starts, and stops when none starts within ten
 * seconds. It then prints the visible texts of the last activity and draws its window into a PNG.
 * main runs this test outside a test runner and exits with its status.
 */
package com.tellalio.zhididata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the server stand-in, then the app from its launcher activity under Robolectric, following the screens it
 * opens; prints the texts on the last screen and writes a PNG of it. Run: mvn -q test-compile exec:java
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Starting the server here also points the app at it before any activity is built.
        System.out.println("Server stand-in on port " + AppTestSupport.useServer().port());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = null;
        // nextStarted returns null after ten seconds with no new start; the loop then ends with
        // the last activity kept.
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume, so an activity that starts another during any
            // of these is followed.
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("Started " + cls.getName());
            intent = AppTestSupport.nextStarted(activity);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot system property sets the path; otherwise target/screenshots/launch.png is
        // used. Missing folders are created first.
        File png = new File(System.getProperty("screenshot", "target/screenshots/launch.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Buttons and edit fields print too, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void main(String[] args) {
        // Set before the runner starts, so Robolectric instruments the Android classes itself
        // rather than using preinstrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exits with 1 on any failure, after each failure's trace has been printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
