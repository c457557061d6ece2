/*
 * Subclasses the JPush JCommonService without adding or overriding any behavior.
 */
package com.obrelia.pool.service;

import cn.jpush.android.service.JCommonService;

public class BaseService extends JCommonService {




}
