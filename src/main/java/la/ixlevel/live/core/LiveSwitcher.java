package la.ixlevel.live.core;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.Live;

/**
 * The rooms a viewer can swipe through, in list order and wrapping round at both ends. A room is
 * found in the list by its uid; a room that is not in the list counts as standing before the first.
 */
public class LiveSwitcher {

    private final List<Live> lives;

    public LiveSwitcher(List<Live> lives) {
        this.lives = lives == null ? new ArrayList<>() : new ArrayList<>(lives);
    }

    public List<Live> getLives() {
        return lives;
    }

    /** The room before current, or null when the list is empty. */
    public Live previous(Live current) {
        if (lives.isEmpty())
            return null;
        int index = indexOf(current);
        if (index < 0)
            return lives.get(lives.size() - 1);
        return lives.get((index - 1 + lives.size()) % lives.size());
    }

    /** The room after current, or null when the list is empty. */
    public Live next(Live current) {
        if (lives.isEmpty())
            return null;
        int index = indexOf(current);
        return lives.get((index + 1) % lives.size());
    }

    private int indexOf(Live current) {
        if (current == null)
            return -1;
        for (int i = 0; i < lives.size(); i++) {
            Live live = lives.get(i);
            if (live != null && live.uid == current.uid)
                return i;
        }
        return -1;
    }
}
