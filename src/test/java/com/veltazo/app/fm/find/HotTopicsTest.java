/*
 * Exercises the hot-topics screens reached from the find tab: the topic list, a topic's detail,
 * writing an answer, the followed and collected lists, and search. Each test signs up a fresh user
 * at a fixed place using Find.user and then clicks its way from the main screen. It checks what
 * appears in the list adapters and view states rather than what is stored on the backend.
 */
package com.veltazo.app.fm.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.find.hot.DetailHotTalkingInfoActivity;
import com.veltazo.app.fm.ui.activity.main.find.hot.EditTalkingAnswerActivity;
import com.veltazo.app.fm.ui.activity.main.find.hot.HotTalkingActivity;
import com.veltazo.app.fm.ui.activity.main.find.hot.MyTalkingAttentionActivity;
import com.veltazo.app.fm.ui.activity.main.find.hot.MyTalkingFavoriteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Hot topics: the list, a topic's detail, writing an answer, my followed and collected topics. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicsTest {

    /**
     * Resets the stubbed backend so each test's user is new and has no followed or collected
     * topics.
     */
    @Before
    public void setUp() {
        TestApp.backend();
    }

    @Test
    public void topicDetailAnswerAndMyTopics() {
        MainActivity main = Find.user("13900000021", 39.91, 116.40);
        TestApp.click(main, R.id.rlTalkingRoot);
        HotTalkingActivity hot = TestApp.next(main);
        RecyclerView list = hot.findViewById(R.id.rcvHotShow);
        // The stub backend serves eleven topics to the list.
        assertEquals(11, list.getAdapter().getItemCount());
        // Row 3 is laid out so its title can be read and then compared with the detail screen it
        // opens.
        View row = Find.row(list, 3);
        String title = Find.text(row, R.id.tvTitle);
        TestApp.click(row);
        DetailHotTalkingInfoActivity detail = TestApp.next(hot);
        assertEquals(title, Find.text(detail, R.id.tvTitle));
        // The detail screen shows the topic's participant count from the backend, which is three
        // for this topic.
        assertEquals("3人参与", Find.text(detail, R.id.tvComeCount));

        TestApp.click(detail, R.id.rlGiveAnswer);
        EditTalkingAnswerActivity answer = TestApp.next(detail);
        TestApp.click(answer, R.id.tvTitleEndTxt);
        // Submitting an empty answer must show a toast and keep the editor open.
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
        TestApp.type(answer, R.id.editor, "我的回答");
        TestApp.click(answer, R.id.tvTitleEndTxt);
        // With text entered, the same submit closes the editor.
        assertTrue(answer.isFinishing());

        TestApp.click(hot, R.id.btnAttention);
        MyTalkingAttentionActivity followed = TestApp.next(hot);
        // A new user has followed and collected nothing, so both lists are empty.
        assertEquals(0, ((RecyclerView) followed.findViewById(R.id.rcvAttentionTalkingInfo)).getAdapter().getItemCount());
        TestApp.click(hot, R.id.btnCollect);
        MyTalkingFavoriteActivity collected = TestApp.next(hot);
        assertEquals(0, ((RecyclerView) collected.findViewById(R.id.rcvShowAllCollectTalkingInfo)).getAdapter().getItemCount());
    }

    @Test
    public void searchSwapsToResultsAndBackClearsIt() {
        MainActivity main = Find.user("13900000022", 39.91, 116.40);
        TestApp.click(main, R.id.rlTalkingRoot);
        HotTalkingActivity hot = TestApp.next(main);
        TestApp.type(hot, R.id.etContent, "旅游");
        TestApp.click(hot, R.id.tvSearch);
        // Searching hides the topic scroll view and shows the results list, while the search field
        // stays visible.
        assertEquals(View.GONE, hot.findViewById(R.id.svRoot).getVisibility());
        assertTrue(hot.findViewById(R.id.rcvSearchResult).isShown());
        assertTrue(hot.findViewById(R.id.etContent).isShown());
        TestApp.click(hot, R.id.ivTitleBackIcon);
        assertEquals(View.VISIBLE, hot.findViewById(R.id.svRoot).getVisibility());
        // Going back from results clears the query and restores the topic view; the screen itself
        // stays open.
        assertEquals("", Find.text(hot, R.id.etContent));
        assertFalse(hot.isFinishing());
    }
}
