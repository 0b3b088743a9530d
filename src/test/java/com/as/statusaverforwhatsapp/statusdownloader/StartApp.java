package com.as.statusaverforwhatsapp.statusdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.externalstorage.ExternalStorageProvider;
import com.android.providers.media.MediaProvider;

import instagram.StoryServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README: mvn -B -q test -Dtest=StartApp). It starts the app as a tap on its
 * icon does, from the manifest's launcher, once on a first run (how-to, Next) and once on a later
 * run (splash), and follows each screen the app opens. For each screen it prints the activity and
 * its visible texts and saves target/screens/NN-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    final Application app = RuntimeEnvironment.getApplication();
    int screens;

    @Test
    public void start() throws Exception {
        // The host's media store and documents provider, and Instagram's server, as stand-ins.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(ExternalStorageProvider.class, "com.android.externalstorage.documents");
        File stories = new File("target/insta-server");
        stories.mkdirs();
        StoryServer server = StoryServer.start(stories, 0);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("insta_api_url", server.url()).commit();
        System.out.println("First run:");
        Activity howTo = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        howTo.findViewById(R.id.relNext).performClick();
        follow(shadowOf(howTo).getNextStartedActivity());
        System.out.println("Later run:");
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        server.stop();
    }

    /** Starts the screen the intent names, shows it, runs the main looper and follows what it opens. */
    Activity follow(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);  // Glide decodes on its own threads
            shadowOf(Looper.getMainLooper()).idle();
        }
        show(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                return follow(next);
            }
        }
        return activity;
    }

    void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        if (activity.isFinishing()) {
            System.out.println("  " + name + ": finished at once");
            return;
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        File png = new File(String.format("target/screens/%02d-%s.png", ++screens, name));
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  " + name + " " + texts + " -> " + png);
    }

    static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
