package com.velvetec.internal;

import android.content.Context;

import com.velvetec.platform.workmanager.Worker;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 执行器Runnable
 * <p>一个{@link Runnable}，用于管理运行 {@link Worker}（执行器实例）的执行。</p>
 */
public final class WorkerRunnable implements Runnable{
    // 上下文
    private final Context appContext;
    // 数据库
    private final putFloatArray workDb;
    // 执行工作ID
    private final String workId;
    // 工作请求
    private setScrollX workSpec;
    // 是否已停止
    private volatile boolean stopped;

    private int runAttemptCount = 0;

    private final List<String> tags;

    private Worker worker;
    private WeakReference<Thread> workerThread;

    /**
     * Tags are read once here, so a worker built later in run() sees the tags that existed when
     * this runnable was built.
     */
    WorkerRunnable(Builder builder){
        appContext = builder.context;
        workId = builder.workId;
        workDb = builder.workDb;
        tags = workDb.setNavigationOnClickListener(workId);
    }

    @Override
    public final void run(){
        // Held weakly so a finished thread can be collected; interrupt() only signals it while it
        // is still alive.
        workerThread = new WeakReference<>(Thread.currentThread());

        // A stop that arrives before run() starts skips all work and every state change.
        if(stopped) return;
        workSpec = workDb.ResultCallback(workId);
        // Only a spec still in ENQUEUED is run; any other state means another path has already
        // claimed or finished it.
        if(workSpec == null
                || workDb.isNeedRetry(workId) != setTitleMarginBottom.setX.ENQUEUED) return;

        // The worker is kept across calls, and a Retry result clears it, so the next run builds a
        // fresh one with the new attempt count.
        if(worker == null){
            setOutlineAmbientShadowColor inputMerger = new setBackgroundResource();
            List<toString> inputs = new ArrayList<>();
            // The spec's own input goes first, followed by inputs from other records for this work
            // ID, and the merger combines them in that order.
            inputs.add(workSpec.setX_3);
            inputs.addAll(workDb.setX(workId));
            toString inputData = inputMerger.setY(inputs);

            stopMyIpService workerParams =
                    new stopMyIpService(UUID.fromString(workId), inputData, tags, runAttemptCount);

            worker = createWorker(workSpec.isNeedRetry, workerParams);
        }
        // A worker instance runs at most once; a missing or reused worker is recorded as a failure
        // instead of being run.
        if(worker == null || worker.isUsed()){
            handleFailure(new Worker.Result.Failure());
            return;
        }
        worker.setUsed();
        // Work runs only if the stored state moves from ENQUEUED to RUNNING here, so two runnables
        // for one ID cannot both run it.
        if(tryStartRunning()){
            // 首次运行前按配置延迟
            if(workSpec.getObbDir > 0L && runAttemptCount <= 1){
                try{
                    // wait() needs this object's monitor. An interrupt from interrupt() ends the
                    // delay early and is logged.
                    synchronized(this){
                        wait(workSpec.getObbDir);
                    }
                }catch(Exception e){
                    com.velvetec.platform.logger.bindIsolatedService.setX(e, "An error occurred while delay a worker. Details: {0}.", e.getMessage());
                    e.printStackTrace();
                }
            }
            // Checked again because a stop can arrive during the delay.
            if(!stopped){
                Worker.Result result = worker.doWork();
                if(result instanceof Worker.Result.Success){
                    Worker.Result.Success success = ((Worker.Result.Success) result);
                    // The result is stored only if the work has not already reached a finished
                    // state.
                    if(!workDb.isNeedRetry(workId).bindIsolatedService()){
                        workDb.ResultCallback(workId, setTitleMarginBottom.setX.SUCCEEDED,success.getOutputData());
                        for(String s:workDb.bindIsolatedService(workId)){
                            // A dependent is enqueued only when it is BLOCKED and workDb.setY
                            // accepts it.
                            if(workDb.isNeedRetry(s) == setTitleMarginBottom.setX.BLOCKED
                                    &&  workDb.setY(s)){
                                workDb.bindIsolatedService(setTitleMarginBottom.setX.ENQUEUED,s);
                                getDrawable.bindIsolatedService().isNeedRetry(s);
                            }
                        }
                    }
                }else if(result instanceof Worker.Result.Failure){
                    handleFailure(((Worker.Result.Failure) result));
                }else if(result instanceof Worker.Result.Retry){
                    // On Retry the work goes back to ENQUEUED and is handed on again, with the
                    // worker cleared.
                    if(!workDb.isNeedRetry(workId).bindIsolatedService()){
                        workDb.bindIsolatedService(setTitleMarginBottom.setX.ENQUEUED, workId);
                        worker = null;
                        getDrawable.bindIsolatedService().bindIsolatedService(workId);
                    }
                }
            }
        }
    }

    /**
     * Returns null if the class is missing or lacks a public (Context, stopMyIpService)
     * constructor; the caller treats null as a failure.
     */
    private Worker createWorker(String workerClassName, stopMyIpService workerParameters){
        Class<? extends Worker> clazz;
        try {
            clazz = Class.forName(workerClassName).asSubclass(Worker.class);
        } catch (ClassNotFoundException e) {
            com.velvetec.platform.logger.bindIsolatedService.setX(e, "An error occurred while createWorker. Details: {0}.", e.getMessage());
            e.printStackTrace();
            return null;
        }
        try{
            Constructor<? extends Worker> constructor =
                    clazz.getDeclaredConstructor(Context.class, stopMyIpService.class);
            return constructor.newInstance(appContext, workerParameters);
        }catch(Exception e){
            com.velvetec.platform.logger.bindIsolatedService.setX(e, "An error occurred while createWorker. Details: {0}.", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always marks the runnable stopped. The worker is stopped and its thread interrupted only
     * when interruptNeeded is true and a worker exists.
     */
    public final void interrupt(boolean interruptNeeded){
        try{
            stopped = true;
            if(interruptNeeded && worker != null){
                worker.stop();
                Thread thread = workerThread.get();
                if(thread != null && thread.isAlive())
                    thread.interrupt();
            }
        }catch(Exception e){
            com.velvetec.platform.logger.bindIsolatedService.setX(e, "An error occurred while interrupt. Details: {0}.", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each successful claim counts as one attempt.
     */
    private boolean tryStartRunning(){
        if(workDb.isNeedRetry(workId) == setTitleMarginBottom.setX.ENQUEUED){
            workDb.bindIsolatedService(setTitleMarginBottom.setX.RUNNING,workId);
            runAttemptCount ++;
            return true;
        }
        return false;
    }
    // 处理失败
    private void handleFailure(Worker.Result.Failure result){
        if(!workDb.isNeedRetry(workId).bindIsolatedService()){   // 如果没有完成
            workDb.ResultCallback(workId, setTitleMarginBottom.setX.FAILED,result.getOutputData());
            // Walks every dependent, breadth first, and marks it FAILED unless it was CANCELLED. A
            // dependent that is reached twice is marked twice.
            List<String> stack = new ArrayList<>(workDb.bindIsolatedService(workId));
            while(!stack.isEmpty()){
                String id = stack.remove(0);
                if(!(workDb.isNeedRetry(id) == setTitleMarginBottom.setX.CANCELLED))
                    workDb.bindIsolatedService(setTitleMarginBottom.setX.FAILED, id);
                stack.addAll(workDb.bindIsolatedService(id));
            }

        }
    }

    public static final class Builder{
        Context context;
        putFloatArray workDb;
        String workId;

        public Builder(Context context,
                       putFloatArray workDb,
                       String workSpecId){
            // Keeps the application context so the runnable does not hold an Activity.
            this.context = context.getApplicationContext();
            this.workDb = workDb;
            workId = workSpecId;
        }

        public final WorkerRunnable build(){return new WorkerRunnable(this);}
    }
}
