/*
 * Walks a logged-in user through training, chapter quizzes, video detail, history and favourites,
 * starting each test from the home. Screens are checked against the host's text description of the
 * views. The helpers shows and count match a text only as a whole line after a colon, so a short
 * title never matches inside a longer one. Several tests rely on state the server keeps across
 * screens, such as favourites, play progress and finished chapters. Some tests stop the server to
 * check that failures are shown or handled.
 */
package com.garriren.hplx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.garriren.hplx.AppTestCase;
import com.garriren.hplx.widget.VideoPlayer;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The learning jobs: the training page, chapters and quiz, video detail, history, favourites,
 * each from home as a logged-in user.
 */
public class LearningTest extends AppTestCase {

    private void openTraining() {
        startAppLoggedIn("13800000002", "123456");
        host.click("tv_train");
        assertTrue(host.describe(), host.top() instanceof TrainActivity2);
    }

    private boolean shows(String text) {
        // Matches whole lines only: shows("9") finds a line ending in ": 9", but not one ending in
        // ": 19" or ": 关卡九".
        return host.describe().contains(": " + text + "\n");
    }

    private int count(String text) {
        // With a limit of -1, split keeps trailing empty pieces, so the piece count minus one is
        // the number of matches even when a match ends the description. For example, two matches
        // give three pieces and a count of 2. Pattern.quote keeps any regex characters in the text
        // literal.
        return host.describe().split(": " + Pattern.quote(text) + "\n", -1).length - 1;
    }

    /** Picks the answers shown with these texts and commits them. */
    private void answer(String... choices) {
        for (String choice : choices) {
            host.clickText(choice);
        }
        host.click("btn_commit");
    }

    private void openDrawerEntry(String idName) {
        // Opens the drawer only when the entry is not found, so the helper works whether or not
        // the drawer is already open.
        if (host.findById(idName) == null) {
            host.click("iv_avatar");
        }
        host.click(idName);
    }

    @Test
    public void trainingPageShowsTopicsVideosAndOpensTheBannersTargets() {
        openTraining();
        assertTrue(shows("第一关 党章学习"));
        assertTrue(shows("第三关 理论基础"));
        host.clickText("培训视频");
        assertTrue(shows("党史教育"));
        assertTrue(shows("中国共产党的创建"));
        host.clickText("理论学习");
        assertTrue(shows("新时代党的建设总要求"));
        // The theory tab's list is short enough to end in its no-more-data footer.
        assertTrue(shows("No more data"));

        // The two adverts: a live and an H5 page.
        ViewGroup banner = view("banner_pager");
        // Clicks each banner page's first child, and backs out of any screen the click opened so
        // the next page is clicked from the training screen. The set gathers the screens reached,
        // so their order and any repeats do not matter.
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            ((ViewGroup) banner.getChildAt(i)).getChildAt(0).performClick();
            host.settle();
            opened.add(host.top().getClass().getSimpleName());
            if (!(host.top() instanceof TrainActivity2)) {
                host.back();
            }
        }
        assertTrue(opened.toString(), opened.contains("LiveDetailActivity"));
        assertTrue(opened.toString(), opened.contains("WebActivity"));
    }

    @Test
    public void chaptersFromThePopupsSecondPageAreAnsweredSkippedAndMarked() {
        openTraining();
        host.clickText("第一关 党章学习");
        host.click("btn_next_page");
        // The chapter popup's second page lists chapter 9, which opens its detail.
        host.clickText("9");
        assertTrue(host.top() instanceof ChapterDetailActivity);
        assertTrue(shows("关卡九"));

        // One wrong answer: the popup names it; skipping moves to the next chapter.
        answer("A.  1935年", "B.  实事求是");
        assertTrue(shows("很可惜，题目2答案错误 请修改答案后再提交"));
        host.clickText("跳过此关");
        assertTrue(shows("关卡十"));

        // The last chapter: a wrong multiple choice offers continue or exit.
        answer("A.  支部党员大会", "B.  实事求是");
        assertTrue(shows("很可惜，题目1答案错误 请修改答案后再提交"));
        assertTrue(shows("退出章节"));
        host.clickText("继续答题");
        // The corrected answers pass and award 10 points. The chapter then reads as finished, with
        // no commit button and the next button disabled, since no later chapter exists.
        answer("B.  支部委员会", "C.  党小组会");
        assertTrue(shows("打卡成功 获得 10点 成就值"));
        host.clickText("确定");
        assertTrue(shows("关卡十（已完成）"));
        assertNull(host.findById("btn_commit"));
        assertFalse(view("btn_next_chapter").isEnabled());

        // Leaving and coming back shows the chapter once.
        host.open("FavoriteActivity");
        // Returning from another screen must not add the finished chapter a second time.
        host.back();
        assertEquals(1, count("关卡十（已完成）"));

        host.click("btn_pre_chapter");
        assertTrue(shows("关卡九"));
        host.back();
        // The popup on the training page marks chapter 10 finished.
        assertTrue(host.top() instanceof TrainActivity2);
        assertTrue(shows("9"));
        assertFalse(shows("10"));
    }

    @Test
    public void aChapterThatFailsToLoadShowsTheError() {
        openTraining();
        host.clickText("第一关 党章学习");
        // The error list is taken before the server stops. The chapter screen still opens and
        // shows a load-error toast.
        List<Throwable> errors = unhandledErrors();
        server.stop();
        host.clickText("1");
        assertTrue(host.top() instanceof ChapterDetailActivity);
        assertShows("toast: 加载错误");
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void videoDetailPlaysResumesReportsAndKeepsTheFavourite() {
        openTraining();
        host.clickText("培训视频");
        host.clickText("中国共产党的创建");
        assertTrue(host.top() instanceof VideoDetailActivity);
        assertTrue(shows("《中国共产党的创建》视频课程，时长约十五分钟。"));
        host.clickText("相关视频");
        assertTrue(shows("遵义会议的历史意义"));

        host.click("start");
        // Twenty seconds of looper time play the video, and the top-bar icon sets the favourite.
        // After leaving, the server holds exactly one statistics record, with a progress of at
        // least the 20000 ms waited.
        host.waitFor(20_000);
        host.click("stv_right_icon");
        host.back();
        List<Map<String, String>> statistics = server.records("statistics");
        assertEquals(1, statistics.size());
        assertEquals("1", statistics.get(0).get("id"));
        assertEquals("中国共产党的创建", statistics.get(0).get("title"));
        assertTrue(Long.parseLong(statistics.get(0).get("progress")) >= 20_000);

        // Back in, playback starts where it stopped.
        host.clickText("中国共产党的创建");
        host.click("start");
        // On return, the player starts at or past the progress stored before.
        assertTrue(((VideoPlayer) view("video_player")).getCurrentPositionWhenPlaying() >= 20_000);

        // A related video opens by itself; one without a description shows the placeholder.
        host.clickText("相关视频");
        host.clickText("遵义会议的历史意义");
        assertTrue(shows("《遵义会议的历史意义》视频课程，时长约十五分钟。"));
        host.back();
        host.back();
        host.clickText("理论学习");
        host.clickText("党员发展工作流程");
        // This video has no description, so the placeholder shows.
        assertTrue(shows("暂无内容"));
        host.back();

        // The favourite was kept by the server; taking it off there empties the list.
        host.back();
        openDrawerEntry("tv_favorite");
        assertTrue(shows("中国共产党的创建"));
        host.clickText("中国共产党的创建");
        // Tapping the icon again removes the favourite on the server, so the list reloaded after
        // back no longer shows it.
        host.click("stv_right_icon");
        host.back();
        assertFalse(shows("中国共产党的创建"));
    }

    /** The end of a video played in fullscreen is reported; offline, a share's callback fails handled. */
    @Test
    public void videoEndInFullscreenIsReportedAndAnOfflineShareIsHandled() {
        openTraining();
        host.clickText("培训视频");
        host.clickText("中国共产党的创建");
        host.click("start");
        VideoPlayer player = view("video_player");
        host.click("fullscreen");
        // startWindowFullscreen returns a new fullscreen player, a different instance from the
        // inline one, and completion is fired on it directly.
        VideoPlayer full = (VideoPlayer) player.startWindowFullscreen(host.top(), true, true);
        assertTrue(full != player && full.isIfCurrentIsFullscreen());
        full.onAutoCompletion();
        host.settle();
        // The completion in fullscreen sends one statistics record.
        assertEquals(1, server.records("statistics").size());

        host.back();
        List<Throwable> errors = unhandledErrors();
        // With the server stopped, the share's callback fails, and the error list must stay empty.
        server.stop();
        host.click("share_layout");
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void historyListsWhatWasLearnedAndTrainedAndOpensIt() {
        openTraining();
        host.clickText("培训视频");
        host.clickText("遵义会议的历史意义");
        host.back();
        host.clickText("闯关答题");
        host.clickText("第一关 党章学习");
        host.clickText("1");
        // Watching one video and answering chapter 1 put one entry in each history tab, and the
        // three backs return to the home.
        answer("A.  实现共产主义", "A.  中央委员会", "D.  不参加组织生活");
        host.clickText("继续答题");
        host.back();
        host.back();
        host.back();

        openDrawerEntry("tv_train_history");
        assertTrue(host.top() instanceof TrainHistoryActivity2);
        host.clickText("遵义会议的历史意义");
        assertTrue(host.top() instanceof VideoDetailActivity);
        host.back();
        host.clickText("培训记录");
        // The search on the training tab narrows the list by level title.
        host.click("stv_right_text");
        host.type("et_search", "党章");
        host.clickText("第一关 党章学习");
        host.clickText("1");
        assertTrue(host.top() instanceof ChapterDetailActivity);
        assertTrue(shows("关卡一"));
    }

    @Test
    public void favouritesListSearchOpenAndDelete() {
        startAppLoggedIn("13800000002", "123456");
        host.click("tv_blackboard_news");
        host.clickText("学习贯彻党的创新理论专题读书班开班");
        // Sets a favourite on a blackboard news item through the detail's top-bar icon, then goes
        // back to the home.
        host.click("stv_right_icon");
        host.back();
        host.back();
        openDrawerEntry("tv_favorite");
        assertTrue(host.top() instanceof FavoriteActivity);
        host.clickText("黑板报");
        host.click("stv_right_text");
        host.type("et_search", "读书班");
        host.clickText("学习贯彻党的创新理论专题读书班开班");
        assertTrue(host.top() instanceof BlackboardNewsDetailActivity);
        host.back();
        host.back();

        // After confirming, the delete removes the item from the list at once, and from the server
        // too, as reopening the screen shows.
        host.click("iv_delete");
        host.clickText("确认");
        assertFalse(shows("学习贯彻党的创新理论专题读书班开班"));
        host.back();
        openDrawerEntry("tv_favorite");
        assertFalse(shows("学习贯彻党的创新理论专题读书班开班"));
    }
}
