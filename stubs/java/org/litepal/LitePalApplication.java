// Stand-in for LitePal's org.litepal.LitePalApplication: keeps the application context for the database.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        if (sContext == null) throw new IllegalStateException("Application is not a LitePalApplication");
        return sContext;
    }
}
