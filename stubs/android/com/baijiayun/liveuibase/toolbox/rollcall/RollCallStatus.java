/*
 * Stand-in for BaiJiaYun live UI base's com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus:
 * the stages of a roll call as AdminRollCallDialogFragment shows them.
 */
package com.baijiayun.liveuibase.toolbox.rollcall;

public enum RollCallStatus {
    None, Start, Going, CoolDown, End
}
