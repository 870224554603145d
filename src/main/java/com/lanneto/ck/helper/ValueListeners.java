/*
 * Groups two callbacks that share the method name operaMoney but take a boolean or an int.
 */
package com.lanneto.ck.helper;

public class ValueListeners {

    public interface BoolListener {
        void operaMoney(boolean isRedPacketChose);
    }

    public interface IntListener {
        void operaMoney(int money);
    }
}
