/*
 * Runs a Task once on the main thread's looper after a delay, creating a fresh Handler on each
 * call so callers need no Handler or Looper of their own.
 */
package org.garvivo.android.chocolatememo.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 遅延実行するタスクの登録
 */
public class DelayedTasks {

    /**
     * 遅延実行するタスク
     */
    public interface Task extends Runnable {
    }

    /**
     * タスクを指定時間後にメインスレッドで一度だけ実行する
     * @param task 実行するタスク
     * @param delayMillis 実行までの時間（ミリ秒）
     */
    public static void post(Task task, long delayMillis){

        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);

    }

}
