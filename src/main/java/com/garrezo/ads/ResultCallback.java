package com.garrezo.ads;

/**
 * 通用回调接口
 * @param <T> 返回参数类型
 */
public interface ResultCallback<T> {

    /**
     * 成功回调
     */
    void onSucceed(T t);

    /**
     * 失败回调
     */
    void onFailed();
}
