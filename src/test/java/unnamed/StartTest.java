/*
 * Launches the app against three failing servers and checks each start-up dialog and its soft key.
 * The servers are a port with nothing listening, one that answers HTTP 500 with no body, and one
 * that answers code -4. Retry must reach the login form, and Exit and Update must clear the
 * DisplayManager's running flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import stubserver.SelfCareServer;

/** The start-up error dialogs and their Retry, Update and Exit. */
public class StartTest {

	@Test
	public void a_serverDownThenRetryShowsLoginScreen() throws Exception {
		// This server is started only to get a free port and is stopped at once, so the app
		// launches against a port where nothing listens.
		SelfCareServer down = SelfCareServer.start(0, "stubs/server/selfcare-data.txt");
		Phone.port = down.getPort();
		down.stop();
		Phone.launch();
		Phone.waitFor("No Internet connection.");
		assertTrue(Phone.text(), Phone.text().indexOf("EXIT") >= 0);
		// The new server reuses the same port, so Retry reaches it without reconfiguring the app.
		Phone.server = SelfCareServer.start(Phone.port, "stubs/server/selfcare-data.txt");
		Phone.soft("Retry");
		Phone.waitFor(LoginForm.class);
		Phone.waitFor("Remember me");
		Phone.soft("Terms of use");
		assertTrue(Phone.opened.toString(), Phone.opened.lastElement().toString().indexOf("/pages/") > 0);
		Phone.server.stop();
	}

	@Test
	public void b_badReplyThenExit() throws Exception {
		HttpServer broken = answering(500, "");
		Phone.launch();
		Phone.waitFor("The server is not responding.");
		Phone.soft("Exit");
		assertEquals(Boolean.FALSE, Phone.member(DisplayManager.getInstance(), "running"));
		broken.stop(0);
	}

	@Test
	public void c_updateRequiredOpensTheUpdatePage() throws Exception {
		HttpServer old = answering(200, "<response><code>-4</code></response>");
		Phone.launch();
		Phone.waitFor("A new version");
		Phone.soft("Update");
		// The expected page comes from the theme's English "Strings" table, so the test follows
		// that setting if it changes.
		Object page = Theme.open("/Theme.res").getLocalization("Strings", "en").get("settings.app-update-url");
		assertEquals(page, Phone.opened.lastElement());
		assertTrue(page.toString(), page.toString().startsWith("https://"));
		assertEquals(Boolean.FALSE, Phone.member(DisplayManager.getInstance(), "running"));
		old.stop(0);
	}

	/** A server on the app's port that answers every request with the status and body. */
	private static HttpServer answering(final int status, final String body) throws Exception {
		// Binding fails while another server holds Phone.port, which is why each test stops its
		// server at the end.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", Phone.port), 0);
		s.createContext("/", new HttpHandler() {
			public void handle(HttpExchange e) throws java.io.IOException {
				byte[] b = body.getBytes("UTF-8");
				// A length of -1 sends no body, which is the case for the empty 500 reply.
				e.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
				OutputStream out = e.getResponseBody();
				out.write(b);
				out.close();
			}
		});
		s.start();
		return s;
	}
}
