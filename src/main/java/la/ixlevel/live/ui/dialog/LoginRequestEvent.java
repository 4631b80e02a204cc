package la.ixlevel.live.ui.dialog;

/**
 * Events the room screens exchange over the EventBus about the viewer's own actions.
 */
public class LoginRequestEvent {

    /**
     * Asks the room's send bar to show (View.VISIBLE) or hide itself for a trumpet message; a
     * viewer who is not logged in is sent to login instead.
     */
    public static class TrumpetEvent {
        public int visibility;

        public TrumpetEvent(int visibility) {
            this.visibility = visibility;
        }
    }

    /**
     * Asks the room to open the private chat with contactId, titled customization; a viewer who
     * is not logged in is sent to login instead.
     */
    public static class Request {
        public String contactId;
        public String customization;

        public Request(String contactId, String customization) {
            this.contactId = contactId;
            this.customization = customization;
        }
    }
}
