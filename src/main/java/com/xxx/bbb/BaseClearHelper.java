/*
 * Runs junk scans and cleans over two engines: a trash SDK helper and, when isContainProcess is
 * true, a process helper. The public scan and clear calls post messages 2, 3 or 4 to a handler on
 * a dedicated HandlerThread, so the engine work runs one job at a time off the caller's thread.
 * Callbacks from both engines update shared size totals and done flags. checkScanFinished combines
 * these flags under statusLock and ends the scan once the required engines are done or the scan
 * was cancelled. Process results are cached as a type-31 TrashCategory and merged into clear
 * lists, summaries and selection changes. A whitelist broadcast forwards changed items to the SDK,
 * and destroy unregisters it, cancels work and stops the thread.
 */
package com.xxx.bbb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import clear.sdk.CallbackClearHelper;
import clear.sdk.ReceiverUtils;

import com.xxx.bbb.i.IClear;
import com.xxx.bbb.i.processclear.AppPackageInfo;
import com.xxx.bbb.i.processclear.ICallbackScan2;
import com.xxx.bbb.i.processclear.ProcessClearHelper;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.i.trashclear.TrashClearUtils;
import com.xxx.bbb.i.trashclear.TrashInfo;
import com.xxx.bbb.utils.ClearSDKUtils;
import com.xxx.bbb.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseClearHelper implements IClear {
    /**
     * Overwritten in the constructor with the caller's name, which also names the worker thread.
     */
    protected String TAG = BaseClearHelper.class.getSimpleName();
    // 扫描、清理句柄
    private final HandlerThread workThread;
    /**
     * Bound to workThread's looper, so handleMessage runs serially on that thread and queued scans
     * and clears never overlap.
     */
    private final ClearHandler workHandler;

    /**
     * Holds 0 when idle, 4 while scanning and 5 while clearing; always written under statusLock.
     */
    private int status = 0;
    // 上下文
    protected final Context mContext;
    // 回调
    private final CallbackScanHelper scanCallbackHelper;
    /**
     * Receives the SDK's clear events through sdkClearCallback and passes them to every registered
     * clear callback.
     */
    private final CallbackClearHelper clearCallbackHelper;
    // 垃圾清理-SDK
    private final TrashClearSDKHelper2 trashClearSdk;
    // 进程清理-SDK
    private ProcessClearHelper processClearHelper;

    /**
     * Set whenever checkScanFinished declares a scan done; stays 0 until then.
     */
    public long mScanFinishTime = 0;

    /**
     * Replaced as a whole by updateTrashCategory; it stays null until a process scan finishes or a
     * clear rebuilds it.
     */
    private TrashCategory processCategory;//进程垃圾分组，便于合并
    /**
     * Guards status and the scan-finished decision, so getStatus never reads a half-finished
     * transition.
     */
    private final Object statusLock = new Object();

    // 进程内存大小
    private long processSize;
    /**
     * Latest totals from the process engine, reset in its onStart; they are added to the SDK
     * totals to form the combined figures.
     */
    private long processSelectedSize;
    // SDK垃圾大小
    private long sdkSize;
    /**
     * Latest totals from the SDK engine, reset in its onStart and combined the same way with the
     * process totals.
     */
    private long sdkSelectedSize;
    /**
     * Filled from TrashClearUtils on the first scan and kept for later scans.
     */
    private List<String> scanList;//扫描类型列表

    private boolean destroyed;//销毁标志
    /**
     * Each engine sets its own flag from its callback. When isContainProcess is false, the process
     * flag is not needed for the scan to finish.
     */
    private boolean processScanFinished;//进程扫描完成标志
    private boolean sdkScanFinished;//SDK扫描完成标志
    private boolean scanFinished;//扫描完成标志
    private boolean cancelled;//取消标志

    /**
     * Warning totals, rebuilt on every getCleanWarnInfos call; the suffix is the CleanWarnInfo
     * type each one feeds.
     */
    private long warnSizeType0 = 0;
    private long warnSizeType1 = 0;
    private long warnSizeType2 = 0;
    private long warnSizeType4 = 0;

    public BaseClearHelper(Context context, String name) {
        this.mContext = context;
        this.TAG = name;
        workThread = new HandlerThread(TAG);
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive.
        workThread.start();
        workHandler = new ClearHandler(workThread.getLooper());
        scanCallbackHelper = new CallbackScanHelper();
        clearCallbackHelper = new CallbackClearHelper();
        trashClearSdk = new TrashClearSDKHelper2(mContext);
        // Default scan type 11 with no type list, until setScanParams sets another.
        trashClearSdk.setType(11, (int[]) null);
        trashClearSdk.setCallback(sdkScanCallback, sdkClearCallback);
        // The process engine exists only when isContainProcess is true; if it is missing and
        // isContainProcess reports true later, setScanParams creates it.
        if (isContainProcess()) {
            processClearHelper = new ProcessClearHelper(mContext);
            processClearHelper.setCallback(processScanCallback, null);
        }
        //注册白名单变动广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gardetro.cleandroid.sdk.WHITELIST_CHANGED");
        // Registered for the helper's whole life and unregistered in destroy.
        ReceiverUtils.registerReceiver(mContext,whitelistReceiver,intentFilter);
        destroyed = false;
    }

    @Override
    public void setOption(String key, String value) {
        trashClearSdk.setOption(key, value);
    }

    @Override
    public void setScanParams(int flag, int[] typeList) {
        try{
            // Flag 12 sets special_clear to "0", and any other flag sets it to "1". A failure to
            // reach the clear module is ignored, so the scan type below is still applied.
            if (12 == flag) {
                ClearSDKUtils.getClearModulel(mContext).setOption("special_clear","0");
            } else {
                ClearSDKUtils.getClearModulel(mContext).setOption("special_clear","1");
            }
        } catch (Throwable e){
        }
        if (isContainProcess()) {
            if (processClearHelper == null) {
                processClearHelper = new ProcessClearHelper(mContext);
                processClearHelper.setCallback(processScanCallback, null);
            }
        }
        trashClearSdk.setType(flag, typeList);
    }

    /**
     * Resets the four totals, sums the size of every eligible item into them, then returns one
     * warning entry per positive total.
     */
    @Override
    public List<CleanWarnInfo> getCleanWarnInfos(List<TrashInfo> cleanList) {
        warnSizeType0 = 0;
        warnSizeType1 = 0;
        warnSizeType2 = 0;
        warnSizeType4 = 0;
        List<CleanWarnInfo> warnInfos = new ArrayList<>(4);

        if (cleanList != null) {
            for (TrashInfo trashInfo : cleanList) {
                // An item carrying a "subList" is counted only through its children, never by its
                // own size. The list is copied before iteration.
                ArrayList<TrashInfo> subList = trashInfo.bundle.getParcelableArrayList("subList");
                if (subList != null) {
                    List<TrashInfo> childList = new ArrayList<>(subList);
                    for (TrashInfo childInfo : childList) {
                        accumulateWarnSize(childInfo);
                    }
                } else {
                    accumulateWarnSize(trashInfo);
                }
            }
        }

        // 构建告知信息
        if (warnSizeType0 > 0) {
            CleanWarnInfo info = new CleanWarnInfo();
            info.type = 0;
            info.size = warnSizeType0;
            warnInfos.add(info);
        }
        if (warnSizeType1 > 0) {
            CleanWarnInfo info = new CleanWarnInfo();
            info.type = 1;
            info.size = warnSizeType1;
            warnInfos.add(info);
        }
        if (warnSizeType2 > 0) {
            CleanWarnInfo info = new CleanWarnInfo();
            info.type = 2;
            info.size = warnSizeType2;
            warnInfos.add(info);
        }
        if (warnSizeType4 > 0) {
            CleanWarnInfo info = new CleanWarnInfo();
            info.type = 4;
            info.size = warnSizeType4;
            warnInfos.add(info);
        }

        return warnInfos;
    }

    private void accumulateWarnSize(TrashInfo trashInfo) {
        // Only selected, non-whitelisted items of at least one byte count toward any total.
        if (!trashInfo.isInWhiteList && trashInfo.isSelected && trashInfo.size >= 1) {
            // Type 362 always goes to type 0. Type 35 goes to the bucket named by its dataType (0,
            // 1, 2 or 4). Types 33 and 321 count only when clearType is 1, with dataType 1→1, 2→2
            // and 3→0. Example: type 33, clearType 1, dataType 3, size 500 adds 500 to
            // warnSizeType0; any other dataType is ignored.
            switch (trashInfo.type) {
                case 362:
                    warnSizeType0 += trashInfo.size;
                    break;
                case 35:
                    switch (trashInfo.dataType) {
                        case 0:
                            warnSizeType0 += trashInfo.size;
                            break;
                        case 1:
                            warnSizeType1 += trashInfo.size;
                            break;
                        case 2:
                            warnSizeType2 += trashInfo.size;
                            break;
                        case 4:
                            warnSizeType4 += trashInfo.size;
                            break;
                    }
                    break;
                case 33:
                case 321:
                    if (1 == trashInfo.clearType) {
                        switch (trashInfo.dataType) {
                            case 1:
                                warnSizeType1 += trashInfo.size;
                                break;
                            case 2:
                                warnSizeType2 += trashInfo.size;
                                break;
                            case 3:
                                warnSizeType0 += trashInfo.size;
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public TrashCategory getTrashCategory(int flag, int type) {
        // Only the pair flag 12, type 31 returns the cached process category; every other pair is
        // answered by the SDK.
        if (31 == type && 12 == flag) {
            return processCategory;
        } else {
            return trashClearSdk.getTrashClearCategory(flag, type);
        }
    }

    @Override
    public List<TrashInfo> getClearList() {
        // The SDK's list is extended in place with the process items that are selected and not
        // whitelisted.
        List<TrashInfo> clearList = trashClearSdk.getClearList();
        if (isContainProcess()) {
            TrashCategory processCategory = getTrashCategory(12, 31);
            if (processCategory != null && processCategory.trashInfoList != null) {
                for (TrashInfo processTrash : processCategory.trashInfoList) {
                    if (processTrash.isSelected && !processTrash.isInWhiteList) {
                        clearList.add(processTrash);
                    }
                }
            }
        }
        return clearList;
    }

    @Override
    public ResultSummaryInfo getResultInfo() {
        ResultSummaryInfo result = new ResultSummaryInfo();
        // Sums the SDK and process figures field by field. Example: SDK size 300 plus process size
        // 200 gives a result size of 500; a null SDK result contributes nothing.
        ResultSummaryInfo sdkResult = trashClearSdk.getResultInfo();
        if (sdkResult != null) {
            result.size += sdkResult.size;
            result.count += sdkResult.count;
            result.selectedSize += sdkResult.selectedSize;
            result.selectedCount += sdkResult.selectedCount;
        }
        if (isContainProcess()) {
            TrashCategory processCategory = getTrashCategory(12, 31);
            if (processCategory != null) {
                result.size += processCategory.size;
                result.count += processCategory.count;
                result.selectedSize += processCategory.selectedSize;
                result.selectedCount += processCategory.selectedCount;
            }
        }
        return result;
    }

    @Override
    public void onCheckedChanged(TrashCategory category) {
        // For the process category, selection and totals are updated first, then each item's new
        // state is pushed into the process engine; other categories go to the SDK.
        if (31 == category.type && isContainProcess()) {
            TrashClearUtils.onSelectedChanged(category);
            TrashClearUtils.refresh(category);
            if (category.trashInfoList != null) {
                for (TrashInfo trash : category.trashInfoList) {
                    processClearHelper.onCheckedChanged(trash);
                }
            }
        } else {
            trashClearSdk.onSelectedChanged(category);
        }
    }

    @Override
    public void onCheckedChanged(TrashInfo trashInfo) {
        if (31 == trashInfo.type && isContainProcess()) {
            // After the process engine is told of the change, the cached process category's totals
            // are refreshed to match.
            TrashClearUtils.onSelectedChanged(trashInfo, !trashInfo.isSelected);
            processClearHelper.onCheckedChanged(trashInfo);
            TrashClearUtils.refresh(getTrashCategory(12, 31));
        } else {
            trashClearSdk.onSelectedChanged(trashInfo);
        }
    }

    /**
     * Each callback is registered with the handler passed in; a null argument leaves that side
     * unchanged.
     */
    @Override
    public synchronized void registerCallback(ICallbackScan callbackScan, ICallbackClear callbackClear, Handler handler) {
        // 扫描
        if (callbackScan != null) {
            scanCallbackHelper.registerCallback(callbackScan, handler);
        }
        // 清理
        if (callbackClear != null) {
            clearCallbackHelper.registerCallback(callbackClear, handler);
        }
    }

    @Override
    public synchronized void unregisterCallback(ICallbackScan callbackScan, ICallbackClear callbackClear) {
        // 扫描
        if (callbackScan != null) {
            scanCallbackHelper.unregisterCallback(callbackScan);
        }
        // 清理
        if (callbackClear != null) {
            clearCallbackHelper.unregisterCallback(callbackClear);
        }
    }

    // 白名单变更
    private final BroadcastReceiver whitelistReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent != null) {
                if ("com.gardetro.cleandroid.sdk.WHITELIST_CHANGED".equals(intent.getAction())) {
                    ArrayList list = intent
                            .getParcelableArrayListExtra("whitelist_changed_list");
                    trashClearSdk.onWhitelistChanged(list);
                }
            }
        }
    };

    @Override
    public void onWhitelistChanged(TrashInfo trashInfo) {
        trashClearSdk.onWhitelistChanged(trashInfo);
    }

    @Override
    public void scan() {
        // State is reset and onStart is sent under the lock before message 2 is posted, so
        // listeners see the start before any engine callback.
        init();
        synchronized (statusLock) {
            status = 4;
            scanFinished = false;
            sdkScanFinished = false;
            processScanFinished = false;
            cancelled = false;
            scanCallbackHelper.onStart();
        }
        if (workHandler != null) {
            workHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Runs on the worker thread. Cancellation is checked before and after the process scan, and
     * calls checkScanFinished so listeners still get onAllTaskEnd(true).
     */
    private void startScanTasks() {
        if (cancelled) {
            checkScanFinished();
            return;
        }
        if (scanList == null) {
            scanList = TrashClearUtils.getScanList(mContext);
        }
        if (isContainProcess()) {
            // An unfinished process clear is cancelled before a new process scan starts.
            if (!processClearHelper.isClearFinished()) {
                processClearHelper.cancelClear();
            }
            processClearHelper.scan();
        }
        if (cancelled) {
            checkScanFinished();
            return;
        }
        // Single-item clearing in the SDK is switched by whether the app holds system permission.
        trashClearSdk.setSingleClearASC(ClearSDKUtils.hasSystemPermission(mContext));
        trashClearSdk.scan();
    }

    @Override
    public boolean isScanFinished() {
        return scanFinished;
    }

    @Override
    public void clear() {
        if (workHandler != null) {
            // Message 3 clears everything selected; clear(list) posts message 4 with the list as
            // its obj.
            Message msg = workHandler.obtainMessage(3);
            workHandler.sendMessage(msg);
        }
    }

    @Override
    public void clear(List<TrashInfo> list) {
        if (workHandler != null) {
            Message msg = workHandler.obtainMessage(4);
            msg.obj = list;
            workHandler.sendMessage(msg);
        }
    }

    /**
     * Sets status 5, clears processes and keeps only the unselected process items as the new
     * cache, then runs the SDK clear and returns status to 0.
     */
    private void startClear() {
        synchronized (statusLock) {
            status = 5;
        }
        if (isContainProcess() && processCategory != null) {
            List<TrashInfo> unselectedList = new ArrayList<>();
            if (processCategory.trashInfoList != null) {
                processClearHelper.clear();
                for (TrashInfo eachInfo : processCategory.trashInfoList) {
                    if (!eachInfo.isSelected) {
                        unselectedList.add(eachInfo);
                    }
                }
            }
            // With isUncheckDelete true, every given item is kept, so the cache now holds only
            // what was left unselected; an empty list gives an empty type-31 category.
            updateTrashCategory(unselectedList, true);
        }
        trashClearSdk.clear();
        synchronized (statusLock) {
            status = 0;
        }
    }

    private void clearList(List<TrashInfo> list) {
        synchronized (statusLock) {
            status = 5;
        }
        trashClearSdk.clear(list);
        synchronized (statusLock) {
            status = 0;
        }
    }

    @Override
    public int getStatus() {
        synchronized (statusLock) {
            return status;
        }
    }

    @Override
    public boolean destroy(String from) {
        // Locks on the class, not the instance. Pending messages 2 and 3 are removed, then quit
        // stops the looper, which drops any other messages still queued.
        synchronized (BaseClearHelper.class) {
            ReceiverUtils.unregisterReceiver(mContext,whitelistReceiver);
            cancelScan();
            trashClearSdk.onDestroy();
            if (isContainProcess()) {
                processClearHelper.destroy();
            }
            if (workHandler != null) {
                workHandler.removeMessages(2);
                workHandler.removeMessages(3);
            }
            if (workThread != null) {
                workThread.quit();
            }
            destroyed = true;
            return true;
        }
    }

    @Override
    public synchronized void cancelScan() {
        // Read by startScanTasks and checkScanFinished, so a cancel also ends the scan early.
        cancelled = true;
        if (trashClearSdk != null) {
            trashClearSdk.cancelScan();
        }
        if (isContainProcess()) {
            processClearHelper.cancelScan();
        }
    }

    @Override
    public synchronized void cancelClear() {
        if (trashClearSdk != null) {
            trashClearSdk.cancelClear();
        }
        if (isContainProcess()) {
            processClearHelper.cancelClear();
        }
    }

    /**
     * True when no time has been stored, or when the stored time is at least two minutes away in
     * either direction. Example: stored 100000, now 190000 gives 90000 < 120000, so false.
     */
    public static boolean isClearFinished(Context context) {
        long preTime = SharedPrefUtils.getLong(context, "clear_trashclear_status", 0);
        long nowTime = System.currentTimeMillis();
        long interval = nowTime - preTime;
        //两分钟
        return preTime == 0 || Math.abs(interval) >= (2 * 60 * 1000);
    }

    private void updateTrashCategory(List<TrashInfo> allTrashList, boolean isUncheckDelete) {
        // Null or empty input leaves an empty type-31 category rather than null.
        if (allTrashList == null || allTrashList.size() == 0) {
            processCategory = new TrashCategory(31);
            return;
        }
        TrashCategory category = new TrashCategory(31);
        List<TrashInfo> list = new ArrayList<>();
        if (allTrashList != null) {
            for (TrashInfo trash : allTrashList) {
                // With isUncheckDelete every item is kept; otherwise only selected items are kept.
                // refresh then recomputes the totals.
                if (isUncheckDelete) {
                    list.add(trash);
                } else {
                    if (trash.isSelected) {
                        list.add(trash);
                    }
                }
            }
        }
        category.trashInfoList = list;
        TrashClearUtils.refresh(category);
        processCategory = category;
    }

    /**
     * Listener for the process engine; it turns each found process into a type-31 TrashInfo and
     * folds its totals into the combined progress.
     */
    private final ICallbackScan2 processScanCallback = new ICallbackScan2() {
        @Override
        public void onStart() {
            processSize = 0;
            processSelectedSize = 0;
        }

        @Override
        public void onProgressUpdate(int progress, int max) {

        }

        @Override
        public void onFoundJunk(long total, long selectedSize, AppPackageInfo processInfo) {
            processSize = total;
            processSelectedSize = selectedSize;
            TrashInfo processTrash = new TrashInfo();
            processTrash.type = 31;
            processTrash.packageName = processInfo.packageName;
            processTrash.clearType = processInfo.getClearType();
            // Reported twice: once as the type-31 subtotal and once as the combined total.
            // Example: sdkSize 400 and processSize 150 are reported as 550.
            scanCallbackHelper.onFoundJunk(31, total, selectedSize, processTrash);
            scanCallbackHelper.onFoundJunk(sdkSize + processSize, sdkSelectedSize + processSelectedSize, processTrash);
        }

        @Override
        public void onFinished(int num) {
            processScanFinished = true;
            if (isContainProcess()) {
                List<TrashInfo> tempList = processClearHelper.tranToTrashList();
                updateTrashCategory(tempList, false);
            }
            // Reports the rebuilt category's totals as the end of task 31, then checks whether the
            // whole scan is done.
            scanCallbackHelper.onSingleTaskEnd(31, processCategory.size, processCategory.selectedSize);
            checkScanFinished();
        }
    };

    // SDK扫描监听
    private final ICallbackScan sdkScanCallback = new ICallbackScan() {

        @Override
        public void onStart() {
            sdkSize = 0;
            sdkSelectedSize = 0;
        }

        @Override
        public void onProgressUpdate(int progress, int max, String content) {
            scanCallbackHelper.onProgressUpdate(progress, max, content);
        }

        @Override
        public void onFoundJunk(int size, long total, long selectedSize, TrashInfo item) {
            scanCallbackHelper.onFoundJunk(size, total, selectedSize, item);
        }

        @Override
        public void onSingleTaskEnd(int size, long total, long selectedSize) {
            scanCallbackHelper.onSingleTaskEnd(size, total, selectedSize);
        }

        @Override
        public void onFoundJunk(long total, long selectedSize, TrashInfo trashInfo) {
            // Stores the SDK's latest totals, then reports them combined with the current process
            // totals.
            sdkSize = total;
            sdkSelectedSize = selectedSize;

            scanCallbackHelper.onFoundJunk(sdkSize + processSize, sdkSelectedSize + processSelectedSize, trashInfo);
        }

        @Override
        public void onAllTaskEnd(boolean cancel) {
            sdkScanFinished = true;
            checkScanFinished();
            if (destroyed) {
                return;
            }
        }
    };

    // SDK清理回调
    private final ICallbackClear sdkClearCallback = new ICallbackClear() {

        @Override
        public void onStart() {
            clearCallbackHelper.onStart();
        }

        @Override
        public void onProgressUpdate(int progress, int max, TrashInfo trash) {
            clearCallbackHelper.onProgressUpdate(progress, max, trash);
        }

        @Override
        public void onFinish(boolean cancel) {
            clearCallbackHelper.onFinish(cancel);
        }
    };

    /**
     * Example: with a process engine, finishing needs both processScanFinished and
     * sdkScanFinished; without one, sdkScanFinished alone is enough; cancelled ends the scan at
     * once.
     */
    private void checkScanFinished() {
        synchronized (statusLock) {
            boolean processDone = !isContainProcess() || processScanFinished;
            if ((processDone && sdkScanFinished) || cancelled) {
                status = 0;
                scanFinished = true;
                mScanFinishTime = System.currentTimeMillis();
                scanCallbackHelper.onAllTaskEnd(cancelled);
            }
        }
    }

    /**
     * Runs on workThread: message 2 scans, 3 clears everything selected, 4 clears the list in obj,
     * and any other code is ignored.
     */
    class ClearHandler extends Handler {

        public ClearHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:// 扫描
                    startScanTasks();
                    break;
                case 3:// 清理
                    startClear();
                    break;
                case 4:
                    clearList((List<TrashInfo>) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
