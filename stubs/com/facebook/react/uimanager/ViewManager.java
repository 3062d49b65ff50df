// Stand-in for React Native's ViewManager; no package here adds views.
package com.facebook.react.uimanager;

public abstract class ViewManager<T, C> {}
