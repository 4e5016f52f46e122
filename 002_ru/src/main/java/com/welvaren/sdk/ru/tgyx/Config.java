package com.welvaren.sdk.ru.tgyx;

/**
 * 渠道SDK参数配置
 *
 */
public class Config {
    /**
     * 应用ID
     */
    public static String CLIENT_ID = "YOUR_CLIENT_ID";

    /**
     * 应用密钥
     */
    public static String CLIENT_KEY = "";
}
