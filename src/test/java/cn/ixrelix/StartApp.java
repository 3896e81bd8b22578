package cn.ixrelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.apiserver.ApiServer;

/**
 * The start command (README, "Start"), not a test: launches the app as Android does, the
 * Application and then the launcher activity of the manifest, with the API stand-in answering from
 * the data folder -Dstart.data (default src/test/resources/start). It lets the app run by itself,
 * its clock kept to the wall clock in steps of 100 ms, starts the screens it asks for, and stops
 * once nothing has changed for 5 s (at most 60 s). Each screen it shows (an activity, or a dialog
 * over it) is written, as it last looked, to target/screens/NN-Name.png. Fresco's native memory
 * is given by the host (ShadowNativeMemoryChunk).
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowNativeMemoryChunk.class, instrumentedPackages = "com.facebook.imagepipeline.memory")
public class StartApp {

    private final File screens = new File("target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(Paths.get(System.getProperty("start.data", "src/test/resources/start")));
        screens.mkdirs();
        for (File old : screens.listFiles((dir, name) -> name.endsWith(".png"))) {
            old.delete();
        }
        ShadowChoreographer.setPaused(true);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<? extends Activity> controller = start(launch);
            Object top = controller.get();
            int quiet = 0;
            for (int step = 0; step < 600 && quiet < 50; step++) {
                int requests = server.requests().size();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                Activity activity = controller.get();
                Intent next = shadowOf(activity).getNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                Object now = next != null ? next : dialog != null && dialog.isShowing() ? dialog : activity;
                if (now != top) {
                    draw(activity, top instanceof Dialog ? (Dialog) top : null);
                    if (next != null) {
                        if (activity.isFinishing()) {
                            controller.pause().stop().destroy();
                        } else {
                            controller.pause().stop();
                        }
                        ShadowDialog.reset();
                        controller = start(next);
                        now = controller.get();
                    }
                    top = now;
                    quiet = 0;
                } else {
                    quiet = server.requests().size() == requests ? quiet + 1 : 0;
                }
            }
            draw(controller.get(), top instanceof Dialog ? (Dialog) top : null);
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start: " + type.getName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The activity's window, and the dialog's window centred over it with the dim it asks for. */
    private void draw(Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        String name = activity.getClass().getSimpleName();
        if (dialog != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            View window = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            name += "-" + dialog.getClass().getSimpleName();
        }
        File file = new File(screens, String.format("%02d-%s.png", ++count, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
