/*
 * Launches the app from the launch intent the package manager resolves for the package, so the
 * first screen's class comes from the manifest, and keeps each controller in a static list.
 * destroyLaunched moves every listed screen through pause, stop and destroy and then empties the
 * list. Other test classes use launch and destroyLaunched, so the screens they start are closed
 * the same way. screenshot draws the decor view into a bitmap with native graphics and writes it
 * as a PNG. The tests check tab switching by fragment visibility and that a recreated screen's
 * fragments belong to the new activity.
 */
package com.jalrarel.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.wwfit.wwfit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does: the launcher activity from the manifest, after the
 * Application; saves what shows to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Static so other test classes share it; it only empties through destroyLaunched.
     */
    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    public static Activity launch() throws Exception {
        // An intent is only returned when the package name matches the app's manifest and it
        // declares a launcher activity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.wwfit.wwfit");
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and makes the window visible, so every
        // listed controller is resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /**
     * Ends what launch() started, as closing the app would: its screens leave EventBus, which
     * outlives a test.
     */
    public static void destroyLaunched() {
        for (ActivityController<? extends Activity> controller : launched) {
            // Pause, stop and destroy follow the lifecycle order back from resumed, the state
            // setup left each screen in.
            controller.pause().stop().destroy();
        }
        // Emptied so a second call does nothing and the next test starts with no screens.
        launched.clear();
    }

    @After
    public void closeApp() {
        destroyLaunched();
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout done by setup; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The folder is relative to the working directory; mkdirs also succeeds quietly when it
        // already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startsToMainScreenAndSwitchesTabs() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof MainActivity);
        // The Application is created before the launcher screen, and its static instance must be
        // the Robolectric application.
        assertSame(RuntimeEnvironment.getApplication(), BTNotificationApplication.getInstance());
        screenshot(activity, "main");

        FragmentActivity main = (FragmentActivity) activity;
        // The home fragment is found by its container id and the mine fragment by tag. The same
        // objects flip between hidden and shown, so tabs are hidden and shown rather than
        // replaced.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        assertFalse(home.isHidden());
        activity.findViewById(R.id.rb_main_mine).performClick();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        assertFalse(mine.isHidden());
        assertTrue(home.isHidden());
        activity.findViewById(R.id.rb_main_home).performClick();
        assertFalse(home.isHidden());
        assertTrue(mine.isHidden());
    }

    @Test
    public void aRecreatedScreenShowsItsTabsInItsOwnWindow() throws Exception {
        launch();
        // recreate destroys the screen and builds a new one; the fragment restored under tag
        // main_tab_0 must have its view inflated in the new activity, not the destroyed one.
        FragmentActivity main = (FragmentActivity) launched.get(0).recreate().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        assertSame(main, home.requireView().getContext());
    }
}
