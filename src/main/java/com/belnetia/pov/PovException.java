/*
 * Checked exception for failures during communication; each of its four constructors passes a
 * message, a cause, both or neither straight to Exception.
 */
package com.belnetia.pov;

/**
 * 该异常类包含所有通信过程中发生的异常
 */
public class PovException extends Exception {
    /**
     * 保证序列化对象的顺利进行
     */
    private static final long serialVersionUID = 1L;

    public PovException() {
        super();
    }

    public PovException(String message) {
        super(message);
    }

    public PovException(Throwable cause) {
        super(cause);
    }

    public PovException(String message, Throwable cause) {
        super(message, cause);
    }

}
