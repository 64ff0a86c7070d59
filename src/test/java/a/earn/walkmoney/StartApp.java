/*
 * Runs one full start through startFromLauncher and gives the reached screen 3 s of looper time.
 * It then prints the screen's visible texts and draws its decor view into a PNG. NATIVE graphics
 * mode makes that Canvas produce real pixels under Robolectric.
 */
package a.earn.walkmoney;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the launcher does it, under Robolectric (the host) against the stand-in server:
 * WalkMoneyApplication, then SplashActivity; on a first run the user agrees to the consent dialog. Prints
 * the visible text of the screen it reaches and writes its screenshot to target/start.png.
 * Run it with the README's start command (it is not one of the tests).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity activity = startFromLauncher();
        idle(3000);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        // Runs of newlines collapse into one, so empty TextViews leave no blank lines.
        System.out.print(text(root).replaceAll("\n+", "\n"));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
