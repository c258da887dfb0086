/*
 * Stand-in for RxJava's CompositeDisposable under the code's name io.a.b.a_2 (the real class is final,
 * so this one holds one): collects subscriptions and disposes them together.
 */
package io.a.b;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class a_2 implements Disposable {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** 收下一个订阅；已释放时立即释放它并返回 false */
    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    /** 释放并移除已收下的订阅，之后仍可再收 */
    public void clear() {
        disposables.clear();
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
