package com.sw.dvblib.msg.factory;

/**
 * Factory types, as SWDVB.regMsgHandler numbers them: 0 AV, 1 EPG, 2 search, 3 time.
 */
public class FactoryConst {
    /**
     * Must equal the length of EventHandlerFactoryManager's factory array.
     */
    public static final int FACTORY_NUM = 4;

    public static boolean isFactoryInvalid(int factoryType) {
        return factoryType < 0 || factoryType >= FACTORY_NUM;
    }
}
