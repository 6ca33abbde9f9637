/*
 * Each test chains static steps. openWeekly logs in and reaches the list, openRow taps a row into
 * a PDFActivity intent, and commentsIntent builds the viewer and taps its comment button. Each
 * step asserts which screen was started before going on. The tests then check an opened report's
 * read marker and cached file, comments added or refused locally or by the server, screens left
 * before their replies, and a failed download that must not fall back to an older file.
 */
package com.tellalio.zhididata;

import static com.tellalio.zhididata.ConsultTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.ui.activity.PDFActivity;
import com.tellalio.zhididata.ui.shichangfenxi.ZhouKanActivity;
import com.tellalio.zhididata.ui.shichangfenxi.ZhouKanPingLunActivity;
import com.tellalio.zhididata.utility.WebDataStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StandInServer;

/** Weekly reports (ZhouKanActivity from the home news' "more"): the list, a report's PDF and its comments. */
@RunWith(AppTestRunner.class)
public class WeeklyReportTest {

    static ZhouKanActivity openWeekly() throws Exception {
        MainActivity main = AppTestSupport.logIn("13800000000", "123456");
        ViewPager news = main.findViewById(R.id.bk_content);
        // The more button is tapped only once the news pager has three pages. The list is returned
        // only once its three rows are laid out, so callers can tap rows at once.
        assertTrue(AppTestSupport.idleUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() == 3));
        main.findViewById(R.id.iv_bk_more).performClick();
        Intent intent = AppTestSupport.nextStarted(main);
        assertEquals(ZhouKanActivity.class.getName(), intent.getComponent().getClassName());
        ZhouKanActivity weekly = Robolectric.buildActivity(ZhouKanActivity.class, intent).setup().get();
        ListView list = weekly.findViewById(R.id.lv_zk);
        assertTrue(AppTestSupport.idleUntil(() -> list.getChildCount() == 3));
        return weekly;
    }

    /** Taps row i of the list and returns the PDFActivity it starts. */
    static Intent openRow(ZhouKanActivity weekly, int i) {
        ListView list = weekly.findViewById(R.id.lv_zk);
        list.performItemClick(list.getChildAt(i), i, i);
        Intent pdf = AppTestSupport.nextStarted(weekly);
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        return pdf;
    }

    static ZhouKanPingLunActivity openComments(Intent pdf) {
        return Robolectric.buildActivity(ZhouKanPingLunActivity.class, commentsIntent(pdf)).setup().get();
    }

    /** The intent of the comments screen that the report's viewer starts. */
    static Intent commentsIntent(Intent pdf) {
        PDFActivity viewer = Robolectric.buildActivity(PDFActivity.class, pdf).setup().get();
        viewer.findViewById(R.id.fa_pinlun).performClick();
        Intent intent = AppTestSupport.nextStarted(viewer);
        assertEquals(ZhouKanPingLunActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void reportOpensOnceAndItsCommentsTakeANewOne() throws Exception {
        ZhouKanActivity weekly = openWeekly();
        ListView list = weekly.findViewById(R.id.lv_zk);
        View row = list.getChildAt(0);
        // Row 0 is 第3期 and carries the new marker before it is opened.
        assertEquals("第3期周刊", ((TextView) row.findViewById(R.id.tv_zhoukan_title)).getText().toString());
        assertEquals("第3期", ((TextView) row.findViewById(R.id.tv_zhoukan_qishu)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_zhoukan_isnew).getVisibility());

        Intent pdf = openRow(weekly, 0);
        File file = new File(pdf.getData().getPath());
        // The file name is 2024年 followed by the row's title, and opening the row makes 503 the
        // current document ID.
        assertEquals("2024年第3期周刊.pdf", file.getName());
        assertEquals(503, MyApplication.getInstance().webInterface.webData.mCurrentDocumentId);
        StandInServer server = AppTestSupport.useServer();
        // received(36) must come to hold an entry whose Id is 503, the opened report. After that,
        // the row's new marker is no longer visible.
        assertTrue(AppTestSupport.idleUntil(() -> server.received(36).stream().anyMatch(m -> "503".equals(m.get("Id")))));
        assertTrue(list.getChildAt(0).findViewById(R.id.iv_zhoukan_isnew).getVisibility() != View.VISIBLE);
        // read now: a second tap opens the file already there
        assertTrue(file.setLastModified(1000L));
        assertEquals(pdf.getData(), openRow(weekly, 0).getData());
        // The file's time is set to 1000 ms. A second tap that downloaded again would change it,
        // so the unchanged time and identical Uri show the existing file was opened.
        assertEquals(1000L, file.lastModified());

        ZhouKanPingLunActivity comments = openComments(pdf);
        ListView rows = comments.findViewById(R.id.lv_pinglun);
        assertTrue(AppTestSupport.idleUntil(() -> !text(comments, R.id.tv_pinglunshu).isEmpty()));
        // The count is read only after the header text appears, since comments load
        // asynchronously. The header reads 共N条评论 for N rows.
        int before = rows.getAdapter().getCount();
        assertEquals("共" + before + "条评论", text(comments, R.id.tv_pinglunshu));
        ((EditText) comments.findViewById(R.id.et_pinglun)).setText("分析很到位");
        comments.findViewById(R.id.iv_commit_content).performClick();
        // Sending adds exactly one row and raises the header count by one. The new comment is
        // listed first, with the location 示例市.
        assertTrue(AppTestSupport.idleUntil(() -> rows.getAdapter().getCount() == before + 1));
        assertEquals("共" + (before + 1) + "条评论", text(comments, R.id.tv_pinglunshu));
        // The adapter count changes before rows are laid out, so the child views are waited for
        // separately.
        AppTestSupport.idleUntil(() -> rows.getChildCount() > 0);
        assertEquals("分析很到位", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_pinglun_contetn)).getText().toString());
        assertEquals("示例市", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_pinglun_location)).getText().toString());

        // the server keeps it: the comments opened again list it first
        ZhouKanPingLunActivity again = openComments(pdf);
        ListView rowsAgain = again.findViewById(R.id.lv_pinglun);
        // A newly built screen loads again from the server, which now lists before + 1 comments,
        // the new one at row 0 under the account's phone.
        assertTrue(AppTestSupport.idleUntil(() -> rowsAgain.getChildCount() == before + 1));
        assertEquals("分析很到位", ((TextView) rowsAgain.getChildAt(0).findViewById(R.id.tv_pinglun_contetn)).getText().toString());
        assertEquals("13800000000", ((TextView) rowsAgain.getChildAt(0).findViewById(R.id.tv_pinglun_name)).getText().toString());
    }

    @Test
    public void emptyCommentRefusedAndACommentTheServerRefusesIsNotListed() throws Exception {
        ZhouKanPingLunActivity comments = openComments(openRow(openWeekly(), 2));
        ListView rows = comments.findViewById(R.id.lv_pinglun);
        assertTrue(AppTestSupport.idleUntil(() -> !text(comments, R.id.tv_pinglunshu).isEmpty()));
        int before = rows.getAdapter().getCount();

        ((EditText) comments.findViewById(R.id.et_pinglun)).setText("");
        // An empty comment is refused at once, without any idling.
        comments.findViewById(R.id.iv_commit_content).performClick();
        assertEquals("请输入评论内容再提交！", ShadowToast.getTextOfLatestToast());

        ((EditText) comments.findViewById(R.id.et_pinglun)).setText("   ");
        // Spaces pass the local check, so the refusal arrives from the server asynchronously. The
        // list, the header and the typed text all stay as they were.
        comments.findViewById(R.id.iv_commit_content).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "缺少必填项：Content".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, rows.getAdapter().getCount());
        assertEquals("共" + before + "条评论", text(comments, R.id.tv_pinglunshu));
        assertEquals("   ", text(comments, R.id.et_pinglun));
    }

    @Test
    public void commentsLeftBeforeTheirRepliesArriveDoNotCrash() throws Exception {
        Intent intent = commentsIntent(openRow(openWeekly(), 1));
        // left at once, before the comments arrive
        ActivityController<ZhouKanPingLunActivity> leftAtOnce = Robolectric.buildActivity(ZhouKanPingLunActivity.class, intent).create();
        leftAtOnce.get().finish();
        leftAtOnce.destroy();
        // left while a comment is being sent
        ActivityController<ZhouKanPingLunActivity> controller = Robolectric.buildActivity(ZhouKanPingLunActivity.class, intent).setup();
        ZhouKanPingLunActivity comments = controller.get();
        ((EditText) comments.findViewById(R.id.et_pinglun)).setText("很有参考价值");
        // A comment is sent and the back arrow is tapped before the reply arrives. The controller
        // then runs the rest of the lifecycle down to destroy.
        comments.findViewById(R.id.iv_commit_content).performClick();
        comments.findViewById(R.id.iv_titlebar_back).performClick();
        controller.pause().stop().destroy();
        AppTestSupport.idleFor(1500);
        // Idling 1500 ms delivers the late replies. Reaching this assert without an exception is
        // the check that matters.
        assertTrue(leftAtOnce.get().isDestroyed() && comments.isDestroyed());
    }

    @Test
    public void aNewReportWhoseDownloadFailsDoesNotOpenTheOlderCopy() throws Exception {
        ZhouKanActivity weekly = openWeekly();
        ListView list = weekly.findViewById(R.id.lv_zk);
        WebDataStructure.documentInfo report = (WebDataStructure.documentInfo) list.getAdapter().getItem(0);
        // A file with other content is written where the cache keeps this report's PDF, under
        // zhidi_pdf and the report's title.
        File older = new File(MyApplication.getInstance().webCache.getFullFilePath("zhidi_pdf/" + report.title + ".pdf"));
        Files.write(older.toPath(), "older copy".getBytes());
        // the server no longer has the report's file
        report.documentURL = report.documentURL.replace("doc-" + report.documentID, "doc-0");
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.idleUntil(() -> !waiting.isShowing()));
        // Once the waiting dialog closes, no activity may have been started, so the older file is
        // not opened in place of the failed download.
        assertNull(shadowOf(weekly).getNextStartedActivity());
    }
}
