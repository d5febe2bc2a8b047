/*
 * Drives the app through a launch and at most one tap, and prints the view tree of each screen
 * reached. SplashActivity is built from a launcher intent after Phone.setUp and the optional
 * installer setup. The main looper is then advanced 20 seconds so the splash's delayed work runs.
 * The activity the splash started is built by open and printed. A tap or back press may then start
 * another activity or show a dialog, and whichever is found is printed the same way. Printing
 * walks the visible views depth-first, one indented line per view.
 */
package com.vn.melnetra.camera.kk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vn.melnetra.camera.kk.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as a phone does: CameraApplication from the manifest, then the launcher's
 * SplashActivity, which routes to the home screen. It prints the screen reached, and with
 * -Dtap=CONTROL taps that control of the home screen (a tile, iv_info, iv_ads or back) and prints
 * what opens. -Dinstaller=PACKAGE names the store the app was installed from. Run by the README's
 * start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Phone.setUp();
        String installer = System.getProperty("installer", "");
        if (!installer.isEmpty()) {
            // A throwaway activity is built but not set up, only to reach the package manager and
            // the package name.
            Activity any = Robolectric.buildActivity(Activity.class).get();
            shadowOf(any.getPackageManager()).setInstallSourceInfo(any.getPackageName(), installer, installer);
            // Robolectric has already created the application before the test, so its onCreate
            // runs again to see the install source just set.
            RuntimeEnvironment.getApplication().onCreate();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Advancing the looper clock by 20 seconds runs tasks the splash posted with delays up to
        // that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Activity home = open(shadowOf(splash).getNextStartedActivity());
        print(home);

        String tap = System.getProperty("tap", "");
        if (tap.isEmpty()) {
            return;
        }
        if (tap.equals("back")) {
            home.onBackPressed();
        } else {
            // getIdentifier returns 0 for an unknown name, so findViewById is skipped and the
            // missing-control message printed.
            int id = home.getResources().getIdentifier(tap, "id", home.getPackageName());
            View control = id == 0 ? null : home.findViewById(id);
            // isShown is false for a view that is hidden itself or sits under a hidden parent.
            if (control == null || !control.isShown()) {
                System.out.println("The home screen shows no control " + tap + ".");
                return;
            }
            control.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A started activity is preferred over a dialog. getLatestDialog can return an older
        // dialog, so the dialog is printed only while it still shows.
        if (next != null) {
            print(open(next));
        } else if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog over " + home.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static Activity open(Intent intent) {
        Activity activity;
        try {
            // The class named in the intent's component is loaded by reflection. setup() then runs
            // the activity through create, start and resume with that intent.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        // android.R.id.content is the parent of the activity's own layout, so the window decor is
        // left out.
        print(activity.findViewById(android.R.id.content), "");
    }

    /** The visible views: type, id and text. */
    private static void print(View view, String indent) {
        // Skipping a view that is not shown also skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids created in code have no resource entry, and getResourceEntryName throws for
                // them, so the name is left off.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id with no name
            }
        }
        // Non-empty text is printed in quotes; otherwise the content description, if any, is
        // printed in parentheses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view.getContentDescription() != null) {
            line.append(" (").append(view.getContentDescription()).append(')');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
