// The start: runs the server stand-in on a loopback port (the pom's http.proxyHost/http.proxyPort
// point the app's *.example hosts at it), launches SplashActivity under Robolectric, lets the app
// settle, prints the texts on screen and writes a screenshot to target/start.png.
package appserver;

import android.app.Activity;

import com.kb260.bjtzzbtwo.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(Integer.getInteger("server.port", 0));
        try {
            AppRunner app = new AppRunner();
            app.launch(SplashActivity.class);
            app.settle(3000);
            Activity screen = app.top();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : AppRunner.texts(screen.getWindow().getDecorView()))
                System.out.println("  " + text);
            String shot = System.getProperty("start.shot", "target/start.png");
            AppRunner.screenshot(screen, shot);
            System.out.println("Screenshot: " + shot);
        } finally {
            server.stop();
        }
    }
}
