/*
 * Maps one saved search word to the xUtils table HistoryWord with the columns id and word; the
 * word-only constructor leaves id at its default 0.
 */
package com.soltedex.reader.module.tabmodule.world.Entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 搜索历史词（xUtils 表，id 自增，新记录 id 更大）
 */
@Table(name = "HistoryWord")
public class HistoryWord {

    @Id
    @Column(column = "id")
    public int id;

    @Column(column = "word")
    public String word;

    public HistoryWord() {
    }

    public HistoryWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
