package com.sw.dvblib.msg.factory;

import android.os.Looper;

import com.sw.dvblib.msg.AbstractEventHandler;

/**
 * Creates the event handler of one callback type on the given looper.
 */
public interface EventHandlerFactory {
    /**
     * Implemented by constructor references, so each call builds a new handler.
     */
    AbstractEventHandler createEventHandler(Looper looper);
}
