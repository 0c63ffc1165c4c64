/*
 * Starts the activity named by the activity system property, a class name relative to this
 * package, with view.GameActivity as the default. It runs the activity through the full
 * Robolectric lifecycle after routing the game's coin service bind to a live GameCoinService
 * binder. It then runs two seconds of main-looper time and draws the top window, which is a
 * showing dialog if there is one and otherwise the activity, into a PNG under target/. Last, it
 * prints each shown, non-empty text in that window and the latest toast.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gau.go.dynamicscreen.egg.game.gaga.GameCoinService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs one activity of the app under Robolectric as the system would, leaves a
 * screenshot in target/ and prints the texts on screen. Not part of the test run:
 * mvn -B test -Dtest=Launcher -Dactivity=view.GameActivity (or PreviewTheme, guide.ViewPageActivity ...)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "view.GameActivity");
        Application app = RuntimeEnvironment.getApplication();
        // The system binds the coin service that the game asks for.
        Intent bind = new Intent("com.gau.go.dynamicscreen.egg.game.gaga.IGagaService")
                .setPackage(app.getPackageName());
        // Without this mapping, Robolectric's bindService finds no service for this action. The
        // binder passed here comes from a GameCoinService created here, so the game talks to a
        // live service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, GameCoinService.class),
                Robolectric.setupService(GameCoinService.class).onBind(bind));
        // forName throws ClassNotFoundException for an unknown name, and asSubclass throws
        // ClassCastException for a class that is not an Activity. Either one ends the run.
        Class<? extends Activity> type = Class.forName(getClass().getPackage().getName() + "." + name)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Runs the tasks posted up to two seconds ahead on the main looper, so delayed work such
        // as a dialog appears before the shot is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = activity.getWindow().getDecorView();
        // A dialog that the activity shows is on top of it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        // createBitmap rejects a zero width or height, so this relies on setup() having laid out
        // the window.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String file = "target/screenshot-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + type.getName() + ", screenshot " + file);
        printTexts(root);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view) {
        // Buttons are TextViews too, so their labels print as well. isShown skips views that are
        // hidden themselves or through a parent.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
