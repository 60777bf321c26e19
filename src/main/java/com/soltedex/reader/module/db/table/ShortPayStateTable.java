/*
 * xUtils-mapped table that stores one paid flag per book, with bookId as the primary key, so each
 * book id has at most one row.
 */
package com.soltedex.reader.module.db.table;

import com.soltedex.reader.module.common.entity.BaseTable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

//短篇支付状态表
@Table(name = "ShortPayStateTable")
public class ShortPayStateTable extends BaseTable {

    /**
     * 书本id
     */
    @Column(column = "bookId")
    @Id
    public String bookId;

    /**
     * 是否支付
     */
    @Column(column = "isPayed")
    public boolean isPayed;

    public ShortPayStateTable() {
    }

    /**
     * isPayed is taken as given; the no-arg constructor leaves it at false.
     */
    public ShortPayStateTable(String bookId, boolean isPayed) {
        this.bookId = bookId;
        this.isPayed = isPayed;
    }
}
