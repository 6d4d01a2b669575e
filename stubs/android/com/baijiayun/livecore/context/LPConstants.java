/*
 * Stand-in for com.baijiayun.livecore.context.LPConstants (BaiJiaYun SDK, served by no registry).
 */
package com.baijiayun.livecore.context;

public class LPConstants {

    public enum LPUserType {
        Student, Teacher, Assistant, Visitor
    }
}
