/*
 * Drives the login screen through Phone, with tests run in name order against one app started
 * once: a phone number and a password that are too short each bring up a hint dialog, the help
 * dialog explains how to get a password, and a real sign-in ends on the main menu. The tests share
 * the screen they leave behind, so d must stay last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The login screen's checks, its help, and a sign-in that ends on the main menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

	/**
	 * Runs once for the class, so the server, the app and its screens carry over from each test to
	 * the next.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.waitFor(LoginForm.class);
	}

	@Test
	public void a_shortPhoneGetsThePhoneHint() {
		Phone.top();
		Phone.enter("38093");
		Phone.key(Phone.DOWN);
		Phone.enter(Phone.PASSWORD);
		Phone.select("Sign in");
		Phone.waitFor("380XXXXXXXXX");
		Phone.soft("OK");
		Phone.waitFor(LoginForm.class);
	}

	@Test
	public void b_shortPasswordGetsThePasswordHint() {
		Phone.top();
		Phone.enter(Phone.PHONE);
		Phone.key(Phone.DOWN);
		Phone.enter("12");
		Phone.select("Sign in");
		Phone.waitFor("The password is 6 digits");
		Phone.soft("OK");
	}

	@Test
	public void c_getPasswordShowsHowToGetIt() {
		Phone.select("Get password");
		Phone.waitFor("send an SMS");
		Phone.soft("OK");
		Phone.waitFor(LoginForm.class);
	}

	@Test
	public void d_signInShowsTheMainMenuWithTheMainBalance() {
		Phone.signIn(Phone.PHONE, Phone.PASSWORD);
		Phone.waitFor("125.50");
		assertTrue(Phone.text().indexOf("Balances") >= 0);
		// Exactly one token for this phone means the hinted attempts in a and b did not issue one.
		assertEquals(1, Phone.server.getTokenCount(Phone.PHONE));
	}
}
