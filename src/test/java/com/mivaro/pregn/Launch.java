/*
 * A single JUnit test that starts the content server and, when the launch property is
 * "after-setup", saves the set-up with the due date 140 days ahead. It then follows the launch,
 * writing a PNG for every screen reached and printing its visible texts.
 */
package com.mivaro.pregn;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The program's start (README): mvn -q test -Dtest=Launch [-Dlaunch=after-setup]. It runs the app
 * in Robolectric against the stand-in content server, saves a PNG of each screen it reaches under
 * target/screens/ and prints the texts each screen shows. "after-setup" starts as a device would
 * after the set-up was saved (activity_position 2, a due date 20 weeks ahead).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void run() throws Exception {
		Host.serve();
		if ("after-setup".equals(System.getProperty("launch"))) {
			Host.saveSetUp(20 * 7);
		}
		List<Activity> screens = Host.launch();
		for (int i = 0; i < screens.size(); i++) {
			Activity screen = screens.get(i);
			// The index prefix keeps the files in the order the screens were reached, e.g.
			// 0-Appstart.png, and keeps two visits to the same class apart.
			File png = new File("target/screens/" + i + "-" + screen.getClass().getSimpleName() + ".png");
			Host.screenshot(screen, png);
			System.out.println("== " + screen.getClass().getSimpleName() + " (" + png + ")");
			for (String text : Host.texts(screen)) {
				System.out.println("   " + text);
			}
		}
	}
}
