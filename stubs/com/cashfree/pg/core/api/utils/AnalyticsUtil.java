// Stands in for the payment SDK's AnalyticsUtil: keeps the checkout's analytics events in memory, in order; nothing is sent.
package com.cashfree.pg.core.api.utils;

import com.cashfree.pg.core.hidden.analytics.UserEvents;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AnalyticsUtil
{
    public static final List<Map.Entry<UserEvents, Map>> events = new ArrayList<>();

    public static void addEvent(UserEvents event, Map params)
    {
        events.add(new AbstractMap.SimpleImmutableEntry<>(event, params));
    }
}
