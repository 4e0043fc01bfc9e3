/*
 * Checks the home tab against the data StubServer serves. Each test builds a fresh MainActivity
 * and waits until the asynchronously loaded views fill. It then clicks an item and reads the
 * activity intent it started. The asserted titles and URLs must match what the server returns, and
 * the scan test also drives the camera permission flow and a decoded QR code.
 */
package com.zennolor.alliantune;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zennolor.alliantune.common.base.BaseApplication;
import com.zennolor.alliantune.fragment.HomeFragment;
import com.zennolor.alliantune.ui.MainActivity;
import com.zennolor.alliantune.ui.SearchActivity;
import com.zennolor.alliantune.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends Harness {

    @Test
    public void categoryGridShowsGroupOneAndOpensItsLink() {
        MainActivity main = main();
        GridView grid = tab(main, HomeFragment.class).getView().findViewById(R.id.gridView_top);
        // Waiting for a non-null adapter lets the request finish before the items are counted.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second category, and it opens the WebView page for id 2.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("中央空调", intent.getStringExtra("title"));
        assertEquals("http://share.example/html/cat.html?id=2", intent.getStringExtra("url"));
    }

    @Test
    public void adBannerShowsTheProvincesAdsAndOpensTheTappedOnesLink() {
        MainActivity main = main();
        // Two children means both ads are in place; a click on the banner then opens the first ad,
        // id 1.
        waitFor(() -> count(main.findViewById(R.id.banner)) == 2);
        main.findViewById(R.id.banner).performClick();
        assertEquals("http://share.example/html/ad.html?id=1", nextStarted().getStringExtra("url"));
    }

    @Test
    public void homeDataFillsTopListLookGridAndActivities() {
        MainActivity main = main();
        RecyclerView look = main.findViewById(R.id.linear_recycler);
        RecyclerView top = main.findViewById(R.id.toplist);
        // Waits until the look list has an adapter and the left banner holds two items, before any
        // count is read.
        waitFor(() -> look.getAdapter() != null && count(main.findViewById(R.id.banner_left)) == 2);
        assertEquals(4, look.getAdapter().getItemCount());
        assertEquals(2, top.getAdapter().getItemCount());
        top.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent goods = nextStarted();
        assertEquals("商品详情", goods.getStringExtra("title"));
        assertEquals("http://share.example/html/goods.html?id=2", goods.getStringExtra("url"));
        main.findViewById(R.id.banner_left).performClick();
        assertEquals("http://share.example/html/activity.html?id=1", nextStarted().getStringExtra("url"));
        main.findViewById(R.id.cx_img_3).performClick();
        assertEquals("清洗特惠99元", nextStarted().getStringExtra("title"));
    }

    @Test
    public void badgeCountsTheRegionsMessagesAndOpensTheMessagesPage() {
        // The token is set before the activity is built, so the message request and the messages
        // URL carry it.
        BaseApplication.setToken("tok-zhangsan-1");
        MainActivity main = main();
        waitFor(() -> count(main.findViewById(R.id.mes)) == 2);
        // The badge is the second child of the mes group, and it shows three messages.
        assertEquals(3, ((QBadgeView) ((android.view.ViewGroup) main.findViewById(R.id.mes)).getChildAt(1)).getBadgeNumber());
        main.findViewById(R.id.mes).performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("my_news.html?province=上海&city=上海市&token=tok-zhangsan-1"));
    }

    @Test
    public void searchBarOpensSearch() {
        main().findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void scanAsksForTheCameraThroughTheFragmentAndOpensTheScannedUrl() throws Exception {
        // Runs the permission flow twice, each time on a new MainActivity: first denied, then
        // granted.
        int[] answers = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        MainActivity main = null;
        for (int answer : answers) {
            main = main();
            main.findViewById(R.id.scan).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
            // Discards the permission dialog's start so that the next read sees only what the app
            // started afterwards.
            shadowOf(main).getNextStartedActivityForResult(); // the permission dialog
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
            if (answer == PackageManager.PERMISSION_DENIED) {
                assertNull(shadowOf(main).getNextStartedActivityForResult());
                // After a denial nothing is started, and the rationale flag is then set true for
                // the granted round.
                shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
            }
        }
        // main now holds the second activity, whose granted answer started the scanner for a
        // result.
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        File qr = File.createTempFile("scan", ".png");
        // Encodes the goods URL as a 200 by 200 QR image in a temp file, and passes its path
        // through the qr.image property before the scanner is built.
        MatrixToImageWriter.writeToPath(new QRCodeWriter().encode("http://share.example/html/goods.html?id=9", BarcodeFormat.QR_CODE, 200, 200), "png", qr.toPath());
        System.setProperty("qr.image", qr.getPath());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        assertEquals(161, shadowOf(capture).getResultCode());
        // Feeds the scanner's result code 161 and its intent back to MainActivity, which opens the
        // scanned URL as a goods page.
        shadow.receiveResult(scan.intent, 161, shadowOf(capture).getResultIntent());
        Intent page = shadow.getNextStartedActivity();
        assertEquals("商品详情", page.getStringExtra("title"));
        assertEquals("http://share.example/html/goods.html?id=9", page.getStringExtra("url"));
    }

    @Test
    public void shortcutsOpenTheirPages() {
        MainActivity main = main();
        int[] ids = {R.id.bjkt, R.id.lskt, R.id.xxdlj};
        String[] titles = {"壁挂空调", "立式空调", "小型多联机"};
        // ids and titles pair by index, and each URL ends with kt.html?lei= followed by the same
        // title.
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent intent = nextStarted();
            assertEquals(titles[i], intent.getStringExtra("title"));
            assertTrue(intent.getStringExtra("url").endsWith("kt.html?lei=" + titles[i]));
        }
    }
}
