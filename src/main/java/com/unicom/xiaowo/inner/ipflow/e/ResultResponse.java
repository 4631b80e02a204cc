package com.unicom.xiaowo.inner.ipflow.e;

public class ResultResponse extends BaseResponse2
{
  public ResultResponse() {}
  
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
