// Stand-in for RongCloud IMKit's IExtensionModule: a module that extends the chat input panel.
package io.rong.imkit;

public interface IExtensionModule {
}
