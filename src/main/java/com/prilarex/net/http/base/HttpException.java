/*
 * Checked exception carrying an error code and message, which HttpTask passes to onError; they
 * default to -1 and a generic network-error text, which the one-argument constructor keeps.
 */
package com.prilarex.net.http.base;

public class HttpException extends Exception
{
    private static final long serialVersionUID = -8797791724927115L;

    protected int mErrorCode = -1;
    protected String mErrorMessage = "网络请求异常";

    public HttpException(int errCode)
    {
        mErrorCode = errCode;
    }

    public HttpException(int errCode, String message)
    {
        mErrorCode = errCode;
        mErrorMessage = message;
    }

    public int getErrorCode()
    {
        return mErrorCode;
    }

    public String getErrorMessage()
    {
        return mErrorMessage;
    }
}
