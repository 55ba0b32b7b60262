// Stand-in for the Webtop class com.documentum.webtop.app.AppSessionContext: the user's Webtop session state; here
// only the application location (where each component was last), which the host prints when it is set.
package com.documentum.webtop.app;

import com.documentum.web.form.Form;

public class AppSessionContext
{
    private static final AppSessionContext INSTANCE = new AppSessionContext();

    private final AppLocation m_location = new AppLocation();

    public static AppSessionContext get()
    {
        return INSTANCE;
    }

    public AppLocation getAppLocation()
    {
        return m_location;
    }

    /** The application location: where each component was last. */
    public static class AppLocation
    {
        public void setAppLocation(String docbase, String owner, String location)
        {
            Form.hostOutput().add("app location " + owner + " = " + location);
        }
    }
}
