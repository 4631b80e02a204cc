// Stand-in for the UMeng Push tag result type (com.umeng.message.common.inter.ITagManager.Result).
package com.umeng.message.common.inter;

public interface ITagManager {
    String SUCCESS = "ok";
    String FAIL = "fail";

    class Result {
        public String status;
        public String msg;
        public int remain;

        public Result(String status, String msg, int remain) {
            this.status = status;
            this.msg = msg;
            this.remain = remain;
        }
    }
}
