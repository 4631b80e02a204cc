package com.unicom.xiaowo.inner.ipflow.e;

public class ResultResponse extends BaseResponse2
{
  public ResultResponse() {}

  /**
   * The order relations in data (JSON array text); "" when there are none.
   */
  public String getFlowOrder()
  {
    return data == null ? "" : data;
  }

  @Override
  public String toString()
  {
    try
    {
      return "rescode:" + resCode + ";resmsg:" + resMsg + ";total:" + total + ";" + data;
    }
    catch (Exception e)
    {
      return "rescode:" + resCode + ";resmsg:" + resMsg + ";total:" + total + ";data:";
    }
  }
}
