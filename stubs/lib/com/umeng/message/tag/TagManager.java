// Stand-in for the UMeng Push 3.x tag manager (com.umeng.message.tag.TagManager): keeps the device's tags here; with no push
// service the callback forms report failure ("no push service here"), the plain forms return a fail result.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {
    static final String NO_SERVICE = "no push service here";
    private static final int MAX = 1024;

    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    private synchronized ITagManager.Result result() {
        return new ITagManager.Result(ITagManager.FAIL, NO_SERVICE, MAX - tags.size());
    }

    public synchronized ITagManager.Result add(String... add) {
        tags.addAll(Arrays.asList(add));
        return result();
    }

    public synchronized ITagManager.Result delete(String... remove) {
        tags.removeAll(Arrays.asList(remove));
        return result();
    }

    public synchronized ITagManager.Result update(String... replace) {
        tags.clear();
        tags.addAll(Arrays.asList(replace));
        return result();
    }

    public synchronized ITagManager.Result reset() {
        tags.clear();
        return result();
    }

    public synchronized List<String> list() {
        return new ArrayList<>(tags);
    }

    public void add(TCallBack callBack, String... add) {
        ITagManager.Result r = add(add);
        if (callBack != null) {
            callBack.onMessage(false, r);
        }
    }

    public void delete(TCallBack callBack, String... remove) {
        ITagManager.Result r = delete(remove);
        if (callBack != null) {
            callBack.onMessage(false, r);
        }
    }

    public void reset(TCallBack callBack) {
        ITagManager.Result r = reset();
        if (callBack != null) {
            callBack.onMessage(false, r);
        }
    }
}
