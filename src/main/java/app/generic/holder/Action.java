package app.generic.holder;

/**
 * A piece of work handed to RxExecutor.execute, which calls perform() once on a worker thread.
 */
public interface Action<T> {
    void perform();
}
