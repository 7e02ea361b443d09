package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J1: a first start shows the logo, loads the strings and shows the login screen. */
public class StartTest {

	@Test
	public void firstStartShowsLoginScreen() throws Exception {
		Phone.start();
		Phone.waitFor(LoginForm.class);
		Phone.waitFor("Sign in");
		assertTrue(Phone.text(), Phone.text().indexOf("Remember me") >= 0);
	}
}
