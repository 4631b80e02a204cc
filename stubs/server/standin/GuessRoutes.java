// Stand-in for the app's backend: a viewer's bet on a room's guess (live_room ApiServiceSY user/guess/call). The bet
// is taken from the Store's guess (Store.openGuess) and the user's guess chips: the guess must be open and not past
// its end, the option one of its two, the chips enough; an option takes stakes only up to its balance, so a bet over
// it is cut down to what is left (decAmount). Settling and paying out is the anchor's (Store.settleGuess).
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Guess;

public final class GuessRoutes {

    static final int GUESS_CLOSED = 3001;
    static final int BAD_BET = 3002;
    static final int NOT_ENOUGH_CHIPS = 3003;
    static final int OPTION_FULL = 3004;

    private GuessRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("POST", "user/guess/call", GuessRoutes::call);
    }

    /** GuessBetResult {decAmount}: the chips the bet took. */
    static BackendServer.Reply call(Request r) {
        Account user = r.user;
        if (user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int option = r.intParam("optionId", 0);
        int amount = r.intParam("amount", 0);
        synchronized (r.store) {
            Guess g = r.store.guess(r.intParam("guessId", 0));
            if (g == null || g.status != 1 || System.currentTimeMillis() / 1000 > g.end) {
                return fail(GUESS_CLOSED, "竞猜已结束");
            }
            if (option < 1 || option > g.options.size() || amount <= 0) {
                return fail(BAD_BET, "投注无效");
            }
            if (user.chips < amount) {
                return fail(NOT_ENOUGH_CHIPS, "竞猜币不足");
            }
            int taken = Math.min(amount, g.balances.get(option - 1));
            if (taken <= 0) {
                return fail(OPTION_FULL, "金额已满");
            }
            user.chips -= taken;
            g.stakes.set(option - 1, g.stakes.get(option - 1) + taken);
            g.balances.set(option - 1, g.balances.get(option - 1) - taken);
            g.bets.add(new int[] {user.uid, option, taken});
            return ok(obj("decAmount", taken));
        }
    }
}
