package la.ixlevel.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping an IM notification opens the chat with the message's sender; a group message opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class NimPushActivityTest {

    @Test
    public void aPrivateMessageOpensTheChatWithItsSender() {
        NimPushActivity push = tap(MessageBuilder.createTextMessage("bo-account", SessionTypeEnum.P2P, "see you live"),
                MessageBuilder.createTextMessage("cy-account", SessionTypeEnum.P2P, "hi"));

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bo-account", chat.getStringExtra("account"));
        assertTrue(push.isFinishing());
    }

    @Test
    public void aGroupMessageOpensNoChat() {
        NimPushActivity push = tap(MessageBuilder.createTextMessage("team-7", SessionTypeEnum.Team, "hello all"));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(push.isFinishing());
    }

    /** The notification's intent as the IM SDK builds it: the messages it notified of, newest first. */
    private static NimPushActivity tap(IMMessage... messages) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NimPushActivity.class);
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<>(Arrays.asList(messages)));
        return Robolectric.buildActivity(NimPushActivity.class, intent).create().get();
    }
}
