package com.java.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: boots the home screen in Robolectric on a device with a few apps and writes a
 * picture of the screen to target/screens/. With -Ddrawer it opens the app drawer from the dock
 * first; with -Dactivity=CLASS it starts that activity of the app on top of the running Launcher
 * and pictures it instead. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        Device.installApp("com.example.calendar", "Calendar");
        Device.installApp("com.example.camera", "Camera");
        Device.installApp("com.example.clock", "Clock");
        Device.installApp("com.example.mail", "Mail");
        Device.installApp("com.example.maps", "Maps");
        Activity shown = Device.startHome().get();
        // An empty default means that with no property set, the home screen itself is pictured.
        String name = System.getProperty("activity", "");
        String file = shown.getClass().getSimpleName();
        // -Ddrawer takes precedence over -Dactivity when both are given.
        if (System.getProperty("drawer") != null) {
            ((Launcher) shown).getHotseat().getLayout().getChildAt(0).performClick();
            // Two seconds of main-looper time lets the opening animation finish before the screen
            // is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            file += "-drawer";
        } else if (!name.isEmpty()) {
            shown.startActivity(new Intent().setClassName(shown, name));
            shown = Device.startNext(shown).get();
            // The picture is named after the started activity, not after the Launcher.
            file = shown.getClass().getSimpleName();
        }
        View decor = shown.getWindow().getDecorView();
        // The decor must already be laid out, because Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Robolectric has no wallpaper: the screen is drawn over a plain backdrop instead.
        canvas.drawColor(Color.rgb(38, 50, 56));
        decor.draw(canvas);
        File dir = new File("target/screens");
        // mkdirs does nothing if the folder already exists, so repeated runs overwrite the same
        // files.
        dir.mkdirs();
        File out = new File(dir, file + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getPath());
    }
}
