// Stand-in for xUtils 2.x written for this project.
package com.lidroid.xutils.exception;

/** A request that failed: no connection, a timeout, or a status code that is not a success. */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
