// Stand-in for RongCloud IMKit's DefaultExtensionModule: the module IMKit registers for the chat input panel until the app swaps in its own.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
