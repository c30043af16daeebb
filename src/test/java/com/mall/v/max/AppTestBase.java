package com.mall.v.max;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mall.v.max.data.DataSaver;
import com.mall.v.max.net.HttpRequest;
import com.mall.v.max.ui.GoodsDetailActivity;
import com.mall.v.max.ui.LoginActivity;
import com.mall.v.max.util.UserConstant;
import com.mall.v.max.widget.RefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import shopserver.ShopServer;

/**
 * Runs each test against a fresh shop server stand-in, and drives screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        System.setProperty(HttpRequest.HOST_PROPERTY, server.url());
        UserConstant.userToken = "";
        // each test has its own application, and with it its own preferences
        DataSaver.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread until the condition holds, failing after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Types the account and password on a new login screen and taps login. */
    protected static LoginActivity submit(String account, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login.findViewById(R.id.user_edit), account);
        type(login.findViewById(R.id.password_edit), password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** Logs the shipped account in on the login screen, which stores the session. */
    protected static void login() throws InterruptedException {
        LoginActivity login = submit("demo", "demo123");
        waitFor(login::isFinishing);
    }

    protected static void type(View edit, String text) {
        ((EditText) edit).setText(text);
    }

    /** The activity that `from` started, which must be of the given type, opened as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the goods detail of a product from a list and waits for it to show the product. */
    protected static GoodsDetailActivity openGoodsDetail(String id, String priceRange) throws InterruptedException {
        Activity list = Robolectric.setupActivity(Activity.class);
        GoodsDetailActivity.launch(list, id, priceRange);
        GoodsDetailActivity detail = next(list, GoodsDetailActivity.class);
        waitFor(() -> detail.<TextView>findViewById(R.id.tv_goods_title).length() > 0);
        return detail;
    }

    protected static void clickRow(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The texts of every row of the list, scrolling each into view. */
    protected static List<String> rows(RecyclerView list) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(position);
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            texts.addAll(texts(list.findViewHolderForAdapterPosition(position).itemView));
        }
        return texts;
    }

    /** Scrolls to the last row and waits for the list to grow past the given count. */
    protected static void scrollToEnd(RecyclerView list, int grownPast) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() > grownPast);
    }

    /** Pulls to refresh: shows the spinner and runs the listener, as the layout does for a user's pull. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Reaches the end of the list: runs the load-more listener that the list gives that scroll. */
    protected static void loadMore(RefreshRecyclerView list) throws Exception {
        Field listener = RefreshRecyclerView.class.getDeclaredField("loadMoreListener");
        listener.setAccessible(true);
        ((Runnable) listener.get(list)).run();
    }

    /** Waits until every request's reply is queued for the main thread, without running it. */
    protected static void awaitReplies() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) HttpRequest.retrofit().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (dispatcher.runningCallsCount() > 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The texts shown under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
