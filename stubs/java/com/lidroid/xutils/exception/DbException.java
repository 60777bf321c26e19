// Stand-in for xUtils 2.x written for this project.
package com.lidroid.xutils.exception;

/** A failed database operation. */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
