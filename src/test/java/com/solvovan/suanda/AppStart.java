/*
 * Boots the app once under Robolectric with native graphics. The shared ApiServer starts first,
 * and then the launcher is built through its full lifecycle. The main looper then runs for a while
 * so that replies can fill the views. Finally the visible texts are walked depth first and
 * printed, and the window is drawn into a PNG file.
 */
package com.solvovan.suanda;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solvovan.suanda.ui.mainpage.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command of the README (not part of the test run): the stand-in server, then the app from its manifest,
 * the Application and the launcher screen; prints the screen's texts and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Calling server() first also writes the server URL system property, so the app built next
        // sends its requests to this server.
        System.out.println("stand-in server: " + TestSupport.server().url());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        MainPageActivity activity = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Replies reach the main looper from OkHttp threads, so they are given time to arrive and
        // run before the screen's texts are read.
        TestSupport.settle();
        System.out.println("launcher: " + activity.getClass().getName());
        for (String text : TestSupport.texts(activity)) {
            System.out.println("  " + text);
        }
        View decor = activity.getWindow().getDecorView();
        // The decor view may not have been laid out to a size, and createBitmap throws on a zero
        // width or height, so each side is clamped to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen-main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen-main.png");
    }
}
