package com.ixnemex.shihua.knowledge;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixnemex.shihua.R;
import com.ixnemex.shihua.community.communitydetail.CommunityDetailActivity;
import com.ixnemex.shihua.knowledge.findflower.CommunityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnemex.shihua.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** findflower.CommunityActivity (论坛): the community posts about a plant, opening one. */
@RunWith(RobolectricTestRunner.class)
public class PlantForumActivityTest {

    @Test
    public void listsThePlantsPostsAndOpensOne() {
        server();
        signOut();
        CommunityActivity forum = Robolectric.buildActivity(CommunityActivity.class, new Intent().putExtra("data", "多肉")).setup().get();
        RecyclerView list = (RecyclerView) forum.findViewById(R.id.rlv_ac_community);
        waitUntil("posts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list).contains("多肉徒长了还能救吗"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent post = shadowOf(forum).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("803", post.getStringExtra("data"));
    }
}
