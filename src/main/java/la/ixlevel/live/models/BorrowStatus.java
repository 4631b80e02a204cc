package la.ixlevel.live.models;

import java.io.Serializable;

/**
 * Whether the signed-in user may borrow coins; the money page shows its borrow entrance only then.
 */
public class BorrowStatus implements Serializable {

    public boolean canBorrow;

    public boolean isCanBorrow() {
        return canBorrow;
    }
}
