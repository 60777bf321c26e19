/*
 * Serializable hot-word result: a status code, a message and a list of Data entries, each a book
 * id, name and class id. LiteratureHotWordsView turns each entry into a TextView whose view id is
 * BookId and whose text and tag are BookName.
 */
package com.soltedex.reader.module.tabmodule.world.Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHotWord implements Serializable{

    /**
     * code : 200
     * msg : 获取全部小说数据成功
     * data : [{"BookId":99,"BookName":"小说2"},{"BookId":96,"BookName":"测试数据"},{"BookId":29,"BookName":"FF"},{"BookId":146,"BookName":"测试"},{"BookId":118,"BookName":"傻表"},{"BookId":81,"BookName":"大数据"},{"BookId":11,"BookName":"太动人"},{"BookId":8,"BookName":"五块钱"},{"BookId":195,"BookName":"侥行天下"},{"BookId":191,"BookName":"测试小说"},{"BookId":145,"BookName":"吼吼吼"},{"BookId":82,"BookName":"哈哈哈哈"},{"BookId":45,"BookName":"可乐FFX"}]
     */

    public int code;
    public String msg;
    public ArrayList<Data> data;

    public class Data implements Serializable{
        /**
         * BookId : 99
         * BookName : 小说2
         */

        public int BookId;
        public String BookName;
        public int BookClassId;
    }
}
