package com.telnodor.util;

/**
 * Process-wide holder of the terminal and application IDs that OisMessageHandler puts into its
 * requests.
 */
public class AppStorage {

    private static final AppStorage mInstance = new AppStorage();

    private String mTermID = "";
    private String mAppID = "";

    private AppStorage() {
    }

    public static AppStorage getInstance() {
        return mInstance;
    }

    public String getTermID() {
        return mTermID;
    }

    public void setTermID(String termID) {
        mTermID = termID;
    }

    public String getAppID() {
        return mAppID;
    }

    public void setAppID(String appID) {
        mAppID = appID;
    }
}
