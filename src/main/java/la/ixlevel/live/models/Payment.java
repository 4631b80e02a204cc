/*
 * Purchase option: id, description, diamond amount and price in cents; toString prints all four, a
 * null boxed value showing as null.
 */
package la.ixlevel.live.models;

public class Payment {
  public int id;
  public String desc;
  public Integer diamond;
  /**
   * 单位分
   */
  public Integer payMoney;

  @Override
  public String toString() {
    return "Payment{" +
            "id=" + id +
            ", desc='" + desc + '\'' +
            ", diamond=" + diamond +
            ", payMoney=" + payMoney +
            '}';
  }
}
