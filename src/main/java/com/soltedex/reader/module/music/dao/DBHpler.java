/*
 * Defines the SQLite schema for a local music store: albums, artists, play lists, songs, download
 * records and per-thread download progress. SQLiteOpenHelper calls onCreate when the database file
 * is first opened and onUpgrade when the stored version is below the one passed here.
 */
package com.soltedex.reader.module.music.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库表
 */
public class DBHpler extends SQLiteOpenHelper{
    public DBHpler(Context context) {
        // Database file name and schema version 1; raising the version number makes the next open
        // run onUpgrade.
        super(context, "musicknow.db", null, 1);
    }
    /**
     * Runs once on a new database; besides creating the six tables it seeds one playerList row
     * stamped with the current time in milliseconds.
     */
    public void onCreate(SQLiteDatabase db) {
        //专辑表
        db.execSQL("CREATE TABLE album(_id INTEGER PRIMARY KEY AUTOINCREMENT,name NVARCHAR(100),picPath NVARCHAR(300))");
        //歌手表
        db.execSQL("CREATE TABLE artist(_id INTEGER PRIMARY KEY AUTOINCREMENT,name NVARCHAR(100),picPath NVARCHAR(300))");
        //播放列表
        db.execSQL("CREATE TABLE playerList(_id INTEGER PRIMARY KEY AUTOINCREMENT,name NVARCHAR(100),date INTEGER)");
        //歌曲表
        db.execSQL("CREATE TABLE song(_id INTEGER PRIMARY KEY AUTOINCREMENT,albumid INTEGER,artistid INTEGER,name NVARCHAR(100),displayName NVARCHAR(100),netUrl NVARCHAR(500),durationTime INTEGER,size INTEGER,isLike INTEGER,lyricPath NVARCHAR(300),filePath NVARCHAR(300),playerList NVARCHAR(500),isNet INTEGER,mimeType NVARCHAR(50),isDownFinish INTEGER)");
        //下载页面下载进度表
        db.execSQL("CREATE TABLE downLoadInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,url NVARCHAR(300),name NVARCHAR(300),artist NVARCHAR(100),album NVARCHAR(100),displayName NVARCHAR(100),filePath NVARCHAR(300),mimeType NVARCHAR(100),durationTime INTEGER,completeSize INTEGER,filesize INTEGER)");
        //断点线程进度表
        db.execSQL("CREATE TABLE threadInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,startPosition INTEGER,endPosition INTEGER,completeSize INTEGER,downLoadInfoId INTEGER)");
        //往表中存入数据
        db.execSQL("INSERT INTO playerList(name,date) VALUES('\u012c\ufffd\ufffd\ufffd\u0431\ufffd',"+System.currentTimeMillis()+")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped whatever oldVersion is, so an upgrade discards all stored rows.
        db.execSQL("DROP TABLE IF EXISTS album");
        db.execSQL("DROP TABLE IF EXISTS artist");
        db.execSQL("DROP TABLE IF EXISTS playerList");
        db.execSQL("DROP TABLE IF EXISTS song");
        db.execSQL("DROP TABLE IF EXISTS threadInfo");
        db.execSQL("DROP TABLE IF EXISTS downLoadInfo");
        // Recreates the tables and the seeded playerList row on the same database.
        onCreate(db);
    }
}
