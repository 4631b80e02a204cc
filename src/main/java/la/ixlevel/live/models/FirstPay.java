/*
 * Pairs a uid with a first-payment flag; toString prints both.
 */
package la.ixlevel.live.models;

public class FirstPay {
    public int uid;
    //如果该值有值就是首冲用户
    public boolean firstPay;

    @Override
    public String toString() {
        return "FirstPay{" +
                "uid=" + uid +
                ", firstPay=" + firstPay +
                '}';
    }
}
