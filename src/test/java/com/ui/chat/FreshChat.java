package com.ui.chat;

import com.easemob.chat.EMChatManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/** The chat stand-in keeps its users and conversations in a static; tests start from an empty one. */
public class FreshChat {

    public static void reset() throws Exception {
        Constructor<EMChatManager> c = EMChatManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        Field f = EMChatManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, c.newInstance());
    }
}
