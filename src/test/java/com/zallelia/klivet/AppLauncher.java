package com.zallelia.klivet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import surveyservice.SurveyService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, as a user does: the survey service stand-in first,
 * then the manifest's launcher activity; lets the splash pass and follows it to the main menu.
 * Each screen shown is saved as a PNG under target/screens/. Run it with
 * mvn -q test -Dtest=AppLauncher (it is not part of the tests).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SurveyService service = new SurveyService(URI.create(context.getString(R.string.survey_service_url)).getPort());
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            save(splash, "1-splash");

            MainLooper.idleUntil(splash::isFinishing);
            Intent next = shadowOf(splash).getNextStartedActivity();
            save(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get(), "2-main");
        } finally {
            service.stop();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        System.out.println(activity.getClass().getSimpleName() + " shown: " + file);
    }
}
