/*
 * Stand-in for com.baijiayun.download.constant.TaskStatus (BaiJiaYun SDK, served by no registry).
 */
package com.baijiayun.download.constant;

public enum TaskStatus {
    New, Downloading, Pause, Finish, Error, Cancel
}
