package com.soltedex.reader.common;

/**
 * 本地目录等公共常量
 */
public class CommonConstants {

    /** 图片缓存目录（Universal-Image-Loader） */
    public static final String IMAGE_CACHE_DIR = Constants.IMAGE_CACHE_FOLDER;

    /** 小说文件目录 */
    public static final String NOVEL_DIR = Constants.APP_FOLDER_BASE + "novel/";

    /** 章节缓存目录 */
    public static final String BOOK_CACHE_DIR = Constants.APP_FOLDER_BASE + "cache/book/";
}
