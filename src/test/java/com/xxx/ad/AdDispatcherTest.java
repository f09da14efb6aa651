/*
 * Robolectric tests for AdDispatcher, which pairs pending ad requests with received ad JSON and
 * adds one report map per match to ReportProxy.reported. Both are static collections shared across
 * tests, so each test starts by clearing them. Reports are expected to arrive later, so tests poll
 * or sleep rather than check right after the call. The tests cover two ad JSON layouts, a request
 * registered before or after its ad, and inputs that must report nothing.
 */
package com.xxx.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sdk.ad.base.proxy.report.ReportProxy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdDispatcherTest {
    /**
     * Nests the ad under a creatives array, with app, icon, image list and video objects.
     */
    private static final String CSJ = "{\"creatives\":[{\"title\":\"t\",\"description\":\"d\",\"button_text\":\"b\","
            + "\"app\":{\"app_name\":\"n\",\"package_name\":\"p\",\"download_url\":\"u\"},"
            + "\"icon\":{\"url\":\"i\"},\"image\":[{\"url\":\"img\"}],\"video\":{\"video_url\":\"v\"}}]}";
    /**
     * Nests the ad under data.c1.list, with app fields in ext.
     */
    private static final String GDT = "{\"data\":{\"c1\":{\"list\":[{\"txt\":\"gt\",\"desc\":\"gd\",\"img\":\"gi\","
            + "\"appcategoryname\":\"game\",\"ext\":{\"appname\":\"gn\",\"packagename\":\"gp\",\"pkgurl\":\"gu\"}}]}}}";

    @Before
    public void reset() {
        // Without this, a request or report left by one test would match or satisfy the next.
        AdDispatcher.pendingRequests.clear();
        ReportProxy.reported.clear();
    }

    private static Map<String, String> awaitReport() throws InterruptedException {
        // Polls about 2 s at most. It has no timeout error of its own and just reads the first
        // report.
        for (int i = 0; i < 100 && ReportProxy.reported.isEmpty(); i++) {
            Thread.sleep(20);
        }
        return ReportProxy.reported.get(0);
    }

    @Test
    public void matchesCsjAdToItsRequest() throws Exception {
        // Arguments map to the report's source, scene, posId and type keys, as the assertions
        // below show.
        AdDispatcher.addPendingRequest("csj", "clean_result", "pos1", "feed");
        AdDispatcher.onAdReceived(new JSONObject(CSJ));
        Map<String, String> report = awaitReport();
        assertEquals("csj", report.get("source"));
        assertEquals("feed", report.get("type"));
        assertEquals("clean_result", report.get("scene"));
        assertEquals("pos1", report.get("posId"));
        assertEquals("n", report.get("app_name"));
        assertEquals("p", report.get("package_name"));
        // image is taken from the first entry of the image array, and video from video.video_url.
        assertEquals("img", report.get("image"));
        assertEquals("v", report.get("video"));
        // A matched request is removed from the pending requests.
        assertTrue(AdDispatcher.pendingRequests.isEmpty());
    }

    @Test
    public void matchesGdtAdRegisteredAfterTheAd() throws Exception {
        // The ad arrives 300 ms before its request, so a match is expected to also happen when the
        // request comes second.
        AdDispatcher.onAdReceived(new JSONObject(GDT));
        Thread.sleep(300);
        AdDispatcher.addPendingRequest("gdt", "main_1", "pos2", "banner");
        Map<String, String> report = awaitReport();
        assertEquals("gdt", report.get("source"));
        assertEquals("pos2", report.get("posId"));
        assertEquals("gt", report.get("title"));
        assertEquals("gn", report.get("app_name"));
        // category is taken from appcategoryname, title from txt and app_name from ext.appname.
        assertEquals("game", report.get("category"));
    }

    @Test
    public void bidRequestsUnknownLayoutsAndOtherSourcesReportNothing() throws Exception {
        AdDispatcher.addPendingRequest("bid", "s", "p", "t");
        // "bid" requests are expected not to be queued at all.
        assertTrue(AdDispatcher.pendingRequests.isEmpty());
        AdDispatcher.addPendingRequest("csj", "s", "p", "t");
        // JSON in neither known layout.
        AdDispatcher.onAdReceived(new JSONObject("{\"other\":1}"));
        // A GDT ad while only a csj request is pending.
        AdDispatcher.onAdReceived(new JSONObject(GDT));
        // 2.5 s is longer than awaitReport's 2 s window.
        Thread.sleep(2500);
        assertTrue(ReportProxy.reported.isEmpty());
        // The csj request is expected to stay pending, unmatched.
        assertEquals(1, AdDispatcher.pendingRequests.size());
    }
}
