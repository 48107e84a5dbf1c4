// The start command (README): the API stand-in on loopback, then the launcher IndexActivity under
// Robolectric as Android starts it. -Dtab=<0..5 or home|category|ddq|nine|collect|personal> picks the
// tab, -Dlogin=true records the user as logged in first (as the sign-in stand-in does). It prints the
// screen's visible texts and writes a PNG of it to target/start-<tab>.png.
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.braritor.shoppingguide.page.index.aindex.IndexActivity;
import com.braritor.shoppingguide.util.common.LoginStateUtil;
import com.dataoke.shoppingguide.app1217436.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {
    private static final String[] TABS = {"home", "category", "ddq", "nine", "collect", "personal"};

    @Test
    public void start() throws Exception {
        ApiStubServer server = new ApiStubServer(0);
        System.setProperty("api.base.url", server.baseUrl());
        if (Boolean.getBoolean("login")) {
            LoginStateUtil.setLoggedIn(RuntimeEnvironment.getApplication(), true);
        }
        String tabArg = System.getProperty("tab", "home");
        int tab = Arrays.asList(TABS).indexOf(tabArg);
        if (tab < 0) {
            tab = Integer.parseInt(tabArg);
        }
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(tab).performClick();
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== Visible texts of IndexActivity, tab " + TABS[tab] + " ==");
        printTexts(root);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + TABS[tab] + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screen written to " + png.getAbsolutePath() + " ==");
        server.stop();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
