package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stubserver.SelfCareServer;

/**
 * Runs the app as the phone runs it: the server stand-in on a free port, the MIDlet in
 * MicroEmulator's headless device (240x320, record stores in files under a fresh home folder), keys
 * sent as the device sends them, and the current screen read back.
 */
final class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static final String PHONE = "380931234567", PASSWORD = "123456";
	static SelfCareServer server;
	static int port;
	private static long lastKey;

	/** Starts the server stand-in, then the app. */
	static void start() throws Exception {
		server = SelfCareServer.start(port, "stubs/server/selfcare-data.txt");
		port = server.getPort();
		launch();
	}

	/** Starts the MIDlet (again) in the device; the record stores stay. */
	static void launch() throws Exception {
		File home = new File("target/phone-home");
		if (System.getProperty("user.home").indexOf("phone-home") < 0) {
			deleteAll(home);
			home.mkdirs();
			System.setProperty("user.home", home.getAbsolutePath());
		}
		File jad = new File(home, "SelfCare.jad");
		FileWriter w = new FileWriter(jad);
		w.write("MIDlet-Name: Self Care\nMIDlet-Version: 1.0.0\nMIDlet-1: Self Care, , ua.mylife.app.midlet.MyLifeMidlet\n"
				+ "Property-Server-URL: http://127.0.0.1:" + port + "/mobile/\n"
				+ "Property-Statistics-URL: http://127.0.0.1:" + port + "/aap.do\n");
		w.close();
		Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "--resizableDevice", "240", "320",
				"--propertiesjad", jad.getPath(), "ua.mylife.app.midlet.MyLifeMidlet"});
		// The device's browser: the pages the app asks the phone to open are noted here.
		final org.microemu.MicroEmulator device = MIDletBridge.getMicroEmulator();
		MIDletBridge.setMicroEmulator((org.microemu.MicroEmulator) java.lang.reflect.Proxy.newProxyInstance(
				Phone.class.getClassLoader(), new Class[] {org.microemu.MicroEmulator.class},
				new java.lang.reflect.InvocationHandler() {
					public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) throws Throwable {
						if (m.getName().equals("platformRequest")) {
							opened.addElement(args[0]);
							return Boolean.FALSE;
						}
						return m.invoke(device, args);
					}
				}));
	}

	/** The URLs the app asked the phone to open. */
	static final Vector opened = new Vector();

	private static void deleteAll(File f) {
		File[] list = f.listFiles();
		for (int i = 0; list != null && i < list.length; i++) {
			deleteAll(list[i]);
		}
		f.delete();
	}

	/** Presses and releases a key, then lets the display thread handle it. */
	static void key(int code) {
		lastKey = System.currentTimeMillis();
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
		idle();
	}

	/** Types digits with the keypad. */
	static void type(String digits) {
		for (int i = 0; i < digits.length(); i++) {
			key(digits.charAt(i));
		}
	}

	/** Moves the focus up to the first field of the screen. */
	static void top() {
		for (int i = 0; i < 30; i++) {
			Component f = screen().getFocused();
			key(UP);
			if (screen().getFocused() == f) {
				return;
			}
		}
	}

	/** Replaces the text of the focused field: clears it with the Clear soft key, then types. */
	static void enter(String digits) {
		key('0');
		for (int i = 0; i < 20 && screen().getFocused().getText().length() > 0; i++) {
			soft("Clear");
		}
		type(digits);
	}

	/**
	 * Waits until the display thread has handled everything queued so far, and what that queued
	 * in turn (a device event becomes a toolkit event).
	 */
	static void idle() {
		for (int i = 0; i < 3; i++) {
			mark(i == 0);
		}
	}

	private static void mark(boolean device) {
		final boolean[] done = new boolean[1];
		Runnable r = new Runnable() {
			public void run() {
				synchronized (done) {
					done[0] = true;
					done.notifyAll();
				}
			}
		};
		if (device) {
			javax.microedition.lcdui.Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(r);
		} else {
			DisplayManager.getInstance().callSerially(r);
		}
		synchronized (done) {
			try {
				if (!done[0]) {
					done.wait(5000);
				}
			} catch (InterruptedException e) {
			}
		}
	}

	static EventQueue screen() {
		return Platform.getInstance().currentScreen();
	}

	/** The texts of the current screen: title, components and soft keys, one a line. */
	static String text() {
		EventQueue s = screen();
		StringBuffer b = new StringBuffer();
		if (s != null) {
			texts(s.getTitleArea(), b);
			texts(s.getBoard(), b);
			for (int i = 0; i < s.getItemCount(); i++) {
				b.append(s.getItem(i).text).append('\n');
			}
		}
		return b.toString();
	}

	private static void texts(Component c, StringBuffer b) {
		if (c instanceof ServiceItem) {
			b.append(c.getText()).append(' ').append(member(c, "value")).append('\n');
		} else if (c instanceof SectionHeader) {
			b.append(c.getText()).append('\n');
		} else if (c instanceof Label) {
			b.append(c.getText()).append('\n');
		} else if (c instanceof Board) {
			Vector v = ((Board) c).components;
			for (int i = 0; i < v.size(); i++) {
				texts((Component) v.elementAt(i), b);
			}
		}
	}

	/** Reads a private field, or calls a private method without arguments, of the object. */
	static Object member(Object o, String name) {
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.AccessibleObject m;
				try {
					m = c.getDeclaredField(name);
				} catch (NoSuchFieldException e) {
					m = c.getDeclaredMethod(name);
				}
				m.setAccessible(true);
				return m instanceof java.lang.reflect.Field ? ((java.lang.reflect.Field) m).get(o)
						: ((java.lang.reflect.Method) m).invoke(o);
			} catch (NoSuchMethodException e) {
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no " + name);
	}

	/** True while a loading screen is up, or within a moment of the last key. */
	private static boolean busy() {
		return screen() instanceof LoadingScreen || System.currentTimeMillis() - lastKey < 300;
	}

	/** Waits up to 15 s until the screen shows the text. */
	static void waitFor(String s) {
		long end = System.currentTimeMillis() + 15000;
		while (busy() || text().indexOf(s) < 0) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no \"" + s + "\" on the screen:\n" + text());
			}
			sleep(100);
		}
		idle();
	}

	/** Waits up to 15 s until the current screen is of the class. */
	static EventQueue waitFor(Class screen) {
		long end = System.currentTimeMillis() + 15000;
		while (busy() || screen() == null || screen().getClass() != screen) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("not on " + screen.getName() + " but " + screen() + ":\n" + text());
			}
			sleep(100);
		}
		idle();
		return screen();
	}

	/** Moves the focus to the top, then down to the component that shows the text, and presses FIRE. */
	static void select(String s) {
		top();
		for (int i = 0; i < 40; i++) {
			Component f = screen().getFocused();
			StringBuffer b = new StringBuffer();
			if (f != null) {
				texts(f, b);
			}
			if (b.toString().indexOf(s) >= 0) {
				key(FIRE);
				return;
			}
			key(DOWN);
		}
		throw new AssertionError("cannot reach \"" + s + "\":\n" + text());
	}

	/** Presses the soft key that shows the text. */
	static void soft(String s) {
		EventQueue q = screen();
		SelectableItem left = q.softKey(true), right = q.softKey(false);
		if (left != null && s.equalsIgnoreCase(left.text)) {
			key(SOFT_LEFT);
		} else if (right != null && s.equalsIgnoreCase(right.text)) {
			key(SOFT_RIGHT);
		} else {
			// The left key opens the menu of the other commands; the arrows pick one, FIRE runs it.
			Vector menu = (Vector) member(q, "menuItems");
			for (int i = 0; i < menu.size(); i++) {
				if (s.equalsIgnoreCase(((SelectableItem) menu.elementAt(i)).text)) {
					key(SOFT_LEFT);
					for (int j = 0; j < i; j++) {
						key(DOWN);
					}
					key(FIRE);
					return;
				}
			}
			throw new AssertionError("no soft key \"" + s + "\":\n" + text());
		}
	}

	/** Goes back with the Back soft key until the main menu shows. */
	static void home() {
		for (int i = 0; i < 8 && !(screen() instanceof MainForm); i++) {
			for (long end = System.currentTimeMillis() + 15000; busy() && System.currentTimeMillis() < end;) {
				sleep(100);
			}
			if (screen() instanceof MainForm) {
				break;
			}
			key(screen() instanceof Dialogs ? SOFT_LEFT : SOFT_RIGHT);
		}
		waitFor(MainForm.class);
	}

	/** Signs in from the login screen and waits for the main menu. */
	static void signIn(String phone, String password) {
		waitFor(LoginForm.class);
		top();
		if (!phone.equals(screen().getFocused().getText())) {
			enter(phone);
		}
		key(DOWN);
		enter(password);
		select("Sign in");
		waitFor(MainForm.class);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
