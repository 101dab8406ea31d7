package com.sw.dvblib.msg.factory;

import com.sw.dvblib.msg.AVEventHandler;
import com.sw.dvblib.msg.EpgEventHandler;
import com.sw.dvblib.msg.SearchEventHandler;
import com.sw.dvblib.msg.TimeEventHandler;

/**
 * Hands out the event handler factory of each type, in the order of the FactoryConst numbers.
 */
public class EventHandlerFactoryManager {
    private static final EventHandlerFactoryManager INSTANCE = new EventHandlerFactoryManager();

    /**
     * The index is the factory type, 0 AV, 1 EPG, 2 search, 3 time; the length must match
     * FactoryConst.FACTORY_NUM.
     */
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
     * factoryType must be valid: check it with FactoryConst.isFactoryInvalid first.
     */
    public EventHandlerFactory getEventHandleFactory(int factoryType) {
        // An out-of-range type throws ArrayIndexOutOfBoundsException.
        return mFactories[factoryType];
    }
}
