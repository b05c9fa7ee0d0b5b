/*
 * Keeps upload tasks in an in-memory priority queue and uploads them one at a time as JPEG
 * multipart requests, compressing each file first when compression succeeds. UploadService calls
 * startUpload on each start command, and startUpload polls one task. Each finished, failed or
 * rejected task leads to startNext, which polls the next task or stops the service once the queue
 * is empty. stop(), run when the service is destroyed, disposes pending requests and saves the
 * still-queued cacheable tasks as JSON in private shared preferences. checkCacheAndUpload later
 * reads them back, clears the stored copy and restarts the service.
 */
package net.zennelia.admin.upload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.zennelia.admin.App;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxBiPredicate;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.Response;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

/**
 * 文件上传管理器
 * <p>
 * 一般来说每一张图片任务都需要进行持久化缓存，以应对APP 意外关闭等情况
 * 使用内存存放 Task 并提供获取队列
 */

public class UploadManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private static volatile UploadManager instance = null;

    private boolean hasResetQueueFromCache = false;

    private static final String FILE_NAME = "upload.cache";
    private static final String CACHE_KEY = "upload.cache.key";

    /**
     * Also used as the queue's initial capacity, which the queue can still grow past.
     */
    private static final int MAX_UPLOAD_REQUEST = 10;
    private int maxRequestNumber = MAX_UPLOAD_REQUEST;
    /**
     * Counts uploads in progress: it is raised before each doUploadFile call and lowered in
     * startNext when a task ends.
     */
    private AtomicInteger mCurrentUploadingNumber = new AtomicInteger(0);

    private Gson gson;
    private SharedPreferences sPreferences;
    private PriorityBlockingQueue<UploadTask> queue;
    /**
     * Holds the disposable of every upload pipeline so that stop() and clearTask(true) can cancel
     * them; stop() sets it to null and startUpload creates a new one.
     */
    private CompositeDisposable mSubscriptions;

    /**
     * Counts upload responses received, whether successful or not; it is only logged.
     */
    private int uploadImageTimes;

    private UploadManager() {
        gson = new Gson();
        sPreferences = App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Polls the task with the smallest priority value first; the builder default is 2, so a
        // task built with priority 1 goes ahead of it.
        queue = new PriorityBlockingQueue<>(MAX_UPLOAD_REQUEST, new Comparator<UploadTask>() {
            @Override
            public int compare(UploadTask o1, UploadTask o2) {
                return o1.getPriority() - o2.getPriority();
            }
        });
        mSubscriptions = new CompositeDisposable();
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    @Nullable
    public UploadTask getUploadTask(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        UploadTask uploadTask = null;

        for (UploadTask task : queue) {
            if (task == null) continue;
            if (TextUtils.equals(task.getFilePath(), filePath)) {
                uploadTask = task;
                break;
            }
        }

        return uploadTask;
    }

    /**
     * Returns the queued tasks whose status is not 2, as a new list that is empty rather than null
     * when nothing qualifies.
     */
    public List<UploadTask> getUnUploadList() {

        List<UploadTask> list = null;

        if (queue.size() > 0) {
            list = new ArrayList<>();
            for (UploadTask task : queue) {
                // status 2: uploaded successfully
                if (task == null || task.getStatus() == 2) {
                    continue;
                }
                list.add(task);
            }
        }

        return list == null ? new ArrayList<UploadTask>(0) : list;
    }

    public void removeTaskList(List<UploadTask> tasks) {
        if (tasks != null && tasks.size() > 0) {
            for (UploadTask uploadTask : tasks) {
                removeTask(uploadTask);
            }
        }
    }

    /**
     * A null, empty or unknown path finds no task, so nothing is removed.
     */
    public void removeTaskByPath(String path) {
        UploadTask uploadTask = getUploadTask(path);
        removeTask(uploadTask);
    }

    /**
     * Queue removal uses UploadTask.equals, which compares only file paths, so it removes one
     * queued task with the same path, not necessarily this instance.
     */
    public void removeTask(UploadTask uploadTask) {
        if (uploadTask != null) {
            queue.remove(uploadTask);
        }
    }

    /**
     * Adding a task does not start uploading; callers still need startService.
     */
    public void addUploadTask(UploadTask task) {
        if (task != null) {
            queue.add(task);
        }
        Log.e("tag", "queue size " + queue.size());
    }

    /**
     * Other settings keep the builder defaults: priority 2, caching on, three retries and no
     * delay.
     */
    public void addUploadTaskByPath(String type, String filePath, String uploadFileName, boolean isDeleteAfterUpload) {
        addUploadTask(
                UploadTask.newBuilder()
                        .fileUploadName(uploadFileName)
                        .filePath(filePath)
                        .deleteAfterUpload(isDeleteAfterUpload)
                        .fileType(type)
                        .builder());
    }

    /**
     * Deserializes the JSON list written by stop(); with nothing stored it returns an empty list.
     */
    public List<UploadTask> getCacheTaskList() {
        String cacheTaskString = sPreferences.getString(CACHE_KEY, "");
        Log.e("tag", "read task from cache : " + cacheTaskString);
        List<UploadTask> cacheTaskList;
        if (TextUtils.isEmpty(cacheTaskString)) {
            cacheTaskList = new ArrayList<>();
        } else {
            Type listType = new TypeToken<ArrayList<UploadTask>>() {
            }.getType();
            cacheTaskList = gson.fromJson(cacheTaskString, listType);
        }

        return cacheTaskList;
    }

    /**
     * Moves saved tasks into the queue and starts the service only if there are any. It then
     * clears the preferences file so the same tasks are not loaded twice; they reach storage again
     * only through a later stop().
     */
    public void checkCacheAndUpload() {
        hasResetQueueFromCache = true;
        List<UploadTask> cacheTaskList = getCacheTaskList();
        if (cacheTaskList != null) {
            if (cacheTaskList.size() > 0) {
                queue.addAll(cacheTaskList);
                startService();
            }
        }
        sPreferences.edit().clear().apply();
    }

    /**
     * Drops every queued task. With isClearResponse true it also disposes pending uploads, so
     * their callbacks, and the startNext calls inside them, do not run.
     */
    public void clearTask(boolean isClearResponse) {
        queue.clear();
        if (isClearResponse && mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    public void startService() {
        Intent intent = new Intent(App.getContext(), UploadService.class);
        App.getContext().startService(intent);
    }

    /**
     * UploadService reads the from value, which decides whether an upload-finished event is posted
     * when the service is destroyed.
     */
    public void startService(int from) {
        Intent intent = new Intent(App.getContext(), UploadService.class);
        intent.putExtra("from", from);
        App.getContext().startService(intent);
    }

    public void stopService() {
        Intent intent = new Intent(App.getContext(), UploadService.class);
        App.getContext().stopService(intent);
    }

    /**
     * Called from UploadService.onDestroy. Disposing first cancels in-flight uploads; those tasks
     * were already polled, so they are not among the tasks saved here.
     */
    public void stop() {

        if (mSubscriptions != null) {
            mSubscriptions.clear();
            mSubscriptions = null;
        }

        //write to sharePref
        List<UploadTask> list = new ArrayList<>();

        // Only tasks marked cacheable with both a type and a path are saved, whatever their
        // status. The new JSON replaces any earlier value under the same key.
        for (UploadTask task : queue) {
            if (task == null || !task.isCache() || TextUtils.isEmpty(task.getFileType()) || TextUtils.isEmpty(task.getFilePath())) {
                continue;
            }
            list.add(task);
        }

        String json = gson.toJson(list);
        Log.e("tag", "write task to cache : " + json);
        sPreferences.edit().putString(CACHE_KEY, json).apply();
    }

    /**
     * Starts a single task per call; later tasks start from startNext as each one finishes. With
     * an empty queue it stops the service instead.
     */
    protected void startUpload() {
        int allowRequestNumber = maxRequestNumber - mCurrentUploadingNumber.get();

        allowRequestNumber = allowRequestNumber < 0 ? 0 : allowRequestNumber;
        int total = Math.min(allowRequestNumber, queue.size());

        if (queue.size() > 0) {
            // stop() sets the container to null, so it is recreated here before the pipeline's
            // doOnSubscribe adds to it.
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeDisposable();
            }

            // The count is raised before the call so that startNext's decrement balances it,
            // whether doUploadFile rejects the task or the upload ends later.
            mCurrentUploadingNumber.incrementAndGet();
            UploadTask task = queue.poll();
            if (!doUploadFile(task)) {
                startNext();
            }
        } else {
            stopService();
        }

    }

    /**
     * Runs after each task ends: it first releases that task's count, then starts the next task.
     * Rejected tasks lead straight back here, so a run of bad tasks is skipped through nested
     * calls.
     */
    private void startNext() {
        mCurrentUploadingNumber.decrementAndGet();
        if (queue.size() > 0) {
            UploadTask task = queue.poll();
            // poll returns null if the queue emptied after the size check; in that case nothing
            // more starts and the service is not stopped here.
            if (task != null) {
                mCurrentUploadingNumber.incrementAndGet();
                if (!doUploadFile(task)) {
                    startNext();
                }
            }
        } else {
            stopService();
        }
    }

    /**
     * Returns false, after setting status 4, when the task is rejected before any request: missing
     * type or path, or no regular file. The caller must then call startNext itself. Returns true
     * once the asynchronous upload is subscribed; its callbacks call startNext.
     */
    private boolean doUploadFile(final UploadTask uploadTask) {

        if (TextUtils.isEmpty(uploadTask.getFilePath()) || TextUtils.isEmpty(uploadTask.getFileType())) {
            uploadTask.setStatus(4);
            Log.e("is upload success", "file  is empty type or is empty file path");
            return false;
        } else {
            final File uploadFile = new File(uploadTask.getFilePath());
            if (!uploadFile.exists() || uploadFile.isDirectory()) {
                uploadTask.setStatus(4);
                Log.e("is upload success", "file  is not exists or is directory");
                return false;
            } else {
                // The steps run in order: compression, the multipart request, scheduling from
                // RxUtils, then the task's delay. That delay comes after the request, so it holds
                // back delivery of the response, not the sending. Retry resubscribes everything
                // above it, so a retried upload is compressed and sent again.
                Observable.just(uploadFile)
                        .doOnSubscribe(new RxConsumer<Disposable>() {
                            @Override
                            public void accept(Disposable o) {
                                mSubscriptions.add(o);
                            }
                        })
                        //使用鲁班压缩图片
                        .map(new RxFunction<File, File>() {
                            @Override
                            public File call(File source) {
                                // The first file of the result list is sent; if compression throws
                                // IOException, the original file goes instead.
                                try {
                                    List<File> fileList = Luban.with(App.getContext()).load(source).get();
                                    return fileList.get(0);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return source;
                            }
                        })
                        //上传
                        .flatMap(new RxFunction<File, Observable<Response>>() {
                            @Override
                            public Observable<Response> call(File file) {
                                List<MultipartBody.Part> parts = new ArrayList<>();
                                // The form carries the user key, the fixed fields for=user and
                                // api_version 1.0, the file under the task's upload name typed
                                // image/jpeg, and the current time in milliseconds as api_time.
                                MultipartBody.Part key = MultipartBody.Part.createFormData("key", DataManager.getInstance().getUserKey());
                                MultipartBody.Part forPart = MultipartBody.Part.createFormData("for", "user");
                                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", uploadTask.getFileUploadName(),
                                        RequestBody.create(MediaType.parse("image/jpeg"), file));
                                MultipartBody.Part time = MultipartBody.Part.createFormData("api_time", String.valueOf(System.currentTimeMillis()));
                                MultipartBody.Part version = MultipartBody.Part.createFormData("api_version", "1.0");
                                parts.add(key);
                                parts.add(forPart);
                                parts.add(filePart);
                                parts.add(time);
                                parts.add(version);
                                return Zennelia.getInstance().attachment().upload(parts);
                            }
                        })
                        .compose(RxUtils.<Response>applySchedulers())
                        .delay(uploadTask.getDelay(), uploadTask.getTimeUnit())
                        .retry(new RxBiPredicate<Integer, Throwable>() {
                            @Override
                            public boolean call(Integer integer, Throwable throwable) {
                                // Only IOExceptions are retried, and only while the count passed
                                // in by retry is below retryTimes. Other errors go straight to the
                                // error callback.
                                return throwable instanceof IOException
                                        && integer < uploadTask.getRetryTimes();
                            }
                        })
                        .subscribe(new RxConsumer<Response>() {
                            @Override
                            public void call(Response result) {
                                // A response that is not a success still counts as finished: the
                                // task gets status 4 and the queue moves on.
                                if (result.isSuccess()) {
                                    uploadTask.setStatus(2);
                                    // On success, if the task asks for it, deletes the original
                                    // file, not the compressed copy.
                                    if (uploadTask.isDeleteAfterUpload() && uploadFile.exists()) {
                                        uploadFile.delete();
                                    }
                                    Log.e("图片上传成功:", "图片上传成功");
                                } else {
                                    uploadTask.setStatus(4);
                                }
                                uploadImageTimes++;
                                Log.e("图片上传次数:", uploadImageTimes + "");
                                startNext();
                            }
                        }, new RxConsumer<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Reached on non-IO errors or once retries are used up. Status 5
                                // fires the listener's exception callback before the next task
                                // starts.
                                uploadTask.setStatus(5);
                                throwable.printStackTrace();
                                Log.e("uploadManager", "file  is upload error :" + throwable.getMessage());
                                startNext();
                            }
                        });
                return true;
            }
        }
    }
}
