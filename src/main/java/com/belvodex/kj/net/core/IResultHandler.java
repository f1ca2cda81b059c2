/*
 * Receives each raw reply body together with its request's ReqCode.
 */
package com.belvodex.kj.net.core;

/**请求返回结果处理接口，不管是get还是post接口，都需要从该接口中返回*/
public interface IResultHandler {
void handleResult(String result ,ReqCode reqCode);
}
