/*
 * Static, process-wide string fields for client details; each is null until assigned.
 */
package com.welvaren.sdk.ru.tgyx;

public class ClientParams {
    public static String did;
    
    /**
     * 游戏版本号
     */
    public static String game_version;
    /**
     * 设备名
     */
    public static String device_name;
    /**
     * 操作系统
     */
    public static String os;
}
