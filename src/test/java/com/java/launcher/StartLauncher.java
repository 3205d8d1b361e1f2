package com.java.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: boots the home screen in Robolectric on a device with a few apps and writes a
 * picture of the screen to target/screens/. With -Dactivity=CLASS it starts that activity of
 * the app on top of the running Launcher and pictures it instead. Asserts nothing.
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
        String name = System.getProperty("activity", "");
        if (!name.isEmpty()) {
            shown.startActivity(new Intent().setClassName(shown, name));
            shown = Device.startNext(shown).get();
        }
        View decor = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Robolectric has no wallpaper: the screen is drawn over a plain backdrop instead.
        canvas.drawColor(Color.rgb(38, 50, 56));
        decor.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, shown.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getPath());
    }
}
