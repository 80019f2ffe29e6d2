package com.talnolin.cloundlink.bean.LiveData;

public class ConfLiveData {}
