package com.talnolin.cloundlink.modulev2.bean;

public class VirtualPictureBean {}
