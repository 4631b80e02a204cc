package la.ixlevel.live.proto.gateway;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

/** The chat connection's login frame: what the app encodes is what the server decodes. */
public class LoginReqTest {

    @Test
    public void loginFrameSurvivesTheWire() throws IOException {
        LoginReq sent = new LoginReq(42, "token", "dev-1", "android", 1700000000L, "vk", "1.0", "default");
        byte[] bytes = LoginReq.ADAPTER.encode(sent);
        LoginReq read = LoginReq.ADAPTER.decode(bytes);
        assertEquals(sent, read);
        assertEquals(Integer.valueOf(42), read.uid);
        assertEquals("default", read.channel);
    }
}
