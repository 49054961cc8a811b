/*
 * Walks the app's activity chain under Robolectric. Each pass builds and sets up the activity the
 * current intent names, drains the main looper, draws the decor view into a bitmap, then follows
 * the next intent that activity started. Texts come from a recursive walk of the view tree. A
 * showing dialog gets the same walk and is drawn over the same bitmap.
 */
package com.norvonix.gamebooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README), not part of the test run: launches the app from its launcher
 * intent on a device without usage access, follows each activity it opens, prints the texts of
 * each screen and writes it to target/screens/N-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AndroidHost.device(false);
        Application app = AndroidHost.app();
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The screen number n starts at 1 and grows once per activity. An intent naming another
        // package ends the walk, as does a null intent.
        for (int n = 1; intent != null && app.getPackageName().equals(intent.getComponent().getPackageName()); n++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Idling runs work posted to the main looper, so the screen is settled before it is
            // drawn and read.
            ShadowLooper.idleMainLooper();
            System.out.println("== " + screen.getSimpleName());
            View root = activity.getWindow().getDecorView();
            // The decor view can report zero size, and createBitmap throws on a zero width or
            // height, so each side is clamped to at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            printTexts(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                System.out.println("-- dialog");
                printTexts(dialogView);
                // This centres the dialog on the screen; for example, a 1080-wide root and a
                // 900-wide dialog shift it right by 90 pixels.
                canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            File png = new File(dir, n + "-" + screen.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(" + png + ")");
            // The next activity this one started becomes the following screen.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // ArcProgress is checked first so its percentage and bottom text print as one line.
        if (view instanceof ArcProgress) {
            System.out.println(((ArcProgress) view).getProgress() + "% " + ((ArcProgress) view).getBottomText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
