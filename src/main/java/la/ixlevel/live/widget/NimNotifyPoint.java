package la.ixlevel.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cydezo.biz.core.event.MoreFunctionEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The unread point of private letters: shown while the last MoreFunctionEvent counted unread
 * messages, hidden otherwise. It hears the events only between attach and detach.
 */
public class NimNotifyPoint extends View {

    public NimNotifyPoint(Context context) {
        super(context);
    }

    public NimNotifyPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NimNotifyPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attach() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void detach() {
        EventBus.getDefault().unregister(this);
    }

    /** Reads the unread count of private letters again, e.g. when the page comes back. */
    public void refresh() {
        setVisibility(NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0 ? VISIBLE : GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MoreFunctionEvent event) {
        setVisibility(event.unreadCount > 0 ? VISIBLE : GONE);
    }
}
