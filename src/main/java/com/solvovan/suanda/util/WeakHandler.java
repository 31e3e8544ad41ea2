/*
 * Posts Runnables and messages to an Android Handler while the queue reaches each task only
 * through weak references. wrapRunnable puts each Runnable in a ChainedRef node linked after
 * chainHead; that list, reached from this object, holds the task strongly, and the queued
 * WeakRunnable reaches both task and node weakly. Running a WeakRunnable first unlinks its node,
 * then runs the task if it still exists; removeCallbacks unlinks the node and removes the
 * WeakRunnable from the queue. Messages go to the Callback through ExecHandler's weak reference.
 */
package com.solvovan.suanda.util;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 非静态内部类内存泄漏解决方案
 */
public class WeakHandler {

  private final ExecHandler handler;
  /**
   * Sentinel node with a null Runnable; posted nodes are linked after it, and findAndUnlink starts
   * past it.
   */
  final ChainedRef chainHead;
  /**
   * Keeps the Callback alive as long as this WeakHandler, since ExecHandler holds it only weakly.
   */
  private final Callback callback;
  /**
   * Shared by the head and every node so all list changes are serialized; it must be reentrant
   * because findAndUnlink calls unlink while holding it.
   */
  private Lock lock = new ReentrantLock();


  /**
   * Binds to the Looper of the constructing thread, as Handler's no-argument constructor does;
   * with no callback, messages are dropped.
   */
  public WeakHandler() {
    this.callback = null;
    this.handler = new ExecHandler();
    chainHead = new ChainedRef(lock, null);
  }


  public WeakHandler(Looper looper) {
    this.callback = null;
    this.handler = new ExecHandler(looper);
    chainHead = new ChainedRef(lock, null);
  }

  public WeakHandler(Callback callback) {
    this.callback = callback;  // Hard reference to Object
    this.handler = new ExecHandler(new WeakReference<Callback>(callback));
    chainHead = new ChainedRef(lock, null);
  }


  public final boolean post(Runnable r) {
    return handler.post(wrapRunnable(r));
  }

  public final boolean postDelayed(Runnable r, long delayMillis) {
    return handler.postDelayed(wrapRunnable(r), delayMillis);
  }


  /**
   * Matches by identity and stops at the first hit, which is the most recently posted node for r.
   * Nothing happens if r was never posted or already ran.
   */
  public final void removeCallbacks(Runnable r) {
    final WeakRunnable runnable = this.chainHead.findAndUnlink(r);
    if (runnable != null) {
      handler.removeCallbacks(runnable);
    }
  }

  public final boolean sendEmptyMessage(int what) {
    return this.handler.sendEmptyMessage(what);
  }

  public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
    return this.handler.sendEmptyMessageDelayed(what, delayMillis);
  }

  public final void removeMessages(int what) {
    handler.removeMessages(what);
  }

  public final void removeCallbacksAndMessages(Object token) {
    handler.removeCallbacksAndMessages(token);
  }

  /**
   * 将强引用的Runnable转为WeakRunnable再代理去执行
   */
  private WeakRunnable wrapRunnable(Runnable r) {
    if (r == null) {
      throw new NullPointerException("Runnable can't be null");
    }
    // The node holds r strongly; the returned WeakRunnable reaches r and the node only weakly.
    ChainedRef hardRef = new ChainedRef(lock, r);
    chainHead.insert(hardRef);
    return hardRef.weakRunnable;
  }

  // 将消息转发给弱引用持有的 Callback
  private static class ExecHandler extends Handler {

    private final WeakReference<Callback> callbackRef;


    ExecHandler() {
      callbackRef = null;
    }


    ExecHandler(Looper looper) {
      super(looper);
      callbackRef = null;
    }


    ExecHandler(WeakReference<Callback> callbackRef) {
      this.callbackRef = callbackRef;
    }


    @Override
    public void handleMessage(Message msg) {
      if (callbackRef == null) {
        return;
      }
      final Callback callback = callbackRef.get();
      if (callback == null) {
        return;
      }
      callback.handleMessage(msg);
    }
  }


  static class ChainedRef {

    ChainedRef next;
    ChainedRef prev;
    Lock lock;
    final Runnable runnable;
    final WeakRunnable weakRunnable;


    public ChainedRef(Lock lock, Runnable runnable) {
      this.runnable = runnable;
      this.lock = lock;
      this.weakRunnable = new WeakRunnable(new WeakReference<>(this.runnable), new WeakReference<>(this));
    }


    /**
     * 在每个WeakRunnable执行的时候将自己删除，以免绕了一圈Runnable会被队列中的该实例一直引用
     *
     * @return 返回对应的WeakRunnable
     */
    public WeakRunnable unlink() {
      // A second call changes nothing, because prev and next are already null.
      lock.lock();
      try {
        if (this.prev != null) {
          this.prev.next = this.next;
        }
        if (this.next != null) {
          this.next.prev = this.prev;
        }
        this.prev = null;
        this.next = null;
      } finally {
        lock.unlock();
      }
      return this.weakRunnable;
    }


    /**
     * 将新插入的Node作为后继
     */
    public void insert(ChainedRef candidate) {
      // Example: head→A, insert(B) gives head→B→A, so the newest node sits right after the head.
      lock.lock();
      try {
        if (this.next != null) {
          next.prev = candidate;
        }
        candidate.next = this.next;
        this.next = candidate;
        candidate.prev = this;
      } finally {
        lock.unlock();
      }
    }


    public WeakRunnable findAndUnlink(Runnable input) {
      lock.lock();
      try {
        ChainedRef curr = this.next; // Skipping head

        while (curr != null) {
          // Compares references, not equals, so only the same Runnable instance matches.
          if (curr.runnable == input) {
            return curr.unlink();
          }
          curr = curr.next;
        }
        return null;
      } finally {
        lock.unlock();
      }
    }
  }


  static class WeakRunnable implements Runnable {

    private final WeakReference<Runnable> runnableRef;
    private final WeakReference<ChainedRef> chainRef;


    WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<ChainedRef> chainRef) {
      this.runnableRef = runnableRef;
      this.chainRef = chainRef;
    }


    @Override
    public void run() {
      final Runnable runnable = this.runnableRef.get();
      final ChainedRef reference = this.chainRef.get();

      // Unlinking before running removes the node even if the task throws; if the task was already
      // collected, nothing runs.
      if (reference != null) {
        reference.unlink();
      }
      if (runnable != null) {
        runnable.run();
      }
    }
  }
}
