package com.talnolin.cloundlink.bean.meeting;

public class ControlOperationsResults {}
