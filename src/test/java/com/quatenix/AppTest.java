package com.quatenix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.APP;
import com.google.gson.Gson;
import com.ui.chat.FreshChat;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;

import storestub.StoreServer;
import volley.result.data.User;

/** Starts the backend stand-in (and an empty chat stand-in) for each test and points the app's requests at it. */
public abstract class AppTest {
    protected StoreServer server;

    @Before
    public void startServer() throws Exception {
        FreshChat.reset();
        server = StoreServer.start(0);
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts signed in as that user of the seed, as a login would leave the app. */
    public User signIn(String userId) {
        User user = new Gson().fromJson(server.userJson(userId), User.class);
        APP.getInstance().setmUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds (Volley answers arrive there). */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
