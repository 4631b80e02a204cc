package la.ixlevel.live.models.data;

/**
 * Whether an account exists for a phone number.
 */
public class AccountData {
}
