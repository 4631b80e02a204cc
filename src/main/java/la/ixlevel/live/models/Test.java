/*
 * Observable counter whose inc ignores its argument and adds one to foo.
 */
package la.ixlevel.live.models;

import android.databinding.BaseObservable;
import android.databinding.ObservableInt;

public class Test extends BaseObservable {
    public ObservableInt foo = new ObservableInt(0);

    public void inc(Object o){
        foo.set(foo.get() + 1);
    }
}
