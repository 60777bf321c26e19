/*
 * An immutable event carrying which ticket kind changed and by how much. Both values are set once
 * in the constructor and only read through getters.
 */
package com.soltedex.reader.event;

/**
 * 书籍的票数已改变：type 0 月票、1 推荐票、2 打赏，num 为数量（RxBus）
 */
public class BookDetailTicketChangeEvent {

    private final int type;
    private final int num;

    public BookDetailTicketChangeEvent(int type, int num) {
        this.type = type;
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
