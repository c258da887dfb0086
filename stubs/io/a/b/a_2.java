/*
 * Stand-in for RxJava's CompositeDisposable under the code's name io.a.b.a_2: the code only constructs
 * it (IndexCollectFragment), so it holds nothing.
 */
package io.a.b;

public class a_2 {
}
