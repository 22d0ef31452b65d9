package com.zenvomex.mobile.umeng.bean;

// Remote "full screen ad" settings bean; the lock screen only holds a reference to it.
public class FullParam {
}
