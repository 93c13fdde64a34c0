package com.ixnemex.shihua.flower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnemex.shihua.server.Store;

import static com.ixnemex.shihua.TestSupport.server;
import static com.ixnemex.shihua.TestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

/** What the flower tests share: posts of their own in the stand-in, and the list row that shows a text. */
class Posts {

    /** The running stand-in's state (a fresh one each test). */
    static Store store() {
        return server().store;
    }

    /** Adds a text post by the author, minutesAgo old, and returns its tid. */
    static String add(String author, String message, long minutesAgo, String... topics) {
        synchronized (store()) {
            JsonObject p = store().flowers.get(0).deepCopy();
            p.addProperty("tid", store().newId());
            p.addProperty("authorid", author);
            p.addProperty("message", message);
            p.addProperty("time", System.currentTimeMillis() - minutesAgo * 60000);
            JsonArray ts = new JsonArray();
            for (String t : topics) {
                ts.add(t);
            }
            p.add("topics", ts);
            p.add("likers", new JsonArray());
            p.add("comment", new JsonArray());
            store().flowers.add(p);
            return p.get("tid").getAsString();
        }
    }

    /** Adds a stored comment to the post and returns its id. */
    static String comment(String tid, String author, String message) {
        synchronized (store()) {
            JsonObject c = new JsonObject();
            c.addProperty("rid", store().newId());
            c.addProperty("authorid", author);
            c.addProperty("message", message);
            c.addProperty("time", System.currentTimeMillis());
            get(tid).getAsJsonArray("comment").add(c);
            return c.get("rid").getAsString();
        }
    }

    /** The stored post (read it under synchronized (store())), or null once deleted. */
    static JsonObject get(String tid) {
        for (JsonObject p : store().flowers) {
            if (p.get("tid").getAsString().equals(tid)) {
                return p;
            }
        }
        return null;
    }

    /** The shown row of the list that holds the text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The popup window shown last. */
    static PopupWindow popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
