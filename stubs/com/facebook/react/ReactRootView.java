// Stand-in for React Native's ReactRootView: the view JS would render into, here an empty frame.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  public ReactRootView(Context context) {
    super(context);
  }
}
