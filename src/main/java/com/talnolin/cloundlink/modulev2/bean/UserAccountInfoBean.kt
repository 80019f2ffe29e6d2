/*
 * Holds an account name and password, both empty strings by default.
 */
package com.talnolin.cloundlink.modulev2.bean

data class UserAccountInfoBean(var account:String = "",var pwd:String = "")
