package com.calvevik.maixiaosheng.Data;

public class Fruit {
}
