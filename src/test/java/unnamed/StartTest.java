package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubserver.SelfCareServer;

/**
 * J1, J2: a start with the server down shows the no-internet dialog, whose Retry starts again once
 * the server is up: the strings load and the login screen shows.
 */
public class StartTest {

	@Test
	public void serverDownThenRetryShowsLoginScreen() throws Exception {
		SelfCareServer down = SelfCareServer.start(0, "stubs/server/selfcare-data.txt");
		Phone.port = down.getPort();
		down.stop();
		Phone.launch();
		Phone.waitFor("No Internet connection.");
		assertTrue(Phone.text(), Phone.text().indexOf("EXIT") >= 0);
		Phone.server = SelfCareServer.start(Phone.port, "stubs/server/selfcare-data.txt");
		Phone.soft("Retry");
		Phone.waitFor(LoginForm.class);
		Phone.waitFor("Remember me");
		Phone.soft("Terms of use");
		assertTrue(Phone.opened.toString(), Phone.opened.lastElement().toString().indexOf("/pages/") > 0);
	}
}
