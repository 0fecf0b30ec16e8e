package com.jalrerex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import servicestub.ServicesStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test (surefire leaves it out; `mvn test -Dtest=StartApp` runs it): starts
 * the services stand-in, launches the manifest's launcher activity as a phone would, draws the
 * first screen to target/screen.png and prints the texts visible on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ServicesStandIn services = ServicesStandIn.start();
		try {
			PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
			// The activity comes from the manifest's launcher entry rather than a fixed class. A
			// package with no launcher gives a null intent and fails on the next line.
			Intent launch = pm.getLaunchIntentForPackage("com.jalrerex");
			Class<?> launcher = Class.forName(launch.getComponent().getClassName());
			android.app.Activity activity = (android.app.Activity) Robolectric
					.buildActivity(launcher.asSubclass(android.app.Activity.class), launch).setup().get();
			// Runs the main looper's queued tasks so the first screen has settled before it is
			// drawn.
			shadowOf(Looper.getMainLooper()).idle();
			View root = activity.getWindow().getDecorView();
			// Sized from the laid-out decor view. A width or height of zero makes createBitmap
			// throw IllegalArgumentException.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				// Quality 100 is ignored, since PNG is lossless.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen: " + activity.getClass().getSimpleName() + " (target/screen.png)");
			printTexts(root);
		} finally {
			services.stop();
		}
	}

	private static void printTexts(View view) {
		// isShown is false when the view or any ancestor is not visible, so a whole hidden subtree
		// is skipped.
		if (!view.isShown()) {
			return;
		}
		// Only non-empty texts are printed, in depth-first layout order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
