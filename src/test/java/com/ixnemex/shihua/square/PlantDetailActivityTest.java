package com.ixnemex.shihua.square;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.knowledge.findflower.PicturesActivity;
import com.ixnemex.shihua.knowledge.findflower.PlantTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A plant's page: its counts and the sections with text, each leading to its list; videos and pictures. */
@RunWith(RobolectricTestRunner.class)
public class PlantDetailActivityTest {

    @Test
    public void showsSectionsAndLeadsToListsVideosAndPictures() {
        server();
        signOut();
        PlantDetailActivity plant = Robolectric.buildActivity(PlantDetailActivity.class, new Intent().putExtra("data", "1")).setup().get();
        ViewGroup sections = (ViewGroup) plant.findViewById(R.id.ll_plant_detail_container);
        waitUntil("sections", () -> sections.getChildCount() == 4);
        assertEquals("月季", ((TextView) plant.findViewById(R.id.tv_plant_detail_name)).getText().toString());
        assertEquals("图片（6）", ((TextView) plant.findViewById(R.id.tv_plant_detail_img)).getText().toString());
        assertEquals("（视频1）", ((TextView) plant.findViewById(R.id.tv_plant_detail_video)).getText().toString());
        assertEquals(Arrays.asList("简介", "养护", "技巧", "诊疗"), Arrays.asList(title(sections, 0), title(sections, 1), title(sections, 2), title(sections, 3)));

        sections.getChildAt(3).findViewById(R.id.ll_plant_detail_item_more).performClick();
        Intent list = shadowOf(plant).getNextStartedActivity();
        assertEquals(PlantTypeActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Arrays.asList("诊疗", "zhenliao", "1"), Arrays.asList(list.getStringExtra("data"), list.getStringExtra("data2"), list.getStringExtra("data3")));
        click(plant.findViewById(R.id.tv_plant_detail_video));
        assertEquals("video", shadowOf(plant).getNextStartedActivity().getStringExtra("data2"));
        click(plant.findViewById(R.id.tv_plant_detail_img));
        Intent pictures = shadowOf(plant).getNextStartedActivity();
        assertEquals(PicturesActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("yueji", pictures.getStringExtra("data"));
    }

    @Test
    public void aDetailThatArrivesAfterBackIsDropped() throws Exception {
        JsonObject plant = new JsonObject();
        plant.addProperty("pname", "月季");
        Held detail = new Held("FindFlower/info", plant);
        signOut();
        List<Throwable> uncaught = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(uncaught::add);
        ActivityController<PlantDetailActivity> page = Robolectric.buildActivity(PlantDetailActivity.class, new Intent().putExtra("data", "1")).setup();
        detail.arrived();
        page.pause().stop().destroy();
        detail.answer();
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<Throwable>(), uncaught);
    }

    private static String title(ViewGroup sections, int i) {
        return ((TextView) sections.getChildAt(i).findViewById(R.id.tv_plant_detail_item_title)).getText().toString();
    }

    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }
}
