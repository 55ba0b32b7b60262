// Stand-in for the WDK class com.documentum.webcomponent.library.subscription.SubscriptionsHttpBinding.
package com.documentum.webcomponent.library.subscription;

import com.documentum.services.subscriptions.ISubscriptions;

public class SubscriptionsHttpBinding
{
    private static ISubscriptions s_service;

    /** Binds the subscriptions service of the docbase (done by the host). */
    public static void bind(ISubscriptions service)
    {
        s_service = service;
    }

    public ISubscriptions getSubscriptionsService()
    {
        return s_service;
    }
}
