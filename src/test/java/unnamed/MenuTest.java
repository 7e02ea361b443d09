package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The jobs of the main menu (J7-J34), each from the main menu, with one signed-in session. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.signIn(Phone.PHONE, Phone.PASSWORD);
	}

	@Test
	public void a_profileShowsTheLineAndRefreshes() {
		Phone.select("Profile");
		Phone.waitFor(ProfileForm.class);
		Phone.waitFor("380931234567");
		assertTrue(Phone.text(), Phone.text().indexOf("Smart") >= 0);
		Phone.soft("Refresh");
		Phone.waitFor(ProfileForm.class);
		Phone.waitFor("Smart");
		Phone.home();
	}

	@Test
	public void b_contractAndSimData() {
		Phone.select("Profile");
		Phone.waitFor(ProfileForm.class);
		Phone.select("Contract");
		Phone.waitFor(ContractForm.class);
		Phone.waitFor("C-2011-04233");
		Phone.soft("Back");
		Phone.waitFor(ProfileForm.class);
		Phone.select("SIM card data");
		Phone.waitFor(ProfileSimForm.class);
		Phone.waitFor("ICCID");
		Phone.home();
	}

	@Test
	public void c_lineLanguageChanges() {
		Phone.select("Profile");
		Phone.waitFor(ProfileForm.class);
		Phone.select("Service language");
		Phone.waitFor("English");
		Phone.select("English");
		Phone.soft("OK");
		Phone.waitFor("The service language has been changed.");
		assertEquals("en", Phone.server.getLanguage(Phone.PHONE));
		Phone.soft("OK");
		Phone.waitFor(ProfileForm.class);
		Phone.waitFor("Service language English");
		Phone.home();
	}

	@Test
	public void d_balancesAndTransferRequest() {
		Phone.select("Balances");
		Phone.waitFor(BalanceForm.class);
		Phone.waitFor("125.50");
		Phone.select("Request a transfer");
		Phone.waitFor(RequestTransferForm.class);
		Phone.top();
		Phone.enter("380507654321");
		Phone.select("Send request");
		Phone.waitFor("380507654321");
		Phone.soft("OK");
		Phone.waitFor(BalanceForm.class);
		assertTrue(Phone.server.getRequests(Phone.PHONE).toString().indexOf("380507654321") >= 0);
		Phone.home();
	}
}
