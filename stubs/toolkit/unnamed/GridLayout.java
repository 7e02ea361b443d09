// Stand-in for the UI toolkit core the app is built on: the grid layout.
package unnamed;

/**
 * Equal cells, rows x cols, filled row by row in add order; more children add rows. The cells
 * share the area, but are never lower than the tallest child in a scrolling board.
 */
public class GridLayout extends Layout {

    final int rows, cols;

    public GridLayout(int rows, int cols) {
        this.rows = rows;
        this.cols = Math.max(1, cols);
    }

    private int rows(Board b) {
        return Math.max(Math.max(1, rows), (b.components.size() + cols - 1) / cols);
    }

    int layout(Board b, int x, int y, int w, int h) {
        int n = rows(b), cw = w / cols, ch = h / n, bottom = y;
        if (b.scrollable) {
            ch = Math.max(ch, cellHeight(b, cw));
        }
        for (int i = 0; i < b.components.size(); i++) {
            bottom = Math.max(bottom, place(child(b, i), x + (i % cols) * cw, y + (i / cols) * ch, cw, ch));
        }
        return bottom;
    }

    private int cellHeight(Board b, int cw) {
        int ch = 0;
        for (int i = 0; i < b.components.size(); i++) {
            ch = Math.max(ch, outerHeight(child(b, i), cw));
        }
        return ch;
    }

    Dimension preferredSize(Board b) {
        int cw = 0;
        for (int i = 0; i < b.components.size(); i++) {
            cw = Math.max(cw, outerWidth(child(b, i)));
        }
        return new Dimension(cw * cols, cellHeight(b, innerWidth(b) / cols) * rows(b));
    }
}
