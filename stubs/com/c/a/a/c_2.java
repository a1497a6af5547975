package com.c.a.a;

/**
 * Stand-in for the obfuscated base callback of the HTTP helper {@link a_2}.
 * {@code b} turns the reply's body into the result off the main thread; then {@code a(result, id)}
 * runs on the main thread, or {@code a(call, e, id)} when the request failed (I/O error, a status
 * other than 2xx, or a body that could not be read).
 */
public abstract class c_2<T> {

    public abstract T b(String body, int id) throws Exception;

    public abstract void a(T response, int id);

    public abstract void a(d.e_2 call, Exception e, int id);
}
