/*
 * Holds two single-method listener interfaces, one for positions, one for indexes.
 */
package com.obtelio.athonesayin.util;

public class CallbackInterfaces {

    public interface PositionListener {
        void onSelected(int pos);
    }

    public interface IconListener {
        void onSelected(int index);
    }
}
