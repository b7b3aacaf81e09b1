/*
 * Lazily creates one shared holder for an action listener, using a null test repeated inside a
 * class lock so that concurrent first calls build only one instance.
 */
package com.quarira.transkey.pattern;

import com.quarira.transkey.ITransKeyActionListener;

public class ListenerHolder {

    public ITransKeyActionListener listener;
    public static ListenerHolder instance;

    public  static  ListenerHolder getInstance() {
        if (instance == null) {
            synchronized (ListenerHolder.class) {
                if (instance==null)
                    instance = new ListenerHolder();
            }
        }
        return instance;
    }

}
