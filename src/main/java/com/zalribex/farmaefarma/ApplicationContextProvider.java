package com.zalribex.farmaefarma;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for the classes that have none of their own.
 */
public class ApplicationContextProvider extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
