package com.ixnemex.shihua.mine;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixnemex.shihua.TestSupport;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** What the mine tests share: calls to the stand-in, the list row showing a text, a tap. */
public class MineCalls {

    public static String get(String path, String json) {
        return call("shop/" + path, json);
    }

    /** A call to the stand-in's default host. */
    public static String api(String path, String json) {
        return call("api/" + path, json);
    }

    private static String call(String path, String json) {
        try {
            URL url = new URL(TestSupport.server().baseUrl() + path + "?jsonstr=" + URLEncoder.encode(json, "UTF-8"));
            return new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static View row(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Nine more products in the stand-in (花盆1..花盆9, proid 601..609), so the shop lists two pages. */
    public static void moreProducts() {
        synchronized (TestSupport.server().store) {
            com.google.gson.JsonArray all = TestSupport.server().store.data.getAsJsonArray("shop_products");
            for (int i = 1; i <= 9; i++) {
                com.google.gson.JsonObject p = all.get(0).getAsJsonObject().deepCopy();
                p.addProperty("proid", "60" + i);
                p.addProperty("proname", "花盆" + i);
                all.add(p);
            }
        }
    }

    /** A click with ButterKnife's clicks switched on (see TestSupport.clicksOn), then the main looper idles. */
    public static void tap(View v) {
        TestSupport.clicksOn();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
