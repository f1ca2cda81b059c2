// Stand-in for the unavailable social sign-in SDK: the platform the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ
}
