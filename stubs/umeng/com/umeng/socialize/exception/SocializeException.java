// Stand-in for the unavailable social sign-in SDK: the error type of its auth callback.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
