/*
 * Pairs raw ad responses with earlier ad-request records and reports the merged fields. Callers
 * log requests through addPendingRequest and hand response JSON to onAdReceived, which queues it
 * and starts one background ParseThread on first use. That thread takes each response and reads
 * its fields from one of two layouts, tagging it "csj" or "gdt". It then polls the shared
 * pendingRequests list for about two seconds for a request with the same source created within
 * timeoutMs of the ad. The first such request is removed and reported through ReportProxy together
 * with the ad fields; an ad with no match is dropped.
 */
package com.xxx.ad;

import com.sdk.ad.base.log.AdLog;
import com.sdk.ad.base.proxy.report.ReportProxy;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告结果分发类
 */
public class AdDispatcher {

    /**
     * Caller threads append here and the parse thread removes entries. CopyOnWriteArrayList lets
     * each for-each loop walk a snapshot while remove runs, so removing inside those loops cannot
     * throw ConcurrentModificationException.
     */
    static CopyOnWriteArrayList<PendingRequest> pendingRequests = new CopyOnWriteArrayList<>();
    /**
     * Unbounded queue: add never blocks the caller, while take in the parse thread waits until an
     * item arrives.
     */
    static BlockingQueue<JSONObject> adQueue = new LinkedBlockingQueue<>();
    /**
     * Created and started only inside the synchronized onAdReceived, so two concurrent first calls
     * cannot start two threads.
     */
    static ParseThread parseThread = null;
    //广告请求超时时间
    static long timeoutMs = 8000L;

    /**
     * The object is queued before the thread starts, so the first response is already waiting when
     * take runs.
     */
    public static synchronized void onAdReceived(JSONObject obj) {
        AdLog.log("onAdGetFromNet: " + obj);
        adQueue.add(obj);
        if (parseThread == null) {
            parseThread = new ParseThread();
            parseThread.start();
        }
    }

    /**
     * Requests whose source is "bid" are not recorded. Any exception while recording is swallowed,
     * so the caller never sees a failure.
     */
    public static void addPendingRequest(String source, String scene, String posId, String type) {
        try {
            if (!"bid".equals(source)) {
                PendingRequest request = new PendingRequest(source, scene, posId, type);
                // Requests older than the match window can no longer match any ad.
                for (PendingRequest old : pendingRequests) {
                    // Pruning is measured against the new request's time. Example: new request at
                    // 10000 ms, old one at 1500 ms gives 8500 > 8000, so it is removed; one at
                    // 2000 ms gives exactly 8000 and is kept.
                    if (request.getCreateTime() - old.getCreateTime() > timeoutMs) {
                        pendingRequests.remove(old);
                    }
                }
                pendingRequests.add(request);
            }
        } catch (Exception e) {
        }
    }

    /**
     * One logged request; createTime is wall-clock time at construction and is the only timestamp
     * used for matching and pruning.
     */
    static class PendingRequest {
        private String source;
        private String scene;
        private String posId;
        private String type;
        private long createTime;

        public PendingRequest(String source, String scene, String posId, String type) {
            this.source = source;
            this.scene = scene;
            this.posId = posId;
            this.type = type;
            this.createTime = System.currentTimeMillis();
            AdLog.log("enter: " + scene + ":" + posId);
        }

        public String getSource() {
            return source;
        }

        public String getScene() {
            return scene;
        }

        public String getPosId() {
            return posId;
        }

        public String getType() {
            return type;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    /**
     * Runs forever. Each response is handled inside its own try, so an exception drops that
     * response but the loop goes on to the next one.
     */
    static class ParseThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    JSONObject dataObj = adQueue.take();
                    JSONArray creatives = dataObj.optJSONArray("creatives");
                    JSONObject data = dataObj.optJSONObject("data");
                    // All fields start as empty strings, so the reported map always carries every
                    // key, even when a layout lacks a value.
                    String adSource = "";
                    String name = "";
                    String packageName = "";
                    String downloadUrl = "";
                    String buttonText = "";
                    String title = "";
                    String description = "";
                    String marketUrl = "";
                    String icon = "";
                    String image = "";
                    String video = "";
                    String category = "";
                    // If a response has both "creatives" and "data", the creatives layout wins and
                    // the response is tagged "csj".
                    if (creatives != null && creatives.length() > 0) {
                        AdLog.log("穿山甲广告");
                        adSource = "csj";
                        // Only the first creative is read. If it is not a JSON object, the next
                        // call throws NullPointerException and the generic catch drops this
                        // response.
                        JSONObject creative = creatives.optJSONObject(0);
                        JSONObject app = creative.optJSONObject("app");
                        if (app != null) {
                            name = app.optString("app_name");
                            packageName = app.optString("package_name");
                            downloadUrl = app.optString("download_url");
                        } else {
                            // Without an "app" object, only the name is taken, from the creative
                            // itself; package name and download URL stay empty.
                            name = creative.optString("app_name");
                        }
                        buttonText = creative.optString("button_text");
                        title = creative.optString("title");
                        description = creative.optString("description");
                        marketUrl = creative.optString("market_url");
                        JSONObject iconJson = creative.optJSONObject("icon");
                        if (iconJson != null) {
                            icon = iconJson.optString("url");
                        }
                        JSONArray imageArr = creative.optJSONArray("image");
                        if (imageArr != null && imageArr.length() > 0) {
                            // getJSONObject throws JSONException if the first image entry is not
                            // an object, which discards the whole response.
                            image = imageArr.getJSONObject(0).optString("url");
                        }
                        JSONObject videoJson = creative.optJSONObject("video");
                        if (videoJson != null) {
                            video = videoJson.optString("video_url");
                        }
                    } else if (data != null) {
                        AdLog.log("广点通广告");
                        adSource = "gdt";
                        if (data.keys().hasNext()) {
                            // Takes whichever key the iterator yields first, and reads only that
                            // one creative and the first entry of its "list".
                            String creativeId = data.keys().next();
                            JSONObject creative = data.getJSONObject(creativeId);
                            JSONArray list = creative.optJSONArray("list");
                            if (list != null && list.length() > 0) {
                                JSONObject item = list.getJSONObject(0);
                                title = item.optString("txt");
                                description = item.optString("desc");
                                buttonText = item.optString("button_txt");
                                image = item.optString("img");
                                video = item.optString("video");
                                icon = item.optString("corporate_logo");
                                category = item.optString("appcategoryname");
                                JSONObject ext = item.optJSONObject("ext");
                                if (ext != null) {
                                    name = ext.optString("appname");
                                    packageName = ext.optString("packagename");
                                    downloadUrl = ext.optString("pkgurl");
                                }
                            }
                        }
                    } else {
                        AdLog.log("出错");
                        adSource = "unknown";
                    }

                    // Responses in neither layout are skipped without any report or matching.
                    if ("unknown".equals(adSource)) {
                        continue;
                    }

                    // The match window is anchored to when this response was dequeued, not to when
                    // it arrived.
                    long thisAdTime = System.currentTimeMillis();
                    while (true){
                        boolean hasFound = false;
                        for (PendingRequest request : pendingRequests) {
                            // The absolute difference lets requests logged shortly after the ad
                            // still match. Example: ad at 20000 ms, request at 13000 ms gives 7000
                            // ≤ 8000 and matches; one at 11500 ms gives 8500 and does not.
                            if (Math.abs(request.getCreateTime() - thisAdTime) <= AdDispatcher.timeoutMs) {
                                if (request.getSource().equals(adSource)) {
                                    hasFound = true;
                                    // Removing the request pairs it with exactly one ad; the break
                                    // below stops at the earliest matching entry in insertion
                                    // order.
                                    pendingRequests.remove(request);
                                    AdLog.log("adContentQdas: "+request.getSource()+request.getType()+request.getScene()+name);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("source", request.getSource());
                                    map.put("type", request.getType());
                                    map.put("scene", request.getScene());
                                    map.put("posId", request.getPosId());
                                    map.put("app_name", name);
                                    map.put("package_name", packageName);
                                    map.put("download_url", downloadUrl);
                                    map.put("button_text", buttonText);
                                    map.put("title", title);
                                    map.put("description", description);
                                    map.put("market_url", marketUrl);
                                    map.put("icon", icon);
                                    map.put("image", image);
                                    map.put("video", video);
                                    map.put("category", category);
                                    ReportProxy.reportAdContent(map);
                                    break;
                                }
                            }
                        }
                        // 已匹配到请求，处理下一条广告
                        if (hasFound){
                            break;
                        }
                        // Polling stops about 2000 ms after thisAdTime, roughly fourteen 150 ms
                        // passes; the ad is then discarded unreported.
                        if (System.currentTimeMillis()-thisAdTime > 2000){
                            break;
                        }
                        // The pause gives other threads time to log the matching request before
                        // the next pass.
                        Thread.sleep(150);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop keeps running and blocks on the queue
                    // again.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        }
    }

}
