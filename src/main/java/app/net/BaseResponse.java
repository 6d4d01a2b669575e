package app.net;

/**
 * 接口返回的统一外层结构: {"code": 200, "msg": "...", "data": ...}.
 * code 为 200 时表示成功, data 为该接口的结果; 其他 code 表示失败, msg 为失败原因.
 */
public class BaseResponse<T> {

    /** 成功时的 code */
    public static final int SUCCESS_CODE = 200;

    public int code;

    public String msg;

    public T data;

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
