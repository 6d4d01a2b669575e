/*
 * Stand-in for com.easefun.polyvsdk.video.listener.IPolyvOnTeaserOutListener (Polyv SDK, served by
 * no registry).
 */
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.vo.PolyvADMatterVO;

public interface IPolyvOnTeaserOutListener {
    void onOut(PolyvADMatterVO adMatter);
}
