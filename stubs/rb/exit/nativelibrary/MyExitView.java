/*
 * Stand-in for the exit-screen library rb.exit.nativelibrary, which no reachable registry serves:
 * a plain exit confirmation that closes the app on yes. It shows no ad.
 */
package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.AlertDialog;

public final class MyExitView {

    private static Activity activity;

    private MyExitView() {
    }

    public static void init(Activity exitActivity) {
        activity = exitActivity;
    }

    public static void OpenExitScreen(boolean isPurchased, boolean isGoogleUser, String rectangleAdId) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", (dialog, which) -> activity.finishAffinity())
                .setNegativeButton("No", null)
                .show();
    }
}
