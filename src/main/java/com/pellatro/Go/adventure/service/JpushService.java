/*
 * Subclasses the JPush JCommonService without adding members, so it only inherits behaviour.
 */
package com.pellatro.Go.adventure.service;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
