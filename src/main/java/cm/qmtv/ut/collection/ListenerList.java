package cm.qmtv.ut.collection;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners kept in the order they were added, each once; {@link #items} may be iterated while
 * listeners are added or removed.
 */
public class ListenerList<T> {
    public final CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<>();

    public void add(T listener) {
        if (listener != null) {
            items.addIfAbsent(listener);
        }
    }

    public void remove(T listener) {
        items.remove(listener);
    }

    public int size() {
        return items.size();
    }
}
