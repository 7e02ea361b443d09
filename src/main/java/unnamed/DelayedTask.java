/*
 * Animates the components of a Board. Each update call moves every component's left, top, right
 * and bottom edges one step through its own Scroller from the plan, then refreshes the board. Once
 * the interval has passed since construction, it sets the board running again, removes itself from
 * the board's event queue, flushes that queue and wakes any thread blocked in run. The constructor
 * sets state to 2, and state is assigned nowhere else in this file.
 */
package unnamed;

import java.util.Vector;

final class DelayedTask implements Drawable, Runnable {

    private int state;
    private long startTime;
    private int delay;
    /**
     * Four rows for the left, top, right and bottom edges, each indexed by component position.
     * Each row needs at least getComponentCount entries.
     */
    private Scroller[][] data;
    private Board owner;
    private boolean initialized = false;
    private boolean finished = false;

    public DelayedTask(Board target, int interval, Scroller[][] plan) {
        // The delay is measured from construction, not from the first update.
        startTime = System.currentTimeMillis();
        state = 2;
        delay = interval;
        owner = target;
        data = plan;
    }

    public final boolean update() {
        switch (state) {
            case 2:
                int total = owner.getComponentCount();
                Component tile;
                for (int i = 0; i < total; ++i) {
                    // A null component is skipped, and its scrollers are not advanced.
                    if ((tile = owner.getComponent(i)) != null) {
                        tile.setLeft(data[0][i].advance());
                        tile.setTop(data[1][i].advance());
                        tile.setRight(data[2][i].advance());
                        tile.setBottom(data[3][i].advance());
                    }
                }
                owner.refresh();
                // With an interval of 300, the task ends on the first update at least 300 ms after
                // construction. The edges still take their step in that same call.
                if (System.currentTimeMillis() - startTime >= delay) {
                    Board.setRunning(true);
                    EventQueue tq = owner.getEventQueue();
                    tq.remove(this);
                    tq.flush();
                    // notify must be called while holding this object's monitor, and finished is
                    // set under the same lock that run waits on.
                    synchronized (this) {
                        finished = true;
                        notify();
                    }
                }
                // Returns false in this state even while the edges are still moving.
                return false;
            default:
                Binding anim = null;
                if (!initialized) {
                    anim.connect(null, null);
                    anim.onAttach();
                    initialized = true;
                    if (Board.getPendingList(owner) == null) {
                        Board.setPendingList(owner, new Vector());
                    }
                    Board.getPendingList(owner).addElement(this);
                }
                boolean running;
                if (!(running = anim.update())) {
                    Board.getPendingList(owner).removeElement(this);
                    finishTask();
                }
                return running;
        }
    }

    public final void finishTask() {
        EventQueue tq = null;
        Component container = null;
        Binding anim = null;
        tq.add(this);
        container.board = null;
        owner.updateLayout(null, null, false);
        anim.disconnect();
        if (Board.getPendingList(owner).size() == 0) {
            tq.flush();
        }
        synchronized (this) {
            finished = true;
            notify();
        }
    }

    public final void paint(Canvas p) {
        Binding anim = null;
        anim.draw(p);
    }

    public final void run() {
        // The 50 ms timeout makes the loop check finished again even when notify came before the
        // wait began.
        while (!finished) {
            try {
                synchronized (this) {
                    wait(50);
                }
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }
}
