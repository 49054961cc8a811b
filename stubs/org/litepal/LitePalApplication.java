// Stand-in for LitePal's application class (not served): App extends it, and nothing of LitePal
// is called, so it is a plain Application.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
