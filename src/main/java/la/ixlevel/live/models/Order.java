package la.ixlevel.live.models;

/**
 * Both fields are strings; credential's value depends on the chosen pay way.
 */
public class Order {
  /**
   * 订单ID
   */
  public String orderId;

  /**
   * @{link PayWay.uri()}对应的支付标签
   * 如WECHAT_PAY对应wechatPay
   */
  public String credential;
}
