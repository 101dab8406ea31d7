package com.sw.dvblib.msg.factory;

import com.sw.dvblib.msg.AVEventHandler;
import com.sw.dvblib.msg.EpgEventHandler;
import com.sw.dvblib.msg.SearchEventHandler;
import com.sw.dvblib.msg.TimeEventHandler;

/**
 * Hands out the factory of each type, indexed by the FactoryConst numbers.
 */
public class EventHandlerFactoryManager {
    private static final EventHandlerFactoryManager INSTANCE = new EventHandlerFactoryManager();

    private final EventHandlerFactory[] mFactories = {
            AVEventHandler::new,
            EpgEventHandler::new,
            SearchEventHandler::new,
            TimeEventHandler::new,
    };

    private EventHandlerFactoryManager() {
    }

    public static EventHandlerFactoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for an invalid type; check it with FactoryConst.isFactoryInvalid first.
     */
    public EventHandlerFactory getEventHandleFactory(int factoryType) {
        if (FactoryConst.isFactoryInvalid(factoryType)) {
            return null;
        }
        return mFactories[factoryType];
    }
}
