/*
 * Holds a server response's result code, message, data text and total in protected fields for
 * subclasses. Only code and data have getters here, and nothing here assigns total.
 */
package com.unicom.xiaowo.inner.ipflow.e;

import java.io.Serializable;

public class BaseResponse2 implements Serializable
{
  protected String resCode;
  protected String resMsg;
  protected String data;
  protected int total;
  
  public BaseResponse2() {}
  
  public String getResCode()
  {
    return this.resCode;
  }
  
  public void setResCode(String resCode)
  {
    this.resCode = resCode;
  }
  
  public String getData() {
    return this.data;
  }
  
  public void setResMsg(String resMsg) {
    this.resMsg = resMsg;
  }
  
  public void setData(String data) {
    this.data = data;
  }
}
