/*
 * Sends a token through SendAppToken to a local HTTPS TokenServer and checks both ends: the form
 * fields the server recorded, and the status code and JSON reply the task kept.
 */
package hd.video.player2019.SplashExit.gcm_notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.TimeUnit;

import standin.LegacyHttpRunner;
import standin.TokenServer;

import static org.junit.Assert.assertEquals;

/**
 * This runner keeps the org.apache.http package out of the sandbox, so the task's HTTP calls use
 * the classes on the test class path.
 */
@RunWith(LegacyHttpRunner.class)
// The JDK's TLS, which reads the trust store that TokenServer sets.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SendAppTokenTest {

    @Test
    public void postsAppIdAndTokenAndKeepsTheReply() throws Exception {
        // The server sets the JVM trust store properties, so it must exist before the task opens
        // its connection.
        TokenServer server = new TokenServer(443);
        try {
            SendAppToken task = new SendAppToken(RuntimeEnvironment.getApplication());
            // get blocks for at most 20 seconds and then throws TimeoutException, so a silent
            // server fails the test instead of hanging it.
            task.execute("token-1").get(20, TimeUnit.SECONDS);

            assertEquals("44", server.received.get("app_id"));
            assertEquals("token-1", server.received.get("device_token"));
            assertEquals(200, task.statusCode);
            // The server's reply echoes every received field and adds status, so this checks the
            // token's round trip.
            assertEquals("token-1", task.jsonObject.getString("device_token"));
            assertEquals("stored", task.jsonObject.getString("status"));
        } finally {
            // Stopping in finally frees port 443 even when an assertion fails.
            server.stop();
        }
    }
}
