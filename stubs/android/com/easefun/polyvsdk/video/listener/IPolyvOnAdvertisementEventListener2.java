/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2 (Polyv SDK,
 * served by no registry).
 */
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.vo.PolyvADMatterVO;

public interface IPolyvOnAdvertisementEventListener2 {
    void onShow(PolyvADMatterVO adMatter);

    void onClick(PolyvADMatterVO adMatter);
}
