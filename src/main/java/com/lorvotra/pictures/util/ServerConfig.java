/*
 * Holds server base addresses as static strings: a five-entry array whose trailing comments give
 * each entry's index, and a separate, reassignable activity-data address.
 */
package com.lorvotra.pictures.util;

/**
 * 服务端用到的参数配置
 */
public final class ServerConfig {

    public static final String[] serverUrls = { "http://server.mainhost.example",//0
            "http://na.regionhost.example",//1
            "http://br.regionhost.example",//2
            "http://in.regionhost.example",//3
            "http://ru.regionhost.example"//4
            };

    /**
     * 获取活动数据Url地址
     */
    public static String activityServerUrl = "http://id.activity.apphost.example";

}
