package com.talnolin.cloundlink.bean.contact;

public class RecentCallsBean {}
