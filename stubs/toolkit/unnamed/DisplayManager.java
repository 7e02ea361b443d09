// Stand-in for the UI toolkit core the app is built on: the MIDlet/display binding.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import ua.mylife.app.midlet.MyLifeMidlet;

/**
 * Binds the toolkit to the MIDlet: a full-screen lcdui Canvas shows the current EventQueue, and
 * one display thread of its own runs every key and pointer event, every callSerially runnable and
 * the animation ticks, in order. The lcdui callbacks only queue events; painting waits while the
 * display thread works, so the tree is never painted half changed. A modal Dialogs.show() on the
 * display thread runs the same loop until its dialog closes. What a runnable or handler throws
 * goes to the error listeners as Message.payload.
 */
public final class DisplayManager implements Runnable {

    private static DisplayManager instance;
    /** Guards the event list, the current screen and painting. */
    final Object lock = new Object();
    private final Vector events = new Vector();
    private final Vector errorListeners = new Vector();
    private MIDlet midlet;
    Screen screen;
    volatile Thread thread;
    private volatile boolean running;
    EventQueue current;
    private long nextTick;

    public static synchronized DisplayManager getInstance() {
        if (instance == null) {
            instance = new DisplayManager();
        }
        return instance;
    }

    /**
     * Makes a new full-screen canvas of the toolkit current on the MIDlet's display and starts the
     * display thread (a MIDlet started again in the same VM starts afresh).
     */
    public static void init(MIDlet m) {
        DisplayManager d = getInstance();
        synchronized (d.lock) {
            d.midlet = m;
            d.current = null;
            d.events.removeAllElements();
            d.errorListeners.removeAllElements();
            d.screen = new Screen(d);
            d.screen.setFullScreenMode(true);
            d.running = true;
            d.thread = new Thread(d, "display");
            d.thread.start();
        }
        Display.getDisplay(m).setCurrent(d.screen);
    }

    /** Runs r on the display thread, after the events queued before it. */
    public void callSerially(Runnable r) {
        synchronized (lock) {
            events.addElement(r);
            lock.notifyAll();
        }
    }

    public void addErrorListener(MessageListener l) {
        errorListeners.addElement(l);
    }

    /** Ends the MIDlet (its destroyApp(true), which notifies the platform). */
    public void exitApplication() {
        synchronized (lock) {
            running = false;
            lock.notifyAll();
        }
        new Thread() {
            public void run() {
                if (midlet instanceof MyLifeMidlet) {
                    ((MyLifeMidlet) midlet).destroyApp(true);
                } else if (midlet != null) {
                    midlet.notifyDestroyed();
                }
            }
        }.start();
    }

    public void repaint() {
        if (screen != null) {
            screen.repaint();
        }
    }

    /**
     * Makes q the current screen. A dialog is laid over the screen current before; another screen
     * displayed while dialogs are up goes under them, and shows when they close.
     */
    void setCurrent(EventQueue q) {
        synchronized (lock) {
            if (q instanceof Dialogs) {
                Dialogs d = (Dialogs) q;
                if (current != q) {
                    d.parent = current;
                }
                d.closed = false;
                current = q;
            } else if (current instanceof Dialogs) {
                Dialogs d = (Dialogs) current;
                while (d.parent instanceof Dialogs) {
                    d = (Dialogs) d.parent;
                }
                d.parent = q;
            } else {
                current = q;
            }
            q.shown();
            repaint();
        }
    }

    /** Takes d off the dialog stack; the screen under it is shown again. */
    void close(Dialogs d) {
        synchronized (lock) {
            if (current == d) {
                current = d.parent;
                if (current != null) {
                    current.shown();
                }
            } else {
                for (EventQueue q = current; q instanceof Dialogs; q = ((Dialogs) q).parent) {
                    if (((Dialogs) q).parent == d) {
                        ((Dialogs) q).parent = d.parent;
                    }
                }
            }
            d.closed = true;
            repaint();
            lock.notifyAll();
        }
    }

    /** Returns when d is closed; on the display thread it handles the events meanwhile. */
    void waitClosed(Dialogs d) {
        synchronized (lock) {
            if (Thread.currentThread() == thread) {
                loop(d);
            } else {
                while (!d.closed) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    public void run() {
        synchronized (lock) {
            loop(null);
        }
    }

    /** The event loop (called with the lock held): until d closes, or for good. */
    private void loop(Dialogs d) {
        while (running && thread == Thread.currentThread() && (d == null || !d.closed)) {
            if (events.isEmpty()) {
                EventQueue q = current;
                boolean anim = false;
                for (EventQueue s = q; s != null; s = s.under()) {
                    anim |= s.animating();
                }
                long now = System.currentTimeMillis();
                if (anim && now >= nextTick) {
                    nextTick = now + EventQueue.tickInterval();
                    for (EventQueue s = q; s != null; s = s.under()) {
                        try {
                            s.tick();
                        } catch (Throwable t) {
                            report(t);
                        }
                    }
                    continue;
                }
                try {
                    lock.wait(anim ? Math.max(1, nextTick - now) : 0);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            Runnable r = (Runnable) events.elementAt(0);
            events.removeElementAt(0);
            try {
                r.run();
            } catch (Throwable t) {
                report(t);
            }
        }
    }

    /** Hands an error to the listeners (on the display thread). */
    void report(final Throwable t) {
        t.printStackTrace();
        if (Thread.currentThread() != thread) {
            callSerially(new Runnable() {
                public void run() {
                    tell(t);
                }
            });
        } else {
            tell(t);
        }
    }

    private void tell(Throwable t) {
        for (int i = 0; i < errorListeners.size(); i++) {
            try {
                ((MessageListener) errorListeners.elementAt(i)).onMessage(new Message(t));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /** Queues an input event for the current screen. */
    void input(int kind, int type, int a, int b) {
        callSerially(new Input(kind, type, a, b));
    }

    /** A key (kind 0) or pointer (kind 1) event, run on the display thread. */
    private final class Input implements Runnable {
        private final int kind, type, a, b;

        Input(int kind, int type, int a, int b) {
            this.kind = kind;
            this.type = type;
            this.a = a;
            this.b = b;
        }

        public void run() {
            EventQueue q = current;
            if (q == null) {
                return;
            }
            if (kind == 0) {
                q.keyEvent(type, a);
            } else {
                q.pointerEvent(type, a, b);
            }
        }
    }

    /** The full-screen lcdui canvas. */
    static final class Screen extends javax.microedition.lcdui.Canvas {
        private final DisplayManager dm;
        private EventQueue failed;

        Screen(DisplayManager dm) {
            this.dm = dm;
        }

        protected void paint(Graphics g) {
            synchronized (dm.lock) {
                EventQueue q = dm.current;
                if (q == null) {
                    g.setColor(0xffffff);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    return;
                }
                try {
                    q.draw(new Canvas(g));
                } catch (Throwable t) {
                    if (failed != q) {
                        failed = q;
                        dm.report(t);
                    }
                }
            }
        }

        protected void keyPressed(int k) {
            dm.input(0, 0, k, 0);
        }

        protected void keyReleased(int k) {
            dm.input(0, 1, k, 0);
        }

        protected void keyRepeated(int k) {
            dm.input(0, 2, k, 0);
        }

        protected void pointerPressed(int x, int y) {
            dm.input(1, 0, x, y);
        }

        protected void pointerDragged(int x, int y) {
            dm.input(1, 1, x, y);
        }

        protected void pointerReleased(int x, int y) {
            dm.input(1, 2, x, y);
        }

        protected void sizeChanged(int w, int h) {
            dm.callSerially(new Runnable() {
                public void run() {
                    if (dm.current != null) {
                        dm.current.shown();
                        dm.repaint();
                    }
                }
            });
        }
    }
}
