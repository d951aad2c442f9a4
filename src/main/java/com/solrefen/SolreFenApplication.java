/*
 * Application subclass whose static accessor casts the base class's stored instance to this type;
 * the cast throws if that instance is some other IxraVelApplication.
 */
package com.solrefen;

import com.ixravel.IxraVelApplication;

/**
 * 应用的 Application：启动时由 IxraVelApplication 读取 res/raw/config
 */
public class SolreFenApplication extends IxraVelApplication {

    public static SolreFenApplication getApplicationInstance() {
        return (SolreFenApplication) IxraVelApplication.getApplicationInstance();
    }
}
