/*
 * Opens the contact screen from the home drawer and checks the hotline text. It checks that the
 * FAQ pager holds one page per category, and that tapping a question opens a text detail with its
 * answer.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.R;
import com.garriren.hplx.ui.adapter.QaAdapter;

import org.junit.Test;

/** Contact us (drawer → ContactUsActivity): the FAQ categories as tabs, a question's answer. */
public class ContactUsTest extends AppTestCase {

    @Test
    public void eachCategoryKeepsItsQuestionsAndAQuestionOpensItsAnswer() {
        startApp();
        host.click("tv_name");
        host.click("tv_customer_service");

        assertEquals("服务热线：400-800-1921\n人才服务专线：010-12345678",
                text("tv_custom_service"));
        host.clickText("学习答题");
        ViewPager pager = host.top().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page index 1 is the category tab clicked above. Its fragment's list adapter is read
        // directly, so the questions are counted without scrolling.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).requireView().findViewById(R.id.recycler_view);
        QaAdapter questions = (QaAdapter) list.getAdapter();
        assertEquals(2, questions.getItemCount());
        assertEquals("章节答题答错了怎么办？", questions.getItem(0).getQuestion());

        host.clickText("成就积分如何获得？");
        assertTrue(host.top() instanceof TextDetailActivity);
        assertEquals("每完成一个章节的答题即可获得对应积分。", text("tv_content"));
    }
}
