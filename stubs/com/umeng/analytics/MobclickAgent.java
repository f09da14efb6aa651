// Stand-in for the analytics SDK's MobclickAgent: logs and keeps the events and pages it is handed.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static final List<Event> events = new CopyOnWriteArrayList<>();
    public static PageMode pageMode;
    public static Context lastResumed;
    public static Context lastPaused;

    public static class Event {
        public final String id;
        public final Map<String, Object> attributes;

        Event(String id, Map<String, Object> attributes) {
            this.id = id;
            this.attributes = attributes;
        }
    }

    /**
     * Only logs the event and appends a copy to events; the Umeng SDK instead records it for
     * upload to its servers.
     */
    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        Log.d("MobclickAgent", "onEventObject " + eventId + " " + attributes);
        events.add(new Event(eventId, new HashMap<>(attributes)));
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onResume(Context context) {
        lastResumed = context;
    }

    public static void onPause(Context context) {
        lastPaused = context;
    }
}
