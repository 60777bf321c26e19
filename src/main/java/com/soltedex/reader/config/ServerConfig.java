/*
 * Holds the base server addresses; Urls joins HOST and WebAPPHOST_XIEYI to relative paths to build
 * its request addresses.
 */
package com.soltedex.reader.config;

public class ServerConfig{
    public static final String HOST = "http://api.novelreader.example/";//官方地址
    
    public static final String PLATFORM = "androidindex/";
    
    public static final String WebAPPHOST = "http://m.novelreader.example/";
    
    public static final String WebAPPHOST_XIEYI = "http://app.novelreader.example/";
    
}
