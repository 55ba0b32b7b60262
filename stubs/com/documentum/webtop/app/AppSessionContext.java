// Stand-in for the Webtop class com.documentum.webtop.app.AppSessionContext: the user's Webtop session state; here
// only the application location (where each component was last), which the host prints when it is set.
package com.documentum.webtop.app;

import com.documentum.web.form.Form;

import java.util.HashMap;
import java.util.Map;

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

    /** The last location per docbase and owning component. */
    public static class AppLocation
    {
        private final Map<String, String> m_locations = new HashMap<String, String>();

        public void setAppLocation(String docbase, String owner, String location)
        {
            m_locations.put(docbase + "/" + owner, location);
            Form.hostOutput().add("app location " + owner + " = " + location);
        }

        public String getAppLocation(String docbase, String owner)
        {
            return m_locations.get(docbase + "/" + owner);
        }
    }
}
