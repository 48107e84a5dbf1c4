// The start command (README): the API stand-in on loopback, then the launcher IndexActivity under
// Robolectric as Android starts it. -Dtab=<0..5 or home|category|ddq|nine|collect|personal> picks the
// tab, -Dlogin=true records the user as logged in first (as the sign-in stand-in does), -Dshare=<n> taps
// the goods item at position n (from 0) of the tab's goods list, which opens its share screen, and saves
// the shown poster there. It prints the screen's visible texts and writes a PNG of it to
// target/start-<tab>.png or target/start-share.png (the saved poster: target/poster_<id>.png).
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.braritor.shoppingguide.page.detail.GoodsShareActivity;
import com.braritor.shoppingguide.page.detail.bean.GoodsShareBean;
import com.braritor.shoppingguide.page.index.aindex.IndexActivity;
import com.braritor.shoppingguide.ui.adapter.GoodsListAdapter;
import com.braritor.shoppingguide.util.common.LoginStateUtil;
import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_base.BundleKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(tab).performClick();
        runMainLooper();
        String screen = "IndexActivity, tab " + TABS[tab];
        String png = "target/start-" + TABS[tab] + ".png";
        if (System.getProperty("share") != null) {
            RecyclerView list = goodsList(activity.getWindow().getDecorView());
            list.findViewHolderForAdapterPosition(Integer.getInteger("share")).itemView.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(GoodsShareActivity.class, intent).setup().get();
            runMainLooper();
            activity.findViewById(R.id.btn_share_poster_save).performClick();
            String poster = "poster_" + ((GoodsShareBean) intent.getSerializableExtra(BundleKeys.KEY_BEAN)).getId() + ".png";
            Files.copy(new File(Environment.getExternalStorageDirectory(), "image/" + poster).toPath(),
                    new File("target", poster).toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("== Poster saved, copied to target/" + poster + " ==");
            screen = "GoodsShareActivity";
            png = "target/start-share.png";
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== Visible texts of " + screen + " ==");
        printTexts(root);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screen written to " + png + " ==");
        server.stop();
    }

    private static void runMainLooper() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static RecyclerView goodsList(View view) {
        if (view.isShown() && view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof GoodsListAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = goodsList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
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
