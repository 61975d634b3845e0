package app.download.task;

import e.k.a.a;
import e.k.a.h_2;
import e.k.a.k_2;
import e.k.a.o0.b_2;

/**
 * Base listener that copies task callbacks into the store. Subclasses supply the record, and can
 * exclude tasks by overriding isIgnoredTask.
 */
public abstract class TaskListener extends h_2 {

    public final b_2 store;

    public TaskListener(b_2 store) {
        this.store = store;
    }

    public abstract e.k.a.o0.a createRecord(a downloadTask);

    public void cancelTaskById(int id) {
        // Id 0 returns at once, without a lookup.
        if (id == 0) {
            return;
        }
        final a.b_2 downloadTask = k_2.d().b(id);
        if (downloadTask != null) {
            final a task = downloadTask.R();
            removeTask(task);
        }
    }

    public b_2 getStore() {
        return store;
    }

    @Override
    public void c(a task) {
        super.c(task);
        saveTaskState(task);
    }

    /**
     * The default excludes nothing. Every store-writing hook below checks this first.
     */
    public boolean isIgnoredTask(a task){
        return false;
    }

    public void updateProgress(a task, long sofar, long total){
        if (isIgnoredTask(task)){
            return;
        }
        store.a(task.getId(), task.D(), task.l());
    }

    public void removeTask(a task){
        if (isIgnoredTask(task)){
            return;
        }
        final e.k.a.o0.a record = createRecord(task);
        if (record != null){
            store.a(record);
        }
    }

    // Returning true skips ending the record after the task stops.
    public boolean shouldDelegateEnd(a task, e.k.a.o0.a record){
        return false;
    }

    public void recordTaskStop(a task){
        if (isIgnoredTask(task)){
            return;
        }
        store.a(task.getId(), task.a());
        // State is saved before the record lookup, so it is written even when shouldDelegateEnd
        // returns true.
        final e.k.a.o0.a record = store.d(task.getId());
        if (shouldDelegateEnd(task, record)){
            return;
        }
        if (record != null){
            record.a();
        }
    }

    public void saveTaskState(a task){
        if (isIgnoredTask(task)){
            return;
        }
        store.a(task.getId(), task.a());
    }

    @Override
    public void b(a task, long sofar, long total) {
        // removeTask runs before saveTaskState. Both do nothing for ignored tasks.
        removeTask(task);
        saveTaskState(task);
    }

    @Override
    public void a(a task, Throwable ex, int retryingTimes, long sofar) {
        // The base handling runs first, then the state is saved.
        super.a(task, ex, retryingTimes, sofar);
        saveTaskState(task);
    }

    @Override
    public void a(a task) {}

    @Override
    public void c(a task, long sofar, long total) {
        updateProgress(task, sofar, total);
    }

    @Override
    public void b(a task) {
        recordTaskStop(task);
    }

    @Override
    public void a(a task, long sofar, long total) {
        recordTaskStop(task);
    }

    @Override
    public void a(a task, Throwable ex) {
        recordTaskStop(task);
    }

    @Override
    public void d(a task) {
    }

}
