/*
 * Keeps a process-wide priority queue of file upload tasks, lets callers add, find and remove
 * them, and drains it through an injected Uploader after compressing each image with Luban. init
 * must run first, because it creates the queue, preferences, Gson and disposable container that
 * the other methods use. startUpload starts one task; each finished or rejected task calls
 * startNext, which takes the next one, and an empty queue stops UploadService. stop cancels
 * running uploads and saves cacheable queued tasks to SharedPreferences as JSON;
 * checkCacheAndUpload reads them back, queues them again and clears that store.
 */
package com.solriro.common.upload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.zennelia.admin.widget.fresco.FrescoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import top.zibin.luban.Luban;

/**
 * ================================================
 * 公共图片上传类
 */
public class UploadManager {

  /**
   * Volatile so the double-checked locking in getInstance never gives another thread a partly
   * built instance.
   */
  private static volatile UploadManager instance = null;
  /**
   * Used as the queue's initial capacity and as the ceiling when startUpload works out free upload
   * slots.
   */
  private static final int MAX_UPLOAD_REQUEST = 10;
  private static final String FILE_NAME = "upload.cache";
  private static final String CACHE_KEY = "upload.cache.key";

  private Context appContext;
  private SharedPreferences sPreferences;
  private Uploader uploader;
  private Gson gson;
  private PriorityBlockingQueue<UploadTask> queue;
  private boolean hasResetQueueFromCache = false;
  private int uploadImageTimes;

  private CompositeDisposable mSubscriptions;
  private int maxRequestNumber = MAX_UPLOAD_REQUEST;
  /**
   * Counts uploads in flight: it goes up just before each doUploadFile call and down in startNext
   * when an upload ends or is rejected.
   */
  private AtomicInteger mCurrentUploadingNumber = new AtomicInteger(0);

  private UploadManager() {

  }

  /**
   * The second null check inside the lock stops two racing threads from each creating an instance.
   */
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

  /**
   * 初始化
   *
   * @param appContext 上下文
   * @param uploader   上传执行者[要将图片上传的调用方法放到Uploader的doUpload方法中,并调用上传]
   */
  public void init(Context appContext, Uploader uploader) {
    // Calling init again replaces the queue and the disposable container, so tasks queued earlier
    // are dropped and running uploads are no longer held in the new container.
    this.appContext = appContext;
    this.uploader = uploader;
    gson = new Gson();
    sPreferences = this.appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

    // Sorts by ascending priority, so the task with the smallest number is polled first; since the
    // builder gives every task 2 by default, the comparator sets no order among such tasks.
    queue = new PriorityBlockingQueue<>(MAX_UPLOAD_REQUEST, new Comparator<UploadTask>() {
      @Override
      public int compare(UploadTask task1, UploadTask task2) {
        return task1.getPriority() - task2.getPriority();
      }
    });

    mSubscriptions = new CompositeDisposable();
  }

  @Nullable
  public UploadTask getUploadTask(String filePath) {
    // Linear scan that returns the first queued task with this path, or null for an empty path or
    // no match; tasks already polled for upload have left the queue and are not found.
    if (TextUtils.isEmpty(filePath)) {
      return null;
    }

    UploadTask uploadTask = null;
    Iterator<UploadTask> it = queue.iterator();
    while (it.hasNext()) {
      UploadTask task = it.next();
      if (task != null) {
        if (TextUtils.equals(task.getFilePath(), filePath)) {
          uploadTask = task;
          break;
        }
      }
    }

    return uploadTask;
  }

  /**
   * 获取所有未上传的任务
   */
  public List<UploadTask> getUnUploadList() {
    List<UploadTask> list = null;
    // Tasks with status 2 (success) are skipped, and an empty queue gives a new empty list rather
    // than null.
    if (queue.size() > 0) {
      list = new ArrayList<>();
      for (UploadTask task : queue) {
        // 2: 上传成功
        if (task != null && task.getStatus() != 2) {
          list.add(task);
        }
      }
    }

    if (list == null) {
      list = new ArrayList<>(0);
    }

    return list;
  }

  /**
   * 移除列表中的任务
   */
  public void removeTaskList(List<UploadTask> taskList) {
    if (taskList != null && taskList.size() > 0) {
      for (UploadTask task : taskList) {
        removeTask(task);
      }
    }
  }

  /**
   * 根据路径删除指定的任务
   *
   * @param filePath 文件路径
   */
  public void removeTaskByPath(String filePath) {
    removeTask(getUploadTask(filePath));
  }

  /**
   * 移除指定的任务
   */
  public void removeTask(UploadTask task) {
    if (task != null) {
      // UploadTask equality compares only file paths, so this removes one queued entry with the
      // same path even if it is a different object.
      queue.remove(task);
    }
  }

  /**
   * 添加新的任务
   *
   * @param task {@link UploadTask} 任务
   */
  public void addUploadTask(UploadTask task) {
    if (task != null) {
      // Only queues the task: this method neither starts the service nor calls startUpload.
      queue.add(task);
    }
    Log.e("tag", "queue size " + queue.size());
  }

  /**
   * 根据文件路径生成上传任务，并添加到队列中
   *
   * @param fileType   文件类型[与Uploader保持一致]
   * @param filePath   本地文件路径
   * @param uploadName 文件上传名称
   */
  public void addUploadTaskByPath(String fileType, String filePath, String uploadName) {
    // Tasks built here get the builder defaults (priority 2, caching on, three retries) plus a 100
    // ms delay on delivering the upload result.
    UploadTask task = UploadTask.newBuilder()
        .fileUploadName(uploadName)
        .filePath(filePath)
        .fileType(fileType)
        .delay(100, TimeUnit.MILLISECONDS)
        .builder();
    addUploadTask(task);
  }

  /**
   * 从缓存中读取任务列表
   */
  public List<UploadTask> getCacheTaskList() {
    String json = sPreferences.getString(CACHE_KEY, "");
    Log.e("tag", "read task from cache : " + json);
    List<UploadTask> taskList;
    if (TextUtils.isEmpty(json)) {
      taskList = new ArrayList<>();
    } else {
      // Gson rebuilds the tasks from the JSON that stop wrote; a malformed string makes fromJson
      // throw rather than return an empty list.
      taskList = gson.fromJson(json, new TypeToken<ArrayList<UploadTask>>() {
      }.getType());
    }
    return taskList;
  }

  /**
   * 读取缓存中的任务并开始上传，然后清空缓存
   */
  public void checkCacheAndUpload() {
    hasResetQueueFromCache = true;
    List<UploadTask> taskList = getCacheTaskList();
    if (taskList != null && taskList.size() > 0) {
      queue.addAll(taskList);
      startService();
    }
    // Clears every key in the upload.cache preferences file, even when nothing was read, so the
    // same tasks are not queued again by a later call.
    sPreferences.edit().clear().apply();
  }

  /**
   * 清空所有任务
   *
   * @param removeAll 是否同时取消正在执行的上传
   */
  public void clearTask(boolean removeAll) {
    queue.clear();
    if (removeAll && mSubscriptions != null) {
      // CompositeDisposable.clear disposes the running uploads but leaves the container usable for
      // later ones.
      mSubscriptions.clear();
    }
  }

  /**
   * 启动服务
   */
  public void startService() {
    Intent intent = new Intent(appContext, UploadService.class);
    appContext.startService(intent);
  }

  /**
   * 停止服务
   */
  public void stopService() {
    Intent intent = new Intent(appContext, UploadService.class);
    appContext.stopService(intent);
  }

  /**
   * 停止队列执行
   */
  public void stop() {
    if (mSubscriptions != null) {
      mSubscriptions.clear();
      // Setting the container to null makes the next startUpload create a fresh one.
      mSubscriptions = null;
    }

    //写入缓存
    List<UploadTask> tempList = new ArrayList<>();
    // Only tasks still in the queue are saved, because tasks taken for upload were polled out. A
    // task needs caching on plus a non-empty type and path, the same fields doUploadFile requires.
    for (UploadTask task : queue) {
      if (task != null && task.isCache()
          && !TextUtils.isEmpty(task.getFileType())
          && !TextUtils.isEmpty(task.getFilePath())) {
        tempList.add(task);
      }
    }
    String json = gson.toJson(tempList);
    Log.e("tag", "write task to cache : " + json);
    // apply writes in the background and replaces any list stored earlier.
    sPreferences.edit().putString(CACHE_KEY, json).apply();
  }

  /**
   * 开始上传图片
   */
  protected void startUpload() {
    int freeNumber = MAX_UPLOAD_REQUEST - mCurrentUploadingNumber.get();
    freeNumber = freeNumber < 0 ? 0 : freeNumber;
    int minNumber = Math.min(freeNumber, queue.size());

    // Each call starts one task; more tasks start one by one as each upload ends and calls
    // startNext.
    if (queue.size() > 0) {
      if (mSubscriptions == null) {
        mSubscriptions = new CompositeDisposable();
      }
      mCurrentUploadingNumber.incrementAndGet();
      // false means the task was rejected before any request was made, so no callback will call
      // startNext later and it is called here instead.
      if (!doUploadFile(queue.poll())) {
        startNext();
      }
    } else {
      stopService();
    }
  }

  private void startNext() {
    // 上传结束，取到下一个
    mCurrentUploadingNumber.decrementAndGet();
    if (queue.size() > 0) {
      UploadTask task = queue.poll();
      if (task != null) {
        mCurrentUploadingNumber.incrementAndGet();
        if (!doUploadFile(task)) {
          // Rejected tasks lead straight into the next one until a task starts or the queue is
          // empty.
          startNext();
        }
      }
    } else {
      stopService();
    }
  }

  /**
   * 执行文件上传
   *
   * @param uploadTask 上传的任务
   */
  private boolean doUploadFile(final UploadTask uploadTask) {
    // Thrown when init received a null uploader or was never called.
    if (uploader == null) {
      throw new IllegalArgumentException("图片上传执行者不能为空！");
    }

    // Rejection sets status 4, which the task's listener receives as onUploadFailed.
    if (TextUtils.isEmpty(uploadTask.getFilePath())
        || TextUtils.isEmpty(uploadTask.getFileType())) {
      // 4: 上传失败
      uploadTask.setStatus(4);
      Log.e("is upload success", "file  is empty type or is empty file path");
      return false;
    }

    // 获取本地图片文件
    final File uploadFile = new File(uploadTask.getFilePath());
    if (!uploadFile.exists() || uploadFile.isDirectory()) {
      uploadTask.setStatus(4);
      Log.e("is upload success", "file  is not exists or is directory");
      return false;
    }

    // Compression and upload run on the io scheduler; only the first file Luban returns is passed,
    // with the task, to the uploader. The delay holds back the response on its way to the
    // subscriber; it does not hold back compression or upload.
    Disposable disposable =
        Observable.just(uploadFile)
            .map(new Function<File, File>() {
              @Override
              public File apply(@NonNull File file) throws Exception {
                List<File> compressFileList = Luban.with(appContext).load(file).get();
                return compressFileList.get(0);
              }
            })
            .flatMap(new Function<File, Observable<UploadImageResponse>>() {
              @Override
              public Observable<UploadImageResponse> apply(@NonNull File file) throws Exception {
                return uploader.doUpload(file, uploadTask);
              }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // 延迟执行
            .delay(uploadTask.getDelay(), uploadTask.getTimeUnit())
            // 失败时重试
            .retry(new BiPredicate<Integer, Throwable>() {
              // Retrying resubscribes from Observable.just, so compression and upload both run
              // again. integer counts failures from 1: with retryTimes 3, the first and second
              // IOException give 1 < 3 and 2 < 3 and retry, while the third gives 3 < 3, which is
              // false, so at most three attempts run; any other exception fails at once.
              @Override
              public boolean test(@NonNull Integer integer, @NonNull Throwable throwable)
                  throws Exception {
                return throwable instanceof IOException && (integer < uploadTask.getRetryTimes());
              }
            })
            .subscribe(new Consumer<UploadImageResponse>() {
              @Override
              public void accept(@NonNull UploadImageResponse response) throws Exception {
                // 上传文件成功，删除本地缓存文件
                if (response.isSuccess()) {
                  // With deleteAfterUpload the original file at filePath is deleted, not the
                  // compressed copy; otherwise the original is put in Fresco's disk cache under
                  // the returned URL.
                  uploadTask.setStatus(2);
                  if (uploadTask.isDeleteAfterUpload()) {
                    if (uploadFile.exists()) {
                      uploadFile.delete();
                    }
                  } else {
                    FrescoUtils.setCachedImageOnDisk(response.getAvatarUrl(), response.getAvatarUrl(), uploadFile);
                  }
                } else {
                  uploadTask.setStatus(4);
                }
                //记录上传图片的次数
                uploadImageTimes += 1;
                // The count grows for every response, successful or not, but not for errors.
                Log.e("图片上传次数:", "" + uploadImageTimes);
                startNext();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) throws Exception {
                // 5: 上传异常
                uploadTask.setStatus(5);
                // Reached once retries run out or for non-IO errors; status 5 triggers
                // onUploadException, and startNext keeps the queue draining.
                throwable.printStackTrace();
                Log.e("uploadManager", "file  is upload error :" + throwable.getMessage());
                startNext();
              }
            });

    // Kept in the container so clearTask(true) and stop can dispose it; a disposed upload reaches
    // neither callback and so never calls startNext.
    mSubscriptions.add(disposable);

    // true means the result will come later through a callback that calls startNext.
    return true;
  }

}
