/*
 * Exercises the class-circle feed against the stub server. Each test logs in, opens
 * ClassCircleActivity, waits for its first load and reads posts as the list adapter builds them.
 * The tests cover paging and an emptied feed, and liking and commenting with the reload on return.
 * They also compose a post with camera and album photos, drop one, send it and open its photos;
 * native graphics mode gives real bitmaps, whose pixels the colour check reads.
 */
package com.prileLin.jxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import Helper.HttpHelper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassCircleTest extends AppTestBase {

    private ActivityController<ClassCircleActivity> feed;

    @Before
    public void loggedInOnTheFeed() {
        login();
        feed = Robolectric.buildActivity(ClassCircleActivity.class).setup();
        waitForEvent("GETCLASSCIRCLE_SUCCESS");
    }

    private ListView rows() {
        return ((PullToRefreshListView) feed.get().findViewById(R.id.class_circle_listView)).getRefreshableView();
    }

    /** Post i of the feed as it is drawn (after the pull-to-refresh header). */
    private View post(int i) {
        // Adapter position 0 is the header; the list holds two rows besides the posts, hence the 2
        // + 2 counts.
        return row(rows(), i + 1);
    }

    /** Leaves the feed for another screen and comes back to it. */
    private void returnToFeed() {
        // Pausing and resuming reloads the feed, so another success event must arrive before rows
        // are read.
        feed.pause().resume();
        waitForEvent("GETCLASSCIRCLE_SUCCESS");
    }

    /**
     * A solid-colour 120x90 bitmap is the camera result, so its colour can later identify the
     * uploaded photo.
     */
    private Bitmap photo(int color) {
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return photo;
    }

    @Test
    public void feedShowsTheClassPostsAndPages() throws Exception {
        assertEquals(2 + 2, rows().getAdapter().getCount());
        View first = post(0), second = post(1);
        assertEquals("王小红的家长", text(first, R.id.txt_item_personName));
        assertEquals("李明的家长", text(second, R.id.txt_item_personName));
        assertEquals("今天孩子们去植物园春游了。", text(second, R.id.txt_item_speakContent));
        assertEquals("2015-03-10 16:20", text(second, R.id.txt_item_time));
        assertEquals("王小红", text(second, R.id.txt_item_lovePerson));
        LinearLayout comments = (LinearLayout) second.findViewById(R.id.commentLayout);
        // Each comment is two TextViews: the name with a colon, then the text after two spaces.
        // Comment k therefore sits at children 2k and 2k+1.
        assertEquals("王小红:", ((TextView) comments.getChildAt(0)).getText().toString());
        assertEquals("  照片真好看！", ((TextView) comments.getChildAt(1)).getText().toString());

        // Pulling up asks for the next page; the data file has no more, so a toast says so, and a
        // reload still shows the same four rows.
        pull((PullToRefreshListView) feed.get().findViewById(R.id.class_circle_listView), true);
        waitForEvent("GETCLASSCIRCLE_SUCCESS");
        assertEquals("没有班级圈数据了", ShadowToast.getTextOfLatestToast());
        returnToFeed();
        assertEquals(2 + 2, rows().getAdapter().getCount());

        // Restarts the server on a copy of the data with Posts emptied, so the reload leaves only
        // the two non-post rows.
        startServer("no-posts.json", text -> {
            com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
            data.add("Posts", new com.google.gson.JsonArray());
            return data.toString();
        });
        returnToFeed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, rows().getChildCount());
    }

    @Test
    public void likeShowsTheLikerOnceAndCommentShowsOnReturn() {
        // A like shows the logged-in student as the liker; a second tap gives an alert instead of
        // a second liker.
        post(0).findViewById(R.id.btn_item_good).performClick();
        waitForEvent("ZAN_SUCCESS");
        assertEquals("张小明", text(post(0), R.id.txt_item_lovePerson));
        post(0).findViewById(R.id.btn_item_good).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("您已经点过赞！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        post(1).findViewById(R.id.btn_item_commment).performClick();
        // The comment button opens the comment screen for that post's id, which is P1 for the
        // second post.
        Intent open = shadowOf(feed.get()).getNextStartedActivity();
        assertEquals("P1", open.getStringExtra("PostID"));
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
        comment.findViewById(R.id.comm_btnSpeak).performClick();
        assertEquals(comment.getString(R.string.str_speakPlease), ShadowToast.getTextOfLatestToast());
        ((TextView) comment.findViewById(R.id.comm_edittext)).setText("老师辛苦了");
        comment.findViewById(R.id.comm_btnSpeak).performClick();
        waitForEvent("COMMENT_SUCCESS");

        // The new comment appears after the reload, appended after the existing one at children 2
        // and 3, and the earlier like is still there.
        returnToFeed();
        LinearLayout comments = (LinearLayout) post(1).findViewById(R.id.commentLayout);
        assertEquals("张小明:", ((TextView) comments.getChildAt(2)).getText().toString());
        assertEquals("  老师辛苦了", ((TextView) comments.getChildAt(3)).getText().toString());
        assertEquals("张小明", text(post(0), R.id.txt_item_lovePerson));
    }

    @Test
    public void newPostWithPhotosIsFirstInTheFeedAndItsPhotosOpen() throws Exception {
        feed.get().findViewById(R.id.imgBtn_ctrl_top_nav_add).performClick();
        SpeakActivity speak = Robolectric.buildActivity(SpeakActivity.class,
                shadowOf(feed.get()).getNextStartedActivity()).setup().get();
        View send = speak.findViewById(R.id.btn_ctrl_top_nav_submit);
        send.performClick();
        assertEquals(speak.getString(R.string.str_speakPlease), ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) speak.findViewById(R.id.speak_gridView);
        for (int color : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
            // The last grid cell is the add cell. Item 0 of its chooser starts a camera capture
            // whose data extra carries the bitmap, so three shots give 3 + 1 cells.
            grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent camera = shadowOf(speak).getNextStartedActivityForResult().intent;
            shadowOf(speak).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo(color)));
        }
        assertEquals(3 + 1, grid.getAdapter().getCount());
        // An album pick whose bytes don't decode as a picture adds nothing, so the count stays at
        // four.
        android.net.Uri notAPicture = android.net.Uri.parse("content://media/external/images/media/9");
        shadowOf(speak.getContentResolver()).registerInputStream(notAPicture, new java.io.ByteArrayInputStream(new byte[] {1, 2, 3}));
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(speak).getNextStartedActivityForResult().intent;
        shadowOf(speak).receiveResult(album, Activity.RESULT_OK, new Intent().setData(notAPicture));
        assertEquals(3 + 1, grid.getAdapter().getCount());

        // Tapping the second photo opens SpeakImgActivity for a result; its submit button returns
        // a result that removes that photo, leaving 2 + 1 cells.
        grid.performItemClick(row(grid, 1), 1, 1);
        Intent detail = shadowOf(speak).getNextStartedActivityForResult().intent;
        SpeakImgActivity img = Robolectric.buildActivity(SpeakImgActivity.class, detail).setup().get();
        img.findViewById(R.id.btn_ctrl_top_nav_submit).performClick();
        // The preview's result code and Intent are handed back to SpeakActivity, as a return from
        // that screen would do.
        shadowOf(speak).receiveResult(detail, shadowOf(img).getResultCode(), shadowOf(img).getResultIntent());
        assertEquals(2 + 1, grid.getAdapter().getCount());

        ((TextView) speak.findViewById(R.id.speak_editText)).setText("新学期新气象");
        send.performClick();
        waitForEvent("SENDCLASSCIRCLE_SUCCESS");
        assertTrue(speak.isFinishing());

        returnToFeed();
        View row = post(0);
        assertEquals("新学期新气象", text(row, R.id.txt_item_speakContent));
        assertEquals("张伟", text(row, R.id.txt_item_personName));
        GridView photos = (GridView) row.findViewById(R.id.img_item_view);
        assertEquals(2, photos.getAdapter().getCount());
        // Each photo cell should be 80 dp square; at density 1.5 that is 120 pixels.
        int cell = Math.round(80 * feed.get().getResources().getDisplayMetrics().density);
        Runnable layOut = () -> {
            // Exact width 480 and a raw height spec of 0, which is UNSPECIFIED, so the grid
            // creates and sizes its cells.
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
            row.layout(0, 0, 480, row.getMeasuredHeight());
        };
        layOut.run(); // makes the cells, which start loading their photos
        // Waits until the second cell has its image, then lays out again so the sizes reflect the
        // loaded pictures.
        waitUntil(() -> ((ImageView) photos.getChildAt(1).findViewById(R.id.item_weibo_img_gridview_item_imgview)).getDrawable() != null);
        layOut.run();
        for (int i = 0; i < 2; i++) {
            View shown = photos.getChildAt(i).findViewById(R.id.item_weibo_img_gridview_item_imgview);
            assertEquals(cell, shown.getWidth());
            assertEquals(cell, shown.getHeight());
        }
        // Item 1 is the blue photo's URL on the image server. Fetching it and sampling one pixel
        // shows the upload kept the colour, with margins for lossy encoding.
        String blueUrl = (String) photos.getAdapter().getItem(1);
        assertTrue(blueUrl.startsWith(feed.get().getString(R.string.server_imgUrl)));
        int pixel = HttpHelper.getHttpBitmap(blueUrl).getPixel(10, 10);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60);

        // Tapping photo 1 opens the viewer at index 1, which holds both photos and starts on the
        // blue one.
        photos.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(feed.get()).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("imageposition", 0));
        ImageDetailActivity detailScreen = Robolectric.buildActivity(ImageDetailActivity.class, viewer).setup().get();
        Gallery pager = (Gallery) detailScreen.findViewById(R.id.pager);
        assertEquals(2, pager.getCount());
        assertEquals(1, pager.getSelectedItemPosition());
        assertEquals(blueUrl, pager.getSelectedItem());
        pager.setSelection(0);
        assertNotNull(pager.getSelectedView());
    }
}
