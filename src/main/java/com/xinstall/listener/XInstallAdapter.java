package com.xinstall.listener;

public abstract class XInstallAdapter implements XInstallListener {
}
