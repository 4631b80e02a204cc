package tv.fennevel.api.impl.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list reply: the items and the total the server counts for the whole list.
 */
public class ListData<T> implements Serializable {

    private Integer total;

    public List<T> list = new ArrayList<>();

    /**
     * The server's total, or 0 when the reply carries none.
     */
    public int getTotal() {
        return total == null ? 0 : total;
    }

    public List<T> getList() {
        return list;
    }

    public int getSize() {
        return list == null ? 0 : list.size();
    }

    public boolean isEmpty() {
        return getSize() <= 0;
    }

    /**
     * Throws when the page holds no items.
     */
    public void assertEmpty() throws RuntimeException {
        if (getSize() <= 0) {
            throw new RuntimeException("ListData is Empty");
        }
    }

    @Override
    public String toString() {
        return "ListData{total=" + total + ", list=" + list + '}';
    }
}
