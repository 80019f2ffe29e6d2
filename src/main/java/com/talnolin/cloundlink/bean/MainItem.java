package com.talnolin.cloundlink.bean;

public class MainItem {}
