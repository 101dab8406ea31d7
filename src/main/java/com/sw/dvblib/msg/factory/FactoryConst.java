package com.sw.dvblib.msg.factory;

/**
 * Factory types, as SWDVB.regMsgHandler numbers them.
 */
public class FactoryConst {
    public static final int FACTORY_AV = 0;
    public static final int FACTORY_EPG = 1;
    public static final int FACTORY_SEARCH = 2;
    public static final int FACTORY_TIME = 3;
    public static final int FACTORY_NUM = 4;

    public static boolean isFactoryInvalid(int factoryType) {
        return factoryType < 0 || factoryType >= FACTORY_NUM;
    }
}
