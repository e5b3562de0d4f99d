package com.zenvenor.quanminsifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.sun.net.httpserver.HttpServer;
import com.zenvenor.gameserver.SessionServer;
import com.zenvenor.library.AFSDK;
import com.zenvenor.sdk.SDK;
import com.zenvenor.sdk.SplashActivity;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private static final String TO_GAME = "AFSDK.OnMessage: ";
    private static HttpServer server;
    /**
     * The reply of the ad hoc server in invalidOrUnreadableAnswersFailLoginAndSessionCheck; it is
     * read on each request, so changing it between calls changes the next reply.
     */
    private static String answer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which start() reads back from the server's
        // address; one server serves the whole class.
        server = SessionServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static AFSDK afsdk() {
        return AFSDK.getInstance();
    }

    /** Starts MainActivity, with the game server stand-in as Client_Url; what came before is forgotten. */
    private static ActivityController<MainActivity> start() {
        // setup() runs onCreate, onStart and onResume, so the activity has already bound AFSDK and
        // started the channel code before the URL below is set.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        afsdk().setValue("Client_Url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Dropping the start-up lines means logs() and game() see only what the test itself
        // causes; this is why lifecycleReachesQuickSdk's expected list begins at onPause rather
        // than onCreate.
        ShadowLog.reset();
        return controller;
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The numbers the game has been sent, once there are count of them or 3 s have passed. */
    private static List<String> game(int count) throws InterruptedException {
        List<String> codes = new ArrayList<>();
        // Up to 300 rounds, sleeping 10 ms after the first, so about 3 s. It stops once at least
        // count codes are seen, so it can return more than count. If time runs out it returns
        // fewer, leaving the caller's assertion to show what came.
        for (int i = 0; i < 300 && codes.size() < count; i++) {
            Thread.sleep(i == 0 ? 0 : 10);
            // AFSDK's handleMessage runs only when the main looper is idled, and it is what calls
            // UnitySendMessage; codes caused by work on other threads can arrive after a pass,
            // hence the repeated rounds.
            shadowOf(Looper.getMainLooper()).idle();
            // The log holds everything since the last reset, so the list is rebuilt each round
            // rather than appended to.
            codes.clear();
            for (String message : logs("Unity")) {
                if (message.startsWith(TO_GAME)) {
                    codes.add(message.substring(TO_GAME.length()));
                }
            }
        }
        return codes;
    }

    @Test
    public void launchOpensMainActivityThatInitsQuickSdk() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent instead of through start(), so the log still holds
        // the start-up code that game(1) expects to be 1000.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(List.of("1000"), game(1));
        assertEquals("quick", afsdk().getValue("Sdk"));
    }

    @Test
    public void lifecycleReachesQuickSdk() {
        ActivityController<MainActivity> controller = start();
        // restart() yields both onRestart and onStart, as the expected list shows between onStop
        // and onResume.
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        controller.get().onActivityResult(7, 1, null);
        controller.pause().stop().destroy();
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=again }", "onActivityResult 7 1", "onPause", "onStop", "onDestroy"),
                logs("QuickSDK"));
    }

    @Test
    public void loginIsCheckedByTheGameServer() throws Exception {
        start();
        afsdk().callFunction("Fun_Login");
        assertEquals(List.of("1002"), game(1));
        assertEquals(User.getInstance().getUserInfo().getUID(), afsdk().getValue("Game_Sdk_Uid"));
    }

    @Test
    public void sessionCheck() throws Exception {
        start();
        afsdk().callFunction("Fun_Login");
        // Waiting for the login's code first fixes the order, so 1006 is expected second.
        game(1);
        afsdk().callFunction("Fun_CheckSession");
        assertEquals(List.of("1002", "1006"), game(2));
    }

    @Test
    public void switchAccountOpensANewSession() throws Exception {
        start();
        afsdk().callFunction("Fun_Login");
        game(1);
        String before = User.getInstance().getUserInfo().getUID();
        afsdk().callFunction("Fun_SwitchAccount");
        assertEquals(List.of("1002", "1008"), game(2));
        assertNotEquals(before, User.getInstance().getUserInfo().getUID());
    }

    @Test
    public void logoutFromQuickSdkMenuLogsInAgain() throws Exception {
        start();
        afsdk().callFunction("Fun_Login");
        game(1);
        String before = afsdk().getValue("Game_Sdk_Uid");
        // Firing the registered logout notifier directly plays the part of QuickSDK's own menu;
        // 1008 and then 1002 are expected, along with a changed Game_Sdk_Uid.
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        assertEquals(List.of("1002", "1008", "1002"), game(3));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, afsdk().getValue("Game_Sdk_Uid"));
    }

    @Test
    public void quitShowsTheGamesOwnDialog() {
        start();
        afsdk().callFunction("Fun_QuitDialog");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出？", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dismissal is only checked after the main looper has been idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void userCentreIsNotSupported() {
        start();
        afsdk().callFunction("Fun_EnterUserCenter");
        // AFSDK.ToastMessage posts its toast to the main looper, so the looper is idled before the
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂不支持该功能操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargeSendsTheOrderToQuickSdk() throws Exception {
        start();
        afsdk().setValue("Game_Charge_Money", "650");
        afsdk().setValue("Rate", "1.5");
        afsdk().setValue("Game_Charge_Cpid", "cp42");
        // With money 650 and rate 1.5, the expected order fits count = 650 × 1.5 = 975 and amount
        // = 650 / 100 = 6.5. The goods ID is the count as text.
        afsdk().callFunction("Fun_Charge");
        OrderInfo order = Payment.getInstance().getOrderInfo();
        assertEquals(975, order.getCount());
        assertEquals(6.5, order.getAmount(), 1e-6);
        assertEquals("6.5元购买975元宝", order.getGoodsDesc());
        assertEquals("975", order.getGoodsID());
        assertEquals("cp42", order.getCpOrderID());
        assertEquals(List.of("1005"), game(1));

        // Payment is a static singleton that outlives the test, so the paid flag is put back in
        // finally, even when an assertion fails.
        Payment.getInstance().setPaid(true);
        try {
            afsdk().callFunction("Fun_Charge");
            assertEquals(List.of("1005", "1004"), game(2));
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            Payment.getInstance().setPaid(false);
        }
    }

    @Test
    public void roleReports() {
        start();
        afsdk().setValue("Game_Used_Uid", "role7");
        afsdk().setValue("Game_Role_Level", "12");
        afsdk().callFunction("Fun_OnRoleCreate");
        assertEquals("0", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertEquals("0", User.getInstance().getGameRoleInfo().getGameUserLevel());
        assertTrue(User.getInstance().isCreateRole());

        afsdk().callFunction("Fun_OnEnterGame");
        assertEquals("role7", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertEquals("12", User.getInstance().getGameRoleInfo().getGameUserLevel());
        assertFalse(User.getInstance().isCreateRole());
    }

    @Test
    public void initFailureThenLoginFailureAndCancel() throws Exception {
        start();
        afsdk().setValue("Product_Code", "");
        SDK.SDK_Init();
        afsdk().callFunction("Fun_Login");
        assertEquals(List.of("1001", "1003"), game(2));

        // The cancel is fired straight at the registered notifier and is expected to add a second
        // 1003.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals(List.of("1001", "1003", "1003"), game(3));
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFailures() throws Exception {
        start();
        // Binding port 0 finds a free port, and closing the socket at the end of the block leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            afsdk().setValue("Client_Url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        afsdk().callFunction("Fun_Login");
        assertEquals(List.of("1003"), game(1));
        afsdk().callFunction("Fun_CheckSession");
        assertEquals(List.of("1003", "1007"), game(2));
    }

    @Test
    public void invalidOrUnreadableAnswersFailLoginAndSessionCheck() throws Exception {
        start();
        HttpServer odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets the current answer, whatever was posted.
        odd.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        odd.start();
        try {
            afsdk().setValue("Client_Url", "http://127.0.0.1:" + odd.getAddress().getPort() + "/");
            // First a well-formed reply that is not valid, then a body that is not JSON; each is
            // expected to fail login with 1003 and the session check with 1007.
            answer = "{\"valid\":\"false\"}";
            afsdk().callFunction("Fun_Login");
            assertEquals(List.of("1003"), game(1));
            afsdk().callFunction("Fun_CheckSession");
            assertEquals(List.of("1003", "1007"), game(2));
            answer = "busy";
            afsdk().callFunction("Fun_Login");
            assertEquals(List.of("1003", "1007", "1003"), game(3));
            afsdk().callFunction("Fun_CheckSession");
            assertEquals(List.of("1003", "1007", "1003", "1007"), game(4));
        } finally {
            odd.stop(0);
        }
    }

    @Test
    public void numericSdkMetaData() {
        // Stores 123 as an int, not a string, under Sdk in the application meta-data before
        // MainActivity starts, and the test expects it back as the string "123".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.zenvenor.quanminsifu.quick").applicationInfo.metaData
                .putInt("Sdk", 123);
        start();
        assertEquals("123", afsdk().getValue("Sdk"));
    }
}
