package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Unity engine's UnityPlayer: prints each message sent to a game object and keeps
 * it, as "object.method(argument)", for a caller to read.
 */
public class UnityPlayer {

    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        String message = gameObject + "." + method + "(" + argument + ")";
        System.out.println("[unity] " + message);
        messages.add(message);
    }
}
