/*
 * Invitation payload whose inner classes hold a code, a used flag, coin and people counts, and
 * untyped user lists.
 */
package la.ixlevel.live.models;

import java.util.List;

public class InvitationModel {

    public InvitationData list;

    public class InvitationData {
        public InvitationStats stats;
        public List<Object> avatas;
        public List<Object> inviteUsers;
        public String code;
        public boolean isUsed;
    }

    public class InvitationStats {
        public long coin;
        public int people;

    }
}
