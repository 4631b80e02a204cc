// Stand-in for the Zhima credit service behind the certification SDK (stubs/lib com.zmxy.ZMCertification): a
// certification never passes by itself. Only the test's own call pass(store, account, bizNo) lets the certification
// of that order pass: when the app starts it, the service's notice reaches the backend, which records the account's
// real name (Store.Account.realName, "authed" 2 in the user's answers), and the app is told it passed.
package standin;

import com.zmxy.ZMCertification;

public final class ZhimaStandIn {

    private ZhimaStandIn() {
    }

    /** The person passes the certification of order bizNo: the backend records the account's real name. */
    public static void pass(Store store, Store.Account account, String bizNo) {
        ZMCertification.letPass(bizNo, () -> {
            synchronized (store) {
                account.realName = true;
            }
        });
    }
}
