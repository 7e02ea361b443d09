/*
 * Runs the main menu's jobs against one app and one session, checking both the screens and the
 * server's recorded state through Phone.server. Tests run in name order and depend on it: n
 * changes the password to 222222, and o and p sign in with it. h expects the balance that d saw.
 * Before each test, the app goes back to the main menu, so a test may end on any screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The jobs of the main menu, each from the main menu, with one signed-in session. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

	/**
	 * Starts the server and the app once, then signs in, so every test begins with a live session.
	 */
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		Phone.signIn(Phone.PHONE, Phone.PASSWORD);
	}

	/**
	 * Phone.home presses Back at most eight times, or the left key on a dialog, so one test that
	 * stops deep in a screen does not strand the next.
	 */
	@Before
	public void home() {
		Phone.home();
	}

	@Test
	public void a_profileShowsTheLineAndRefreshes() {
		Phone.select("Profile");
		Phone.waitFor(ProfileForm.class);
		Phone.waitFor("380931234567");
		assertTrue(Phone.text(), Phone.text().indexOf("Smart") >= 0);
		// The screen is checked again after Refresh, so the reloaded data must show the same
		// tariff.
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
		// Waits until the language list has loaded; select would otherwise walk a screen without
		// the row.
		Phone.waitFor("English");
		Phone.select("English");
		Phone.soft("OK");
		Phone.waitFor("The service language has been changed.");
		assertEquals("en", Phone.server.getLanguage(Phone.PHONE));
		Phone.soft("OK");
		Phone.waitFor(ProfileForm.class);
		// Phone.text renders a ServiceItem as its label, a space and its value, so this matches
		// the row "Service language" with the value "English".
		Phone.waitFor("Service language English");
		Phone.home();
	}

	@Test
	public void d_balancesAndTransferRequest() {
		Phone.select("Balances");
		Phone.waitFor(BalanceForm.class);
		// The same main balance the login test saw; h expects 175.50 after a top-up.
		Phone.waitFor("125.50");
		Phone.select("Request a transfer");
		Phone.waitFor(RequestTransferForm.class);
		// Focus goes to the first field before typing, because the screen may open with focus
		// elsewhere.
		Phone.top();
		Phone.enter("380507654321");
		Phone.select("Send request");
		Phone.waitFor("380507654321");
		Phone.soft("OK");
		Phone.waitFor(BalanceForm.class);
		assertTrue(Phone.server.getRequests(Phone.PHONE).toString().indexOf("380507654321") >= 0);
		Phone.home();
	}

	@Test
	public void e_myServicesDeactivateOne() {
		Phone.select("My services");
		Phone.waitFor(ServiceListForm.class);
		Phone.waitFor("Caller ID");
		Phone.select("Caller ID");
		Phone.waitFor(ServiceForm.class);
		Phone.waitFor("Shows the number of the caller.");
		Phone.select("Deactivate");
		Phone.waitFor("Deactivate this service?");
		Phone.soft("OK");
		Phone.waitFor("The service has been deactivated.");
		Phone.soft("OK");
		// The server knows Caller ID by its service code "CLIP".
		assertEquals("inactive", Phone.server.getServiceState(Phone.PHONE, "CLIP"));
		Phone.home();
	}

	@Test
	public void f_groupActivateAcceptOfferAndCancelPending() {
		Phone.select("Internet");
		Phone.waitFor(ServiceListForm.class);
		Phone.select("Internet 5 GB");
		Phone.waitFor(ServiceForm.class);
		Phone.select("Activate");
		Phone.soft("OK");
		Phone.waitFor("The service has been activated.");
		Phone.soft("OK");
		assertEquals("active", Phone.server.getServiceState(Phone.PHONE, "NET5GB"));
		Phone.soft("Back");
		Phone.waitFor(ServiceListForm.class);
		Phone.select("Night internet");
		Phone.waitFor(ServiceForm.class);
		Phone.select("Accept");
		Phone.soft("OK");
		Phone.waitFor("The offer has been accepted.");
		Phone.soft("OK");
		assertEquals("active", Phone.server.getServiceState(Phone.PHONE, "NIGHTNET"));
		// Call waiting is in the Voice services group, so the test goes back to the menu before
		// opening it.
		Phone.home();
		Phone.select("Voice services");
		Phone.waitFor(ServiceListForm.class);
		Phone.select("Call waiting");
		Phone.waitFor(ServiceForm.class);
		Phone.select("Cancel request");
		Phone.soft("OK");
		Phone.waitFor("The pending request has been cancelled.");
		Phone.soft("OK");
		assertEquals("inactive", Phone.server.getServiceState(Phone.PHONE, "CALLWAIT"));
		Phone.home();
	}

	@Test
	public void g_tariffChange() {
		Phone.select("Tariffs");
		Phone.waitFor(TariffListForm.class);
		Phone.select("Basic");
		Phone.waitFor(TariffForm.class);
		Phone.waitFor("Pay per use");
		// Phone's proxy of the device records each platformRequest URL in opened and returns
		// false, so the page is noted but not opened.
		Phone.select("tariff-basic");
		assertTrue(Phone.opened.toString(), Phone.opened.lastElement().toString().endsWith("/pages/tariff-basic.html"));
		Phone.select("Change tariff");
		Phone.waitFor("Change the tariff to Basic?");
		Phone.soft("OK");
		Phone.waitFor("The tariff has been changed.");
		Phone.soft("OK");
		assertEquals("BASIC", Phone.server.getTariff(Phone.PHONE));
		Phone.home();
	}

	@Test
	public void h_refillByScratchCard() {
		Phone.select("Top up");
		Phone.waitFor(RefillForm.class);
		Phone.select("By scratch card");
		Phone.waitFor(RefillScratchCardForm.class);
		Phone.top();
		// A four-digit code gets the too-short message; the fourteen-digit code below passes on to
		// the confirmation.
		Phone.enter("1111");
		Phone.select("Top up");
		Phone.waitFor("The code is too short.");
		Phone.soft("OK");
		Phone.top();
		Phone.enter("11112222333344");
		Phone.select("Top up");
		Phone.waitFor("Top up the account with this card?");
		// The confirming soft key is labelled "Top up", not "OK".
		Phone.soft("Top up");
		Phone.waitFor("The account has been topped up.");
		Phone.soft("OK");
		Phone.waitFor(BalanceForm.class);
		// The balance is 125.50 plus 50.00 from the card.
		Phone.waitFor("175.50");
		Phone.home();
	}

	/**
	 * In name order, "h_" sorts before "hb_" because '_' (95) comes before 'b' (98), so hb, hc and
	 * hd run between h and i.
	 */
	@Test
	public void hb_refillByBankCardOpensThePaymentPage() {
		Phone.select("Top up");
		Phone.waitFor(RefillForm.class);
		Phone.select("By bank card");
		Phone.waitFor("The payment page opens in the browser.");
		Phone.soft("Open");
		assertTrue(Phone.opened.toString(), Phone.opened.lastElement().toString().endsWith("/pages/refill.html"));
	}

	@Test
	public void hc_applicationsOpensItsPage() {
		Phone.select("Applications");
		assertTrue(Phone.opened.toString(), Phone.opened.lastElement().toString().indexOf("/pages/") > 0);
	}

	@Test
	public void hd_anUncaughtDisplayErrorIsShownInADialog() {
		// The Runnable throws on the toolkit's display thread, and the app must show its message
		// in a dialog and then return to the main menu.
		DisplayManager.getInstance().callSerially(new Runnable() {
			public void run() {
				throw new IllegalStateException("broken screen");
			}
		});
		Phone.waitFor("broken screen");
		Phone.soft("OK");
		Phone.waitFor(MainForm.class);
	}

	@Test
	public void i_expensesForTheMonths() {
		Phone.select("Expenses");
		Phone.waitFor(ExpensesForm.class);
		// Show loads the first month in the list; Other month goes back to the choice, and each
		// DOWN moves to the next month, whose data comes from the server.
		Phone.soft("Show");
		Phone.waitFor("Total");
		Phone.soft("Other month");
		Phone.waitFor(ExpensesForm.class);
		Phone.key(Phone.DOWN);
		Phone.soft("Show");
		Phone.waitFor("Total");
		Phone.soft("Other month");
		Phone.key(Phone.DOWN);
		Phone.soft("Show");
		Phone.waitFor("No expenses");
		Phone.home();
	}

	@Test
	public void j_paymentsForTheMonths() {
		Phone.select("Payments");
		Phone.waitFor(PaymentsForm.class);
		Phone.soft("Show");
		Phone.waitFor("Total");
		Phone.soft("Other month");
		// Two DOWN presses pick the third month, for which the server has no payments.
		Phone.key(Phone.DOWN);
		Phone.key(Phone.DOWN);
		Phone.soft("Show");
		Phone.waitFor("No payments for this month");
		Phone.home();
	}

	@Test
	public void k_callMeBack() {
		Phone.select("Call me back");
		Phone.waitFor(CallMeBackForm.class);
		Phone.top();
		// A five-digit number gets the same format hint as on the login screen.
		Phone.enter("38050");
		Phone.select("Send");
		Phone.waitFor("380XXXXXXXXX");
		Phone.soft("OK");
		Phone.top();
		Phone.enter("380507654321");
		Phone.select("Send");
		Phone.waitFor("The call-me-back request has been sent to 380507654321");
		Phone.soft("OK");
		// The server logs the request as "callMeBack" followed by the number.
		assertTrue(Phone.server.getRequests(Phone.PHONE).toString().indexOf("callMeBack 380507654321") >= 0);
		Phone.home();
	}

	@Test
	public void l_interfaceLanguage() {
		Phone.select("More");
		Phone.waitFor(MoreForm.class);
		Phone.select("Interface language");
		Phone.waitFor("Russian");
		Phone.select("Russian");
		Phone.soft("OK");
		// After the switch, the labels are in Russian, so the way back selects the Russian names
		// for "Interface language" and "English". This leaves English for the later tests.
		Phone.waitFor("Язык интерфейса");
		Phone.select("Язык интерфейса");
		Phone.select("Английский");
		Phone.soft("OK");
		Phone.waitFor("Interface language");
		Phone.home();
	}

	@Test
	public void m_about() {
		Phone.select("More");
		Phone.waitFor(MoreForm.class);
		Phone.select("About");
		// The version comes from MIDlet-Version in the JAD that Phone.launch writes.
		Phone.waitFor("v. 1.0.0");
		Phone.soft("OK");
		Phone.home();
	}

	@Test
	public void n_changePassword() {
		Phone.select("More");
		Phone.select("Change password");
		Phone.waitFor(ChangePasswordForm.class);
		Phone.top();
		// The checks are reached in this order: a four-digit new password, new passwords that
		// differ, a wrong current password, and at last the right one, 123456.
		Phone.enter("999999");
		Phone.key(Phone.DOWN);
		Phone.enter("2222");
		Phone.key(Phone.DOWN);
		Phone.enter("2222");
		Phone.select("OK");
		Phone.waitFor("The password is 6 digits");
		Phone.soft("OK");
		password("999999", "222222", "333333");
		Phone.waitFor("The new passwords do not match");
		Phone.soft("OK");
		// A wrong current password is refused by the server, whose description is shown.
		password("999999", "222222", "222222");
		Phone.waitFor("The current password is wrong.");
		Phone.soft("OK");
		password("123456", "222222", "222222");
		Phone.waitFor("The password has been changed.");
		Phone.soft("OK");
		assertEquals("222222", Phone.server.getPassword(Phone.PHONE));
		// After the change, the app is back on the login screen, so the test signs in with the new
		// password for o and p.
		Phone.signIn(Phone.PHONE, "222222");
	}

	@Test
	public void o_signOut() {
		Phone.select("More");
		Phone.select("Sign out");
		Phone.waitFor("Sign out of your account?");
		Phone.soft("Yes");
		Phone.waitFor(LoginForm.class);
		Phone.signIn(Phone.PHONE, "222222");
	}

	@Test
	public void p_exitWithConfirmationPostsTheStatistics() throws Exception {
		// Counts the server's reports before the exit, so the exit can be shown to post none.
		int reports = Phone.server.getReportCount();
		Phone.soft("Exit");
		Phone.waitFor("Exit the application?");
		Phone.soft("Exit");
		Phone.sleep(500);
		assertEquals(reports, Phone.server.getReportCount());
		// The next start posts the report of the session that ended, with its events.
		Phone.launch();
		Phone.waitFor(MainForm.class);
		// Polls for up to 100 times 100 ms, which is 10 s, until a new report arrives.
		for (int i = 0; i < 100 && Phone.server.getReportCount() == reports; i++) {
			Phone.sleep(100);
		}
		// A report without "events=0" carried the events of the ended session.
		assertTrue(Phone.server.getLastReport(), Phone.server.getLastReport().indexOf("events=0") < 0);
	}

	/** Fills the three fields of the password screen and presses OK. */
	private static void password(String old, String fresh, String again) {
		// Waits each time because the hint and error dialogs return to this screen only after OK.
		Phone.waitFor(ChangePasswordForm.class);
		Phone.top();
		Phone.enter(old);
		Phone.key(Phone.DOWN);
		Phone.enter(fresh);
		Phone.key(Phone.DOWN);
		Phone.enter(again);
		Phone.select("OK");
	}
}
