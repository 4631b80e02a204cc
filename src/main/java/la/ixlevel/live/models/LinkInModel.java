/*
 * Pairs a User with an integer type, both set by the constructor.
 */
package la.ixlevel.live.models;

public class LinkInModel{

    public User user;
    public int type;


    public LinkInModel(User user, int type) {
        this.user = user;
        this.type = type;
    }
}
