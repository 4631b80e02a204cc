package cm.qmtv.ut.web;

/**
 * Whether the embedded web page has had its back history cleared since it was last loaded; a page
 * host resets it when it loads its start page again.
 */
public final class WebHistoryState {
    public static volatile boolean hasClearedHistory;

    private WebHistoryState() {
    }
}
