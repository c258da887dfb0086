/*
 * Stand-in for RxJava's Schedulers under the code's name io.a.i.a_2: b() is io().
 */
package io.a.i;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {

    private a_2() {
    }

    /** IO 调度器（Schedulers.io()） */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
