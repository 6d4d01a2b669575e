/*
 * Runs the launcher under Robolectric and waits on the main looper until it starts another
 * activity. It then builds that activity from the same intent and prints every visible, non-empty
 * text in its window. If the latest dialog is showing, its texts are printed too.
 */
package run;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorvono.ydmerge.start.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Backend;

/**
 * The README's "start the app in its host" command: Robolectric starts MyApplication and the
 * launcher against the server at -Dapp.server (else a stand-in server in this JVM), opens the screen
 * the launcher sends the user to, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInHostTest {

    @Test
    public void launcherOpensTheFirstScreen() {
        String server = System.getProperty("app.server");
        // Without -Dapp.server a fresh local server is started, so the run needs no network.
        if (server == null) {
            Backend.start();
        } else {
            Backend.pointAt(server);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The lambda can only capture effectively final variables, so the intent is stored into a
        // one-slot array; Backend.await retries for up to 5 s until the splash has started
        // something.
        Backend.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Activity first = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup().get();
        // A condition that is already true makes await idle the main looper once and return, so
        // work the new screen posted (for example, network replies) gets run.
        Backend.await(() -> true);
        StringBuilder shown = new StringBuilder("First screen: " + first.getClass().getSimpleName() + "\n");
        texts(first.getWindow().getDecorView(), shown);
        // getLatestDialog can be null, or a dialog that was already dismissed, hence both checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shown.append("Dialog:\n");
            texts(dialog.getWindow().getDecorView(), shown);
        }
        System.out.println(shown);
        // The printed text is the real output; this assertion only makes sure a window was built.
        assertNotNull(first.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The next activity's class is loaded by name from the intent's explicit component; a
            // missing class becomes an IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped with its whole subtree, so hidden texts
        // never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too; texts print depth-first in child order,
        // each indented two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
