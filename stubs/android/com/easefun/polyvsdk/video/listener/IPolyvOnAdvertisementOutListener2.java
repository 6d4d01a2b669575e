/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementOutListener2 (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.vo.PolyvADMatterVO;

public interface IPolyvOnAdvertisementOutListener2 {
    void onOut(PolyvADMatterVO adMatter);
}
