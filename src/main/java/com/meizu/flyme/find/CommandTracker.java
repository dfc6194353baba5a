/*
 * A synchronized set of command types: AccountManager adds one on the caller's thread and removes
 * it from its executor. Two pending rings are one entry, so one finish clears both.
 */
package com.meizu.flyme.find;

import java.util.HashSet;
import java.util.Set;

/**
 * The commands sent to the chosen device whose answer is still awaited, by command type. A device
 * switch forgets them all.
 */
public class CommandTracker {
    private static final CommandTracker instance = new CommandTracker();

    private final Set<Integer> pending = new HashSet<>();

    public static CommandTracker getInstance() {
        return instance;
    }

    public synchronized void startCommand(int type) {
        pending.add(type);
    }

    public synchronized void finishCommand(int type) {
        pending.remove(type);
    }

    public synchronized void reset() {
        pending.clear();
    }
}
