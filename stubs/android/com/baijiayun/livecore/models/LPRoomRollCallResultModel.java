/*
 * Stand-in for BaiJiaYun live core's com.baijiayun.livecore.models.LPRoomRollCallResultModel: the
 * result of a roll call, the users who answered (ackList) and those who did not (nackList).
 */
package com.baijiayun.livecore.models;

import java.util.List;

public class LPRoomRollCallResultModel {
    public List<User> ackList;
    public List<User> nackList;

    public static class User {
        public String name;
    }
}
