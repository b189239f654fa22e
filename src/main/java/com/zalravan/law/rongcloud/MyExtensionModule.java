package com.zalravan.law.rongcloud;

import io.rong.imkit.DefaultExtensionModule;

/**
 * The app's chat input panel module, registered by RCUtil in place of IMKit's default one; it
 * keeps the default text and picture input.
 */
public class MyExtensionModule extends DefaultExtensionModule {
}
