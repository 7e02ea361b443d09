package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The start for a remembered user: after a sign-in with "remember me", a restart goes straight to the
 * main menu with a fresh token; a token that expired on the server is renewed (-12) and the call
 * repeated.
 */
public class RememberTest {

	@Test
	public void rememberedRestartAndExpiredToken() throws Exception {
		Phone.start();
		Phone.signIn(Phone.PHONE, Phone.PASSWORD);
		Phone.soft("Exit");
		Phone.soft("Exit");
		Phone.launch();
		Phone.waitFor(MainForm.class);
		Phone.waitFor("125.50");
		assertEquals(2, Phone.server.getTokenCount(Phone.PHONE));

		Phone.server.expireTokens();
		Phone.select("Profile");
		Phone.waitFor(ProfileForm.class);
		Phone.soft("Refresh");
		Phone.waitFor(ProfileForm.class);
		Phone.waitFor("380931234567");
		assertEquals(3, Phone.server.getTokenCount(Phone.PHONE));
		assertTrue(Phone.text().indexOf("Smart") >= 0);
	}
}
