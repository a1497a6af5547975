package com.quatarel.chat.base;

/** The server's answer: a status (1 for success) and its object. */
public class BaseResponse<T> {
    public int m_istatus;
    public T m_object;
}
