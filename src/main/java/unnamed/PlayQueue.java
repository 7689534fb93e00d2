/*
 * Process-wide holder for a list of items and a current index.
 */
package unnamed;

import java.util.ArrayList;

public class PlayQueue {
    private static PlayQueue instance = null;
    private ArrayList items = null;
    private int index = 0;

    /**
     * The method is synchronized so that concurrent first calls all get the same instance.
     */
    public static synchronized PlayQueue getInstance() {
        if (instance == null)
            instance = new PlayQueue();
        return instance;
    }

    public ArrayList getItems() {
        return items;
    }

    /**
     * The index is stored as given, without any check against the list size.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The list itself is stored, so later changes by the caller show through getItems().
     */
    public void setItems(ArrayList list) {
        this.items = list;
    }
}
