package com.ixnemex.shihua.server;

/**
 * Part of the backend stand-in: points the app's settings (the system properties ServiceFactory and
 * Global read) at the stand-in. Hosts the code names absolutely reach it too: ServiceFactory sends a host
 * none of the base URLs names to the default base URL's host.
 */
public class Settings {

    static void pointAt(String base) {
        System.setProperty("shihua.api.url", base + "api/");
        System.setProperty("shihua.shop.url", base + "shop/");
        System.setProperty("shihua.square.url", base + "square/");
        System.setProperty("shihua.oss.endpoint", base + "oss");
    }
}
