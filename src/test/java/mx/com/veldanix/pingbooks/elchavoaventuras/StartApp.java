package mx.com.veldanix.pingbooks.elchavoaventuras;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, under Robolectric as the host: the launcher activity, then
 * the comic menu that the splash opens. Writes the menu's screen to target/menu.png and prints the
 * grid. Not a test (surefire skips the name): run it with mvn -q test -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        System.out.println("Launched " + launch.getComponent().getShortClassName() + ", waiting for the splash...");
        Intent next = waitForSplash();
        assertNotNull("the splash opened nothing", next);
        Activity menu = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        System.out.println("Opened " + next.getComponent().getShortClassName());

        View screen = menu.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream png = new FileOutputStream("target/menu.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen written to target/menu.png");

        GridView grid = menu.findViewById(R.id.grid_menu_comic);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            TextView price = cell.findViewById(cell.findViewById(R.id.Comprado).getVisibility() == View.VISIBLE
                    ? R.id.Comprado : R.id.txt_precioComic);
            System.out.println("  " + ((TextView) cell.findViewById(R.id.txt_nombreComic)).getText() + "  |  " + price.getText());
        }
    }
}
