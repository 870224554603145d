/*
 * Carries one message string, fixed at construction and read through getMsg.
 */
package com.lanneto.ck.fragmentation.event;

public class MessageHolder {

    private String msg;

    public MessageHolder(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
