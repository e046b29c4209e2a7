/*
 * Application entry point that hands startup to Tinker's loader, naming the delegate Application
 * class and the loader class to use.
 */
package com.gartetec;

import com.tencent.tinker.loader.app.TinkerApplication;

public class Application extends TinkerApplication {

    public Application() {

        super(7,
              "com.gartetec.common.TinkerApplication",
              "com.tencent.tinker.loader.TinkerLoader",
              false);
    }
}
