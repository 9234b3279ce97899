package com.pelnotec.xinstall.core;

public class InstallConfig {
}
